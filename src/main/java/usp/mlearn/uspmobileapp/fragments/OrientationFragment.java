/*
 * Fetches a list of first-year tool entries from a remote JSON endpoint and shows each one as a
 * card in a swipeable container. onCreate configures the process-wide ImageLoader, sets the
 * toolbar title and logs an analytics event. onCreateView shows a progress dialog and starts
 * DownloadTask, which only builds and queues a Volley GET request carrying a bearer token. The
 * response listener dismisses the dialog and builds the cards through createExampleCardsContainer.
 * The error listener and the no-network path also dismiss it, so the dialog is closed on every
 * path that completes.
 */
package usp.mlearn.uspmobileapp.fragments;

import android.app.ProgressDialog;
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
import com.github.rrsystems.utilsplus.android.UtilsPlus;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import es.dmoral.toasty.Toasty;

import it.seaba83.material_swipe_cards.custom.SwipeCardViewContainer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import usp.mlearn.uspmobileapp.AppController;
import usp.mlearn.uspmobileapp.MenuActivity;
import usp.mlearn.uspmobileapp.R;
import usp.mlearn.uspmobileapp.helpers.ContentModelCompiler;
import usp.mlearn.uspmobileapp.models.CardContent;

public class OrientationFragment extends Fragment {

    /**
     * Receives one card per entry of the "fyt" array, each placed at the entry's array index.
     */
    SwipeCardViewContainer mExampleCardsContainer;
    /**
     * Created in onCreateView and set back to null by hidePDialog, so a second dismissal does
     * nothing.
     */
    private ProgressDialog pDialog;
    /**
     * Kept as a field so the Volley response callback, which runs after onCreateView has returned,
     * can pass it to createExampleCardsContainer.
     */
    public View root;
    FrameLayout noDataFrame;
    private OnFragmentInteractionListener mListener;
    FirebaseAnalytics mFirebaseAnalytics;


