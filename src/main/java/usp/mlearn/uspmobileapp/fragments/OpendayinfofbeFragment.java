/*
 * Shows an open-day screen that fills, from two authenticated web requests, a grid of downloadable
 * resources, a stack of swipe cards and a list of surveys. onCreateView inflates the views, starts
 * two AsyncTasks and wires the click handlers. Each task only checks connectivity and queues a
 * Volley request with a bearer header, and Volley hands the JSON to listeners that run the parse
 * methods. Resources and cards come from one GET response, and surveys from a POST for a fixed
 * faculty id. Taps are routed by each item's type tag to a video player, image slideshow, PDF
 * viewer or survey dialog.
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

public class OpendayinfofbeFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String endpoint = "https://api.androidhive.info/json/glide.json";
    private ProgressDialog pDialog;
    /**
     * Parsed surveys in server order; parseJsonFeed replaces it on every response and the list
     * click handler reads it.
     */
    List<Survey> messages;
    ListView messageList;
    SurveyListAdapter adapter;
    SwipeCardViewContainer mExampleCardsContainer;

    private String mParam1;
    private String mParam2;
    private OnFragmentInteractionListener mListener;
    private GalleryAdapter mAdapter;
    private RecyclerView recyclerView;
    private ArrayList<Image> images;
    public View root;
    /**
     * Defaults to "FSTE" and is replaced in onCreate when the arguments carry an "opendaytab"
     * string; within this class it is only logged.
     */
    String opendaytab="FSTE";
    /**
     * Keys of the per-row maps in songsList, which SurveyListAdapter is given as its data.
     */
    String KEY_ID = "survey_id";
    String KEY_NAME = "survey_name";
    String KEY_ROLE = "role";
    String KEY_PUBLISH = "publish";
    FrameLayout noDataFrame;
    /**
     * Row maps for the survey list, kept in the reverse order of messages because each map is
     * inserted at index 0.
     */
    ArrayList<HashMap<String, String>> songsList ;
    TextView surveytext;
    public OpendayinfofbeFragment() {
        // Required empty public constructor
    }


    /**
     * Stores the two strings under ARG_PARAM1 and ARG_PARAM2 in the argument bundle, so they
     * outlive re-creation of the fragment.
     */
    public static OpendayinfofbeFragment newInstance(String param1, String param2) {
        OpendayinfofbeFragment fragment = new OpendayinfofbeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The configuration is built from the fragment's context and passed to the shared
        // ImageLoader singleton at the end of onCreate. Disk cache file names are MD5 hashes of
        // the image keys, and the worker threads run two levels below normal priority.
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(getContext());
        config.threadPriority(Thread.NORM_PRIORITY - 2);
        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        config.diskCacheSize(50 * 1024 * 1024); // 50 MiB
        config.writeDebugLogs();
        Bundle bundle = getArguments();
        // getString with a default returns "FSTE" when the key is absent, so opendaytab keeps a
        // non-null value whenever arguments exist.
        if (bundle != null) {
            opendaytab = bundle.getString("opendaytab","FSTE");

            Log.d("opendaytab",opendaytab);
        }
        ImageLoader.getInstance().init(config.build());
    }

    // dismiss the progress dialog if it is showing
    private void hidePDialog() {
        if (pDialog != null) {
            pDialog.dismiss();
            // Clearing the field makes later calls no-ops, so both network callbacks can call this
            // without dismissing a dialog twice.
            pDialog = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        root = inflater.inflate(R.layout.fragment_opendayinfo, container, false);
        // Frame looked up for the empty-data state; within this class it is only stored.
        noDataFrame = (FrameLayout) root.findViewById(R.id.default_nodata);

        mExampleCardsContainer = (SwipeCardViewContainer) root.findViewById(R.id.example_cards_container);

        //get screen size
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((MenuActivity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        TypedValue tv = new TypedValue();
        TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());

        pDialog = new ProgressDialog(getContext());
        // images must exist before GalleryAdapter is built below, because the adapter and
        // parseresourceFeed share this same list instance.
        images = new ArrayList<>();
        messageList = (ListView) root.findViewById(R.id.notiflist);
        surveytext = (TextView) root.findViewById(R.id.textnamesurvey);
        // Both tasks are started before mAdapter and the click listener are set up. This works
        // because Volley delivers responses on the main thread, so no callback that touches
        // mAdapter, images or messageList can run until this method returns.
        new DownloadTask().execute();
        new ownloadTask().execute();


        // Rows only exist after parseJsonFeed has set an adapter, so messages is filled by the
        // time a row can be clicked. Example: with three surveys, row 0 maps to messages index 2.
        messageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // list rows are shown in reverse order of the parsed surveys
                showDialogue(view,messages.get(messages.size()-i-1));
            }

        });
        recyclerView = (RecyclerView) root.findViewById(R.id.opendayrecycler_view);
        pDialog = new ProgressDialog(getContext());
        mAdapter = new GalleryAdapter(getContext(), images);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getContext(), 2);

        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnItemTouchListener(new GalleryAdapter.RecyclerTouchListener(getContext(), recyclerView, new GalleryAdapter.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // The timestamp field carries the type tag set in parseresourceFeed ("mp4", "jpg"
                // or "pdf"), not a time. The checks run in order, and a tag matching none of them
                // makes the tap do nothing.
                if (images.get(position).getTimestamp().contains("mp4")){

                    Intent intent = new Intent(getActivity(), StreamingActivity.class);
                    intent .putExtra("videourl",images.get(position).getResurl());

                    startActivity(intent);
                }
                else if (images.get(position).getTimestamp().contains("jpg") ||
                        images.get(position).getTimestamp().contains("png") ||
                        images.get(position).getTimestamp().contains("jpeg")){

                    Bundle bundle1 = new Bundle();
                    // The whole list and the tapped index are passed, so the slideshow can page
                    // through every entry starting at the tapped one.
                    bundle1.putSerializable("images", images);
                    bundle1.putInt("position", position);

                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    SlideshowDialogFragment newFragment = SlideshowDialogFragment.newInstance();
                    newFragment.setArguments(bundle1);
                    newFragment.show(ft, "slideshow");
                }

                else if (images.get(position).getTimestamp().contains("pdf")){

                    Log.d("pdf",images.get(position).getResurl());
                    Intent intent = new Intent(getActivity(), pdfviewer.class);
                    intent .putExtra("pdfurl",images.get(position).getResurl());

                    startActivity(intent);
                }
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));

        return root;


    }

    /**
     * Does nothing while mListener is null; onDetach sets it back to null.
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

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Reads the "survey" array into two parallel collections: Survey objects in server order, and
     * row maps for the list, each inserted at the front. A missing field in any entry throws
     * JSONException, which aborts the whole parse before the adapter is set, so the list keeps
     * whatever it showed before.
     */
    private void parseJsonFeed(JSONObject response) {
        try {
            JSONArray feedArray = response.getJSONArray("survey");
            songsList = new ArrayList<>();

            messages = new ArrayList<Survey>();
            for (int i = 0; i < feedArray.length(); i++) {
                JSONObject obj = (JSONObject) feedArray.get(i);
                Survey item = new Survey();
                HashMap<String, String> map = new HashMap<String, String>();
                item.setsurvey_id(obj.getString("survey_id"));
                item.setsurvey_name(obj.getString("survey_name"));
                item.setrole(obj.getString("survey_creator_role"));
                item.setpublish(obj.getString("publish"));
                // The completion flag is nested under the entry's "date" object as the string
                // "done"; showDialogue compares it to "true".
                item.setCheck(obj.getJSONObject("date").getString("done"));
                map.put(KEY_ID, obj.getString("survey_id"));
                map.put(KEY_NAME, obj.getString("survey_name"));
                map.put(KEY_ROLE, obj.getString("survey_creator_role"));
                map.put(KEY_PUBLISH, obj.getString("publish"));

                messages.add(item);
                songsList.add(0, map);
            }
            // Skipped when the fragment is no longer attached, since the adapter needs an activity
            // context; messages and songsList are still replaced.
            if (getActivity()!=null) {
                adapter = new SurveyListAdapter(getActivity(), songsList);
                messageList.setAdapter(adapter);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds images from the "res" array and refreshes the grid. Each entry is matched by
     * substring on filetype, so "image/png" and "png" both match, and the first match in the order
     * jpg, png, jpeg, pdf, mp4 decides the tag. Entries matching none are dropped.
     */
    private void parseresourceFeed(JSONObject response) {
        try {
            JSONArray feedArray = response.getJSONArray("res");

            // Clearing in place keeps the list instance that mAdapter holds, so
            // notifyDataSetChanged sees the new items.
            images.clear();
            for (int i = 0; i < feedArray.length(); i++) {
                // Per-entry try: an entry missing a field is logged and skipped, because add runs
                // only after every getString has succeeded, and the rest of the array is still
                // parsed.
                try {
                    JSONObject obj = feedArray.getJSONObject(i);
                    if ((obj.getString("filetype").contains("jpg"))||
                            (obj.getString("filetype").contains("png"))||
                            (obj.getString("filetype").contains("jpeg")))
                    {
                        Image images1 = new Image();
                        images1.setName(obj.getString("file_name"));
                        // For images the thumbnail and the resource are the same file path; pdf
                        // and mp4 entries use a fixed remote icon instead.
                        images1.seticon(obj.getString("file_path"));
                        images1.setResurl(obj.getString("file_path"));
                        // Every image format is tagged "jpg", so the click handler treats png and
                        // jpeg the same way as jpg.
                        images1.setTimestamp("jpg");

                        images.add(images1);
                    }
                    else if ((obj.getString("filetype").contains("pdf")))
                    {
                        Image images1 = new Image();
                        images1.setName(obj.getString("file_name"));
                        images1.seticon("https://img.icons8.com/office/100/000000/pdf.png");
                        images1.setResurl(obj.getString("file_path"));
                        images1.setTimestamp("pdf");

                        images.add(images1);
                    }
                    else if ((obj.getString("filetype").contains("mp4")))
                    {
                        Image images1 = new Image();
                        images1.setName(obj.getString("file_name"));
                        images1.seticon("https://img.icons8.com/ios-filled/100/000000/video.png");
                        images1.setResurl(obj.getString("file_path"));
                        images1.setTimestamp("mp4");

                        images.add(images1);
                    }

                } catch (JSONException e) {
                    Log.e("openday", "Json parsing error: " + e.getMessage());
                }

            }

            // notify data changes to list adapter
            mAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts one swipe card per element of the "openday" array, keyed by its index. The body's HTML
     * is converted to styled text and then concatenated into a string with two spaces and a
     * newline appended. A missing array or field, or a null view, is caught and ends the loop, so
     * cards already put stay and the rest are not added.
     */
    private void createExampleCardsContainer(View root, JSONObject response) throws JSONException
    {
        //set cards and the cards adapter
        ContentModelCompileropenday modelCompiler = new ContentModelCompileropenday(getContext());
        JSONArray card_array = null;
        try {
            card_array = response.getJSONArray("openday");
            for (int i = 0; i < card_array.length(); ++i) {
                JSONObject obj = (JSONObject) card_array.get(i);
                if (getActivity()!=null) {
                    mExampleCardsContainer.putCardView(i, new
                            CardContent(obj.getString("imagelink"),
                            obj.getString("Title"), android.text.Html.fromHtml(obj.getString("Content")) + "  \n", modelCompiler));
                }
            }
        } catch (JSONException | NullPointerException e) {
        }


    }
    /**
     * Blocks re-entry to a completed survey. Only the exact string "true" counts as completed, and
     * any other value opens the Dialogues fragment for that survey.
     */
    public void showDialogue(View view, Survey surveyName) {
        if(surveyName.getCheck().contentEquals("true")){
            Toasty.info(getContext(), "You have already completed this survey", Toast.LENGTH_LONG).show();
        }else {
            Log.d("check for survery ",surveyName.getCheck());
            FragmentManager fm = getFragmentManager();
            Dialogues editNameDialogFragment = new Dialogues(surveyName);
            editNameDialogFragment.show(fm, "Dialogues");
        }
    }
    /**
     * Loads the resource and card data. doInBackground only builds and queues a GET request, so
     * the listeners below run later on the main thread, not on this worker.
     */
    private class DownloadTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            if (UtilsPlus.getInstance().checkNetworkState()) {
                String tag = "Openday";

                JsonObjectRequest obreq = new JsonObjectRequest(Request.Method.GET, "https://api.campus.example/mobile_api/public/openday/getopendayfbeinfo", null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        Log.d(tag, "Response: " + response.toString());
                        // A successful response first closes the progress dialog and then fills
                        // both the grid and the cards from the same JSON object.
                        if (response != null) {
                            hidePDialog();
                            Log.d(tag, "onResponse: GOT NEW DATA YET");

                            try {
                                parseresourceFeed(response);
                                createExampleCardsContainer(root,response);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }


                    }
                },

                        new Response.ErrorListener() {

                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Log.d(tag, "Error: " + error.getMessage());
                                hidePDialog();
                                // message stays null for any VolleyError type other than the four
                                // checked here.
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

                                // Skipped once the fragment is detached, since a toast needs a
                                // context.
                                if (getContext() != null) Toasty.error(getContext(), message, Toast.LENGTH_LONG).show();

                            }
                        }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        // Volley calls this when it sends the request, so the token is read from
                        // the static field at send time, not when the request is built.
                        Map<String, String> headers = new HashMap<String, String>();
                        // bearer token authorization
                        headers.put("Authorization", "Bearer " + MenuActivity.tokken);

                        return headers;
                    }
                };

                // The request is passed to AppController before queuing, and then added to its
                // request queue.
                AppController.getInstance().cancelPendingRequests(obreq);

                AppController.getInstance().addToRequestQueue(obreq);

            } else {
                // With no network, no request is made; only the dialog is closed, on the UI thread
                // because this runs on the task's worker thread.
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
     * Loads the survey list. It works like DownloadTask, but sends a POST whose JSON body carries
     * the faculty id and feeds the response to parseJsonFeed.
     */
    private class ownloadTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            if (UtilsPlus.getInstance().checkNetworkState()) {
                String tag = "down";

                JSONObject ob = new JSONObject();
                try {
                    // put with a String key and value only throws for a null key, so the catch is
                    // not expected to run.
                    ob.put("faculty_id", "3");

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                JsonObjectRequest obreq = new JsonObjectRequest(Request.Method.POST, "https://api.campus.example/mobile_api/public/survey/getsurveysbyfacid", ob, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        Log.d(tag, "Response: " + response.toString());
                        if (response != null) {
                            hidePDialog();
                            Log.d(tag, "onResponse: GOT NEW DATA YET");
                            parseJsonFeed(response);
                        }

                        // Re-reads the "survey" array to hide the survey heading when it is empty.
                        // A response without the array is only logged, and the heading stays
                        // visible.
                        JSONArray card_array = null;
                        try {
                            card_array = response.getJSONArray("survey");
                            if (card_array.length()==0) {
                                   surveytext.setVisibility(View.GONE);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },

                        new Response.ErrorListener() {

                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Log.d(tag, "Error: " + error.getMessage());
                                hidePDialog();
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
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        Map<String, String> headers = new HashMap<String, String>();
                        // bearer token authorization
                        headers.put("Authorization", "Bearer " + MenuActivity.tokken);

                        return headers;
                    }
                };

                AppController.getInstance().cancelPendingRequests(obreq);

                // Adding request to request queue
                AppController.getInstance().addToRequestQueue(obreq);

            } else {
                // Same offline path as in DownloadTask: no request is made, and the dialog is
                // closed on the UI thread.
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
}
