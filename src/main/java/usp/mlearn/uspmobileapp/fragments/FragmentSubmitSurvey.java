/*
 * Shows every survey question beside the answer collected for it and lets the user confirm
 * submission. onCreateView reads the same arguments the question screens pass along and gives the
 * questions, answers and count to a list adapter. The button opens a confirmation dialog that
 * receives the questions, answers and survey id.
 */
package usp.mlearn.uspmobileapp.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

import usp.mlearn.uspmobileapp.MenuActivity;
import usp.mlearn.uspmobileapp.R;
import usp.mlearn.uspmobileapp.adapters.FinalSurveyAnswerListAdapter;
import usp.mlearn.uspmobileapp.dialogue.SurveyConfirmDialogue;
import usp.mlearn.uspmobileapp.models.SurveyQuestion;

public class FragmentSubmitSurvey extends Fragment {

	private OnFragmentInteractionListener mListener;
	FirebaseAnalytics mFirebaseAnalytics;
	List<SurveyQuestion> SurveyList = new ArrayList<>();
	List<List<String>> Answers =new ArrayList<>();
	List<List<String>> Options =new ArrayList<>();
	FinalSurveyAnswerListAdapter adapter;
	public String TAG ="Survey Submission";
	public View root;
	ListView list;
	String count ="";
	String survey_id ="";
	String Time ="";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((MenuActivity) getActivity()).getToolbar().setTitle("Survey Submission");
		// Obtain the FirebaseAnalytics instance.
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
		logEvent();
	}

	/**
	 * Logs the same parameterless analytics event name as the rating screen each time this
	 * fragment is created.
	 */
	private void logEvent() {
		Bundle bundle = new Bundle();
		mFirebaseAnalytics.logEvent("accessed_First_Year_Tools", bundle);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.list_item_survey, container, false);

		list = (ListView) root.findViewById(R.id.answerlist);
		Bundle bundle = getArguments();
		// count is the last question's index as handed over by the final question screen, and it
		// reaches the adapter still as text.
		count = bundle.getString("count");

		SurveyList = (List<SurveyQuestion>) bundle.getSerializable("questionlist");

		 Options = (List<List<String>>) bundle.getSerializable("optionslist");
		Answers = (List<List<String>>) bundle.getSerializable("answerlist");
		survey_id = bundle.getString("survey_id");

		Button submitB = root.findViewById(R.id.take_survey_button);

		// Answers holds one inner list per question in question order, which lets the adapter pair
		// entry i with question i of SurveyList.
		adapter = new FinalSurveyAnswerListAdapter(getActivity(), SurveyList, Answers,count);

		Log.d("answers",Answers.toString());


		list.setAdapter(adapter);

		submitB.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d("Answers",String.valueOf(Answers));
				showDialogue();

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
	 * This screen only hands the questions, answers and survey id to SurveyConfirmDialogue and
	 * shows it under the tag "Dialogues"; what happens on confirmation is up to that dialog.
	 */
	public void showDialogue(){
		FragmentManager fm = getFragmentManager();
		SurveyConfirmDialogue TC = new SurveyConfirmDialogue(SurveyList, Answers,survey_id);
		TC.show(fm, "Dialogues");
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
