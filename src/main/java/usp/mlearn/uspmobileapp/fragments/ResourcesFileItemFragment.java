/*
 * Lists the files of one resource folder, taking the folder id and name from the fragment's
 * arguments. Online, DownloadTask POSTs the folder id with a bearer token. parseJsonFeed then
 * rewrites the local ResourcesItemDb from the response and fills the list. Offline, stored rows
 * are read back from the database on the UI thread and filtered by folder id, or the no-data frame
 * is shown when nothing is stored. The shared fields messages and songsList are replaced on each
 * load. The item click listener reads messages to find the file path, which it hands to
 * ResourceFileDownload together with the folder name.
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import usp.mlearn.uspmobileapp.AppController;
import usp.mlearn.uspmobileapp.MenuActivity;
import usp.mlearn.uspmobileapp.R;
import usp.mlearn.uspmobileapp.adapters.ResourceItemAdapter;
import usp.mlearn.uspmobileapp.db.ResourcesItemDb;
import usp.mlearn.uspmobileapp.helpers.ResourceFileDownload;
import usp.mlearn.uspmobileapp.models.ResourceFileItem;

public class ResourcesFileItemFragment extends Fragment {
    public String TAG = "ResourcesFrag";
    /**
     * Holds items in the order they were parsed, while songsList holds them reversed. The click
     * handler undoes the reversal with size - position - 1.
     */
    List<ResourceFileItem> messages;
    /**
     * Starts as the activity's base context and is replaced by getContext() on each item click;
     * the error toast uses whichever value it currently holds.
     */
    Context c;
    private ProgressDialog pDialog;
    ListView messageList;
    ResourceItemAdapter adapter;
    FirebaseAnalytics mFirebaseAnalytics;
    //Offline support
    ResourcesItemDb dbc_contact;
    /**
     * The rows given to ResourceItemAdapter. Each map is inserted at index 0, so the newest parsed
     * item is shown first.
     */
    ArrayList<HashMap<String, String>> songsList;

    View root;
    /**
     * Both values are overwritten from the arguments bundle in onCreateView; the empty defaults
     * apply only before that.
     */
    String foldername = "";

    String folderid = "";

    FrameLayout noDataFrame;


    private OnFragmentInteractionListener mListener;

    public ResourcesFileItemFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MenuActivity) getActivity()).getToolbar().setTitle("Resource Files");
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        logEvent();
    }

    private void logEvent() {
        Bundle bundle = new Bundle();
        mFirebaseAnalytics.logEvent("checked_resource_items", bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        root = inflater.inflate(R.layout.fragment_resourceitem, container, false);
        // Requires arguments to be set; a null bundle makes bundle.getString throw
        // NullPointerException, and a missing key leaves folderid null.
        c = getActivity().getBaseContext();
        dbc_contact = new ResourcesItemDb(getContext());
        Bundle bundle = this.getArguments();
        folderid = bundle.getString("folderid");
        foldername = bundle.getString("foldername");

        messageList = (ListView) root.findViewById(R.id.notiflist);
        noDataFrame = (FrameLayout) root.findViewById(R.id.default_nodata);
        pDialog = new ProgressDialog(getContext());
        pDialog.setMessage("Loading...");
        pDialog.show();
        pDialog.setCancelable(false);
        pDialog.setCanceledOnTouchOutside(true);
        new DownloadTask().execute();

        // Worked example after an online load of [A, B, C]: messages is [A, B, C] and the list
        // shows C, B, A. Tapping position 0 reads messages.get(3 - 0 - 1), which is C, the row
        // that was tapped.
        messageList.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        c = getContext();
                        new ResourceFileDownload(c, messages.get(messages.size() - position - 1).getfile_path(), foldername);
                    }
                });

        return root;
    }


    /**
     * Assigned inside doInBackground just before the request is built; it is empty until then.
     */
    private String URL_FEED = "";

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

    /**
     * Chooses between a network fetch and the offline database. The network request is only queued
     * here; its callbacks run later on the main thread through Volley.
     */
    private class DownloadTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            if (UtilsPlus.getInstance().checkNetworkState()) {
                // The request body is {"folder_id": folderid}. If put throws, the request is still
                // sent, with an empty object.
                final JSONObject object = new JSONObject();
                try {
                    object.put("folder_id", folderid);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                URL_FEED = "https://api.campus.example/mobile_api/public/resource/getfiles";
                JsonObjectRequest obreq = new JsonObjectRequest(Request.Method.POST,
                        URL_FEED, object,
                        new Response.Listener<JSONObject>() {

                            @Override
                            public void onResponse(JSONObject response) {
                                Log.d(TAG, "Response: " + response.toString());

                                // Dismisses the dialog before parsing, so it closes even when
                                // parseJsonFeed hits bad JSON.
                                if (response != null) {
                                    Log.d(TAG, "onResponse: GOT NEW DATA YET");
                                    hidePDialog();
                                    parseJsonFeed(response);

                                }
                            }
                        }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d(TAG, "Error: " + error.getMessage());
                        hidePDialog();
                        String msg_error = null;
                        // Only these three error types get a message; for any other VolleyError
                        // msg_error stays null.
                        if (error instanceof NetworkError) {

                            msg_error = "Cannot connect to Internet...Please check your connection!";
                        } else if (error instanceof ServerError) {

                            msg_error = "The server could not be found. Please try again after some time!!";
                        } else if (error instanceof NoConnectionError) {
                        } else if (error instanceof TimeoutError) {
                            msg_error = "Connection TimeOut! Please check your internet connection.";
                        }
                        Toasty.error(c, msg_error, Toast.LENGTH_LONG).show();
                    }
                }) {

                    /**
                     * Passing some request headers
                     * */
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        Map<String, String> headers = new HashMap<String, String>();
                        headers.put("Authorization", "Bearer " + MenuActivity.tokken);
                        return headers;
                    }

                };

                // Adding request to request queue
                AppController.getInstance().cancelPendingRequests(obreq);
                AppController.getInstance().addToRequestQueue(obreq);
            } else {
                // Returns early when the fragment has no activity, because every later step here
                // needs getActivity() for runOnUiThread.
                if (getActivity() == null) {
                    hidePDialog();
                    return null;
                }
                // The count query runs on the background thread. The full row list is then read
                // inside the UI-thread runnable, where it is also bound to the list.
                if (dbc_contact.getMessageCount() != 0) {
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            songsList = new ArrayList<>();
                            messages = new ArrayList<>();
                            // messages receives every stored row, from all folders, while
                            // songsList receives only rows whose folder id exactly equals
                            // folderid. These rows are prepended, as in parseJsonFeed.
                            for (ResourceFileItem cn : dbc_contact.getAllEvents()) {
                                messages.add(cn);

                                if (cn.getFolder_id().contentEquals(folderid)) {

                                    // creating new HashMap
                                    HashMap<String, String> map = new HashMap<>();
                                    // adding each child node to HashMap key => value

                                    map.put("file_id", cn.getFile_id());
                                    map.put("folder_id", cn.getFolder_id());
                                    map.put("file_name", cn.getFile_name());
                                    map.put("filetype", cn.getfiletype());
                                    map.put("file_path", cn.getfile_path());
                                    songsList.add(0, map);
                                }

                                // Checked after each row inside the loop, so the frame becomes
                                // visible as soon as songsList is empty at any step, and nothing
                                // later in this method hides it again.
                                if (songsList.size() == 0) {
                                    noDataFrame.setVisibility(View.VISIBLE);
                                }

                            }
                            if (getActivity() != null) {
                                adapter = new ResourceItemAdapter(getActivity(), songsList);
                                messageList.setAdapter(adapter);
                                Toasty.info(getContext(), "Loading stored Event", Toast.LENGTH_LONG).show();
                            }
                            hidePDialog();
                        }
                    });
                } else {
                    // No rows are stored at all, so the only outcome is the empty state.
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            hidePDialog();
                            noDataFrame.setVisibility(View.VISIBLE);

                        }
                    });

                }
            }
            return null;
        }


    }

    /**
     * Reads the "resourcecontent" array. Each element becomes both a ResourceFileItem, appended to
     * messages and stored in the database, and a row map, prepended to songsList. The database is
     * emptied before the loop. If an element lacks one of the five keys, the catch leaves the rows
     * already inserted in the database, and the adapter is never set for this load.
     */
    private void parseJsonFeed(JSONObject response) {

        try {
            JSONArray noite = response.getJSONArray("resourcecontent");
            // replace the old entries in the local db
            dbc_contact.onUpgrade(dbc_contact.getWritableDatabase(), 1, 1);
            songsList = new ArrayList<>();
            messages = new ArrayList<>();
            for (int i = 0, size = noite.length(); i < size; i++) {
                JSONObject objectInArray = (JSONObject) noite.get(i);

                ResourceFileItem msg = new ResourceFileItem();
                // creating new HashMap
                HashMap<String, String> map = new HashMap<String, String>();

                msg.setFile_id(objectInArray.getString("file_id"));
                msg.setFolder_id(objectInArray.getString("folder_id"));
                msg.setFile_name(objectInArray.getString("file_name"));
                msg.setfiletype(objectInArray.getString("filetype"));
                msg.setfile_path(objectInArray.getString("file_path"));

                map.put("file_id", objectInArray.getString("file_id"));
                map.put("folder_id", objectInArray.getString("folder_id"));
                map.put("file_name", objectInArray.getString("file_name"));
                map.put("filetype", objectInArray.getString("filetype"));
                map.put("file_path", objectInArray.getString("file_path"));
                messages.add(msg);
                songsList.add(0, map);
                //add to local storage
                dbc_contact.addEvent(msg);

            }

            // Skips binding the adapter if the fragment has detached before the response arrived;
            // the database has been rewritten either way.
            if (getActivity() != null) {
                adapter = new ResourceItemAdapter(getActivity(), songsList);
                messageList.setAdapter(adapter);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
