/*
 * Shows one survey question as a checkbox list of its options and records the checked options as
 * that question's answer before moving on. It takes the same arguments as the other survey
 * screens: the question index as a decimal string, the survey id, and the question, options and
 * answer lists. The options list at that index supplies this question's checkboxes. Next needs at
 * least one checked box. The checked values are then stored at the question's index, and the next
 * question's type picks the next fragment, or the submit screen after the last question.
 */
package usp.mlearn.uspmobileapp.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.analytics.FirebaseAnalytics;

import es.dmoral.toasty.Toasty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import usp.mlearn.uspmobileapp.MenuActivity;
import usp.mlearn.uspmobileapp.R;
import usp.mlearn.uspmobileapp.adapters.SurveyCheckboxListAdapter;
import usp.mlearn.uspmobileapp.models.SurveyQuestion;

/**
 * Needs a MenuActivity host and a content_frame container, because onCreate casts the activity and
 * the Next handler replaces that container.
 */
public class FragmentMultipleCheckBoxes extends Fragment {
    public View root;



    /**
     * Built in onCreateView from this question's options; its checked values become the stored
     * answer.
     */
    SurveyCheckboxListAdapter adapter;
    List<SurveyQuestion> SurveyList = new ArrayList<>();
    List<List<String>> Options = new ArrayList<>();

    List<List<String>> Answers = new ArrayList<>();
    public String TAG ="Survey Question";
    /**
     * Question index as a decimal string, parsed at each use; a non-numeric or out-of-range value
     * throws when the view is built.
     */
    String count="";
    String picker = "";
    String survey_id = "";


    private OnFragmentInteractionListener mListener;
    FirebaseAnalytics mFirebaseAnalytics;

