/*
 * Shows a faculty's open-day screen, with a two-column grid of downloadable resources, a stack of
 * swipe info cards and a list of surveys, all filled from two Volley requests that carry a bearer
 * token. onCreate configures the shared ImageLoader and reads the tab argument. onCreateView then
 * builds the views and starts two AsyncTasks: one sends a GET for resources and cards, the other a
 * POST for surveys. Their response callbacks parse JSON into the images, messages and songsList
 * fields, which back the grid and list adapters. Tapping a grid item opens a video, slideshow or
 * PDF viewer chosen by its type marker, and tapping a survey opens a dialog unless that survey is
 * already done.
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

public class OpendayinfofaleFragment extends Fragment {

    private OnFragmentInteractionListener mListener;
    public View root;

    /**
     * Receives one card for each entry of the "openday" array, keyed by the entry's index in that
     * array.
     */
    SwipeCardViewContainer mExampleCardsContainer;

    private GalleryAdapter mAdapter;
    private RecyclerView recyclerView;
    FrameLayout noDataFrame;
    private static final String endpoint = "https://api.androidhive.info/json/glide.json";
    /**
     * hidePDialog dismisses it and sets it to null, so whichever task finishes second finds null
     * and does nothing.
     */
    private ProgressDialog pDialog;

    ListView messageList;
    /**
     * Survey rows as key/value maps for SurveyListAdapter. Each row is inserted at the front, so
     * this list runs in the reverse order of messages.
     */
    ArrayList<HashMap<String, String>> songsList;
    /**
     * Survey models in the order the feed lists them; onItemClick maps list positions back into
     * this list.
     */
    List<Survey> messages;
    SurveyListAdapter adapter;

    //    this is for the list view
    String KEY_ID 	= 	"survey_id";
    /**
     * Keys under which parseJsonFeed stores each survey's fields in the songsList rows.
     */
    String KEY_NAME =	"survey_name";
    String KEY_ROLE = "role";
    String KEY_PUBLISH = "publish";
    TextView surveytext;
    /**
     * Default tab code, replaced in onCreate only when the arguments carry an "opendaytab" entry.
     */
    String opendaytab="FSTE";



    /**
     * GalleryAdapter is given this same list instance, so parseresourceFeed refreshes the grid by
     * clearing and refilling it in place and then notifying. Assigning a new list to the field
     * would leave the adapter showing the old one.
     */
    private ArrayList<Image> images;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;


    public OpendayinfofaleFragment() {
        // Required empty public constructor
    }
    /**
     * Factory method that builds an {@link OpendayinfofaleFragment} with the given parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of OpendayinfofaleFragment.
     */
    public static OpendayinfofaleFragment newInstance(String param1, String param2) {
        OpendayinfofaleFragment fragment = new OpendayinfofaleFragment();
        Bundle args = new Bundle();
        // onCreate never reads these two keys; it looks only for an "opendaytab" argument, so a
        // fragment built here keeps the default tab "FSTE".
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loader threads run at priority 3 (NORM_PRIORITY 5 minus 2), and each disk-cached file is
        // named by an MD5 hash of its image URI.
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(getContext());
        config.threadPriority(Thread.NORM_PRIORITY - 2);
        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        config.diskCacheSize(50 * 1024 * 1024); // 50 MiB
        config.writeDebugLogs();
        if (getArguments() != null) {
            // Falls back to "FSTE" when the arguments lack the key, so opendaytab is never null
            // here.
            opendaytab = getArguments().getString("opendaytab","FSTE");
            Log.d("opendaytab",opendaytab);
        }
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config.build());

    }

    /**
     * The null check and reset make repeated calls harmless. Both tasks' callbacks and their
     * no-network paths call this.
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
        root = inflater.inflate(R.layout.fragment_opendayinfo, container, false);
        noDataFrame = root.findViewById(R.id.default_nodata);
        mExampleCardsContainer = root.findViewById(R.id.example_cards_container);

        DisplayMetrics metrics = new DisplayMetrics();
        ((MenuActivity)this.getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);

        TypedValue tv = new TypedValue();
        TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        pDialog = new ProgressDialog(getContext());
        images = new ArrayList<>();

        messageList = (ListView) root.findViewById(R.id.notiflist);
        // Both tasks are started next. Each one only queues a Volley request, and Volley delivers
        // responses on the main thread. Their callbacks therefore run after onCreateView returns,
        // when mAdapter and the grid set up below already exist.
        surveytext    = root.findViewById(R.id.textnamesurvey);
        (new DownloadTask()).execute();
        (new ownloadTask()).execute();

        // With three surveys, songsList holds them as third, second, first. Tapping row 0 gives 3
        // - 0 - 1 = 2, the last survey in messages.
        messageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> list, View item, int pos, long id) {
                // the list shows surveys in reverse order of the messages list
                showDialogue(item,messages.get(messages.size() - pos -1));
            }
        });

        recyclerView = root.findViewById(R.id.opendayrecycler_view);
        pDialog = new ProgressDialog(getContext());

        mAdapter = new GalleryAdapter(getContext(), images);

        // Two columns per row.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getContext(),2);

        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);

        recyclerView.addOnItemTouchListener(new GalleryAdapter.RecyclerTouchListener(getContext(), recyclerView, new GalleryAdapter.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // parseresourceFeed sets the marker to exactly "jpg", "pdf" or "mp4", and this
                // handler dispatches on it. Videos stream from the resource URL and PDFs open in
                // pdfviewer.
                if (images.get(position).getTimestamp().contains("mp4")){
                    Intent i=new Intent(getActivity(), StreamingActivity.class);
                    i.putExtra("videourl",images.get(position).getResurl());
                    startActivity(i);
                }

                else if(images.get(position).getTimestamp().contains("jpg")||images.get(position).getTimestamp().contains("png")|| images.get(position).getTimestamp().contains("jpeg")){
                    Bundle bundle = new Bundle();
                    // The whole list goes in, PDF and video entries included, and position marks
                    // the tapped item.
                    bundle.putSerializable("images", images);
                    bundle.putInt("position", position);

                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    SlideshowDialogFragment newFragment = SlideshowDialogFragment.newInstance();
                    newFragment.setArguments(bundle);
                    newFragment.show(ft, "slideshow");
                }
                 else if (images.get(position).getTimestamp().contains("pdf")){
                     Log.d("pdf", images.get(position).getResurl());
                    Intent i=new Intent(getActivity(), pdfviewer.class);
                    i.putExtra("pdfurl",images.get(position).getResurl());
                    startActivity(i);
                }

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));






        return root;
    }

    /**
     * Forwards the URI to the host listener when one is set; with none set the call does nothing.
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
        // Dropped on detach so the fragment keeps no reference to the host after it leaves.
        mListener = null;
    }

    /**
     * Callback for passing interaction events from this fragment to its host.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }



    /**
     * Turns the "survey" array into Survey models (messages) and display rows (songsList), then
     * installs a fresh SurveyListAdapter. Both lists are replaced on every call, not appended to.
     */
    private void parseJsonFeed(JSONObject response) {

        try {
            // A missing "survey" key, or any entry lacking a read field, throws JSONException. The
            // catch below then ends parsing before the adapter is replaced.
            JSONArray feedArray = response.getJSONArray("survey");
            songsList = new ArrayList<HashMap<String, String>>();
            messages = new ArrayList<Survey>();
            for (int i = 0; i < feedArray.length(); i++) {
                JSONObject survey = (JSONObject) feedArray.get(i);

                Survey messagezz = new Survey();

                // creating new HashMap
                HashMap<String, String> map = new HashMap<String, String>();

                messagezz.setsurvey_id(survey.getString("survey_id"));
                messagezz.setsurvey_name(survey.getString("survey_name"));
                // The server's "survey_creator_role" field is stored as the survey's role.
                messagezz.setrole(survey.getString("survey_creator_role"));
                messagezz.setpublish(survey.getString("publish"));
                // The "done" flag sits inside the nested "date" object, not at the survey's top
                // level.
                JSONObject items = survey.getJSONObject("date");

//                "true" when the survey was already completed
                messagezz.setCheck(items.getString("done"));

                map.put(KEY_ID, survey.getString("survey_id"));
                map.put(KEY_NAME, survey.getString("survey_name"));
                map.put(KEY_ROLE, survey.getString("survey_creator_role"));
                map.put(KEY_PUBLISH, survey.getString("publish"));
                messages.add(messagezz);
                // adding HashList to ArrayList
                songsList.add(0,map);
            }
            // When the fragment is detached, parsing still happens but the list view is left
            // untouched.
            if(getActivity() != null) {
                adapter = new SurveyListAdapter(getActivity(), songsList);
                // updating listview
                messageList.setAdapter(adapter);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    /**
     * Rebuilds images from the "res" array and refreshes the grid. Each entry's filetype is
     * reduced to one of three markers, which the grid click handler later dispatches on.
     */
    private void parseresourceFeed(JSONObject response) {

        try {
            // If "res" is absent, this throws before clear, so the grid keeps its previous items
            // and is not notified.
            JSONArray feedArray = response.getJSONArray("res");

            // Parsing json
            images.clear();
            // Each entry is parsed inside its own try, so a malformed entry is logged and skipped
            // while the rest are kept. An entry whose filetype matches none of the three branches
            // is dropped silently.
            for (int i = 0; i < feedArray.length(); i++) {
                try {

                    JSONObject item = feedArray.getJSONObject(i);
                    // A filetype containing jpg, png or jpeg becomes an image whose thumbnail and
                    // target are both the file path. All three formats get the marker "jpg",
                    // stored in the timestamp field.
                    if(item.getString("filetype").contains("jpg")|| item.getString("filetype").contains("png") || item.getString("filetype").contains("jpeg") ){
                        Image image = new Image();
                        image.setName(item.getString("file_name"));
                        image.seticon(item.getString("file_path"));
                        image.setResurl(item.getString("file_path"));
                        image.setTimestamp("jpg");
                        images.add(image);
                    }
                    else if(item.getString("filetype").contains("pdf")) {
                        Image image = new Image();
                        image.setName(item.getString("file_name"));
                        // PDFs and videos get fixed stock icons as thumbnails, with the file path
                        // kept as the target.
                        image.seticon("https://img.icons8.com/office/100/000000/pdf.png");
                        image.setResurl(item.getString("file_path"));
                        image.setTimestamp("pdf");
                        images.add(image);

                    }
                    else if(item.getString("filetype").contains("mp4")) {
                        Image image = new Image();
                        image.setName(item.getString("file_name"));
                        image.seticon("https://img.icons8.com/ios-filled/100/000000/video.png");
                        image.setResurl(item.getString("file_path"));
                        image.setTimestamp("mp4");
                        images.add(image);

                    }


                } catch (JSONException e) {
                    Log.e("openday", "Json parsing error: " + e.getMessage());
                }
            }
            // Runs on the main thread, since Volley delivers responses there, and
            // notifyDataSetChanged needs that thread.
            mAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }
    /**
     * Adds one swipe card per "openday" entry, built from its imagelink, Title and Content fields
     * and sharing one ContentModelCompileropenday. Html.fromHtml turns the Content HTML into text,
     * and the concatenation keeps only the plain text, followed by two spaces and a newline.
     * JSONException and NullPointerException are swallowed, so cards added before a failing entry
     * stay and the remaining entries are skipped.
     */
    private void createExampleCardsContainer(View root, JSONObject response) throws JSONException {

        final ContentModelCompileropenday infoContentCompiler = new ContentModelCompileropenday(getContext());

        try {
            JSONArray jArray = response.getJSONArray("openday");

            for (int i = 0; i < jArray.length(); i++) {
                JSONObject json_data = (JSONObject) jArray.get(i);
                // Each card is skipped while the fragment is detached, but the loop still runs to
                // the end.
                if(getActivity() != null) {
                    mExampleCardsContainer.putCardView(i, new CardContent(json_data.getString("imagelink"), json_data.getString("Title"), Html.fromHtml(
                            json_data.getString("Content")) + "  \n", infoContentCompiler));
                }
            }

        } catch (JSONException | NullPointerException e) {
        }
    }

    public void showDialogue(View v, Survey message1)
    {
        // The check holds the raw "done" string from the feed. Only the exact text "true" counts
        // as completed; any other value, such as "false", opens the survey dialog.
        if(message1.getCheck().contentEquals("true")){
            Toasty.info(getContext(), "You have already completed this survey", Toast.LENGTH_LONG).show();
        }
        else{
            Log.d("check for survery ",message1.getCheck());
            FragmentManager fm = getFragmentManager();
            Dialogues dialog = new Dialogues(message1);
            dialog.show(fm, "Dialogues");

        }


    }
    //fetches the open day resources and info cards
    private class DownloadTask extends AsyncTask<Void, Void, Void> {




        /**
         * Checks connectivity and queues the open-day GET. It returns at once, so the task
         * finishing says nothing about the request. The parsing happens later in the Volley
         * callbacks on the main thread.
         */
        @Override
        protected Void doInBackground(Void... arg0) {
            if (UtilsPlus.getInstance().checkNetworkState()) {
                JsonObjectRequest movieReq = new JsonObjectRequest(Request.Method.GET,
                        "https://mobileapp.campus.example/mobile_api/public/openday/getopendayfaleinfo", null,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                Log.d("Openday", "Response: " + response.toString());
                                if (response != null) {
                                    // Resources are parsed before cards, so an error while
                                    // building cards cannot affect the grid.
                                    hidePDialog();
                                    Log.d("Openday", "onResponse: GOT NEW DATA YET");
                                    try {
                                        parseresourceFeed(response);
                                        createExampleCardsContainer(root,response);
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
                        // The message depends on the VolleyError subclass. Any other subclass,
                        // such as AuthFailureError, leaves it null.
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

                        // The response can arrive after the fragment has detached, when there is
                        // no context to show a toast in.
                        if (getContext() != null) Toasty.error(getContext(), message, Toast.LENGTH_LONG).show();


                    }
                }) {

                    /**
                     * Passing some request headers
                     */
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        Map<String, String> headers = new HashMap<String, String>();
                        // Volley calls getHeaders when it sends the request, so the token used is
                        // whatever MenuActivity.tokken holds at that moment.
                        headers.put("Authorization", "Bearer " + MenuActivity.tokken);
                        return headers;
                    }

                };

                // Cancelling request
                 AppController.getInstance().cancelPendingRequests(movieReq);
// Adding request to request queue
                AppController.getInstance().addToRequestQueue(movieReq);



            } else {

                // doInBackground runs on a worker thread, so dismissing the dialog has to be
                // posted to the UI thread. No message is shown for the offline case.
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

    //fetches the surveys for the faculty
    private class ownloadTask extends AsyncTask<Void, Void, Void> {




        @Override
        protected Void doInBackground(Void... arg0) {
            // Same flow as DownloadTask, but it POSTs a JSON body and sends the survey response to
            // parseJsonFeed.
            if (UtilsPlus.getInstance().checkNetworkState()) {
                JSONObject objtosend = new JSONObject();
                try {
                    // The body is always {"faculty_id":"2"}; opendaytab does not change it.
                    objtosend.put("faculty_id", "2");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JsonObjectRequest movieReq = new JsonObjectRequest(Request.Method.POST,
                        "https://mobileapp.campus.example/mobile_api/public/survey/getsurveysbyfacid", objtosend,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                Log.d("down", "Response: " + response.toString());
                                if (response != null) {
                                    hidePDialog();
                                    Log.d("down", "onResponse: GOT NEW DATA YET");
                                    // The dialog is hidden before parsing, matching the order in
                                    // DownloadTask.
                                    parseJsonFeed(response);
                                }
                                try {
                                    // Hides the survey heading when the array is empty. When the
                                    // key is missing, the exception is logged and the heading
                                    // stays visible.
                                    JSONArray surveys = response.getJSONArray("survey");
                                    if(surveys.length() == 0){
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
                        // Same subclass-to-message mapping as DownloadTask; unlisted error types
                        // leave the message null.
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

                    /**
                     * Passing some request headers
                     */
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        Map<String, String> headers = new HashMap<String, String>();
                        // Same bearer header as the GET, read from MenuActivity.tokken at send
                        // time.
                        headers.put("Authorization", "Bearer " + MenuActivity.tokken);
                        return headers;
                    }

                };

                // Cancelling request
                AppController.getInstance().cancelPendingRequests(movieReq);
// Adding request to request queue
                AppController.getInstance().addToRequestQueue(movieReq);



            } else {

                // Offline path: only the dialog is dismissed, on the UI thread, and the survey
                // list stays empty.
                if (getActivity() != null) getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hidePDialog();
                    }
                });

            }
            // Returns immediately; the queued request completes independently of this task.
            return null;
        }

    }


}
