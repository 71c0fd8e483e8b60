/*
 * Shows an open-day info screen that fetches two JSON payloads, a media and card feed and a survey
 * list, and renders them in a two-column gallery, a swipe-card container and a survey list.
 * onCreateView builds the views and starts two AsyncTasks; each one only checks the network and
 * queues a Volley request, and the Volley callbacks on the main thread parse the JSON into the
 * shared fields images, messages and songsList. The click handlers read those same fields: gallery
 * taps dispatch on the type tag that parseresourceFeed wrote, and survey taps map the reversed
 * list row back into messages. Both requests send a bearer header taken from MenuActivity.tokken.
 */
package usp.mlearn.uspmobileapp.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import es.dmoral.toasty.Toasty;

import it.seaba83.material_swipe_cards.custom.SwipeCardViewContainer;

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
import usp.mlearn.uspmobileapp.StreamingActivity;
import usp.mlearn.uspmobileapp.adapters.GalleryAdapter;
import usp.mlearn.uspmobileapp.adapters.SurveyListAdapter;
import usp.mlearn.uspmobileapp.dialogue.Dialogues;
import usp.mlearn.uspmobileapp.helpers.ContentModelCompileropenday;
import usp.mlearn.uspmobileapp.models.CardContent;
import usp.mlearn.uspmobileapp.models.Image;
import usp.mlearn.uspmobileapp.models.Survey;
import usp.mlearn.uspmobileapp.pdfviewer;

/**
 * A {@link Fragment} subclass.
 */
public class OpendayinfopactafeFragment extends Fragment {

    /**
     * Inflated view, kept so the response callback can pass it to createExampleCardsContainer
     * after onCreateView has returned.
     */
    public View root;
    SurveyListAdapter adapter;
    /**
     * Surveys in server order, while songsList holds the same rows reversed; the list click
     * handler relies on that pairing to map a row back to its Survey.
     */
    List<Survey> messages;
    FrameLayout noDataFrame;
    SwipeCardViewContainer mExampleCardsContainer;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Tab key read from the "opendaytab" argument in onCreate, and left as "FSTE" when the
     * fragment has no arguments or the key is absent.
     */
    String opendaytab="FSTE";

    private String mParam1,mParam2;

    private OnFragmentInteractionListener mListener;
    private GalleryAdapter mAdapter;
    TextView surveytext;
    /**
     * These four keys name the entries of each row map that parseJsonFeed builds and hands to
     * SurveyListAdapter.
     */
    String KEY_ID= "survey_id";
    String KEY_NAME= "survey_name";
    String KEY_ROLE= "role";
    String KEY_PUBLISH= "publish";
    ListView messageList;
    /**
     * Row maps for the survey list, built newest-first by inserting at index 0, so row 0 is the
     * last survey in the response.
     */
    ArrayList<HashMap<String, String>> songsList;
    private static final String endpoint = "https://api.androidhive.info/json/glide.json";
    private ProgressDialog pDialog;
    /**
     * One list instance is shared by GalleryAdapter, parseresourceFeed and the gallery click
     * handler, so it is refilled in place and never replaced, which keeps the adapter pointing at
     * current data.
     */
    private ArrayList<Image> images;
    private RecyclerView recyclerView;

