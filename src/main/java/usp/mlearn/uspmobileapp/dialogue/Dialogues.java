/*
 * Shows a survey's name and role in a dialog and, on confirm, fetches its questions and opens the
 * matching question screen. Confirm shows a progress dialog and starts DownloadTask, which checks
 * the network and queues a POST of the survey id with a bearer token. The reply goes through
 * parseJsonFeed, which fills QuestionList, Options and qid and takes Type from the first question.
 * Type then picks one of five question fragments, which receives the lists in a bundle and
 * replaces content_frame before this dialog closes. Errors hide the progress dialog and show a
 * toast for known kinds.
 */
package usp.mlearn.uspmobileapp.dialogue;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.github.rrsystems.utilsplus.android.UtilsPlus;

import es.dmoral.toasty.Toasty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import usp.mlearn.uspmobileapp.AppController;
import usp.mlearn.uspmobileapp.MenuActivity;
import usp.mlearn.uspmobileapp.R;
import usp.mlearn.uspmobileapp.fragments.FragmentLongAnswerQuestion;
import usp.mlearn.uspmobileapp.fragments.FragmentMultipleCheckBoxes;
import usp.mlearn.uspmobileapp.fragments.FragmentMultipleChoice;
import usp.mlearn.uspmobileapp.fragments.FragmentRadioChoice;
import usp.mlearn.uspmobileapp.fragments.FragmentRatingQuestion;
import usp.mlearn.uspmobileapp.models.Survey;
import usp.mlearn.uspmobileapp.models.SurveyQuestion;

/**
 * Lint is silenced because the survey arrives through a constructor argument; the constructor
 * also keeps it in the fragment arguments, which a dialog made again after rotation reads.
 */
@SuppressLint("ValidFragment")
public class Dialogues extends DialogFragment {

    /**
     * Activity base context captured in onCreateView; the error listener shows its toasts with it.
     */
    Context c;
    private ProgressDialog pDialog;
    /**
     * Set in doInBackground just before the request is built.
     */
    public String URL_FEED = "";
    public String TAG = "SurveyFrag";
    /**
     * Passed to the question fragment under "count"; nothing here changes it from "0".
     */
    public String count = "0";
    /**
     * Handed empty to the question fragment under "answerlist"; nothing in this class adds to it.
     */
    public List<List<String>> Answers = new ArrayList<List<String>>();
    /**
     * QuestionList and Options are parallel: Options.get(i) holds the options of
     * QuestionList.get(i) with the "-1" placeholders removed.
     */
    List<SurveyQuestion> QuestionList = new ArrayList<SurveyQuestion>();
    List<List<String>> Options = new ArrayList<List<String>>();
    /**
     * Question ids in the same order as QuestionList, rebuilt on each parse.
     */
    List<String> qid;
    /**
     * Type of the first question only; it decides which fragment opens for the whole survey.
     */
    public String Type = "";
    Survey survey;

    /**
     * The empty constructor lets the framework recreate the dialog; the survey then comes only
     * from the arguments bundle.
     */
    public Dialogues() {
    }

    public Dialogues(Survey survey) {

        this.survey = survey;
        Bundle args = new Bundle();
        args.putSerializable("survey", survey);
        setArguments(args);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_surveylist, container, false);
        // Read from the arguments rather than the field so that a recreated dialog still has its
        // survey; a dialog built with the empty constructor and given no arguments has no bundle
        // here.
        survey = (Survey) getArguments().getSerializable("survey");

        // Kept for the error toasts, which run later when the reply arrives.
        c = getActivity().getBaseContext();

        TextView txt_title = (TextView) view.findViewById(R.id.text_title);
        TextView txt_desc = (TextView) view.findViewById(R.id.text_des);

        txt_title.setText(survey.getsurvey_name());
        txt_desc.setText(survey.getrole());

