/*
 * Asks the user to confirm a finished survey and posts the answers to the server. The constructor
 * stores the question list, the answer list and the survey id in the fragment arguments.
 * onCreateView reads them back and builds qid, the question ids in list order. The confirm button
 * shows a progress dialog and starts DownloadTask. Off the main thread, that task checks the
 * network, builds a JSON body and queues an authenticated Volley POST. Its main-thread listeners
 * close the progress dialog, dismiss this dialog and, when "auth" is "0", replace content_frame
 * with HomeFragment.
 */
package usp.mlearn.uspmobileapp.dialogue;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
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
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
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
import usp.mlearn.uspmobileapp.fragments.HomeFragment;
import usp.mlearn.uspmobileapp.models.Survey;
import usp.mlearn.uspmobileapp.models.SurveyQuestion;

@SuppressLint("ValidFragment")
public class SurveyConfirmDialogue extends DialogFragment {

    Survey survey;
    public String URL_FEED = "";
    public String TAG = "SurveyFrag";

    public String count = "0";
    /**
     * Answers.get(i) holds every answer chosen for question i; one question can have several
     * answers.
     */
    public List<List<String>> Answers = new ArrayList<>();
    List<SurveyQuestion> QuestionList = new ArrayList<>();
    /**
     * Filled only by parseJsonFeed, with one inner list per question holding the options that are
     * not "-1".
     */
    List<List<String>> Options = new ArrayList<>();


    Context ctx;

    /**
     * Set by parseJsonFeed from the first question only.
     */
    public String Type = "";

    String survey_id = "";
    /**
     * Read from MenuActivity.ID once, when the fragment is constructed.
     */
    String id = MenuActivity.ID;
    String Time = "";

    /**
     * Built in onCreateView in the same order as QuestionList, so qid.get(i) is the id for
     * Answers.get(i).
     */
    List<String> qid;

    private static final String PREF_NAME = "Survey_Answers";
    SharedPreferences.Editor editor;

    /**
     * This no-argument constructor is used when the system recreates the fragment; the arguments
     * saved by the other constructor are restored with it.
     */
    public SurveyConfirmDialogue() {
    }

    /**
     * The lists are kept by reference in the fragment arguments, not copied, so later changes by
     * the caller show up in the submitted payload; a dialog made again after rotation reads them
     * back from there. Answers.get(i) and QuestionList.get(i) are paired by index.
     */
    public SurveyConfirmDialogue(List<SurveyQuestion> question, List<List<String>> answers, String id) {
        this.QuestionList = question;
        this.Answers=answers;
        this.survey_id=id;
        Bundle args = new Bundle();
        args.putSerializable("questionlist", (Serializable) question);
        args.putSerializable("answerlist", (Serializable) answers);
        args.putString("survey_id", id);
        setArguments(args);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_confirmsurveycompletion, container, false);

        // This value is replaced with getContext() once DownloadTask runs.
        ctx = getActivity().getBaseContext();
        // Reading from the arguments rather than the fields lets a recreated instance, whose
        // fields are empty, get the same data.
        QuestionList = (List<SurveyQuestion>) getArguments().getSerializable("questionlist");
        Answers = (List<List<String>>) getArguments().getSerializable("answerlist");
        survey_id = getArguments().getString("survey_id");

        qid = new ArrayList<>();

        for(int i=0;i<QuestionList.size();i++){
            qid.add(QuestionList.get(i).getQuestionid());

        }

        TextView Title = view.findViewById(R.id.text_title);


