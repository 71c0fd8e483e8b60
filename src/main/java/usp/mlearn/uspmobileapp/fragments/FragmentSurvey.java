/*
 * Lists the surveys available to the user and opens one when tapped. onCreateView shows a loading
 * dialog and starts DownloadTask, which checks connectivity and queues a GET request with a bearer
 * token. On success the dialog is hidden and the JSON goes to parseJsonFeed, which fills two lists
 * in opposite orders and binds the adapter. A failure or the offline case hides the dialog and
 * reveals the no-data frame. A tap maps the row back to its Survey and either reports it done or
 * opens the Dialogues dialog.
 */
package usp.mlearn.uspmobileapp.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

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
import com.google.firebase.analytics.FirebaseAnalytics;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import usp.mlearn.uspmobileapp.AppController;
import usp.mlearn.uspmobileapp.MenuActivity;
import usp.mlearn.uspmobileapp.R;
import usp.mlearn.uspmobileapp.adapters.SurveyListAdapter;
import usp.mlearn.uspmobileapp.dialogue.Dialogues;
import usp.mlearn.uspmobileapp.models.Survey;

public class FragmentSurvey extends Fragment {



    /* Analytics to track activity */
    FirebaseAnalytics mFirebaseAnalytics;

	private OnFragmentInteractionListener mListener;
	ListView messageList;
	SurveyListAdapter adapter;
	FrameLayout noDataFrame;
	/**
	 * Row data for the adapter, with each survey's map inserted at the front, so it runs in
	 * reverse of messages.
	 */
	ArrayList<HashMap<String, String>> songsList;
	/**
	 * Surveys in server order; null until a response has been parsed.
	 */
	List<Survey> messages;
	private ProgressDialog pDialog;
	public String TAG ="EventFrag";
    Context c;
    String check ="";


	Calendar maxDate;
	Calendar minDate;
	/**
	 * Keys under which parseJsonFeed stores each survey's fields in the row maps given to the
	 * adapter.
	 */
	String KEY_ID = "survey_id";
	String KEY_NAME = "survey_name";
	String KEY_ROLE = "role";
	String KEY_PUBLISH = "publish";

	View root;


	private String URL_FEED="";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((MenuActivity) getActivity()).getToolbar();