    public FragmentMultipleCheckBoxes() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The cast below needs a MenuActivity host; each onCreate also logs one analytics event
        // with an empty bundle.
        super.onCreate(savedInstanceState);
        ((MenuActivity) getActivity()).getToolbar().setTitle("Survey Question");
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        logEvent();
    }
    private void logEvent(){
        Bundle bundle = new Bundle();
        mFirebaseAnalytics.logEvent("accessed_First_Year_Tools", bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_question_type_checkboxes, container, false);
        // Arguments are read without defaults; if the bundle is missing, this line throws
        // NullPointerException, and a missing list throws on first use below.
        Bundle bundle = this.getArguments();
        count =  bundle.getString("count");
        SurveyList = (List<SurveyQuestion>) bundle.getSerializable("questionlist");
        Options = (List<List<String>>) bundle.getSerializable("optionslist");
        Answers = (List<List<String>>) bundle.getSerializable("answerlist");
        survey_id = bundle.getString("survey_id");

        TextView question =  (TextView) root.findViewById(R.id.question_text);
        ListView answersList = (ListView) root.findViewById(R.id.answer_list);

        question.setText(SurveyList.get(Integer.parseInt(count)).getQuestionValue());
        // Options.get(count) must exist, so the options list needs an entry at every index that
        // reaches this screen.
        adapter = new SurveyCheckboxListAdapter(getActivity(),Options.get(Integer.parseInt(count)));
        answersList.setAdapter(adapter);

        answersList.setClickable(true);

        View nextButton = root.findViewById(R.id.button_navigatoin);
        Button next = (Button) nextButton.findViewById(R.id.next_button);

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Filled from the adapter's checked values only to test whether any box is
                // checked.
                List<String> value = new ArrayList<>();
                // Collect the checked options to see whether anything was chosen
                for(int i = 0; i< adapter.getcheckedvalues().size(); i++){
                    // Each checked value is turned into a String with toString, because answers
                    // are stored as lists of strings.
                    value.add(adapter.getcheckedvalues().get(i).toString());
                }

                // With nothing checked, an error toast is shown and both the answers and the
                // screen stay as they are.
                if(value.size()==0){
                    Toasty.error(getContext(), "Please choose from options", Toast.LENGTH_LONG, true).show();
                }
                else{
                // Rebuilds value from the adapter's checked values at the moment of the click, in
                // the order the adapter returns them; this list is what gets stored.
                value.clear();
                for(int i = 0; i< adapter.getcheckedvalues().size(); i++){
                    value.add(adapter.getcheckedvalues().get(i).toString());
                }

                // Removes answers at or after this index, left from earlier passes after going
                // Back, so the add puts this answer at index count. For example, count "1" with
                // three stored answers keeps only index 0, and the new list becomes index 1.
                // Answers must hold at least count entries, or subList throws
                // IndexOutOfBoundsException.
                Answers.subList(Integer.parseInt(count), Answers.size()).clear();
                Answers.add(value);


                // Compares against the last index; with three questions, indices 0 and 1 open
                // another question screen and index 2 goes to the submit screen.
                if(Integer.parseInt(count)< SurveyList.size()-1){
                    Fragment fragment = null;
                    String tag ="CURRENT";
                    // Pick the screen for the next question by its type
                    String type = SurveyList.get(Integer.parseInt(count)+1).getQuestionType();

                    // Type codes "1" to "5" must match the whole string to choose a screen; each
                    // branch passes count+1 with the same survey id and lists.
                    if(type.matches("1")){

                        fragment = new FragmentMultipleChoice();

                        Bundle surveyData = new Bundle();
                        surveyData.putString("count",String.valueOf(Integer.parseInt(count)+1));
                        surveyData.putString("survey_id",survey_id);
                        surveyData.putSerializable("questionlist",(Serializable)SurveyList);
                        surveyData.putSerializable("optionslist",(Serializable)Options);
                        surveyData.putSerializable("answerlist",(Serializable)Answers);

                        fragment.setArguments(surveyData);
                    }
                    else if(type.matches("2")){

                        fragment = new FragmentRadioChoice();

                        Bundle surveyData = new Bundle();
                        surveyData.putString("count",String.valueOf(Integer.parseInt(count)+1));
                        surveyData.putString("survey_id",survey_id);
                        surveyData.putSerializable("questionlist",(Serializable)SurveyList);
                        surveyData.putSerializable("optionslist",(Serializable)Options);
                        surveyData.putSerializable("answerlist",(Serializable)Answers);

                        fragment.setArguments(surveyData);
                    }
                    else if(type.matches("3")){
                        fragment = new FragmentRatingQuestion();

                        Bundle surveyData = new Bundle();
                        surveyData.putString("count",String.valueOf(Integer.parseInt(count)+1));
                        surveyData.putString("survey_id",survey_id);
                        surveyData.putSerializable("questionlist",(Serializable)SurveyList);
                        surveyData.putSerializable("optionslist",(Serializable)Options);
                        surveyData.putSerializable("answerlist",(Serializable)Answers);

                        fragment.setArguments(surveyData);
                    }
                    else if(type.matches("4")){

                        fragment = new FragmentMultipleCheckBoxes();

                        Bundle surveyData = new Bundle();
                        surveyData.putString("count",String.valueOf(Integer.parseInt(count)+1));
                        surveyData.putString("survey_id",survey_id);
                        surveyData.putSerializable("questionlist",(Serializable)SurveyList);
                        surveyData.putSerializable("optionslist",(Serializable)Options);
                        surveyData.putSerializable("answerlist",(Serializable)Answers);


                        fragment.setArguments(surveyData);


                    }
                    else if(type.matches("5")){
                        fragment = new FragmentLongAnswerQuestion();

                        Bundle surveyData = new Bundle();
                        surveyData.putString("count",String.valueOf(Integer.parseInt(count)+1));
                        surveyData.putString("survey_id",survey_id);
                        surveyData.putSerializable("questionlist",(Serializable)SurveyList);
                        surveyData.putSerializable("optionslist",(Serializable)Options);
                        surveyData.putSerializable("answerlist",(Serializable)Answers);

                        fragment.setArguments(surveyData);
                    }
                    else
                        fragment = new FragmentSurvey();

                    // Unknown type codes arrive here with FragmentSurvey and no arguments. Each
                    // choice replaces content_frame and goes on the back stack, so Back returns to
                    // this question.
                    FragmentManager fragmentManager = getFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.content_frame, fragment, tag).addToBackStack(null);

                    // Commit the transaction.

                    fragmentTransaction.commit();

                }
                else{


                    // Reached on the last question: the full answer list goes to the submit
                    // screen.
                    Fragment fragment = null;
                    String tag ="CURRENT";

                    fragment = new FragmentSubmitSurvey();

                    Bundle surveyData = new Bundle();
                    // count is passed unchanged here, so the submit screen gets the last
                    // question's index rather than one past it.
                    surveyData.putString("count",String.valueOf(count));
                    surveyData.putString("survey_id",survey_id);
                    surveyData.putSerializable("questionlist",(Serializable)SurveyList);
                    surveyData.putSerializable("optionslist",(Serializable)Options);
                    surveyData.putSerializable("answerlist",(Serializable)Answers);

                    fragment.setArguments(surveyData);



                    FragmentManager fragmentManager = getFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.content_frame, fragment, tag).addToBackStack(null);

                    // Commit the transaction.

                    fragmentTransaction.commit();
                }
            }
            }
        });


        return root;
    }

    /**
     * Calls the listener only when one is set; onDetach clears it.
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
        // Clears the listener on detach so no callback reaches a host that is no longer attached.
        mListener = null;
    }

    /**
     * Callback for passing interactions from this fragment to its host.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