        //dismiss it on click of the button
        Button dialogButton = view.findViewById(R.id.btn_dialog);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling only closes the dialog; nothing is sent.
                getDialog().dismiss();
            }
        });

        //submit the answers on click of the button
        Button okButton = view.findViewById(R.id.btn_confirm);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress dialog is kept in a field so that hidePDialog can close it later
                // from the Volley callbacks or the no-network branch.
                pDialog = new ProgressDialog(getContext());
                pDialog.setMessage("Loading...");
                pDialog.show();
                pDialog.setCancelable(false);
                pDialog.setCanceledOnTouchOutside(true);
                new DownloadTask().execute();
            }
        });

        return view;
    }




    /**
     * Shared by the confirm click, the request callbacks and hidePDialog; it is null whenever no
     * progress dialog is showing.
     */
    private ProgressDialog pDialog;
    private class DownloadTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {

            ctx = getContext();

            //checking network state
            if (UtilsPlus.getInstance().checkNetworkState()) {

                JSONObject jsonObject = new JSONObject();
                // Each answer list becomes a JSON array under the key "values" plus its index,
                // e.g. Answers [[A],[B,C]] gives {"values0":["A"],"values1":["B","C"]}.
                for(int i=0;i<Answers.size();i++){
                    JSONArray list = new JSONArray();
                    for(int j=0;j<Answers.get(i).size();j++){
                        list.put(Answers.get(i).get(j));
                    }
                    try {
                        jsonObject.put("values"+i, list);
                        Log.d("values",jsonObject.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                Log.d("ANSWERSori",Answers.toString());
                Log.d("ANSWERS",jsonObject.toString());
                Log.d("QID",qid.toString());

                    JSONObject jsonMap = new JSONObject();

                    try {
                        jsonMap.put("users_username", MenuActivity.ID);
                        // The answers object is sent as a string nested inside the body, not as a
                        // JSON object.
                        jsonMap.put("Surveyanswers", jsonObject.toString());
                        jsonMap.put("Questionsid", qid);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    URL_FEED = "https://mobileapp.example/mobile_api/public/survey/answersurveywp";

                // Preparing volley request
                JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                        URL_FEED,jsonMap, new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("Response 1", response.toString());
                        // Closed before the reply came: the dialog and its screen are gone.
                        if (!isAdded()) {
                            return;
                        }

                        try {
                            Log.d("res", response.getString("auth"));

                            // Only "auth" equal to "0" counts as success. If the key is missing,
                            // getString throws, the catch below only logs it, and the progress
                            // dialog stays on screen.
                            if(response.getString("auth").contentEquals("0")){
                                hidePDialog();

					getDialog().dismiss();

                                Toast.makeText(ctx, "Survey Submitted", Toast.LENGTH_LONG).show();

                                HomeFragment nextframe = new HomeFragment();
                                FragmentTransaction ft = getFragmentManager().beginTransaction();
                                // The home fragment goes on the back stack here.
                                // commitAllowingStateLoss keeps the commit from throwing if the
                                // activity state has already been saved by the time the reply
                                // arrives.
                                ft.replace(R.id.content_frame, nextframe, "CURRENT").addToBackStack(null);
                                ft.commitAllowingStateLoss();
                            }else {
                                // Any other "auth" value closes both dialogs without navigating.
                                hidePDialog();
					getDialog().dismiss();
                                    Toast.makeText(ctx, "Failure "+"-1", Toast.LENGTH_LONG).show();

                                    Toasty.error(ctx, "", Toast.LENGTH_LONG, true).show();
                                }








                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                    }, new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.d(TAG, "Error: " + error.getMessage());
                            // On a network failure only the progress dialog closes; the confirm
                            // dialog stays open so the user can press confirm again. Error types
                            // not listed below show no toast.
                            hidePDialog();
                        if (error instanceof NetworkError) {
                            Toasty.error(ctx, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_LONG).show();

                        } else if (error instanceof ServerError) {
                            Toasty.error(ctx, "The server could not be found. Please try again after some time!!", Toast.LENGTH_LONG).show();

                        } else if (error instanceof NoConnectionError) {
                            Toasty.error(ctx, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_LONG).show();

                        }else if (error instanceof TimeoutError) {
                            Toasty.error(ctx, "Connection TimeOut! Please check your internet connection.", Toast.LENGTH_LONG).show();


                        }
                    }
                }) {

                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        Map<String, String> headers = new HashMap<String, String>();
                        // The token is read from MenuActivity.tokken when Volley asks for headers,
                        // not when the request is built.
                        headers.put("Authorization", "Bearer " + MenuActivity.tokken);
                        return headers;
                    }

                };

                // Adding request to volley request queue
                AppController.getInstance().cancelPendingRequests(jsonObjReq);
                // Queuing returns at once, so doInBackground finishes before the server replies;
                // the listeners above handle the result.
                AppController.getInstance().addToRequestQueue(jsonObjReq);



            }
            else{

                // Dialogs and toasts must be handled on the main thread, so this branch posts its
                // work to it from the background thread.
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        hidePDialog();
                        getDialog().dismiss();
                        Toasty.error(ctx, "No internet connection", Toast.LENGTH_LONG, true).show();

                    }
                });
            }
            // onPostExecute adds nothing; all result handling happens in the Volley listeners.
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }

    /**
     * The null check and reset make repeated calls harmless, since the success, failure and error
     * paths each call this.
     */
    private void hidePDialog() {
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }

    /**
     * Parses a "questions" array into QuestionList, with a matching entry in Options for each
     * question. For example, options "Yes","No","-1","-1","-1" give the list [Yes, No]. A
     * JSONException part way through stops the loop and keeps the entries already added.
     */
    private void parseJsonFeed(JSONObject response) {

        try {

            JSONArray feedArray = response.getJSONArray("questions");

            for (int i = 0; i < feedArray.length(); i++) {
                List<String> list = new ArrayList<>();
                JSONObject feedObj = (JSONObject) feedArray.get(i);

                if(i==0){

                    Type = feedObj.getString("squestion_type");

                }
                SurveyQuestion item = new SurveyQuestion();
                item.setQuestionid(feedObj.getString("squestion_id"));
                item.setSurveyid(feedObj.getString("survey_id"));
                item.setQuestionValue(feedObj.getString("squestion_content"));
                item.setQuestionType(feedObj.getString("squestion_type"));

                item.setOption1(feedObj.getString("Option1"));
                item.setOption2(feedObj.getString("Option2"));
                item.setOption3(feedObj.getString("Option3"));
                item.setOption4(feedObj.getString("Option4"));
                item.setOption5(feedObj.getString("Option5"));


                // matches() treats "-1" as a pattern that must match the whole string, so only the
                // exact text "-1" is skipped.
                if(feedObj.getString("Option1").matches("-1")){}else {
                    list.add(feedObj.getString("Option1"));
                }

                if(feedObj.getString("Option2").matches("-1")){}else {
                    list.add(feedObj.getString("Option2"));
                }

                if(feedObj.getString("Option3").matches("-1")){}else {
                    list.add(feedObj.getString("Option3"));
                }

                if(feedObj.getString("Option4").matches("-1")){}else {
                    list.add(feedObj.getString("Option4"));
                }

                if(feedObj.getString("Option5").matches("-1")){}else {
                    list.add(feedObj.getString("Option5"));
                }

                Options.add(list);

                QuestionList.add(item);



            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }







}