        Button btncancel = (Button) view.findViewById(R.id.btn_dialog);
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getDialog().dismiss();
            }
        });

        Button btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The progress dialog stays up until hidePDialog runs on a reply, on an error or
                // when there is no network.
                pDialog = new ProgressDialog(getContext());
                pDialog.setMessage("Loading...");
                pDialog.show();
                pDialog.setCancelable(false);
                pDialog.setCanceledOnTouchOutside(true);

                // The task only checks the network and queues the request; the reply comes back
                // later through the Volley listeners.
                new DownloadTask().execute();
            }
        });
        return view;
    }

    /**
     * Nulling the field makes a second call do nothing.
     */
    private void hidePDialog() {
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }

    /**
     * Parses the survey questions and their options from the json response
     */
    private void parseJsonFeed(JSONObject response) {
        try {
            // A missing "questions" key throws before the lists below are replaced, so they and
            // Type keep their earlier values.
            JSONArray feedArrays = response.getJSONArray("questions");

            // Fresh lists on each parse, so a second reply never adds to the first one's
            // questions.
            qid = new ArrayList<String>();
            QuestionList = new ArrayList<SurveyQuestion>();
            Options = new ArrayList<List<String>>();

            for (int i = 0; i < feedArrays.length(); i++) {

                List<String> option_list = new ArrayList<String>();

                JSONObject feedObj = (JSONObject) feedArrays.get(i);

                // Only the first question sets Type; an empty array leaves it unchanged ("" on a
                // first run), so no fragment opens and the dialog stays.
                if (i == 0) {
                    Type = feedObj.getString("squestion_type");
                }

                SurveyQuestion question = new SurveyQuestion();
                question.setQuestionid(feedObj.getString("squestion_id"));
                qid.add(feedObj.getString("squestion_id"));
                question.setSurveyid(feedObj.getString("survey_id"));
                question.setQuestionValue(feedObj.getString("squestion_content"));
                question.setQuestionType(feedObj.getString("squestion_type"));
                question.setOption1(feedObj.getString("Option1"));
                question.setOption2(feedObj.getString("Option2"));
                question.setOption3(feedObj.getString("Option3"));
                question.setOption4(feedObj.getString("Option4"));
                question.setOption5(feedObj.getString("Option5"));

                // "-1" marks an unused option
                if (!feedObj.getString("Option1").matches("-1")) {
                    option_list.add(feedObj.getString("Option1"));
                }
                if (!feedObj.getString("Option2").matches("-1")) {
                    option_list.add(feedObj.getString("Option2"));
                }
                if (!feedObj.getString("Option3").matches("-1")) {
                    option_list.add(feedObj.getString("Option3"));
                }
                if (!feedObj.getString("Option4").matches("-1")) {
                    option_list.add(feedObj.getString("Option4"));
                }
                if (!feedObj.getString("Option5").matches("-1")) {
                    option_list.add(feedObj.getString("Option5"));
                }
                // Example: Option1 "Yes", Option2 "No" and the other three "-1" give an options
                // list of [Yes, No], while the question object still holds all five raw values.
                Options.add(option_list);
                QuestionList.add(question);
            }


        } catch (JSONException e) {
            // A bad field partway through stops the loop, leaving the questions parsed so far, and
            // the error is only printed.
            e.printStackTrace();
        }

    }

    private class DownloadTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {

            // Runs on the AsyncTask worker thread; the request is only queued from here and is
            // sent by Volley.
            boolean isConnected = UtilsPlus.getInstance().checkNetworkState();

            if (isConnected) {

                JSONObject jsonBody = new JSONObject();

                try {
                    // The request body is {"survey_id": <id>}.
                    jsonBody.put("survey_id", survey.getsurvey_id());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                URL_FEED = "https://mobileapp.example/mobile_api/public/survey/getsurveyquestions";

                // making fresh volley request and getting json
                JsonObjectRequest jsonReq = new JsonObjectRequest(Request.Method.POST,
                        URL_FEED, jsonBody, new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, "Response: in swipe " + response.toString());

                        if (response != null) {
                            // Progress is hidden before parsing, so it closes even when the dialog
                            // is no longer attached.
                            hidePDialog();

                            parseJsonFeed(response);
                            // Closed before the reply came: there is no screen to open it on.
                            if (!isAdded()) {
                                return;
                            }

                            // Branches test substrings in the order 1 to 5, so a type such as "12"
                            // opens FragmentMultipleChoice; a type with none of these digits opens
                            // nothing and leaves this dialog open.
                            if (Type.contains("1")) {


                                // Every branch builds the same bundle keys (count, survey_id,
                                // questionlist, optionslist and answerlist) and differs only in
                                // the fragment class; the lists go in as Serializable, which their
                                // ArrayList type allows.
                                Fragment fragment = new FragmentMultipleChoice();
                                Bundle mBundle = new Bundle();
                                mBundle.putString("count", count);
                                mBundle.putString("survey_id", survey.getsurvey_id());

                                mBundle.putSerializable("questionlist", (Serializable) QuestionList);
                                mBundle.putSerializable("optionslist", (Serializable) Options);
                                mBundle.putSerializable("answerlist", (Serializable) Answers);
                                fragment.setArguments(mBundle);
                                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                                // Replacing content_frame and adding to the back stack lets back
                                // return to the screen below; commitAllowingStateLoss lets the
                                // commit go through even if the activity has already saved its
                                // state by the time the reply arrives.
                                transaction.replace(R.id.content_frame, fragment, "CURRENT").addToBackStack(null);
                                transaction.commitAllowingStateLoss();
                                // The dialog closes only after the new screen's transaction is
                                // committed.
                                getDialog().dismiss();
                            } else if (Type.contains("2")) {

                                Fragment fragment = new FragmentRadioChoice();
                                Bundle mBundle = new Bundle();
                                mBundle.putString("count", count);
                                mBundle.putString("survey_id", survey.getsurvey_id());

                                mBundle.putSerializable("questionlist", (Serializable) QuestionList);
                                mBundle.putSerializable("optionslist", (Serializable) Options);
                                mBundle.putSerializable("answerlist", (Serializable) Answers);
                                fragment.setArguments(mBundle);
                                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                                transaction.replace(R.id.content_frame, fragment, "CURRENT").addToBackStack(null);
                                transaction.commitAllowingStateLoss();
                                getDialog().dismiss();

                            } else if (Type.contains("3")) {

                                Fragment fragment = new FragmentRatingQuestion();
                                Bundle mBundle = new Bundle();
                                mBundle.putString("count", count);
                                mBundle.putString("survey_id", survey.getsurvey_id());
                                mBundle.putSerializable("questionlist", (Serializable) QuestionList);
                                mBundle.putSerializable("optionslist", (Serializable) Options);
                                mBundle.putSerializable("answerlist", (Serializable) Answers);
                                fragment.setArguments(mBundle);
                                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                                transaction.replace(R.id.content_frame, fragment, "CURRENT").addToBackStack(null);
                                transaction.commitAllowingStateLoss();
                                getDialog().dismiss();

                            } else if (Type.contains("4")) {

                                Fragment fragment = new FragmentMultipleCheckBoxes();
                                Bundle mBundle = new Bundle();
                                mBundle.putString("count", count);
                                mBundle.putString("survey_id", survey.getsurvey_id());
                                mBundle.putSerializable("questionlist", (Serializable) QuestionList);
                                mBundle.putSerializable("optionslist", (Serializable) Options);
                                mBundle.putSerializable("answerlist", (Serializable) Answers);
                                fragment.setArguments(mBundle);
                                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                                transaction.replace(R.id.content_frame, fragment, "CURRENT").addToBackStack(null);
                                transaction.commitAllowingStateLoss();
                                getDialog().dismiss();

                            } else if (Type.contains("5")) {

                                Fragment fragment = new FragmentLongAnswerQuestion();
                                Bundle mBundle = new Bundle();
                                mBundle.putString("count", count);
                                mBundle.putString("survey_id", survey.getsurvey_id());
                                mBundle.putSerializable("questionlist", (Serializable) QuestionList);
                                mBundle.putSerializable("optionslist", (Serializable) Options);
                                mBundle.putSerializable("answerlist", (Serializable) Answers);
                                fragment.setArguments(mBundle);
                                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                                transaction.replace(R.id.content_frame, fragment, "CURRENT").addToBackStack(null);
                                transaction.commitAllowingStateLoss();
                                getDialog().dismiss();

                            }

                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        Log.d(TAG, "Error: " + error.getMessage());

                        // Every error hides the progress dialog but leaves this dialog open for
                        // another try.
                        hidePDialog();

                        // Kinds not listed here, such as an authorization failure, only log and
                        // show no toast.
                        if (error instanceof NetworkError) {

                            Toasty.error(c, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_LONG).show();

                        } else if (error instanceof ServerError) {
                            Toasty.error(c, "The server could not be found. Please try again after some time!!", Toast.LENGTH_LONG).show();
                        } else if (error instanceof NoConnectionError) {
                            Toasty.error(c, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_LONG).show();
                        } else if (error instanceof TimeoutError) {
                            Toasty.error(c, "Connection TimeOut! Please check your internet connection.", Toast.LENGTH_LONG).show();
                        }

                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        // Each request carries the token held in MenuActivity.tokken as a bearer
                        // Authorization header.
                        Map<String, String> params = new HashMap<>();
                        params.put("Authorization", "Bearer " + MenuActivity.tokken);
                        return params;
                    }

                };

                // Cancelling request
                AppController.getInstance().cancelPendingRequests(jsonReq);

                // Adding the request to the app's shared queue sends it; its listeners then run on
                // the main thread.
                AppController.getInstance().addToRequestQueue(jsonReq);

            } else {

                // Dialogs must be closed on the main thread, and doInBackground runs on a worker
                // thread, so the work is posted to the activity's UI thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        hidePDialog();
                        getDialog().dismiss();

                    }
                });

            }
            // The task ends as soon as the request is queued; onPostExecute adds nothing beyond
            // the base call.
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }

    }


}
