/*
 * Lets a user write a notification title and message and send it to a group and subgroup picked
 * from two spinners. onCreateView starts DownloadTask, whose GET response goes to parseJsonFeed;
 * that fills the group spinner from the "groups" array and attaches both selection listeners.
 * Picking a group stores its name in value, looks up its tag_id in the feed and refills the
 * subgroup spinner from that group's ITEMS behind a leading "All" entry; picking a subgroup sets
 * selected_id. The submit button validates the texts and calls sendnotification, which POSTs them
 * with whatever selection fields the listeners last wrote.
 */
package usp.mlearn.uspmobileapp.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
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
import com.github.rrsystems.utilsplus.android.UtilsPlus;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import usp.mlearn.uspmobileapp.AppController;
import usp.mlearn.uspmobileapp.MenuActivity;
import usp.mlearn.uspmobileapp.R;

public class SendNotiFragment extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    EditText title;
    EditText message;
    private ProgressDialog pDialog;
    private OnFragmentInteractionListener mListener;
    Spinner mygroupSpinner;
    /**
     * Shows each GroupInfo by its toString, the group name.
     */
    ArrayAdapter<GroupInfo> myAdapter;

    Spinner mysubgroupSpinner;
    /**
     * Rebuilt on each group selection from that group's ITEMS.
     */
    ArrayAdapter<SubGroupInfo> myAdaptersub;

    View root;
    /**
     * "All" unless the subgroup last picked matches one of the ITEMS. selected_tag_id and value
     * are null until a group is picked. org.json drops a key put with a null value, so "tag_id"
     * and "sento" are then left out of the request.
     */
    String selected_id ="All";
    String selected_tag_id;
    String value;
    /**
     * Cleared and refilled on each parse of the group feed.
     */
    ArrayList<GroupInfo> mygroups = new ArrayList<GroupInfo>();
    /**
     * Cleared on each group selection and always restarted with the "All" entry, so after a group
     * is matched the subgroup spinner has at least one item.
     */
    ArrayList<SubGroupInfo> mysubgroup = new ArrayList<SubGroupInfo>();

    public SendNotiFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment SendNotiFragment.
     */
    public static SendNotiFragment newInstance(String param1, String param2) {
        // The two strings travel in the arguments Bundle, which the system keeps when it recreates
        // the fragment.
        SendNotiFragment fragment = new SendNotiFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((MenuActivity)getActivity()).getToolbar().setTitle("Send Notification");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        //new object of downloadtask
        new DownloadTask().execute();

        // DownloadTask was started before these views exist; this works because Volley delivers
        // the response on the main thread, which cannot run it until this method has returned and
        // the spinners are assigned.
        root = inflater.inflate(R.layout.fragment_send_noti, container, false);
        title = (EditText) root.findViewById(R.id.input_title);
        message = (EditText) root.findViewById(R.id.input_messsage);
        Button btnsubmit = (Button) root.findViewById(R.id.btn_sendnoti);
        mygroupSpinner = (Spinner) root.findViewById(R.id.spinner1);
        mysubgroupSpinner = (Spinner) root.findViewById(R.id.spinner2);


        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A title that is empty or exactly one space is rejected, and the message is then
                // checked too so both errors can show at once; otherwise the message gets the same
                // test. Only the single-space string counts as blank, so a title of two spaces
                // passes. Example: title "Exam" with message " " shows only the message error and
                // sends nothing.
                String msg = message.getText().toString();
                String msgtitle= title.getText().toString();
                if (TextUtils.isEmpty(msgtitle) || msgtitle.contentEquals(" ")) {
                    Toasty.error(getContext(), "Please Enter A Title", Toast.LENGTH_LONG,true).show();
                    if (msg.isEmpty() || msg.contentEquals(" ")) {
                        Toasty.error(getContext(), "Please Enter A Message", Toast.LENGTH_LONG,true).show();
                    }
                } else if (!msgtitle.isEmpty() || !msgtitle.contentEquals(" ")) {
                    // Reached for any title that passed the test above.
                    if (msg.isEmpty() || msg.contentEquals(" ")) {
                        Toasty.error(getContext(), "Please Enter A Message", Toast.LENGTH_LONG,true).show();
                    } else {
                        // Runs only once both texts pass.
                        sendnotification(msgtitle,msg);

                    }
                }

            }
        });

        return root;

    }

    /**
     * Shows a non-cancelable dialog, then either queues the POST or, with no network, closes the
     * dialog again without telling the user.
     */
    private void sendnotification(String msgtitle, String msg){
        pDialog = new ProgressDialog(getContext());
        // Showing progress dialog before making http request
        pDialog.setMessage("Sending...");
        pDialog.show();

        pDialog.setCancelable(false);
        if(UtilsPlus.getInstance().checkNetworkState()) {
            JSONObject json = new JSONObject();
            try {
                // Title and message go as typed; id, tag_id and sento come from the spinner state
                // at the moment of sending.
                json.put("title",msgtitle);
                json.put("message",msg);
                json.put("id",selected_id);
                json.put("tag_id",selected_tag_id);
                json.put("sento",value);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // On success the dialog is only dismissed; the form keeps its text and selections.
            JsonObjectRequest jsObjRequest = new JsonObjectRequest
                    (Request.Method.POST, "https://api.campus.example/mobile_api/public/notification/sendnotification", json, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.d("noti", "Response: " + response.toString());
                            if (response != null) {
                                Log.d("noti", "onResponse: GOT NEW DATA");
                                hidePDialog();

                            }
                        }
                    }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {

                            hidePDialog();
                            // Unlike the group fetch, this mapping ends in a default message for
                            // any other error type.
                            String errorString = null;
                            if (error instanceof NetworkError) {
                                errorString = "Cannot connect to Internet...Please check your connection!";
                            } else if (error instanceof ServerError) {
                                errorString = "The server could not be found. Please try again after some time!!";
                            } else if (error instanceof NoConnectionError)
                                errorString = "Cannot connect to Internet...Please check your connection!";
                            else if (error instanceof TimeoutError)
                                errorString = "Connection TimeOut! Please check your internet connection.";
                            else
                                errorString = "Undefined Error Occurred. Please try later";

                            // The toast needs an attached fragment for its context.
                            if (getActivity() != null)
                                Toasty.error(getContext(), errorString, Toast.LENGTH_LONG).show();

                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<String, String>();
                    // The bearer token is read from MenuActivity.tokken when Volley requests the
                    // headers.
                    headers.put("Authorization", "Bearer " + MenuActivity.tokken);
                    return headers;
                }
            };
            // Adding request to request queue
            AppController.getInstance().cancelPendingRequests(jsObjRequest);
            AppController.getInstance().addToRequestQueue(jsObjRequest);
        } else {
            // No network: the dialog opened above is closed and nothing is sent.
            hidePDialog();
        }
    }
    /**
     * Nulls the field so a second call does nothing.
     */
    private void hidePDialog() {
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }

    /**
     * Forwards only while mListener is set; onDetach clears it.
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
     * Pairs a group's display name from the feed's "tag" with its "tag_id"; toString returns the
     * name so the ArrayAdapter shows it.
     */
    public class GroupInfo {
        private String coursename;
        private String tag_id;

        public GroupInfo(String coursename,String tag_id ) {
            this.coursename = coursename;
            this.tag_id= tag_id;
        }
        public String getcoursename() {
            return coursename;}
        public String gettag(){
            return tag_id;
        }
        @Override
        public String toString(){
            return coursename;
        }
    }

    /**
     * Pairs a subgroup's display name with its "id" from ITEMS, or with "All" for the leading
     * entry.
     */
    public class SubGroupInfo {
        private String subgroupname;
        private String group_id;

        public SubGroupInfo(String subgroupname,String group_id ) {
            this.subgroupname = subgroupname;
            this.group_id= group_id;
        }
        public String getsubgroupname() {return subgroupname;}
        public String getgroupid(){
            return group_id;
        }
        @Override
        public String toString(){
            return subgroupname;
        }
    }

    public interface OnFragmentInteractionListener {
        public void onFragmentInteraction(Uri uri);
    }

    /**
     * A missing "groups" key throws before mygroups is cleared, so the group spinner keeps what it
     * had.
     */
    private void parseJsonFeed(JSONObject response) {
        try {
            // For getting array - Have to add the array name
            JSONArray feedArray = response.getJSONArray("groups");
            mygroups.clear();
            for (int i = 0; i < feedArray.length(); i++) {
                JSONObject feedObj = (JSONObject) feedArray.get(i);
                // Entries without a "tag" are skipped, so they never show as groups.
                if(feedObj.has("tag")) {

                        // A tagged entry must also carry tag_id; otherwise the exception ends the
                        // loop and the spinners are not set up.
                        GroupInfo item = new GroupInfo(feedObj.getString("tag"), feedObj.getString("tag_id"));
                        mygroups.add(item);

                }
            }

            // Adapters need the activity, so a response arriving after detach is dropped here.
            if(getActivity()!=null) {
                myAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, mygroups);
                mygroupSpinner.setAdapter(myAdapter);

                // The listener keeps this response's feedArray, so every later selection is looked
                // up in it rather than in a newer fetch.
                mygroupSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    Object item = mygroupSpinner.getAdapter().getItem(position);
                    // The picked group name; it is sent as "sento".
                    value = item.toString();
                    try{
                        for (int i = 0; i < feedArray.length(); i++) {
                            JSONObject feedObj = (JSONObject) feedArray.get(i);
                            if(feedObj.has("tag") && feedObj.getString("tag")==value) {
                                selected_tag_id =feedObj.getString("tag_id");
                                // The matched group must have an ITEMS array; without it the
                                // exception skips the subgroup refill.
                                JSONArray jsonArray = feedObj.getJSONArray("ITEMS");
                                mysubgroup.clear();
                                // The leading entry has id "All", the same value selected_id falls
                                // back to.
                                mysubgroup.add(new SubGroupInfo("All","All"));
                                for (int j = 0; j < jsonArray.length(); j++) {
                                    JSONObject feedSub = (JSONObject) jsonArray.get(j);
                                    if(feedSub.getString("sub_group_name")!="null"){
                                        SubGroupInfo subitem = new SubGroupInfo( feedSub.getString("sub_group_name"),feedSub.getString("id"));
                                        mysubgroup.add(subitem);
                                    }

                                }
                                // A fresh adapter is made for each matched group instead of
                                // updating the old one.
                                myAdaptersub = new ArrayAdapter<SubGroupInfo>(getActivity(), R.layout.spinner_item, mysubgroup);
                                mysubgroupSpinner.setAdapter(myAdaptersub);
                                myAdaptersub.notifyDataSetChanged();
                            }

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    Log.d("spinner","nothing selected");
                }
            });
            mysubgroupSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    Log.d("subgroup spinner",String.valueOf(position));
                    Object item = mysubgroupSpinner.getAdapter().getItem(position);
                    Log.d("subgroupname",item.toString());
                    // Reset first, so a subgroup name found in no ITEMS array leaves "All".
                    selected_id = "All";
                    try{
                        // Every tagged group is scanned, not only the one picked in the first
                        // spinner, and the loop does not stop at a match, so a later match
                        // overwrites an earlier one.
                        for (int i = 0; i < feedArray.length(); i++) {
                            JSONObject feedObj = (JSONObject) feedArray.get(i);
                            if(feedObj.has("tag")) {
                                // A tagged group without ITEMS throws here and ends the scan with
                                // selected_id as set so far.
                                JSONArray jsonArray = feedObj.getJSONArray("ITEMS");

                                for (int j = 0; j < jsonArray.length(); j++) {
                                    JSONObject feedSub = (JSONObject) jsonArray.get(j);
                                    if(feedSub.getString("sub_group_name")== item.toString()) {
                                        selected_id =feedSub.getString("id");
                                        Log.d("id",selected_id);
                                    }
                                }
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    // With nothing selected, the send falls back to "All".
                    selected_id = "All";
                    Log.d("id",selected_id);
                }
            });
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    //async task
    private class DownloadTask extends AsyncTask<Void, Void, Void> {
        /**
         * Online, queues a GET for the group list with no body and returns at once; the response
         * is handled by the listeners below on the main thread.
         */
        @Override
        protected Void doInBackground(Void... params) {
            //check if there is internet..
            if(UtilsPlus.getInstance().checkNetworkState()) {
                JsonObjectRequest jsObjRequest = new JsonObjectRequest
                        (Request.Method.GET, "https://api.campus.example/mobile_api/public/notification/getgroups",null, new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {

                                Log.d("SendNotif", "Response: " + response.toString());
                                if (response != null) {
                                    Log.d("SendNotif", "onResponse: "+ response.toString());
                                    // parseJsonFeed runs on the main thread, where it may set
                                    // spinner adapters.
                                    parseJsonFeed(response);
                                }
                            }
                        }, new Response.ErrorListener() {

                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Log.d("error", "Error: " + error.getMessage());
                                // Chooses a message from the VolleyError subtype.
                                String errorString=null;
                                if (error instanceof NetworkError) {
                                    errorString="Cannot connect to Internet...Please check your connection!";
                                } else if (error instanceof ServerError) {
                                    errorString="The server could not be found. Please try again after some time!!";
                                } else if (error instanceof AuthFailureError) {

                                } else if (error instanceof NoConnectionError)
                                    errorString="Cannot connect to Internet...Please check your connection!";
                                else if (error instanceof TimeoutError)
                                    errorString="Connection TimeOut! Please check your internet connection.";
                                // The toast only shows while attached, since it needs getContext.
                                if (getActivity() != null)
                                    Toasty.error(getContext(), errorString, Toast.LENGTH_LONG).show();


                            }
                        }){
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        Map<String, String> headers = new HashMap<String, String>();
                        // The bearer token is read from MenuActivity.tokken when Volley requests
                        // the headers.
                        headers.put("Authorization", "Bearer " + MenuActivity.tokken);
                        return headers;
                    }
                };
                // Adding request to request queue
                AppController.getInstance().cancelPendingRequests(jsObjRequest);
                AppController.getInstance().addToRequestQueue(jsObjRequest);

            }
            else {
            // Offline, only an empty Runnable is posted, so no message is shown and both spinners
            // stay empty.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    }

            });
            }
            return null;
        }
    }
}
