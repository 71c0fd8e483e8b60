/*
 * Shows emergency contacts, taken from a web feed when the device is online and from the local
 * ContactsDb store otherwise. onCreateView shows a progress dialog and starts DownloadTask.
 * Online, it queues an authorised Volley GET whose response goes to parseJsonFeed, which rebuilds
 * mLocations, saves each contact and sets the list adapter. Offline, it reloads mLocations from
 * the store on the UI thread, or shows the no-data frame when the store is empty. Swipe actions
 * and long presses look up the touched contact in mLocations by list position, so that list must
 * stay in the adapter's order.
 */
package usp.mlearn.uspmobileapp.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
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
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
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
import usp.mlearn.uspmobileapp.adapters.ContactUsAdapter;
import usp.mlearn.uspmobileapp.db.ContactsDb;
import usp.mlearn.uspmobileapp.dialogue.TimmingDialogue;
import usp.mlearn.uspmobileapp.models.Location;

public class Contact extends Fragment {

    /**
     * Backs the list adapter; the swipe and long-press handlers index into it by position, so it
     * is cleared and refilled in the same order the adapter receives.
     */
    ArrayList<Location> mLocations = new ArrayList<>();
    public String TAG = "ContactsFrag";
    SwipeMenuListView lvDetail;
    Context c;
    FrameLayout noDataFrame;
    ContactsDb dbc_contact;
    private ProgressDialog pDialog;
    public View root;
    /**
     * Stays empty until DownloadTask sets it on the online path.
     */
    public String URL_FEED = "";

    private OnFragmentInteractionListener mListener;


    FirebaseAnalytics mFirebaseAnalytics;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((MenuActivity) getActivity()).getToolbar().setTitle("Emergency Contacts");

        // Must be set before logEvent below, which uses it.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());

