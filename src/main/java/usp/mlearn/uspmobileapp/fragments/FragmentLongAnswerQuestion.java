/*
 * Shows one free-text survey question and records the typed answer in a running answer list before
 * moving on to the next question. Its arguments carry the question index as a decimal string, the
 * survey id and three lists: questions, per-question options and answers. Every survey screen in
 * this document reads these lists, changes only the answer list, and hands all three on. A text
 * watcher keeps the latest text in a field. On Next the answer is stored at the question's index,
 * and the next question's type picks the fragment that replaces this one, or the submit screen
 * after the last question.
 */
package usp.mlearn.uspmobileapp.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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
import usp.mlearn.uspmobileapp.adapters.SurveyAnswerListAdapter;
import usp.mlearn.uspmobileapp.models.SurveyQuestion;

/**
 * Must be hosted in a MenuActivity whose layout has a container with id content_frame, because
 * onCreate casts the host activity and the Next handler replaces that container.
 */
public class FragmentLongAnswerQuestion extends Fragment {
    public View root;
    TextView question;

    SurveyAnswerListAdapter adapter;
    List<SurveyQuestion> SurveyList = new ArrayList<>();
    List<List<String>> Options = new ArrayList<>();
    List<List<String>> Answers = new ArrayList<>();
    public String TAG ="SurveyQuestion";
    /**
     * Zero-based index of the question shown, kept as a decimal string and parsed with
     * Integer.parseInt at each use, so a non-numeric value throws NumberFormatException.
     */
    String count="";
    /**
     * Latest text of the answer box, kept by the text watcher and stored as the answer when Next
     * is pressed.
     */
    String picker = "";
    String survey_id = "";

    private OnFragmentInteractionListener mListener;
    FirebaseAnalytics mFirebaseAnalytics;


    public FragmentLongAnswerQuestion() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The toolbar title is set in onCreate, before the view exists, and the cast below needs
        // the host to be a MenuActivity; any other host throws ClassCastException.
        super.onCreate(savedInstanceState);
        ((MenuActivity) getActivity()).getToolbar().setTitle("Survey Question");
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        logEvent();
    }
    /**
     * Sends the analytics event with an empty parameter bundle; it runs once per onCreate, so
     * every creation of this screen, recreation included, logs one more event.
     */
    private void logEvent(){
        Bundle bundle = new Bundle();
        mFirebaseAnalytics.logEvent("accessed_First_Year_Tools", bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        root = inflater.inflate(R.layout.fragment_question_type_text_area, container, false);
        // The caller must set arguments before the transaction; without them the bundle is null
        // and the next line throws NullPointerException.
        Bundle bundle = this.getArguments();
        count =  bundle.getString("count");
        survey_id =bundle.getString("survey_id");
        // These three lists are passed on to the next screen; Answers holds one entry per
        // accepted question, at the question's index.
        SurveyList = (List<SurveyQuestion>) bundle.getSerializable("questionlist");
        Options = (List<List<String>>) bundle.getSerializable("optionslist");
        Answers = (List<List<String>>) bundle.getSerializable("answerlist");

        question =  (TextView) root.findViewById(R.id.question_text);
        final EditText answerTextArea = (EditText) root.findViewById(R.id.answer_textarea);
        // count must lie in 0..SurveyList.size()-1, otherwise get throws IndexOutOfBoundsException
        // while the view is built.
        question.setText(SurveyList.get(Integer.parseInt(count)).getQuestionValue());
        View nextButton = root.findViewById(R.id.button_navigatoin);
        Button next = (Button) nextButton.findViewById(R.id.next_button);



        // beforeTextChanged and onTextChanged wrap the text in quotes, but Android calls
        // afterTextChanged last for each edit, so after every change picker holds the plain,
        // untrimmed text.
        answerTextArea.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                picker = "'"+s.toString()+"'";
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                picker = "'"+s.toString()+"'";
            }

            @Override
            public void afterTextChanged(Editable s) {
                picker = s.toString();
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accepts only text that is non-empty after trimming; empty or whitespace-only
                // input goes to the error toast below and nothing is stored.
                if(!answerTextArea.getText().toString().trim().equals("") && !answerTextArea.getText().toString().trim().equals(" ")
                        && answerTextArea.getText().toString().trim()!=null){
                List<String> value = new ArrayList<>();
                value.add(picker);
                // Removes answers at or after this index, left from earlier passes after going
                // Back, so the add puts this answer exactly at index count. For example, count "2"
                // with four stored answers clears indices 2 and 3, and the new answer becomes
                // index 2 of three. Answers must already hold at least count entries, or subList
                // throws IndexOutOfBoundsException.
                Answers.subList(Integer.parseInt(count), Answers.size()).clear();
                Answers.add(value);


                // True while a later question exists; with five questions, indices 0 to 3 open
                // another question screen and index 4 goes to the submit screen.
                if(Integer.parseInt(count)< SurveyList.size()-1){
                    Fragment fragment = null;
                    String tag ="CURRENT";
                    // Pick the screen for the next question by its type
                    String type = SurveyList.get(Integer.parseInt(count)+1).getQuestionType();

                    // String.matches must match the whole string, so only the exact type codes "1"
                    // to "5" pick a question screen; each of these branches passes count+1 with
                    // the same survey id and lists.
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
                        surveyData.putString("survey_id",survey_id);
                        surveyData.putString("count",String.valueOf(Integer.parseInt(count)+1));
                        surveyData.putSerializable("questionlist",(Serializable)SurveyList);
                        surveyData.putSerializable("optionslist",(Serializable)Options);
                        surveyData.putSerializable("answerlist",(Serializable)Answers);


                        fragment.setArguments(surveyData);


                    }
                    else if(type.matches("5")){
                        fragment = new FragmentLongAnswerQuestion();

                        Bundle surveyData = new Bundle();
                        surveyData.putString("survey_id",survey_id);
                        surveyData.putString("count",String.valueOf(Integer.parseInt(count)+1));
                        surveyData.putSerializable("questionlist",(Serializable)SurveyList);
                        surveyData.putSerializable("optionslist",(Serializable)Options);
                        surveyData.putSerializable("answerlist",(Serializable)Answers);

                        fragment.setArguments(surveyData);
                    }
                    else
                        fragment = new FragmentSurvey();

                    // Any other type code gets FragmentSurvey with no arguments, so the collected
                    // answers are not passed on in that case.
                    FragmentManager fragmentManager = getFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    // The replacement goes on the back stack, so the Back button returns to this
                    // question.
                    fragmentTransaction.replace(R.id.content_frame, fragment, tag).addToBackStack(null);

                    // Commit the transaction.
                    fragmentTransaction.commit();

                }
                else{


                    Fragment fragment = null;
                    String tag ="CURRENT";

                    fragment = new FragmentSubmitSurvey();

                    Bundle surveyData = new Bundle();
                    // On the last question count is passed unchanged, so the submit screen
                    // receives the last question's index, not one past it.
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
                else{
                    // Shown for a blank answer; the screen stays and the answer list is left
                    // unchanged.
                    Toasty.error(getContext(), "Provide Answer", Toast.LENGTH_LONG, true).show();
                }
            }
        });


        return root;
    }

    /**
     * Forwards the URI only when a listener is set; onDetach clears it.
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
        // Drops the listener when the fragment leaves its host, so no callback reaches a detached
        // activity.
        mListener = null;
    }

    /**
     * Callback for passing interactions from this fragment to its host.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
