/*
 * Shows one survey question as a star rating and moves the survey forward when Next is pressed.
 * The arguments bundle carries the position as the string "count", the question list, the options
 * lists, the answers gathered so far and the survey id. onCreateView reads these, shows question
 * number count and keeps the latest rating in picker. On Next the rating is stored at index count
 * of the answers. The same lists and the id are then handed to the screen for the next question's
 * type, or to the submission screen after the last question.
 */
package usp.mlearn.uspmobileapp.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.analytics.FirebaseAnalytics;

import es.dmoral.toasty.Toasty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import usp.mlearn.uspmobileapp.MenuActivity;
import usp.mlearn.uspmobileapp.R;
import usp.mlearn.uspmobileapp.adapters.SurveyAnswerListAdapter;
import usp.mlearn.uspmobileapp.models.SurveyQuestion;

public class FragmentRatingQuestion extends Fragment {

	private OnFragmentInteractionListener mListener;
	FirebaseAnalytics mFirebaseAnalytics;
	List<SurveyQuestion> SurveyList = new ArrayList<>();
	List<List<String>> Options = new ArrayList<>();
	List<List<String>> Answers =new ArrayList<>();
	SurveyAnswerListAdapter adapter;
	public String TAG ="Survey Question";
	public View root;
	/**
	 * Zero-based index of the question shown, kept as text because the bundle carries it as a
	 * string. Every use parses it with Integer.parseInt, so it must hold only digits.
	 */
	String count ="";
	/**
	 * Last rating reported by the star bar, as text. It stays empty until the user touches the
	 * stars, which is what the Next check tests.
	 */
	String picker ="";
	String survey_id ="";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((MenuActivity) getActivity()).getToolbar().setTitle("Survey Question");
		// Obtain the FirebaseAnalytics instance.
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
		logEvent();
	}

	/**
	 * Records an analytics event with no parameters each time the fragment is created, under the
	 * same event name the submission screen uses.
	 */
	private void logEvent() {
		Bundle bundle = new Bundle();
		mFirebaseAnalytics.logEvent("accessed_First_Year_Tools", bundle);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.fragment_question_type_rating, container, false);
		Bundle bundle = getArguments();
		count = bundle.getString("count");


		SurveyList = (List<SurveyQuestion>) bundle.getSerializable("questionlist");
		Options = (List<List<String>>) bundle.getSerializable("optionslist");
		Answers = (List<List<String>>) bundle.getSerializable("answerlist");
		survey_id = bundle.getString("survey_id");


		TextView textView = (TextView) root.findViewById(R.id.question_text);
		RatingBar stars = (RatingBar) root.findViewById(R.id.rating_bar_star);



		// Picks the question by parsing count, so "0" shows the first question's text; a count at
		// or past the list size throws.
		textView.setText(SurveyList.get(Integer.parseInt(count)).getQuestionValue());

		View view = root.findViewById(R.id.button_navigatoin);

		Button nextB =  view.findViewById(R.id.next_button);

		stars.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				// Each change overwrites picker, so only the final star position counts.
				// String.valueOf on a float keeps a decimal, so four stars become "4.0".
				picker = String.valueOf(rating);

			}
		});


		nextB.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Goes on only once a rating has been reported; moving the stars back to zero
				// still gives "0.0", which passes.
				if (!picker.equals("") && !picker.equals(" ") && picker != null) {


					// Each question keeps exactly one inner list, at its index, so answer i lines
					// up with question i.
					List<String> answer = new ArrayList<>();
					answer.add(picker);
					// Drops every stored answer from index count to the end before appending, so
					// revisiting a question replaces its answer and discards later ones. With
					// count "2" and four stored answers, two remain and the new rating becomes the
					// third, at index 2. Fewer than count stored answers makes subList throw.
					Answers.subList(Integer.parseInt(count), Answers.size()).clear();
					Answers.add(answer);


					// True while another question follows this one: with five questions, counts 0
					// to 3 move on and count 4 goes to submission.
					if (Integer.parseInt(count) < SurveyList.size()-1) {
						Fragment fragment =null;
						FragmentTransaction transaction = null;
						String typeQST = SurveyList.get(Integer.parseInt(count) + 1).getQuestionType();
					int number= 0;

					number = Integer.parseInt(count) +1;

						// matches treats the type as a regular expression over the whole string,
						// so only an exact "1" to "5" picks a question screen. Any other type
						// falls through to the survey list, which gets no arguments.
						if(typeQST.matches("1")){
							//Multiple Choice
							fragment = new FragmentMultipleChoice();
														Bundle args = new Bundle();

							args.putString("count",String.valueOf(number));
							args.putString("survey_id",survey_id );
														args.putSerializable("questionlist", (Serializable) SurveyList);
							args.putSerializable("optionslist", (Serializable) Options);
							args.putSerializable("answerlist", (Serializable) Answers);

							fragment.setArguments(args);

						}
						else if(typeQST.matches("2")){
							//Radio
							fragment = new FragmentRadioChoice();
							Bundle args = new Bundle();
							// "+1" because we are refering to the next question...save all the previous questions&answers.
							args.putString("count",String.valueOf(number));

							args.putString("survey_id",survey_id );
							args.putSerializable("questionlist", (Serializable) SurveyList);
							args.putSerializable("optionslist", (Serializable) Options);
							args.putSerializable("answerlist", (Serializable) Answers);

							fragment.setArguments(args);
						}
						else if(typeQST.matches("3")){
							fragment = new FragmentRatingQuestion();

							Bundle args = new Bundle();
							// "+1" because we are refering to the next question...save all the previous questions&answers.
							args.putString("count",String.valueOf(number));

							args.putString("survey_id",survey_id );
							args.putSerializable("questionlist", (Serializable) SurveyList);
							args.putSerializable("optionslist", (Serializable) Options);
							args.putSerializable("answerlist", (Serializable) Answers);

							fragment.setArguments(args);
						}
						else if(typeQST.matches("4")){
							fragment = new FragmentMultipleCheckBoxes();
							Bundle args = new Bundle();

							args.putString("count",String.valueOf(number));


							args.putString("survey_id",survey_id );
							args.putSerializable("questionlist", (Serializable) SurveyList);
							args.putSerializable("optionslist", (Serializable) Options);
							args.putSerializable("answerlist", (Serializable) Answers);

							fragment.setArguments(args);

						}
						else if(typeQST.matches("5")){
							fragment = new FragmentLongAnswerQuestion();

							Bundle args = new Bundle();

							args.putString("count",String.valueOf(number));

							args.putString("survey_id",survey_id );
							args.putSerializable("questionlist", (Serializable) SurveyList);
							args.putSerializable("optionslist", (Serializable) Options);
							args.putSerializable("answerlist", (Serializable) Answers);

							fragment.setArguments(args);
						}
						//add more types here
						else{
							fragment = new FragmentSurvey();

						}


							transaction = getFragmentManager().beginTransaction();

							// Each step is pushed on the back stack, so Back returns to the
							// previous question, and pressing Next there overwrites its answer
							// index again.
							transaction.replace(R.id.content_frame, fragment, "CURRENT").addToBackStack(null);
							transaction.commit();




					}

					else {

						Fragment fragment = new FragmentSubmitSurvey();
						Bundle args = new Bundle();
						// count stays the last question's index here, since no further question
						// follows.
						args.putString("count",String.valueOf(count));

						args.putString("survey_id",survey_id );
						args.putSerializable("questionlist", (Serializable) SurveyList);
						args.putSerializable("optionslist", (Serializable) Options);
						args.putSerializable("answerlist", (Serializable) Answers);

						fragment.setArguments(args);
						FragmentTransaction transaction = getFragmentManager().beginTransaction();

						transaction.replace(R.id.content_frame, fragment, "CURRENT").addToBackStack(null);
						transaction.commit();
					}


				} else {
					// Shown when Next is pressed before any star was chosen; the screen stays
					// where it is.
					Toasty.error(getContext(), "Please select", Toast.LENGTH_LONG,true).show();
				}
			}
		});



		return root;
	}

	public void onButtonPressed(Uri uri) {
		if (mListener != null) {
			mListener.onFragmentInteraction(uri);
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mListener = null;
	}

	/**
	 * This interface must be implemented by activities that contain this
	 * fragment to allow an interaction in this fragment to be communicated
	 * to the activity and potentially other fragments contained in that
	 * activity.
	 */
	public interface OnFragmentInteractionListener {
		void onFragmentInteraction(Uri uri);
	}
}
