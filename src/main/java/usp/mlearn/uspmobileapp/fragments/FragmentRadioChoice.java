/*
 * Shows one single-choice survey question as radio buttons built at runtime and, on Next, stores
 * the chosen option and moves on to the screen for the next question. The position string "count",
 * the question list, the per-question option lists, the answer list and the survey id all come
 * from the fragment arguments. Checking a button maps its id back to the option text in picker.
 * Next checks picker, records it at the current index and then opens the next question's screen by
 * type code, or FragmentSubmitSurvey after the last question, with the same lists passed on.
 */
package usp.mlearn.uspmobileapp.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import usp.mlearn.uspmobileapp.models.SurveyQuestion;

public class FragmentRadioChoice extends Fragment {

    private OnFragmentInteractionListener mListener;
    public View root;
    List<SurveyQuestion> SurveyList = new ArrayList<>();
    /**
     * Option texts per question, indexed like SurveyList; the entry at count supplies the radio
     * buttons.
     */
    List<List<String>> Options = new ArrayList<List<String>>();
    /**
     * Collected answers, one list per question position; entries from count onward are replaced
     * when Next is accepted.
     */
    List<List<String>> Answers = new ArrayList<List<String>>();
    public String TAG = "Survey Question";
    /**
     * Current question index as a decimal string; every use goes through Integer.parseInt.
     */
    String count = "";
    /**
     * Option text of the checked radio button, empty until a button is checked.
     */
    String picker = "";
    String survey_id = "";

    FirebaseAnalytics mFirebaseAnalytics;//Google Analytics tracking


    /**
     * Requires MenuActivity as host for the toolbar title, then sets up analytics before the event
     * is logged.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MenuActivity) getActivity()).getToolbar().setTitle("Survey Question");
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());

        logEvent();
    }
    public FragmentRadioChoice() {
        // Required empty public constructor
    }
    /**
     * Logs the event name with an empty bundle each time onCreate runs.
     */
    private void logEvent(){
        Bundle bundle = new Bundle();
        mFirebaseAnalytics.logEvent("accessed_First_Year_Tools", bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        root = inflater.inflate(R.layout.fragment_question_radiobutton_choice, container, false);
        // A fragment created without arguments gets null here and throws on the next line.
        Bundle bundle = this.getArguments();
        count = bundle.getString("count");
        SurveyList =(List<SurveyQuestion>) bundle.getSerializable("questionlist");
        Options =(List<List<String>>) bundle.getSerializable("optionslist");
        Answers =(List<List<String>>) bundle.getSerializable("answerlist");
        survey_id = bundle.getString("survey_id"); //get survey ID
        TextView question_text = root.findViewById(R.id.question_text);
        // Declared final so that the checked-change listener below can read the group.
        final RadioGroup answerlist =  root.findViewById(R.id.radiobox);

        question_text.setText(SurveyList.get(Integer.parseInt(count)).getQuestionValue());

        // Each radio button's id is its option index
        for (int i = 0; i < Options.get(Integer.parseInt(count)).size(); i++) {
            // One button per option, added in option order.
            RadioButton rdbtn = new RadioButton(getContext());
            rdbtn.setText(Options.get(Integer.parseInt(count)).get(i));
            rdbtn.setId(i);
            answerlist.addView(rdbtn);
        }

        View navigation_view = root.findViewById(R.id.button_navigatoin);
        Button next_btn = navigation_view.findViewById(R.id.next_button);
        answerlist.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Because ids equal option indexes, the checked id indexes straight into the
                // option list: checking the third button gives id 2 and the text
                // Options.get(count).get(2).
                int id = answerlist.getCheckedRadioButtonId();
                picker = Options.get(Integer.parseInt(count)).get(id).toString();
            }
        });

        next_btn.setOnClickListener(new View.OnClickListener() {
            // Empty or single-space picker means no button has been checked yet, so an error toast
            // is shown and navigation is skipped.
            public void onClick(View v) {
                //check if user clicked on next without selecting an option
                if(picker.equals("") || picker.equals(" ") || picker == null){
                    Toasty.error(getContext(), "Please select", Toast.LENGTH_LONG, true).show();
                }else{
                    // Example: count 1 with three stored answers clears entries 1 and 2, then the
                    // add puts this answer at index 1. Answers must already hold at least count
                    // entries or subList throws.
                    List<String> userAnswer = new ArrayList<>();
                    userAnswer.add(picker);
                    // Each accepted Next stores a one-element list at this question's index.
                    Answers.subList(Integer.parseInt(count), Answers.size()).clear();
                    Answers.add(userAnswer);

                    /**
                     * Checking for the last question
                     */
                    if(Integer.parseInt(count)<SurveyList.size()-1){//check if the next question exists
                        Fragment currentFragment;
                        // The next question's type code picks its screen: "1" to "5" select a
                        // question fragment, and any other code opens FragmentSurvey without
                        // arguments.
                        String question_type = SurveyList.get(Integer.parseInt(count)+1).getQuestionType();
                        // Example: count "0" gives 1, the index the next screen will show.
                        int current_position = Integer.parseInt(count)+1;
                        if(question_type.matches("1")){
                            currentFragment = new FragmentMultipleChoice();
                            Bundle args = new Bundle();
                            args.putString("count", String.valueOf(current_position));
                            args.putString("survey_id", survey_id);
                            // Passing the same lists forward keeps the answers recorded so far
                            // available to the next screen and finally to the submit screen.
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

                        // The back-stack entry lets Back return to this question, and the tag
                        // "CURRENT" names whichever question screen is showing.
                        FragmentTransaction ft = getFragmentManager().beginTransaction();
                        ft.replace(R.id.content_frame, currentFragment, "CURRENT").addToBackStack(null);
                        ft.commit();

                    }else{//there is no question after the current
                        // Only reached at the last index: with three questions, count "2" fails 2
                        // < 2. The submit screen receives the unchanged count together with the
                        // full answer list.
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
     * Calls the listener only when one is set; onDetach resets it to null.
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