		// Obtain the FirebaseAnalytics instance.
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());

		logEvent();

	}
	private void logEvent() {
		Bundle bundle = new Bundle();
		mFirebaseAnalytics.logEvent("checked_events_calender", bundle);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.fragment_survey, container, false);


		// Base context kept for the toasts raised later from callbacks.
		c = getActivity().getBaseContext();
		messageList = (ListView) root.findViewById(R.id.notiflist);
		noDataFrame = (FrameLayout) root.findViewById(R.id.default_nodata);
		pDialog = new ProgressDialog(getContext());
		pDialog.setMessage("Loading...");
		pDialog.show();
		pDialog.setCancelable(false);
		pDialog.setCanceledOnTouchOutside(true);

		// The request's callbacks later touch messageList and noDataFrame, so both are looked up
		// before the task starts.
		new DownloadTask().execute();

		messageList.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int i, long id)
			{
				// Rows show songsList, which runs in reverse of messages, so row i maps to index
				// size - i - 1. With three surveys, row 0 is messages[2] and row 2 is messages[0].
				showDialogue(itemView, messages.get(messages.size() - i - 1));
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

	private void hidePDialog() {
		// Setting pDialog to null after dismissing makes later calls do nothing, since the
		// success, error and offline paths all call this.
		if (pDialog != null) {
			pDialog.dismiss();
			pDialog = null;
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mListener = null;
	}


	private void  parseJsonFeed(JSONObject response) {
		try {
			// Expects a top-level "survey" array whose entries each hold survey_id, survey_name,
			// survey_creator_role, publish and a nested "date" object with "done". Any missing key
			// throws JSONException, which skips the adapter update for the whole feed.
			JSONArray feedArray = response.getJSONArray("survey");


			// Both lists are rebuilt on each parse, so a later response replaces the earlier rows
			// rather than adding to them.
			songsList = new ArrayList<HashMap<String, String>>();
			messages = new ArrayList<Survey>();
			for (int i = 0; i < feedArray.length(); i++) {
				JSONObject feedObj = (JSONObject) feedArray.get(i);
				Survey msg = new Survey();

				HashMap<String, String> map = new HashMap<String, String>();
				msg.setsurvey_id(feedObj.getString("survey_id"));
				msg.setsurvey_name(feedObj.getString("survey_name"));
				msg.setrole(feedObj.getString("survey_creator_role"));
				msg.setpublish(feedObj.getString("publish"));
				JSONObject metaDATA = feedObj.getJSONObject("date");
				msg.setCheck(metaDATA.getString("done"));
				map.put(KEY_ID, feedObj.getString("survey_id"));
				map.put(KEY_NAME, feedObj.getString("survey_name"));
				map.put(KEY_ROLE, feedObj.getString("survey_creator_role"));
				map.put(KEY_PUBLISH, feedObj.getString("publish"));

				messages.add(msg);
				songsList.add(0, map);


			}
			// set the parsed data on the list adapter
			if (getActivity() != null) {
				adapter = new SurveyListAdapter(getActivity(), songsList);
				messageList.setAdapter(adapter);

			}


		} catch (JSONException e) {
			e.printStackTrace();
		}
	}




	//Show Dialogue
	public void showDialogue(View view, Survey data){
        // getCheck holds the "done" string from the feed, and only the exact text "true" blocks
        // opening the survey.
        if(data.getCheck().contentEquals("true")){
            Toasty.info(c, "You have already completed this survey", Toast.LENGTH_LONG).show();
        }
        else {
			Log.d("check for survery ", data.getCheck());
			FragmentManager fm = getFragmentManager();
			Dialogues TC = new Dialogues(data);
            TC.show(fm, "Dialogues");
        }
	}






    //download the messages
	private class DownloadTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... arg0) {
            UtilsPlus utilsPlus = UtilsPlus.getInstance();

            // doInBackground runs off the main thread, but Volley only queues the request here and
            // delivers both callbacks on the main thread, so they may touch views directly.
            if(utilsPlus.checkNetworkState()){
                URL_FEED = "https://api.example/mobile_api/public/survey/getsurveys";

				JsonObjectRequest jsonReq = new JsonObjectRequest(Request.Method.GET,
						URL_FEED, null, new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						Log.d(TAG, "Response: " + response.toString());
						if (response != null) {
							Log.d(TAG, "onResponse: GOT NEW DATA YET");

							hidePDialog();
							// parsing json
							parseJsonFeed(response);
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Log.d(TAG, "Error: " + error.getMessage());
						hidePDialog();
						noDataFrame.setVisibility(View.VISIBLE);
						String networkErrMsg = null;
						if (error instanceof NetworkError) {
							networkErrMsg = "Cannot connect to Internet...Please check your connection!";
						} else if (error instanceof ServerError) {
							networkErrMsg = "The server could not be found. Please try again after some time!!";
						} else if (error instanceof NoConnectionError) {
							networkErrMsg = "Cannot connect to Internet...Please check your connection!";
						} else if (error instanceof TimeoutError) {
							networkErrMsg = "Connection TimeOut! Please check your internet connection.";
						}

						// Only the four listed error types produce a toast; any other error just
						// shows the no-data frame.
						if (networkErrMsg != null) {
							Toasty.error(c, networkErrMsg, Toast.LENGTH_LONG).show();
						}
                    }
                }) {

					@Override
					public Map<String, String> getHeaders() throws AuthFailureError {
						Map<String,String> headers=new HashMap<String, String>();
						// Each request carries the token held in MenuActivity.tokken as a bearer
						// header.
						headers.put("Authorization", "Bearer " + MenuActivity.tokken);
						return headers;
					}
				};


				// Cancelling Request consecutive click
				AppController.getInstance().cancelPendingRequests(jsonReq);

				// Adding request to request queue
                AppController.getInstance().addToRequestQueue(jsonReq);

            }else{
                // This branch still runs on the background thread, so the dialog and frame are
                // changed through runOnUiThread.
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        hidePDialog();
                        noDataFrame.setVisibility(View.VISIBLE);
                    }
                });
            }

            // The task's result is not used; the outcome is reported only through the request
            // callbacks and the offline branch.
            return null;
        }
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
