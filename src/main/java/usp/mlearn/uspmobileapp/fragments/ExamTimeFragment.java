/*
 * Shows the student's exam timetable as a list loaded from the exams web service with a bearer
 * token. onCreate sets the toolbar title and logs an analytics event. onCreateView attaches an
 * ExamTimeTableAdapter over examList, shows a progress dialog and queues one Volley GET. On a
 * response, examList is refilled and the adapter notified, or a no-data frame appears if the exam
 * array is missing or empty. On an error, a toast is shown and the list is swapped for the other
 * no-data frame. Both listeners dismiss the dialog through hidePDialog.
 */
package usp.mlearn.uspmobileapp.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.firebase.analytics.FirebaseAnalytics;

import es.dmoral.toasty.Toasty;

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
import usp.mlearn.uspmobileapp.adapters.ExamTimeTableAdapter;
import usp.mlearn.uspmobileapp.models.Exam;

public class ExamTimeFragment extends Fragment {
    public String TAG = "ExamFrag";

    private ProgressDialog pDialog;

    private OnFragmentInteractionListener mListener;

    private ListView listView;
    private static final String PREF_NAME = "Student_Info_Manager";
    /**
     * 0 is the value of Context.MODE_PRIVATE.
     */
    int PRIVATE_MODE = 0;
    /**
     * The adapter holds this same list object, so responses must change it in place and call
     * notifyDataSetChanged instead of replacing it.
     */
    private List<Exam> examList = new ArrayList<>();
    private ExamTimeTableAdapter adapter;
    Context c;
    FirebaseAnalytics mFirebaseAnalytics;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The cast below requires a MenuActivity host.
        super.onCreate(savedInstanceState);
        ((MenuActivity) getActivity()).getToolbar().setTitle("Exam Timetable");

        // Runs once per fragment creation, so each opening of the screen logs one event with empty
        // parameters.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        logEvent();
    }

    private void logEvent() {
        Bundle params = new Bundle();
        mFirebaseAnalytics.logEvent("checked_exam_timetable", params);
    }

    /**
     * noDataFrame is shown on request errors; noDataRecieve is shown when a response carries no
     * exams.
     */
    FrameLayout noDataFrame;
    FrameLayout noDataRecieve;

    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_exam, container, false);
        c = getActivity().getBaseContext();
        SharedPreferences pref = getActivity().getSharedPreferences(PREF_NAME, PRIVATE_MODE);

        String user_id = pref.getString("Stud_ID", null);
        listView = (ListView) rootView.findViewById(R.id.examlist);
        noDataFrame = (FrameLayout) rootView.findViewById(R.id.default_nodata);
        noDataRecieve = (FrameLayout) rootView.findViewById(R.id.default_nodataRecive);
        adapter = new ExamTimeTableAdapter(getActivity(), examList);
        listView.setAdapter(adapter);
        pDialog = new ProgressDialog(getContext());

        pDialog.setMessage("Loading...");
        pDialog.show();
        pDialog.setCancelable(false);
        pDialog.setCanceledOnTouchOutside(true);

        // The request is queued immediately, so it is in flight while the view is still being
        // attached.
        final JsonObjectRequest obj_request = new JsonObjectRequest(Request.Method.GET, "https://campus.example/mobile_api/public/exam/getexams"
                , null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject object) {

                Log.d("SIMPLE", object.toString());
                // Dismissed before parsing, so the dialog closes even when the body is unusable.
                hidePDialog();
                JSONArray jsonArray = null;
                // A missing or non-array "exam" key leaves jsonArray null, which leads to the
                // no-data frame below.
                try {
                    jsonArray = object.getJSONArray("exam");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Cleared first so that a second response replaces the list instead of appending
                // to it.
                examList.clear();
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each item has its own try. An item missing course, venue, seatnum,
                        // examdate or starttime throws before it is added, so it is skipped and
                        // the rest still load.
                        try {
                            JSONObject ex = (JSONObject) jsonArray.get(i);
                            Exam exam = new Exam();
                            exam.setTitle(ex.getString("course"));

                            // Display labels are built into the stored strings; for example, venue
                            // "Hall A" becomes "Venue: Hall A".
                            exam.setVenue("Venue: " + ex.getString("venue"));
                            exam.setSeat("Seat Number " + ex.getString("seatnum"));
                            exam.setDate("Date: " + ex.getString("examdate"));
                            exam.setStartTime("Time: " + ex.getString("starttime"));

                            // adding exam to the list
                            examList.add(exam);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Only the frame is shown; the list stays visible and empty.
                    noDataRecieve.setVisibility(View.VISIBLE);
                }

                // Runs on both branches, so the list reflects the cleared or refilled examList.
                adapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, "Error: " + error.getMessage());
                hidePDialog();
                // Stays null for any VolleyError type not listed.
                String toastMsg = null;
                if (error instanceof NetworkError) {
                    toastMsg = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof ServerError) {
                    toastMsg = "The server could not be found. Please try again after some time!!";
                } else if (error instanceof NoConnectionError) {
                    toastMsg = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof TimeoutError) {
                    toastMsg = "Connection TimeOut! Please check your internet connection.";
                }
                Toasty.error(c, toastMsg, Toast.LENGTH_LONG).show();
                // On errors the list is hidden and replaced by noDataFrame.
                listView.setVisibility(View.GONE);
                noDataFrame.setVisibility(View.VISIBLE);

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // The bearer value is read from MenuActivity.tokken each time Volley asks for
                // headers.
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + MenuActivity.tokken);
                return headers;
            }
        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(obj_request);


        return rootView;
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

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Setting the field to null makes later calls no-ops, so the dialog is dismissed at most once.
     */
    private void hidePDialog() {
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }

}
