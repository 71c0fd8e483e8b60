/*
 * Shows one multiple-choice survey question as a tappable list and, on Next, records the chosen
 * option and opens the screen for the following question. Everything comes in through the fragment
 * arguments: the position string "count", the question list, a list of option lists indexed the
 * same way, the running answer list and the survey id. A tap stores the option text in picker.
 * Next checks picker, writes it into the answer list at the current position and builds the next
 * fragment from the next question's type code, passing the same three lists and the survey id on.
 * After the last question it opens FragmentSubmitSurvey instead.
 */
package usp.mlearn.uspmobileapp.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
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

public class FragmentMultipleChoice extends Fragment {

    private OnFragmentInteractionListener mListener;
    SurveyAnswerListAdapter adapter;
    public View root;
    List<SurveyQuestion> SurveyList = new ArrayList<>();
    /**
     * Indexed alongside SurveyList: Options.get(i) holds the option texts shown for question i.
     */
    List<List<String>> Options = new ArrayList<List<String>>();
    /**
     * Holds one entry per answered question, in question order; this fragment only ever stores
     * single-element lists here.
     */
    List<List<String>> Answers = new ArrayList<List<String>>();
    public String TAG = "Survey Question";
    /**
     * Zero-based position of the shown question, kept as a decimal string and parsed with
     * Integer.parseInt at each use, so a non-numeric value throws NumberFormatException.
     */
    String count = "";
    /**
     * Text of the last tapped option; it stays empty until the first tap, which Next treats as no
     * selection.
     */
    String picker = "";
    String survey_id = "";
    FirebaseAnalytics mFirebaseAnalytics;//Google Analytics tracking


