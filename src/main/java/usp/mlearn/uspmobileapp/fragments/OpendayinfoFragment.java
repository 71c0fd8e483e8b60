/*
 * Shows an open-day screen built from two authorised backend calls. In onCreateView each of the
 * two background tasks only checks connectivity and queues a Volley request carrying a bearer
 * token. The GET response fills a two-column grid of image, PDF and video resources and a stack of
 * swipe cards. The POST response, sent with a faculty id, fills a list of surveys. Grid taps open
 * a player, a slideshow or a PDF viewer according to a type tag. Survey taps open a dialog unless
 * that survey is marked done. Whichever callback runs first dismisses the shared progress dialog.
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

public class OpendayinfoFragment extends Fragment {

    private static final String endpoint = "https://api.androidhive.info/json/glide.json";
    /**
     * hidePDialog dismisses this and sets it to null, so whichever of the two callbacks runs
     * second finds null and does nothing.
     */
    private ProgressDialog pDialog;
    /**
     * One list object is shared by the grid adapter and the slideshow arguments. parseresourceFeed
     * clears and refills it in place, so the adapter keeps seeing the same list.
     */
    private ArrayList<Image> images;
    private GalleryAdapter mAdapter;
    private RecyclerView recyclerView;


    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    ListView messageList;
    public View root;
    /**
     * Holds the surveys in the order the server sent them, while songsList holds the same rows in
     * reverse order.
     */
    List<Survey> messages;
    TextView surveytext;
    /**
     * Backs the survey ListView. Each parsed entry is inserted at the front, so the last survey in
     * the response becomes row 0.
     */
    ArrayList<HashMap<String, String>> songsList;
    SurveyListAdapter adapter;
    /**
     * Keeps "FSTE" when the fragment has no arguments or the "opendaytab" key is absent.
     */
    String opendaytab= "FSTE";
    FrameLayout noDataFrame;

    /**
     * These four keys name the fields of each row map handed to SurveyListAdapter. The map values
     * come from the matching JSON fields.
     */
    String KEY_ID = "survey_id";
    String KEY_NAME = "survey_name";
    String KEY_ROLE = "role";
    String KEY_PUBLISH = "publish";

    /**
     * Receives one card per element of the "openday" array, placed at that element's index.
     */
    SwipeCardViewContainer mExampleCardsContainer;

    /**
     * Packs the two strings into the argument bundle under the param1 and param2 keys. Arguments
     * set this way are kept by the framework when the fragment is recreated.
     */
    public static OpendayinfoFragment newInstance(String param1, String param2) {
        OpendayinfoFragment fragment = new OpendayinfoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public OpendayinfoFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Builds the universal image loader configuration. Thread priority is NORM_PRIORITY - 2,
        // that is 5 - 2 = 3. The disk cache is 50 * 1024 * 1024 = 52,428,800 bytes, and cached
        // files are named by an MD5 hash of the image URI.
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(getContext());
        config.threadPriority(Thread.NORM_PRIORITY - 2);
        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        config.diskCacheSize(50 * 1024 * 1024); // 50 MiB
        config.writeDebugLogs();

        Bundle arguments = getArguments();
        if (arguments != null) {
            // The two-argument getString returns "FSTE" when the key is missing, so the field
            // keeps a value in every case.
            opendaytab= arguments.getString("opendaytab","FSTE");
            Log.d("opendaytab",opendaytab);
        }
        // Initialize ImageLoader with created configuration.
        ImageLoader.getInstance().init(config.build());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        root = inflater.inflate(R.layout.fragment_opendayinfo, container, false);
        noDataFrame=root.findViewById(R.id.default_nodata);


        mExampleCardsContainer =root.findViewById(R.id.example_cards_container);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((MenuActivity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        TypedValue tv = new TypedValue();
        int mActionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());

        pDialog = new ProgressDialog(getContext());

        images = new ArrayList<>();

        messageList = root.findViewById(R.id.notiflist);
        surveytext=root.findViewById(R.id.textnamesurvey);

        // Both tasks return right after queuing their requests. Volley delivers responses on the
        // main thread, which is busy running this method, so no callback can run before mAdapter
        // and the click listeners below are set.
        new DownloadTask().execute();
        new ownloadTask().execute();

        messageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                // The adapter shows surveys in reverse order, so row p maps back to messages index
                // size - p - 1. With three surveys, tapping row 0 opens messages.get(2), the last
                // one parsed.
                showDialogue(v, messages.get(messages.size()-position-1));
            }
        });

        recyclerView = root.findViewById(R.id.opendayrecycler_view);
        pDialog = new ProgressDialog(getContext());
        mAdapter = new GalleryAdapter(getContext(), images);

        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);

        // Chooses the action by the type tag that parseresourceFeed stores in the timestamp field:
        // "mp4", "jpg" or "pdf". An item with any other tag does nothing on tap.
        recyclerView.addOnItemTouchListener(new GalleryAdapter.RecyclerTouchListener(getContext(), recyclerView, new GalleryAdapter.ClickListener() {
            @Override
            public void onClick(View view, final int position) {

                if(images.get(position).getTimestamp().contains("mp4")){

                    Intent i = new Intent(getActivity(), StreamingActivity.class);
                    i.putExtra("videourl", images.get(position).getResurl());
                    startActivity(i);


                }else if(images.get(position).getTimestamp().contains("jpg")|| images.get(position).getTimestamp().contains("png") ||images.get(position).getTimestamp().contains("jpeg"))
                {

                    Bundle bundle = new Bundle();
                    // Passes the whole list together with the tapped index, so the slideshow can
                    // open at that picture and the user can page through the rest.
                    bundle.putSerializable("images", images);
                    bundle.putInt("position", position);
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    SlideshowDialogFragment newFragment = SlideshowDialogFragment.newInstance();
                    newFragment.setArguments(bundle);
                    newFragment.show(ft, "slideshow");

                }else if(images.get(position).getTimestamp().contains("pdf")){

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

        return root;
    }

    /**
     * Forwards the URI only while a listener is set. onDetach clears the listener, so a call after
     * detachment is ignored.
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


    private class DownloadTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            // When there is no network, no request is queued. The dialog is still dismissed, and
            // runOnUiThread is used for it because doInBackground runs off the main thread.
            if (UtilsPlus.getInstance().checkNetworkState()) {

                JsonObjectRequest req = new JsonObjectRequest(
                        Request.Method.GET, "https://api.campus.example/uspmobile_api/public/openday/getopendayuspinfo", null,
                        new com.android.volley.Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                Log.d("Openday", "Response: " + response.toString());
                                if (response != null) {
                                    hidePDialog();
                                    Log.d("Openday", "onResponse: GOT NEW DATA YET");
                                    try {
                                        parseresourceFeed(response);
                                        // The cards come from the "openday" array of the same
                                        // response whose "res" array fills the grid.
                                        createExampleCardsContainer(root,response);
                                    }
                                    catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("Openday", "Error: " + error.getMessage());
                        hidePDialog();
                        String errorString = null;

                        // This default message is kept for NetworkError. NoConnectionError is a
                        // subclass of NetworkError in Volley, so it also matches the first branch
                        // and keeps this message.
                        errorString = "Cannot connect to Internet...Please check your connection!";

                        if (error instanceof NetworkError) {
                        } else if (error instanceof ServerError) {
                            errorString = "The server could not be found. Please try again after some time!!";
                        } else if (error instanceof NoConnectionError) {
                        } else if (error instanceof TimeoutError) {
                            errorString = "Connection TimeOut! Please check your internet connection.";
                        } else {
                            errorString = null;
                        }
                        // getContext is null once the fragment is detached, for example if the
                        // user left the screen before the response arrived. In that case no toast
                        // is shown.
                        if (getContext() != null) Toasty.error(getContext(), errorString, Toast.LENGTH_LONG).show();
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        Map<String, String> headers = new HashMap<String, String>();
                        // The token is read from MenuActivity's static field each time Volley
                        // builds the headers, so a token set after the request was created is
                        // still sent.
                        headers.put("Authorization", "Bearer " + MenuActivity.tokken);
                        return headers;
                    }
                };

                AppController.getInstance().cancelPendingRequests(req);
                AppController.getInstance().addToRequestQueue(req);
            }else
                if (getActivity() != null) getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hidePDialog();
                    }
                });
            return null;
        }
    }


    private class ownloadTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            if (UtilsPlus.getInstance().checkNetworkState()) {
                JSONObject jsonBody = new JSONObject();
                try {
                    // The id is sent as the JSON string "6", not as a number.
                    jsonBody.put("faculty_id", "6");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, "https://api.campus.example/uspmobile_api/public/survey/getsurveysbyfacid", jsonBody,
                        new com.android.volley.Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                Log.d("down", "Response: " + response.toString());
                                if (response != null) {
                                    Log.d("down", "onResponse: GOT NEW DATA YET");
                                    hidePDialog();
                                    parseJsonFeed(response);
                                }
                                try {
                                    // An empty "survey" array hides the survey heading. A missing
                                    // "survey" key throws here, and the exception is only printed,
                                    // so the heading stays visible.
                                    JSONArray news = response.getJSONArray("survey");
                                    if(news.length()==0){
                                        surveytext.setVisibility(View.GONE);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("tag", "Error: " + error.getMessage());
                        hidePDialog();
                        String errorString = null;

                        // Error types not listed here leave errorString null.
                        if (error instanceof NetworkError) {
                            errorString = "Cannot connect to Internet...Please check your connection!";
                        } else if (error instanceof ServerError) {
                            errorString = "The server could not be found. Please try again after some time!!";
                        } else if (error instanceof NoConnectionError) {
                            errorString = "Cannot connect to Internet...Please check your connection!";
                        } else if (error instanceof TimeoutError) {
                            errorString = "Connection TimeOut! Please check your internet connection.";
                        }
                        if (getContext() != null) Toasty.error(getContext(), errorString, Toast.LENGTH_LONG).show();
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        Map<String, String> headers = new HashMap<String, String>();
                        headers.put("Authorization", "Bearer " + MenuActivity.tokken);
                        return headers;
                    }
                };

                AppController.getInstance().cancelPendingRequests(req);
                AppController.getInstance().addToRequestQueue(req);
            } else
                if (getActivity() != null) getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hidePDialog();
                    }
                });
            return null;
        }
    }

    /**
     * If any entry lacks one of the read fields, the exception ends the loop and skips the adapter
     * step. The list then keeps its previous adapter, even though both backing lists have already
     * been replaced.
     */
    private void parseJsonFeed(JSONObject response) {
        try {
            JSONArray feedArray = response.getJSONArray("survey");

            songsList = new ArrayList<>();
            messages = new ArrayList<Survey>();

            for (int i = 0; i < feedArray.length(); i++) {
                JSONObject feedObj = (JSONObject) feedArray.get(i);
                Survey item = new Survey();

                // creating new HashMap
                HashMap<String, String> map = new HashMap<String, String>();
                item.setsurvey_id(feedObj.getString("survey_id"));
                item.setsurvey_name(feedObj.getString("survey_name"));
                item.setrole(feedObj.getString("survey_creator_role"));
                item.setpublish(feedObj.getString("publish"));
                // The done flag is read from the nested "date" object. showDialogue later compares
                // it with the string "true".
                item.setCheck(feedObj.getJSONObject("date").getString("done"));

                // adding each child node to HashMap key => value
                map.put(KEY_ID, feedObj.getString("survey_id"));
                map.put(KEY_NAME, feedObj.getString("survey_name"));
                map.put(KEY_ROLE, feedObj.getString("survey_creator_role"));
                map.put(KEY_PUBLISH, feedObj.getString("publish"));

                messages.add(item);
                // Inserting at index 0 reverses the order. For a response of A, B, C the rows are
                // C, B, A, while messages stays A, B, C.
                songsList.add(0, map);// adding HashList to ArrayList
            }
            // updating listview
            if (getActivity() != null) {
                adapter = new SurveyListAdapter(getActivity(),
                        songsList);
                messageList.setAdapter(adapter);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseresourceFeed(JSONObject response) {
        try {
            // A missing "res" array throws before the list is cleared, so the grid keeps its old
            // items. A malformed single entry is only logged and skipped by the inner catch.
            JSONArray feedArray = response.getJSONArray("res");
            images.clear();
            for (int i = 0; i < feedArray.length(); i++) {
                try {
                    JSONObject feedObj = feedArray.getJSONObject(i);

                    // This is a substring test, so "image/jpeg" matches here. All three picture
                    // types get the single tag "jpg", which the grid click handler treats as a
                    // picture.
                    if (feedObj.getString("filetype").contains("jpg") || feedObj.getString("filetype").contains("png")
                            ||feedObj.getString("filetype").contains("jpeg") ) {

                        Image item = new Image();
                        item.setName(feedObj.getString("file_name"));
                        item.seticon(feedObj.getString("file_path"));
                        item.setResurl(feedObj.getString("file_path"));
                        item.setTimestamp("jpg");
                        images.add(item);

                    }else if (feedObj.getString("filetype").contains("pdf")) {

                        Image item = new Image();
                        item.setName(feedObj.getString("file_name"));
                        // PDFs and videos have no preview of their own, so a fixed icon URL is
                        // used as the thumbnail while the file path goes into resurl.
                        item.seticon("https://img.icons8.com/office/100/000000/pdf.png");
                        item.setResurl(feedObj.getString("file_path"));
                        item.setTimestamp("pdf");
                        images.add(item);

                    }else if (feedObj.getString("filetype").contains("mp4")) {

                        Image item = new Image();
                        item.setName(feedObj.getString("file_name"));
                        item.seticon("https://img.icons8.com/ios-filled/100/000000/video.png");
                        item.setResurl(feedObj.getString("file_path"));
                        item.setTimestamp("mp4");
                        images.add(item);

                    }
                }
                catch (JSONException e) {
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
     * Calling this again is harmless because of the null check and the reset that follows.
     */
    private void hidePDialog() {
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }


    /**
     * One ContentModelCompileropenday instance, created from the current context, is shared by
     * every card. JSON and null-pointer exceptions are caught inside, so cards placed before a
     * failure stay in the container.
     */
    private void createExampleCardsContainer(View view,JSONObject newsarray) throws JSONException {

        ContentModelCompileropenday contentModelCompiler = new ContentModelCompileropenday(getContext());

        try {
            JSONArray jarray = newsarray.getJSONArray("openday");
            for (int i = 0; i < jarray.length(); i++) {
                JSONObject jobject = (JSONObject)jarray.get(i);
                if(getActivity()!=null){
                    // Appending a String to the Spanned from Html.fromHtml turns it into a plain
                    // String. Tags are removed, but styling such as bold or links does not carry
                    // over.
                    mExampleCardsContainer.putCardView(i,new CardContent(jobject.getString("imagelink"), jobject.getString("Title"), Html.fromHtml(jobject.getString("Content")) + "  " + "\n",contentModelCompiler));
                }
            }

        } catch (JSONException e) {

        }catch (NullPointerException e){

        }

    }
    public void showDialogue(View view, Survey message){
        // The check is an exact, case-sensitive match. Any value other than "true", such as "True"
        // or "false", opens the survey dialog.
        if (message.getCheck().contentEquals("true")) {
            Toasty.info(getContext(), "You have already completed this survey", Toast.LENGTH_LONG).show();
        } else{

            Log.d("check for survery ", message.getCheck());
            // The dialog is shown through the fragment manager under the tag "Dialogues", so it is
            // restored with its state when the activity is recreated.
            FragmentManager fragmentManager = getFragmentManager();
            new Dialogues(message).show(fragmentManager, "Dialogues");

        }

    }
}