        logEvent();


    }

    public Contact() {
        // Required empty public constructor

    }


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_contact, container, false);

        // Base context kept for the Volley error toast, which runs after the view is built.
        c = getActivity().getBaseContext();

        // One store instance serves both the offline read in DownloadTask and the writes in
        // parseJsonFeed.
        dbc_contact = new ContactsDb(getContext());
        lvDetail =  root.findViewById(R.id.listViewcontact);
        noDataFrame = root.findViewById(R.id.default_nodata);

        // The dialog stays up until hidePDialog runs from the response, error or offline path.
        pDialog = new ProgressDialog(getContext());

        pDialog.setMessage("Loading...");
        pDialog.show();
        pDialog.setCancelable(false);
        pDialog.setCanceledOnTouchOutside(true);

        // Runs the fetch off the UI thread; results arrive later, so the list starts without an
        // adapter.
        new Contact.DownloadTask().execute();

        // Every row gets two swipe actions: index 0 is the teal "Email" item and index 1 is the
        // black item with the call icon. onMenuItemClick below switches on these indexes.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {


                SwipeMenuItem openItem= new SwipeMenuItem(getContext());

                openItem.setBackground(new ColorDrawable(Color.rgb(0, 128, 128)));
                openItem.setWidth(150);
                openItem.setTitle("Email");
                openItem.setTitleSize(20);
                openItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(openItem);

                SwipeMenuItem deleteItem = new SwipeMenuItem(getContext());

                deleteItem.setBackground(new ColorDrawable(Color.rgb(0, 0, 0)));

                deleteItem.setWidth(150);

                deleteItem.setIcon(R.drawable.call);

                menu.addMenuItem(deleteItem);
            }
        };



        lvDetail.setMenuCreator(creator);

        lvDetail.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // position picks the contact in mLocations; index picks which of the two swipe
                // items was tapped.
                switch (index) {
                    case 0:
                        try {
                            // Opens a chooser to mail the contact's address with fixed subject and
                            // body text. The analytics event is logged only if the chooser starts
                            // without throwing, and any exception is swallowed.
                            Intent emailIntent = new Intent(Intent.ACTION_SEND);
                            emailIntent.setType("plain/text");
                            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{mLocations.get(position).getEmail() });
                            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject");
                            emailIntent.putExtra(Intent.EXTRA_TEXT, "Text");
                            getContext().startActivity(Intent.createChooser(emailIntent, "Send mail..."));
                            mFirebaseAnalytics.logEvent("contact_us", new Bundle());
                        }catch (Exception e){

                        }

                        break;
                    case 1:
                        try {
                            // ACTION_DIAL opens the dialer with the number filled in but does not
                            // place the call; if starting it fails, the number is only logged.
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            intent.setData(Uri.parse("tel:" + mLocations.get(position).getNumber()));
                            startActivity(intent);
                        } catch (Exception e) {
                            Log.d("phone",mLocations.get(position).getNumber());
                        }

                        break;
                }
                // Returning false lets the swipe menu close after the action.
                return false;
            }
        });

        // A long press shows the contact's opening times in a TimmingDialogue; returning false
        // leaves the event unconsumed.
        lvDetail.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                Toasty.success(getContext()," loading Times", Toast.LENGTH_SHORT).show();
                TimmingDialogue dialog = new TimmingDialogue();
                dialog.showDialog(getContext(),mLocations.get(position));

                return false;
            }
        });



        return root;

    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * All work happens in doInBackground and nothing is returned. UI changes reach the main thread
     * through Volley's callbacks or runOnUiThread.
     */
    private class DownloadTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {

            // Online goes to the web feed; offline falls back to whatever the store holds.
            if (UtilsPlus.getInstance().checkNetworkState()) {

                URL_FEED = "https://mobileapp.campus.example/mobile_api/public/contact/Emergency";

                // making fresh volley request and getting json
                JsonObjectRequest jsonReq = new JsonObjectRequest(Request.Method.GET,
                        URL_FEED, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Volley delivers this on the main thread, so parseJsonFeed can set the
                        // list adapter directly.
                        Log.d(TAG, "Response: " + response.toString());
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
                        // The dialog is closed before the toast so the message is not hidden
                        // behind it.
                        hidePDialog();


                        // Picks a user message from the Volley error's class; NetworkError and
                        // NoConnectionError share the same text.
                        String message = null;
                        if (error instanceof NetworkError) {
                            message = "Cannot connect to Internet...Please check your connection!";
                        } else if (error instanceof ServerError) {
                            message = "The server could not be found. Please try again after some time!!";
                        } else if (error instanceof NoConnectionError) {
                            message = "Cannot connect to Internet...Please check your connection!";
                        }else if (error instanceof TimeoutError) {
                            message = "Connection TimeOut! Please check your internet connection.";
                        }
                        Toasty.error(c,message,Toast.LENGTH_LONG).show();
                    }
                }) {

            /*
             * Passing some request headers
             * */
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        HashMap<String, String> headers = new HashMap<String, String>();
                        // Every request carries the bearer token held in MenuActivity.tokken.
                        headers.put("Authorization", "Bearer " + MenuActivity.tokken);
                        return headers;
                    }

                };

                // Adding request to volley request queue
                AppController.getInstance().cancelPendingRequests(jsonReq);
                // The request runs asynchronously on the queue; doInBackground returns right after
                // queueing it.
                AppController.getInstance().addToRequestQueue(jsonReq);
            } else {
                // Offline with stored rows reloads them; offline with none shows the no-data
                // frame.
                if (dbc_contact.getMessageCount() != 0){
                    // List, toast and dialog calls must run on the UI thread, not on the
                    // AsyncTask's worker thread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // Cleared first so a repeated load does not duplicate rows.
                            mLocations.clear();

                            List<Location> locations = dbc_contact.getAllEvents();

                            for (Location m : locations) {
                                mLocations.add(m);
                            }

                            // The adapter gets the same list the handlers index, keeping positions
                            // aligned.
                            lvDetail.setAdapter(new ContactUsAdapter(getContext(),mLocations));

                            Toasty.info(getContext(),"Loading stored Event",Toast.LENGTH_LONG).show();
                            hidePDialog();
                        }
                    });
                }else {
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
    /**
     * Nulling the field makes repeat calls a no-op; the success, error and offline paths each call
     * this.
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
        // Clearing the listener makes onButtonPressed do nothing once detached.
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }


    void logEvent() {
        Bundle bundle = new Bundle();
        // Logged once per fragment creation, from onCreate.
        mFirebaseAnalytics.logEvent("accessed_contact_us", bundle);
    }




    /**
     * Expects an "emergency" array whose objects carry contact_id, contact_name, contact_email,
     * number, one field per weekday and others. A missing key throws JSONException, which is only
     * printed; rows added before it stay in mLocations and the store, and no adapter is set.
     */
    private void parseJsonFeed(JSONObject response) {
        try {
            JSONArray feedArray = response.getJSONArray("emergency");




            // The store's onUpgrade hook runs on its writable database before this response's rows
            // are written.
            dbc_contact.onUpgrade(dbc_contact.getWritableDatabase(),1,1);
            // Cleared so the list reflects only this response.
            mLocations.clear();

            for (int i = 0; i < feedArray.length(); i++) {
                JSONObject feedObj = (JSONObject) feedArray.get(i);

                Location item = new Location();
                item.setid(feedObj.getString("contact_id"));
                item.setName(feedObj.getString("contact_name"));
                item.setEmail(feedObj.getString("contact_email"));
                item.setNumber(feedObj.getString("number"));
                // Every contact gets the same phone icon; the feed carries no icon.
                item.setIcon(R.drawable.phone_receiver);
                item.setMon(feedObj.getString("monday"));
                item.setTue(feedObj.getString("tuesday"));
                item.setWeds(feedObj.getString("wednesday"));
                item.setThurs(feedObj.getString("thursday"));
                item.setFri(feedObj.getString("friday"));
                item.setSat(feedObj.getString("saturday"));
                item.setSun(feedObj.getString("sunday"));
                item.setOthers(feedObj.getString("others"));

                // adding location to list and local store
                mLocations.add(item);
                // Each contact is also saved so the offline path can show it later.
                dbc_contact.addEvent(item);

            }

            // notify data changes to list adapater
            lvDetail.setAdapter(new ContactUsAdapter(getContext(),mLocations));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