    public OrientationFragment() {
        // Required empty public constructor
        }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ImageLoader is a singleton, so this configuration applies to every later image load in
        // the process, including the card images.
        ImageLoaderConfiguration.Builder imageConfig = new ImageLoaderConfiguration.Builder(getContext());
        // Thread.NORM_PRIORITY is 5, so image loading threads run at priority 3, below normal UI
        // work.
        imageConfig.threadPriority(Thread.NORM_PRIORITY - 2);
        imageConfig.denyCacheImageMultipleSizesInMemory();
        imageConfig.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        // 50 * 1024 * 1024 = 52,428,800 bytes of disk cache, with cached files named by MD5 hash.
        imageConfig.diskCacheSize(50 * 1024 * 1024);
        imageConfig.writeDebugLogs();
        ImageLoader.getInstance().init(imageConfig.build());
        ((MenuActivity) getActivity()).getToolbar().setTitle("First Year Tools");
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        // Must run after mFirebaseAnalytics is assigned on the line above, since logEvent
        // dereferences it.
        logEvent();

    }

    private void logEvent() {
        Bundle bundle = new Bundle();
        mFirebaseAnalytics.logEvent("accessed_First_Year_Tools", bundle);
    }

    private void hidePDialog() {
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
         root = inflater.inflate(R.layout.fragment_orientation, container, false);
        noDataFrame = (FrameLayout) root.findViewById(R.id.default_nodata);

        mExampleCardsContainer = (SwipeCardViewContainer) root.findViewById(R.id.example_cards_container);

        DisplayMetrics metrics = new DisplayMetrics();
        ((MenuActivity)getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);

        TypedValue tv = new TypedValue();
        TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());

        // The dialog is shown before the request is queued so that it covers the whole wait for
        // the network.
        pDialog = new ProgressDialog(getContext());
        pDialog.setMessage("Loading...");
        pDialog.show();
        pDialog.setCancelable(false);
        pDialog.setCanceledOnTouchOutside(true);
        new DownloadTask().execute();

        return root;
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }


    @Override
    public void onDestroyView() {
        // Dismisses the dialog before the view goes away, so it is not left showing after the
        // fragment's view is destroyed.
        hidePDialog();
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Runs only the network check and request setup off the main thread. Volley then delivers
     * onResponse and onErrorResponse back on the main thread, so those callbacks may touch views
     * directly.
     */
    private class DownloadTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            if (UtilsPlus.getInstance().checkNetworkState()) {
                JsonObjectRequest obreq = new JsonObjectRequest(Request.Method.GET,
                        "https://api.campus.example/mobile_api/public/fyt/getfyt", null,
                        new Response.Listener<JSONObject>() {

                            @Override
                            public void onResponse(JSONObject response) {
                                Log.d("FYT", "Response: " + response.toString());

                                if (response != null) {
                                    // The dialog is dismissed before the cards are built, so a
                                    // parse failure does not leave it on screen.
                                    hidePDialog();
                                    Log.d("FYT", "onResponse: GOT NEW DATA YET");
                                    try {
                                        createExampleCardsContainer(root, response);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                            }
                        }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("FYT", "Error: " + error.getMessage());
                        hidePDialog();
                        String msg_error=null;
                        // Only these three error types get a message; for any other VolleyError
                        // msg_error stays null.
                        if (error instanceof NetworkError) {

                            msg_error="Cannot connect to Internet...Please check your connection!";
                        } else if (error instanceof ServerError) {

                            msg_error= "The server could not be found. Please try again after some time!!";
                        } else if (error instanceof NoConnectionError) {
                        } else if (error instanceof TimeoutError) {
                            msg_error= "Connection TimeOut! Please check your internet connection.";
                        }
                        // The fragment may have been detached before the error arrives, and then
                        // getContext returns null, so the toast is skipped.
                        if (getContext() != null) Toasty.error(getContext(), msg_error, Toast.LENGTH_LONG).show();
                    }
                }) {

                    /**
                     * Passing some request headers
                     * */
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        Map<String, String> headers = new HashMap<String, String>();
                        // MenuActivity.tokken is read when Volley asks for the headers, not when
                        // the request object is created.
                        headers.put("Authorization", "Bearer " + MenuActivity.tokken);
                        return headers;
                    }

                };

                // Adding request to request queue
                AppController.getInstance().cancelPendingRequests(obreq);
                AppController.getInstance().addToRequestQueue(obreq);
            } else {
                // Dialogs must be touched on the UI thread, and this branch runs in
                // doInBackground, hence runOnUiThread. It is skipped if the fragment has already
                // lost its activity.
                if (getActivity() != null) getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        hidePDialog();
                    }
                });
            }
            return null;
        }

    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }


    /**
     * Reads the "fyt" array and turns each element into a CardContent built from FYT_Img,
     * FYT_Title and FYT_Content. All cards share one ContentModelCompiler. Html.fromHtml gives
     * styled text, but concatenating it with "  \n" converts it to a plain String. A missing key,
     * a missing array or a null field ends the loop silently in the empty catch. For example, with
     * three entries where the second lacks FYT_Title, only card 0 is added.
     */
    private void createExampleCardsContainer(View v,JSONObject response) throws JSONException {
        final ContentModelCompiler contentModelCompiler = new ContentModelCompiler(getContext());

        try {
            JSONArray noite = response.getJSONArray("fyt");
            for (int i = 0, size = noite.length(); i < size; i++) {
                JSONObject objectInArray = (JSONObject) noite.get(i);

                // Checked on every element, so cards stop being added as soon as the fragment
                // detaches partway through the loop.
                if(getActivity()!=null) {
                    mExampleCardsContainer.putCardView(i, new CardContent(objectInArray.getString("FYT_Img"),
                            objectInArray.getString("FYT_Title"),
                            Html.fromHtml(objectInArray.getString("FYT_Content")) + "  \n", contentModelCompiler));
                }
            }
        }catch (JSONException | NullPointerException e){

        }
    }

}
