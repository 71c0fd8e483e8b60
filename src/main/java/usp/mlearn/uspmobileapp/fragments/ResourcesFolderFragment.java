/*
 * Shows the user's resource folders as a list, fetched from the server when a network is available
 * and from the ResourcesDb store otherwise, and opens ResourcesFileItemFragment for the folder
 * tapped. onCreateView shows a progress dialog and starts DownloadTask; online, the task queues a
 * Volley POST whose response goes to parseJsonFeed, which writes each folder to the store and
 * binds the adapter, while offline it reads stored folders on the UI thread. Both paths fill
 * messages in source order and songsList in reverse, which the click handler undoes to find the
 * tapped folder. hidePDialog closes the dialog on every path that ends the load.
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
import usp.mlearn.uspmobileapp.adapters.ResourceListAdapter;
import usp.mlearn.uspmobileapp.db.ResourcesDb;
import usp.mlearn.uspmobileapp.models.ResourceFolder;

public class ResourcesFolderFragment extends Fragment {
    View root;
    ListView messageList;

    ResourceListAdapter adapter;
    /**
     * One map per folder under the keys Folder_id, Folder_name and Folder_path, in reverse of
     * messages because each map is inserted at index 0; this is the list ResourceListAdapter
     * displays.
     */
    ArrayList<HashMap<String, String>> songsList;
    private ProgressDialog pDialog;

    public String TAG = "ResourcesFrag";
    /**
     * Set inside DownloadTask just before the request is built.
     */
    private String URL_FEED = "";

    /**
     * Folder store: written from each successful fetch in parseJsonFeed and read by the offline
     * path of DownloadTask.
     */
    ResourcesDb dbc_contact;

    /**
     * Folders in the order the server or store gave them; the click handler indexes into it, and
     * it is filled before any adapter is bound, so no row exists to tap while it is still null.
     */
    List<ResourceFolder> messages;

    /**
     * Base context kept from onCreateView for the toast in the request's error listener.
     */
    Context c;
    FrameLayout noDataFrame;
    FirebaseAnalytics mFirebaseAnalytics;

    private OnFragmentInteractionListener mListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((MenuActivity) getActivity()).getToolbar().setTitle("Resource Folders");

        // The analytics event is logged once each time the fragment is created, with an empty
        // parameter bundle.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        logEvent();
    }

    private void logEvent() {
        Bundle bundle = new Bundle();
        mFirebaseAnalytics.logEvent("checked_resources_folder",bundle);
    }


    public ResourcesFolderFragment() {

        // Required empty public constructor

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_resourcelist, container, false);
        c = this.getActivity().getBaseContext();
        dbc_contact = new ResourcesDb(getContext());
        messageList = (ListView) root.findViewById(R.id.notiflist);
        noDataFrame = (FrameLayout) root.findViewById(R.id.default_nodata);
        // The dialog opened here is closed by hidePDialog on the success, error and offline paths
        // of DownloadTask.
        pDialog = new ProgressDialog(getContext());

        // Showing progress dialog before making http request
        pDialog.setMessage("Loading...");
        pDialog.show();

        pDialog.setCancelable(false);
        pDialog.setCanceledOnTouchOutside(true);
        // Started before the click listener is attached; the list has no rows until a load
        // finishes and binds an adapter, so no tap can arrive first.
        new DownloadTask().execute();

        messageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Fragment fragment = new ResourcesFileItemFragment();
                Bundle bundle = new Bundle();
                // the list shows the folders in reverse order
                bundle.putString("folderid", messages.get(messages.size() - position - 1).getFolder_id());
                bundle.putString("foldername", messages.get(messages.size() - position - 1).getFolder_name());
                fragment.setArguments(bundle);

                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                // Replacing the content frame and adding to the back stack lets the Back button
                // return to this folder list.
                ft.replace(R.id.content_frame, fragment, "CURRENT").addToBackStack(null);
                ft.commit();
            }
        });

        return root;

    }

    /**
     * Forwards to mListener only when one is set; onDetach clears it.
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

    /**
     * Nulls the field after dismissing, so repeated calls from several callbacks do nothing more.
     */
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

    public interface OnFragmentInteractionListener {
        public void onFragmentInteraction(Uri uri);
    }

    //async task
    private class DownloadTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            //check if there is internet..
            if(UtilsPlus.getInstance().checkNetworkState()) {
                JSONObject json = new JSONObject();
            try {
                // The server selects folders by this username; if the put fails the exception is
                // only printed and the body goes out without it.
                json.put("users_username",MenuActivity.ID);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            URL_FEED="https://api.campus.example/mobile_api/public/resource/getfolders";
                JsonObjectRequest jsObjRequest = new JsonObjectRequest
                        (Request.Method.POST, URL_FEED, json, new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {

                                Log.d(TAG, "Response: " + response.toString());
                                if (response != null) {
                                    Log.d(TAG, "onResponse: GOT NEW DATA YET");
                                    // The dialog is closed before parsing, so a malformed body
                                    // still leaves the screen usable.
                                    hidePDialog();
                                    //db clear
                                    parseJsonFeed(response);
                                }
                            }
                        }, new Response.ErrorListener() {

                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Log.d(TAG, "Error: " + error.getMessage());
                                hidePDialog();
                                // On any request error the no-data frame is shown; stored folders
                                // are not loaded on this path.
                                noDataFrame.setVisibility(View.VISIBLE);

                                String errorString = null;
                                // Chooses a message from the VolleyError subtype.
                                if (error instanceof NetworkError) {
                                    errorString = "Cannot connect to Internet...Please check your connection!";
                                } else if (error instanceof ServerError) {
                                    errorString = "The server could not be found. Please try again after some time!!";
                                } else if (error instanceof AuthFailureError) {

                                } else if (error instanceof NoConnectionError)
                                    errorString = "Cannot connect to Internet...Please check your connection!";
                                else if (error instanceof TimeoutError)
                                    errorString = "Connection TimeOut! Please check your internet connection.";
                                    Toasty.error(c, errorString, Toast.LENGTH_LONG).show();

                            }
                        }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        Map<String, String> headers = new HashMap<String, String>();
                        // The bearer token is read from MenuActivity.tokken when Volley asks for
                        // headers.
                        headers.put("Authorization", "Bearer " + MenuActivity.tokken);
                        return headers;
                    }
                };
                // Adding request to request queue
                AppController.getInstance().cancelPendingRequests(jsObjRequest);
                AppController.getInstance().addToRequestQueue(jsObjRequest);
            }
            else {
                // A detached fragment has no activity to post to, so the task only closes the
                // dialog and stops.
                if(getActivity() == null) {
                    hidePDialog();
                    return null;
                }
                //check if there is data in database ( if there is then load it.. if no data then tell there is no internet && no data to load...)
                if(dbc_contact.getMessageCount() !=0){
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                        // Rebuilt in the same shape as in parseJsonFeed so the reversed-position
                        // lookup in the click handler stays correct.
                        songsList = new ArrayList<HashMap<String, String>>();
                        messages = new ArrayList<ResourceFolder>();
                        for (ResourceFolder cn : dbc_contact.getAllEvents()) {

                            messages.add(cn); //add the object for adapter
                            HashMap<String, String> map = new HashMap<String, String>();
                            // adding each child node to HashMap key => value
                            map.put("Folder_id", cn.getFolder_id());
                            map.put("Folder_name", cn.getFolder_name());
                            map.put("Folder_path", cn.getFolder_path());
                            // Adding HashList to ArrayList
                            songsList.add(0, map);
                        }
                        //set adapter
                        if(getActivity()!=null) {
                            // The activity is checked again because this Runnable runs later than
                            // the check at the start of the task.
                            adapter = new ResourceListAdapter(getActivity(), songsList);
                            messageList.setAdapter(adapter);
                            Toasty.info(getContext(),"Loading stored Event",Toast.LENGTH_LONG).show();
                        }
                        hidePDialog();
                        }
                    });
                }
                else{
                    // The store is empty and there is no network: close the dialog and show the
                    // no-data frame.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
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


    private void parseJsonFeed(JSONObject response) {
        try {
            // If the response lacks "resourcefolder" the exception is thrown here, before the
            // store is touched, so the stored folders remain.
            JSONArray feedArray = response.getJSONArray("resourcefolder");
            // ResourcesDb.onUpgrade is invoked with versions 1 and 1 ahead of any addEvent, so it
            // runs once per response before the folders below are stored.
            dbc_contact.onUpgrade(dbc_contact.getWritableDatabase(), 1, 1);
            songsList = new ArrayList<HashMap<String, String>>();
            messages = new ArrayList<ResourceFolder>();
            // getString throws if a folder lacks folder_id, folder_name or folder_path; the loop
            // then stops, folders added so far stay in the store and no adapter is bound.
            for (int i = 0; i < feedArray.length(); i++) {
                JSONObject feedObj = (JSONObject) feedArray.get(i);
                ResourceFolder property = new ResourceFolder();
                HashMap<String, String> map = new HashMap<String, String>();
                // adding each child node to HashMap key => value
                property.setFolder_id(feedObj.getString("folder_id"));
                property.setFolder_name(feedObj.getString("folder_name"));
                property.setFolder_path(feedObj.getString("folder_path"));
                map.put("Folder_id", feedObj.getString("folder_id"));
                map.put("Folder_name", feedObj.getString("folder_name"));
                map.put("Folder_path", feedObj.getString("folder_path"));
                //add to the arraylist for adapter
                messages.add(property);
                // Adding HashList to ArrayList
                songsList.add(0, map);
                // Each folder is written to the store as it is parsed, so the offline path can
                // show it later.
                dbc_contact.addEvent(property);
            }
            //set adapter
            if(getActivity()!=null) {
                // Bound only while attached, since ResourceListAdapter is given the activity.
                adapter = new ResourceListAdapter(getActivity(), songsList);
                messageList.setAdapter(adapter);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


}