    /**
     * The cast to MenuActivity means the fragment can only be hosted by that activity; any other
     * host throws ClassCastException here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MenuActivity) getActivity()).getToolbar().setTitle("Survey Question");
        // Must be assigned before logEvent, which calls logEvent on this instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());

        logEvent();
    }
    public FragmentMultipleChoice() {
        // Required empty public constructor
    }
    /**
     * Sends the event name with an empty parameter bundle once per onCreate.
     */
    private void logEvent(){
        Bundle bundle = new Bundle();
        mFirebaseAnalytics.logEvent("accessed_First_Year_Tools", bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        root = inflater.inflate(R.layout.fragment_question_type_choice, container, false);
        // Arguments are required: without setArguments this is null and the next line throws. The
        // keys read here are the ones the Next handler below writes, so a fragment built there can
        // read them back.
        Bundle bundle = this.getArguments();
        count = bundle.getString("count");
        SurveyList =(List<SurveyQuestion>) bundle.getSerializable("questionlist");
        Options =(List<List<String>>) bundle.getSerializable("optionslist");
        Answers =(List<List<String>>) bundle.getSerializable("answerlist");
        survey_id = bundle.getString("survey_id"); //get survey ID

        TextView question_text = root.findViewById(R.id.question_text);
        ListView answer_list = root.findViewById(R.id.answer_list);

        // Example: count "2" shows SurveyList.get(2) and lists the options from Options.get(2).
        question_text.setText(SurveyList.get(Integer.parseInt(count)).getQuestionValue());

        adapter = new SurveyAnswerListAdapter(getActivity(), Options.get(Integer.parseInt(count)));
        // Binds the Adapter to the ListView
        answer_list.setAdapter(adapter);

        answer_list.setClickable(true);
        answer_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is the row index in an adapter built from this same option list, so it
                // selects the matching text; a later tap overwrites the earlier choice.
                picker = Options.get(Integer.parseInt(count)).get(position).toString();
            }
        });

        View navigation_view = root.findViewById(R.id.button_navigatoin);
        Button next_btn = navigation_view.findViewById(R.id.next_button);
        next_btn.setOnClickListener(new View.OnClickListener() {
            // An empty or single-space picker means nothing was chosen, so the user stays on this
            // question and sees an error toast.
            public void onClick(View v) {

                //check if user clicked on next without selecting an option
                if(picker.equals("") || picker.equals(" ") || picker == null){
                    Toasty.error(getContext(), "Please select", Toast.LENGTH_LONG, true).show();
                }else{
                    // An accepted Next stores one single-element list at this question's index,
                    // dropping any answers kept from an earlier pass.
                    List<String> userAnswer = new ArrayList<>();
                    userAnswer.add(picker);
                    // Requires Answers to hold at least count entries, because subList throws when
                    // its start is past the size. Example: count 2 with four stored answers
                    // removes entries 2 and 3, and the add leaves the new answer at index 2 with
                    // size 3.
                    Answers.subList(Integer.parseInt(count), Answers.size()).clear();
                    Answers.add(userAnswer);

                    /**
                     * Checking for the last question
                     */
                    if(Integer.parseInt(count)<SurveyList.size()-1){//check if the next question exists
                        Fragment currentFragment;
                        // Type codes are tested with String.matches, which needs the whole string
                        // to equal the digit. Codes "1" to "5" choose the question screen, and
                        // anything else falls back to FragmentSurvey with no arguments.
                        String question_type = SurveyList.get(Integer.parseInt(count)+1).getQuestionType();
                        // Example: count "3" gives current_position 4, which becomes the next
                        // fragment's count.
                        int current_position = Integer.parseInt(count)+1;
                        if(question_type.matches("1")){
                            currentFragment = new FragmentMultipleChoice();
                            Bundle args = new Bundle();
                            args.putString("count", String.valueOf(current_position));
                            args.putString("survey_id", survey_id);
                            // The lists are put into the bundle as they are, so the next screen
                            // gets every answer collected so far, including this one.
                            args.putSerializable("questionlist", (Serializable) SurveyList);
                            args.putSerializable("optionslist", (Serializable) Options);
                            args.putSerializable("answerlist", (Serializable) Answers);
                            currentFragment.setArguments(args);
                        }else if(question_type.matches("2")){
                            currentFragment = new FragmentRadioChoice();
                            Bundle args = new Bundle();
                            args.putString("count", String.valueOf(current_position));
                            args.putString("survey_id", survey_id);
                            args.putSerializable("questionlist", (Serializable) SurveyList);
                            args.putSerializable("optionslist", (Serializable) Options);
                            args.putSerializable("answerlist", (Serializable) Answers);
                            currentFragment.setArguments(args);
                        }else if(question_type.matches("3")){
                            currentFragment = new FragmentRatingQuestion();
                            Bundle args = new Bundle();
                            args.putString("count", String.valueOf(current_position));
                            args.putString("survey_id", survey_id);
                            args.putSerializable("questionlist", (Serializable) SurveyList);
                            args.putSerializable("optionslist", (Serializable) Options);
                            args.putSerializable("answerlist", (Serializable) Answers);
                            currentFragment.setArguments(args);
                        }else if(question_type.matches("4")){
                            currentFragment = new FragmentMultipleCheckBoxes();
                            Bundle args = new Bundle();
                            args.putString("count", String.valueOf(current_position));
                            args.putString("survey_id", survey_id);
                            args.putSerializable("questionlist", (Serializable) SurveyList);
                            args.putSerializable("optionslist", (Serializable) Options);
                            args.putSerializable("answerlist", (Serializable) Answers);
                            currentFragment.setArguments(args);
                        }else if(question_type.matches("5")){
                            currentFragment = new FragmentLongAnswerQuestion();
                            Bundle args = new Bundle();
                            args.putString("count", String.valueOf(current_position));
                            args.putString("survey_id", survey_id);
                            args.putSerializable("questionlist", (Serializable) SurveyList);
                            args.putSerializable("optionslist", (Serializable) Options);
                            args.putSerializable("answerlist", (Serializable) Answers);
                            currentFragment.setArguments(args);
                        }
                        else{
                            currentFragment = new FragmentSurvey();
                        }

                        // Adding the replacement to the back stack lets Back return to this
                        // question; each of these transactions uses the same tag "CURRENT".
                        FragmentTransaction ft = getFragmentManager().beginTransaction();
                        ft.replace(R.id.content_frame, currentFragment, "CURRENT").addToBackStack(null);
                        ft.commit();

                    }else{//there is no question after the current
                        // Reached when count is the last index. For example, with five questions,
                        // count "4" fails 4 < 4 and comes here. count is passed on unchanged
                        // rather than advanced.
                        Fragment currentFragment = new FragmentSubmitSurvey();
                        Bundle args = new Bundle();
                        args.putString("count", String.valueOf(count));
                        args.putString("survey_id", survey_id);
                        args.putSerializable("questionlist", (Serializable) SurveyList);
                        args.putSerializable("optionslist", (Serializable) Options);
                        args.putSerializable("answerlist", (Serializable) Answers);
                        currentFragment.setArguments(args);

                        FragmentTransaction ft = getFragmentManager().beginTransaction();
                        ft.replace(R.id.content_frame, currentFragment, "CURRENT").addToBackStack(null);
                        ft.commit();
                    }
                }
            }
        });

        return root;
    }

    /**
     * Forwards the URI only while a listener is set; onDetach clears it so that no callback
     * reaches a detached host.
     */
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
     * Callback for interactions originating in this fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