    public OpendayinfopactafeFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment OpendayinfopactafeFragment.
     */
    public static OpendayinfopactafeFragment newInstance(String param1, String param2) {
        // Stores the two values under "param1" and "param2"; onCreate reads only the "opendaytab"
        // key from the same bundle.
        OpendayinfopactafeFragment fragment = new OpendayinfopactafeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Builds the configuration for the process-wide ImageLoader singleton, which is
        // initialised at the end of onCreate.
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(getContext());
        // Image loading threads run at NORM_PRIORITY - 2, that is 5 - 2 = 3, below normal UI work.
        config.threadPriority(Thread.NORM_PRIORITY - 2);
        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        // Disk cache limit of 50 * 1024 * 1024 = 52,428,800 bytes; cached files are named by the
        // MD5 of their key.
        config.diskCacheSize(50 * 1024 * 1024); // 50 MiB
        config.writeDebugLogs();
        Bundle arguments = getArguments();
        if (arguments != null) {
           // Falls back to "FSTE" when the argument key is missing, so the log call below never
           // gets a null value.
           opendaytab = arguments.getString("opendaytab","FSTE");
            Log.d("opendaytab",opendaytab);
        }

        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config.build());

    }
    /**
     * Dismisses the dialog and nulls it, so the second of the two callbacks that both call this
     * finds null and does nothing.
     */
    private void hidePDialog() {
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        root=inflater.inflate(R.layout.fragment_opendayinfo, container, false);
        noDataFrame = root.findViewById(R.id.default_nodata);
        mExampleCardsContainer = root.findViewById(R.id.example_cards_container);
        // The cast below requires the host activity to be a MenuActivity; any other host throws a
        // ClassCastException here.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((MenuActivity)getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        TypedValue tv = new TypedValue();
        TypedValue.complexToDimensionPixelSize(tv.data,getResources().getDisplayMetrics());
        pDialog = new ProgressDialog(getContext());
        /**
         * this is the list view for survey
         */
        images = new ArrayList<>();
        // The survey list gets no adapter until the survey response is parsed, so it shows no rows
        // and cannot be tapped before then.
        messageList=(ListView)root.findViewById(R.id.notiflist);
        surveytext=root.findViewById(R.id.textnamesurvey);


        // Both tasks only queue their requests and return; the responses arrive later on the main
        // thread in any order, and each one fills its own part of the screen.
        new DownloadTask().execute();
        new ownloadTask().execute();
        /**
         *on click listener for the survey list  item
         */
        messageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Because songsList is reversed, row i maps to messages index size - i - 1; with
            // surveys A, B, C, tapping row 0 gives index 3 - 0 - 1 = 2, which is C.
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // the list adapter shows the surveys in reverse order
                showDialogue(view, messages.get(messages.size()-i-1));
            }
        });


         recyclerView = root.findViewById(R.id.opendayrecycler_view);
        pDialog = new ProgressDialog(getContext());

        // The adapter wraps the same images list that parseresourceFeed fills and then signals
        // with notifyDataSetChanged.
        mAdapter = new GalleryAdapter(getContext(), images);

        // A grid with two columns, so items fill row by row, two per row.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnItemTouchListener(new GalleryAdapter.RecyclerTouchListener(getContext(), recyclerView, new GalleryAdapter.ClickListener() {
            // The type tag stored in timestamp is one of "jpg", "pdf" or "mp4", as written by
            // parseresourceFeed; a tag matching none of the branches makes the tap do nothing.
            @Override
            public void onClick(View view, final int position) {
                // open the resource according to its type: video, image slideshow or pdf

                if (images.get(position).getTimestamp().contains("mp4")) {

                    // Videos open in StreamingActivity, which receives the file path under the
                    // extra key "videourl".
                    Intent intent = new Intent(getActivity(), StreamingActivity.class);
                    intent.putExtra("videourl", images.get(position).getResurl());
                    startActivity(intent);
                } else if (images.get(position).getTimestamp().contains("jpg") || images.get(position).getTimestamp().contains("png") || images.get(position).getTimestamp().contains("jpeg")) {

                    // The slideshow receives the whole list and the tapped index, so it opens at
                    // that item; PDF and video entries are in the same list.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("images", images);
                    bundle.putInt("position", position);

                    // Shown through a fragment transaction with the tag "slideshow", as a dialog
                    // over this screen.
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    SlideshowDialogFragment newFragment = SlideshowDialogFragment.newInstance();
                    newFragment.setArguments(bundle);
                    newFragment.show(ft, "slideshow");
                }

                else  if (images.get(position).getTimestamp().contains("pdf")) {
                   // PDFs open in the pdfviewer activity, which receives the file path under
                   // "pdfurl".
                   Log.d("pdf",images.get(position).getResurl());
                    Intent intent = new Intent(getActivity(), pdfviewer.class);
                    intent.putExtra("pdfurl", images.get(position).getResurl());
                    startActivity(intent);
                }

            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));

        //return the view of the layout
        return root;
    }

    /**
     * Forwards the URI only when a listener is set; onAttach does not assign mListener.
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
        // Dropping the listener on detach stops callbacks from reaching a host that is gone.
        mListener = null;
    }

    /**
     * Interface for passing interactions in this fragment to its host.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Loads the media list and the swipe cards with a GET; the background thread only checks the
     * network and queues the request, and Volley delivers the result on the main thread.
     */
    private class  DownloadTask extends AsyncTask<Void, Void, Void>
    {
        @Override
        protected Void doInBackground(Void... params) {
            // With no network, nothing is requested and only the dialog is cleared, so the gallery
            // and cards stay empty.
            if (UtilsPlus.getInstance().checkNetworkState()) {

                {
                    // The response body must hold a "res" array for the gallery and an "openday"
                    // array for the cards.
                    JsonObjectRequest movieReq = new JsonObjectRequest(Request.Method.GET,
                            "https://mobileapp.campus.example/mobile_api/public/openday/getopendaypacificinfo", null,
                            new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response1) {
                                    Log.d("Openday", "Response: " + response1.toString());
                                    if (response1 != null) {

                                        // The media list is parsed before the cards;
                                        // parseresourceFeed catches its own errors, so a bad "res"
                                        // array does not stop the cards from being built.
                                        hidePDialog();
                                        Log.d("Openday", "onResponse: GOT NEW DATA YET");
                                        try {
                                            parseresourceFeed(response1);
                                            createExampleCardsContainer(root,response1);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    }

                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.d("Openday", "Error: " + error.getMessage());
                            hidePDialog();
                            // Maps the Volley error class to a user message; any other error class
                            // leaves message null.
                            String message = null;
                            if (error instanceof NetworkError) {
                                message = "Cannot connect to Internet...Please check your connection!";

                            } else if (error instanceof ServerError) {
                                message = "The server could not be found. Please try again after some time!!";
                            } else if (error instanceof NoConnectionError) {
                                message = "Cannot connect to Internet...Please check your connection!";
                            } else if (error instanceof TimeoutError) {
                                message = "Connection TimeOut! Please check your internet connection.";
                            }
                            // Shows the toast only while the fragment is attached, because a
                            // callback can arrive after detach.
                            if (getContext() != null) Toasty.error(getContext(), message, Toast.LENGTH_LONG).show();
                        }
                    }) {
                        //token authorization headers
                        @Override
                        public Map<String, String> getHeaders() throws AuthFailureError {
                            // The header is built when Volley sends the request, so it carries
                            // whatever token MenuActivity holds at that moment.
                            Map<String, String> headers = new HashMap<>();
                            headers.put("Authorization", "Bearer " + MenuActivity.tokken);
                            return headers;
                        }
                    };

                    // Adding request to request queue
                    AppController.getInstance().cancelPendingRequests(movieReq);

                    AppController.getInstance().addToRequestQueue(movieReq);
                }
            }

            /**
             * if there is no network connection then only the progress dialog is hidden
             */
            else {
                // The dialog is touched only on the UI thread, so the call is posted there; it is
                // skipped when the fragment is detached.
                if (getActivity() != null) getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hidePDialog();
                    }
                });
            }
            return null;
        }
    }

    /**
     * Fills messages and songsList from the "survey" array and binds the list adapter; a missing
     * key in any entry throws, which leaves the lists partly filled and the adapter unset.
     */
    private void parseJsonFeed(JSONObject response) {
        try {
            JSONArray feedArray = response.getJSONArray("survey");
            // Both lists are recreated on every parse, so a later response replaces the earlier
            // rows and does not add to them.
            songsList = new ArrayList<HashMap<String, String>>();
            messages = new ArrayList<Survey>();

            for (int i = 0; i < feedArray.length(); i++) {
                JSONObject feedObj = (JSONObject) feedArray.get(i);

                Survey item = new Survey();
                HashMap<String, String> map = new HashMap<String, String>();
                // Each entry must have survey_id, survey_name, survey_creator_role, publish and a
                // "date" object with "done"; "done" becomes the completion flag that showDialogue
                // tests.
                item.setsurvey_id(feedObj.getString("survey_id"));
                item.setsurvey_name(feedObj.getString("survey_name"));
                item.setrole(feedObj.getString("survey_creator_role"));
                item.setpublish(feedObj.getString("publish"));
                JSONObject feedObjdate = (feedObj.getJSONObject("date"));
                item.setCheck(feedObjdate.getString("done"));

                map.put(KEY_ID, feedObj.getString("survey_id"));
                map.put(KEY_NAME, feedObj.getString("survey_name"));
                map.put(KEY_ROLE, feedObj.getString("survey_creator_role"));
                map.put(KEY_PUBLISH, feedObj.getString("publish"));


                messages.add(item);
                // Inserting at index 0 reverses the order: entries A, B, C become rows C, B, A,
                // while messages keeps A, B, C.
                songsList.add(0,map);
            }
                // The adapter is bound only while attached, because SurveyListAdapter needs the
                // activity as its context.
                if (getActivity() != null) {
                    adapter = new SurveyListAdapter(getActivity(), songsList);
                    messageList.setAdapter(adapter);
                }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Turns each entry of the "res" array into an Image with a type tag that the gallery click
     * handler dispatches on.
     */
    private void parseresourceFeed(JSONObject response) {

        try {
            // When "res" is missing this throws before the clear below runs, so the previous
            // images and the adapter stay as they were.
            JSONArray feedArray = response.getJSONArray("res");
            // Clearing in place, and not creating a new list, keeps GalleryAdapter bound to the
            // same list and stops a repeated response from adding duplicates.
            images.clear();
            for (int i = 0; i < feedArray.length(); i++) {

                // Each entry has its own try, so an entry missing filetype, file_name or file_path
                // is logged and skipped while the rest still load.
                try {
                    JSONObject feedObj = feedArray.getJSONObject(i);

                    // Matches are substring tests tried in this order: image types, then pdf, then
                    // mp4; any other filetype is dropped. For example, "image/png" becomes an
                    // image entry.
                    if (feedObj.getString("filetype").contains("jpg") || feedObj.getString("filetype").contains("png") ||

                            feedObj.getString("filetype").contains("jpeg")) {
                        Image item = new Image();

                        item.setName(feedObj.getString("file_name"));

                        // Images use their own file path as both thumbnail and target, and every
                        // image type is tagged "jpg", so the click handler treats png and jpeg the
                        // same way.
                        item.seticon(feedObj.getString("file_path"));
                        item.setResurl(feedObj.getString("file_path"));
                        item.setTimestamp("jpg");


                        images.add(item);
                    } else if (feedObj.getString("filetype").contains("pdf")) {
                        Image item = new Image();

                        item.setName(feedObj.getString("file_name"));

                        // PDFs and videos get a fixed remote icon as their thumbnail, while resurl
                        // keeps the real file path.
                        item.seticon("https://img.icons8.com/office/100/000000/pdf.png");
                        item.setResurl(feedObj.getString("file_path"));

                        item.setTimestamp("pdf");


                        images.add(item);
                    } else if (feedObj.getString("filetype").contains("mp4")) {
                        Image item = new Image();

                        item.setName(feedObj.getString("file_name"));

                        item.seticon("https://img.icons8.com/ios-filled/100/000000/video.png");
                        item.setResurl(feedObj.getString("file_path"));

                        item.setTimestamp("mp4");


                        images.add(item);
                    }

                }
                catch (JSONException e) {
                    // Only the failing entry is lost; the loop goes on with the next index.
                    Log.e("openday", "Json parsing error: " + e.getMessage());
                }
            }



            // notify data changes to list adapater
            mAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Fills the swipe card container from the "openday" array of the response.
     */
    private void createExampleCardsContainer(View root, JSONObject response) throws JSONException {
        // Adds one swipe card per "openday" entry, using the loop index as the card position, so
        // the cards follow the server order from 0.
        ContentModelCompileropenday contentModelCompiler = new ContentModelCompileropenday(getContext());
        int i=0;

        try {
            // A missing array, a missing key in an entry, or a NullPointerException is silently
            // swallowed; cards added before the failure stay in place.
            JSONArray feedArray = response.getJSONArray("openday");

            for (i = 0; i < feedArray.length(); i++)
            {
                JSONObject feedObj = (JSONObject) feedArray.get(i);

                // Cards are added only while attached. The Content HTML is converted with
                // Html.fromHtml, then joined to a String with a trailing "  \n", so the card gets
                // plain text without the HTML styling.
                if(getActivity() !=null)
                mExampleCardsContainer.putCardView(i, new CardContent(feedObj.getString("imagelink"), feedObj.getString("Title"), Html.fromHtml(feedObj.getString("Content")) +"  \n", contentModelCompiler));
            }
        }
        catch(JSONException | NullPointerException e)
        {
        }
    }

    /**
     * Loads the survey list with a POST; like DownloadTask, it only queues the request in the
     * background, and the work happens in the main-thread callbacks.
     */
    private class ownloadTask extends AsyncTask<Void, Void, Void>
    {
        @Override
        protected Void doInBackground(Void... params) {
            if (UtilsPlus.getInstance().checkNetworkState()) {

                {
                    JSONObject parameters = new JSONObject();
                    try {
                        // The request body is the JSON object {"faculty_id":"5"}, sent as is.
                        parameters.put("faculty_id","5");




                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The response must hold a "survey" array; parseJsonFeed fills the list from
                    // it.
                    final JsonObjectRequest movieReq = new JsonObjectRequest(Request.Method.POST,
                            "https://mobileapp.campus.example/mobile_api/public/survey/getsurveysbyfacid", parameters,
                            new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    Log.d("down", "Response: " + response.toString());
                                    if (response != null) {
                                        Log.d("down", "onResponse: GOT NEW DATA YET");
                                        hidePDialog();

                                        // Parsing json
                                        parseJsonFeed(response);

                                    }
                                    try {

                                        // An empty survey array hides the survey heading; if the
                                        // array is missing, getJSONArray throws, the exception is
                                        // logged, and the heading stays visible.
                                        if (response.getJSONArray("survey").length() == 0) {
                                            surveytext.setVisibility(View.GONE);

                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.d("tag", "Error: " + error.getMessage());
                            hidePDialog();
                            // Uses the same error-to-message mapping as DownloadTask; unmatched
                            // error classes leave message null.
                            String message = null;
                            if (error instanceof NetworkError) {
                                message = "Cannot connect to Internet...Please check your connection!";
                            } else if (error instanceof ServerError) {
                                message = "The server could not be found. Please try again after some time!!";
                            } else if (error instanceof NoConnectionError) {
                                message = "Cannot connect to Internet...Please check your connection!";
                            } else if (error instanceof TimeoutError) {
                                message = "Connection TimeOut! Please check your internet connection.";
                            }
                            if (getContext() != null) Toasty.error(getContext(), message, Toast.LENGTH_LONG).show();
                        }
                    }) {
                        //token authorization headers
                        @Override
                        public Map<String, String> getHeaders() throws AuthFailureError {
                            Map<String, String> headers = new HashMap<>();
                            // The same bearer header as the other request, read from
                            // MenuActivity.tokken when the request is sent.
                            headers.put("Authorization", "Bearer " + MenuActivity.tokken);
                            return headers;
                        }
                    };

                    // Adding request to request queue
                    AppController.getInstance().cancelPendingRequests(movieReq);

                    AppController.getInstance().addToRequestQueue(movieReq);
                }
            }

            /**
             * if there is no network connection then only the progress dialog is hidden
             */
            else {
                if (getActivity() != null) getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hidePDialog();
                    }
                });

            }
            return null;
        }
    }


/**
 * Opens the survey dialog only when the completion flag is not "true"; otherwise it only shows an
 * info toast.
 */
public void showDialogue(View root, final Survey cc){
    // see if the survey is already done.
    boolean atten2= cc.getCheck().contentEquals("true");
    // The test is exact and case-sensitive, so any flag value other than the string "true", such
    // as "false" or "1", opens the Dialogues fragment for this survey.
    if(!atten2) {
        Log.d("check for survery ",cc.getCheck());
        FragmentManager fm = getFragmentManager();
        Dialogues dialogFragment = new Dialogues (cc);
        dialogFragment.show(fm, "Dialogues");
    }
    else{
        Toasty.info(getContext(),"You have already completed this survey",Toast.LENGTH_LONG).show();
    }
}

}
