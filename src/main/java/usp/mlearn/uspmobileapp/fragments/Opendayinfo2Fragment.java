/*
 * Builds an open-day screen from two authenticated Volley requests, which two background tasks
 * launch when the view is created. The GET response fills a two-column grid of images, PDFs and
 * videos and a stack of swipe cards. The POST response fills a list of surveys. A tap on a grid
 * item opens a video player, a slideshow dialog or a PDF viewer, chosen by the type tag set during
 * parsing. A tap on a survey row opens a survey dialog unless that survey is marked done. The grid
 * adapter and the parser share one images list, so the parser refills that list and then notifies
 * the adapter.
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

public class Opendayinfo2Fragment extends Fragment {

    /**
     * Keys under which newInstance stores its two string arguments in the fragment's argument
     * bundle.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    SwipeCardViewContainer mExampleCardsContainer;
    private OnFragmentInteractionListener mListener;
    public View root;
    FrameLayout noDataFrame;
    ListView messageList;
    List<Survey> messages;
    ArrayList<HashMap<String, String>> songsList;
    SurveyListAdapter adapter;
    private ArrayList<Image> images;
    private ProgressDialog pDialog;
    private GalleryAdapter mAdapter;
    private RecyclerView recyclerView;
    TextView surveytext;
    private static final String endpoint = "https://api.androidhive.info/json/glide.json";
    /**
     * Default tab code, kept when the fragment has no arguments; onCreate may replace it from the
     * "opendaytab" argument.
     */
    String opendaytab="FSTE";
    /**
     * Map keys for each survey row in songsList, which is the data SurveyListAdapter binds.
     */
    String KEY_ID = "survey_id";
    String KEY_NAME = "survey_name";
    String KEY_ROLE = "role";
    String KEY_PUBLISH = "publish";

    public Opendayinfo2Fragment() {
        // Required empty public constructor
    }

    /**
     * Packs both strings into the argument bundle through setArguments, so the framework can
     * restore them when it re-creates the fragment.
     */
    public static Opendayinfo2Fragment newInstance(String param1, String param2) {
        Opendayinfo2Fragment fragment = new Opendayinfo2Fragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Image loader setup: thread priority two below normal, one cached size per image in
        // memory, disk cache files named by MD5 hash, and a disk cap of 50 * 1024 * 1024 =
        // 52,428,800 bytes; the singleton is initialised at the end of onCreate.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getContext())
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024) // 50 Mb
                .writeDebugLogs()
                .build();
        Bundle extras = getArguments();
        if (extras != null) {
           // getString with a default returns "FSTE" when the bundle lacks the key, so opendaytab
           // is never set to null here.
           opendaytab= extras.getString("opendaytab","FSTE");
            Log.d("opendaytab",opendaytab);
        }
        // Initialize with configuration
        ImageLoader.getInstance().init(config);
    }

    /**
     * Setting pDialog to null after dismissing it makes later calls no-ops, since both request
     * callbacks and both offline paths call this method.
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

        mExampleCardsContainer =root. findViewById(R.id.example_cards_container);
        DisplayMetrics metrics = new DisplayMetrics();
        ((MenuActivity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        TypedValue tv = new TypedValue();
        TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());

        pDialog = new ProgressDialog(getContext());
        // Created before the GalleryAdapter so the adapter and parseresourceFeed work on the same
        // list instance.
        images = new ArrayList<>();
         messageList =  root.findViewById(R.id.notiflist);
         surveytext =root.findViewById(R.id.textnamesurvey);
        // Both tasks run on their own, and their responses may arrive in either order; each
        // callback touches only its own views, apart from hidePDialog.
        new DownloadTask().execute();
        new ownloadTask().execute();
        // Worked example: with three parsed surveys, tapping row 0 gives index 3 - 0 - 1 = 2, the
        // last survey in messages, which is the first map in songsList.
        messageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // list rows are shown in reverse order of the parsed surveys
                showDialogue(view, messages.get(messages.size() -position- 1));

            }
        });
        recyclerView =  root.findViewById(R.id.opendayrecycler_view);
        pDialog = new ProgressDialog(getContext());
        // The adapter wraps the images list, which starts empty and is filled later by
        // parseresourceFeed.
        mAdapter = new GalleryAdapter(getContext(), images);
        // Span count 2 gives a grid of two columns.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);

        recyclerView.addOnItemTouchListener(new GalleryAdapter.RecyclerTouchListener(getContext(), recyclerView, new GalleryAdapter.ClickListener() {
            @Override
            public void onClick(View view, final int position) {

                // The branches match the type tags that parseresourceFeed assigns ("mp4", "jpg",
                // "pdf"), so each parsed item takes exactly one branch.
                if(images.get(position).getTimestamp().contains("mp4"))
                {
                    Intent i = new Intent(getActivity(), StreamingActivity.class);
                    i.putExtra("videourl", images.get(position).getResurl());
                    startActivity(i);
                }
                else if (images.get(position).getTimestamp().contains("jpg") || images.get(position).getTimestamp().contains("png") || images.get(position).getTimestamp().contains("jpeg"))
                {

                    Bundle bundle = new Bundle();
                    // The whole list and the tapped index go to the slideshow, so it opens at that
                    // item; the list is an ArrayList and so can be stored as Serializable.
                    bundle.putSerializable("images", images);
                    bundle.putInt("position", position);

                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    SlideshowDialogFragment newFragment = SlideshowDialogFragment.newInstance();
                    newFragment.setArguments(bundle);
                    newFragment.show(ft, "slideshow");



                }else if (images.get(position).getTimestamp().contains("pdf"))
                {
                    Log.d("pdf",images.get(position).getResurl());
                    Intent i = new Intent(getActivity(), pdfviewer.class);
                    i.putExtra("pdfurl", images.get(position).getResurl());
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
     * Does nothing while mListener is null.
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
        // Clearing the listener on detach drops the fragment's reference to the host.
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Reads the "survey" array into two lists: messages keeps response order, while each map is
     * inserted at index 0 of songsList, so the displayed rows are reversed. For example, surveys
     * A, B, C give messages [A, B, C] and songsList [C, B, A]. Each entry needs survey_id,
     * survey_name, survey_creator_role, publish and a "date" object with "done". A missing key
     * throws, and the single catch ends the whole parse, leaving the lists partly filled and the
     * adapter not replaced.
     */
    private void parseJsonFeed(JSONObject response) {
        try {
            JSONArray feedArray = response.getJSONArray("survey");
            songsList = new ArrayList<HashMap<String, String>>();
            messages = new ArrayList<Survey>();

            for (int i = 0; i < feedArray.length(); i++) {
                JSONObject feedObj = (JSONObject) feedArray.get(i);

                Survey item = new Survey();
                HashMap<String, String> map = new HashMap<String, String>();
                item.setsurvey_id((feedObj.getString("survey_id")));
                item.setsurvey_name((feedObj.getString("survey_name")));
                item.setrole((feedObj.getString("survey_creator_role")));
                item.setpublish((feedObj.getString("publish")));
                JSONObject cardObj = feedObj.getJSONObject("date");
                item.setCheck(cardObj.getString("done"));
                // adding each child node to HashMap key => value
                map.put(KEY_ID, feedObj.getString("survey_id"));
                map.put(KEY_NAME, feedObj.getString("survey_name"));
                map.put(KEY_ROLE, feedObj.getString("survey_creator_role"));
                map.put(KEY_PUBLISH, feedObj.getString("publish"));

                messages.add(item);

                // adding HashList to ArrayList
                songsList.add(0, map);

            }
            // The response can arrive after the fragment has detached; in that case getActivity is
            // null and no adapter is built.
            if (getActivity() != null) {
                // Binding all data in listview
                adapter = new SurveyListAdapter(getActivity(), songsList);
                messageList.setAdapter(adapter);

            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the "res" array into grid items. The filetype is matched by substring and normalised
     * to one of three tags that the click handler relies on. Image entries use their own file_path
     * as the thumbnail, while PDF and video entries use a fixed remote icon. Entries of any other
     * type are skipped. If "res" is missing, getJSONArray throws before the clear, so the previous
     * items stay.
     */
    private void parseresourceFeed(JSONObject response) {
        try {
            JSONArray feedArray = response.getJSONArray("res");
            // Clearing first makes a repeated response replace the grid contents instead of
            // appending to them.
            images.clear();

            for (int i = 0; i < feedArray.length(); i++) {
                try {
                    final JSONObject feedObj = feedArray.getJSONObject(i);
                    if ((feedObj.getString("filetype").contains("jpg")) || (feedObj.getString("filetype").contains("png")) || (feedObj.getString("filetype").contains("jpeg")) ) {
                        Image item1 = new Image();


                        item1.setName(feedObj.getString("file_name"));
                        item1.seticon(feedObj.getString("file_path"));
                        item1.setResurl(feedObj.getString("file_path"));
                        item1.setTimestamp("jpg");

                        images.add(item1);

                    } else if (feedObj.getString("filetype").contains("pdf")) {
                        Image item1 = new Image();


                        item1.setName(feedObj.getString("file_name"));
                        item1.seticon("https://img.icons8.com/office/100/000000/pdf.png");
                        item1.setResurl(feedObj.getString("file_path"));
                        item1.setTimestamp("pdf");

                        images.add(item1);


                    }else if (feedObj.getString("filetype").contains("mp4")) {
                        Image item1 = new Image();


                        item1.setName(feedObj.getString("file_name"));
                        item1.seticon("https://img.icons8.com/ios-filled/100/000000/video.png");
                        item1.setResurl(feedObj.getString("file_path"));
                        item1.setTimestamp("mp4");

                        images.add(item1);


                    }
                } catch (JSONException e) {
                    // skip a malformed entry and keep parsing the rest
                    Log.e("openday", "Json parsing error: " + e.getMessage());
                }

            }

            // One notification after the loop refreshes the grid once for the whole batch.
            mAdapter.notifyDataSetChanged();


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Adds one swipe card per entry of the "openday" array, at index i. Content is parsed as HTML,
     * and the resulting text is concatenated with spaces and a newline, so only plain text reaches
     * the card. A JSONException or NullPointerException at any entry stops the loop silently, and
     * the cards already added stay.
     */
    private void createExampleCardsContainer(View view, JSONObject response) throws JSONException {
        ContentModelCompileropenday cardContentCompile = new ContentModelCompileropenday(getContext());
        JSONArray feedArray;

        try {
            feedArray = response.getJSONArray("openday");
            for (int i = 0; i < feedArray.length(); i++) {
                JSONObject feedObj = (JSONObject) feedArray.get(i);

                if (getActivity() != null) {
                    mExampleCardsContainer.putCardView(i, new CardContent(feedObj.getString("imagelink"), feedObj.getString("Title"), (Html.fromHtml(feedObj.getString("Content"))) + "  \n", cardContentCompile));
                }
            }
        } catch (JSONException | NullPointerException e) {

        }

    }

    /**
     * Only an exact "true" in the survey's check value blocks the dialog; any other value, such as
     * "false" or an empty string, opens Dialogues for that survey.
     */
    public void showDialogue(View view, Survey survey) {
        if(survey.getCheck().contentEquals("true")) {
            Toasty.info(getContext(), "You have already completed this survey", Toast.LENGTH_LONG).show();
        }
        else {

            Log.d("check for survery ",survey.getCheck());
            FragmentManager fm = getFragmentManager();
            Dialogues dialogues = new Dialogues(survey);
            dialogues.show(fm, "Dialogues");


        }

    }


    /**
     * doInBackground only builds the request and queues it; Volley performs it and calls the
     * listeners, which update views, on the main thread.
     */
    private class DownloadTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... arg0) {

            if (UtilsPlus.getInstance().checkNetworkState()) {

                JsonObjectRequest jsonObjReq;

                // GET for resource and card data; the listener feeds the same response to both the
                // grid parser and the card builder.
                jsonObjReq = new JsonObjectRequest(Request.Method.GET, "https://mobileapp.campus.example/mobile_api/public/openday/getopendayfsteinfo", null,
                        new Response.Listener<JSONObject>() {

                            @Override
                            public void onResponse(JSONObject response) {
                                Log.d("Openday", "Response: " + response.toString());
                                if (response != null) {

                                    hidePDialog();


                                    // Parsing json
                                    Log.d("Openday", "onResponse: GOT NEW DATA YET");

                                    try {

                                        // The resources are parsed first, so a card-building
                                        // failure cannot stop the grid from filling.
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
                        String message =null;
                        // Maps known Volley error classes to user messages; any other error type
                        // leaves message null.
                        if (error instanceof NetworkError) {
                            message="Cannot connect to Internet...Please check your connection!";
                        } else if (error instanceof ServerError) {
                            message = "The server could not be found. Please try again after some time!!";
                        } else if (error instanceof NoConnectionError) {
                            message="Cannot connect to Internet...Please check your connection!";
                        } else if (error instanceof TimeoutError) {
                            message="Connection TimeOut! Please check your internet connection.";

                        }
                        // The fragment may have detached before the error arrives, and then
                        // getContext is null and no toast is shown.
                        if (getContext() != null) Toasty.error(getContext(), message, Toast.LENGTH_LONG).show();

                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        HashMap<String, String> headers = new HashMap<String, String>();
                        headers.put("Authorization", "Bearer " + MenuActivity.tokken);

                        return headers;
                    }
                };
                // Cancelling request
                AppController.getInstance().cancelPendingRequests(jsonObjReq);
                AppController.getInstance().addToRequestQueue(jsonObjReq);


            } else {


                // doInBackground runs on a worker thread, so the dialog is dismissed by posting to
                // the UI thread; this is skipped if the fragment has no activity.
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
     * Same flow as DownloadTask, but a POST whose JSON body carries faculty_id "1", with results
     * sent to the survey list.
     */
    private class ownloadTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... arg0) {

            if (UtilsPlus.getInstance().checkNetworkState()) {

                JSONObject jsonBody = new JSONObject();

                try {
                    // put with a string key and value on a new JSONObject only throws for a null
                    // key, so the catch is a formality required by the checked exception.
                    jsonBody.put("faculty_id", "1");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JsonObjectRequest jsonObjReq;

                jsonObjReq = new JsonObjectRequest(Request.Method.POST, "https://mobileapp.campus.example/mobile_api/public/survey/getsurveysbyfacid", jsonBody,
                        new Response.Listener<JSONObject>() {

                            @Override
                            public void onResponse(JSONObject response) {
                                Log.d("down", "Response: " + response.toString());
                                if (response != null) {

                                    hidePDialog();


                                    // Parsing json
                                    Log.d("down", "onResponse: GOT NEW DATA YET");

                                    parseJsonFeed(response);

                                }
                                try {
                                    // Hides the survey heading when the "survey" array is empty;
                                    // if the key is missing, the exception is logged and the
                                    // heading stays visible.
                                    if( response.getJSONArray("survey").length() == 0) {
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
                        String message =null;
                        if (error instanceof NetworkError) {
                            message="Cannot connect to Internet...Please check your connection!";
                        } else if (error instanceof ServerError) {
                            message = "The server could not be found. Please try again after some time!!";
                        } else if (error instanceof NoConnectionError) {
                            message="Cannot connect to Internet...Please check your connection!";
                        } else if (error instanceof TimeoutError) {
                            message="Connection TimeOut! Please check your internet connection.";

                        }
                        if (getContext() != null) Toasty.error(getContext(), message, Toast.LENGTH_LONG).show();

                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        HashMap<String, String> headers = new HashMap<String, String>();
                        headers.put("Authorization", "Bearer " + MenuActivity.tokken);

                        return headers;
                    }
                };
                // Cancelling request
                AppController.getInstance().cancelPendingRequests(jsonObjReq);
                AppController.getInstance().addToRequestQueue(jsonObjReq);


            } else {


                // Offline path: same UI-thread dismissal as in DownloadTask, with no request
                // queued and no message shown.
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
