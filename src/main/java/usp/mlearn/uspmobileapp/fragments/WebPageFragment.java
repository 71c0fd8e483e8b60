/*
 * Base for fragments that show one page from the API host in a WebView, where each subclass
 * supplies a toolbar title, an analytics event name and url(). onCreate sets the title on the host
 * MenuActivity's toolbar and logs the event. onCreateView then either loads url() with JavaScript
 * on or, when no network is reported, hides the WebView and shows the no-data frame. A
 * WebViewClient shows a progress dialog while a page loads, hides it when the page finishes, and
 * swaps in the same no-data frame when a load error is reported.
 */
package usp.mlearn.uspmobileapp.fragments;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.github.rrsystems.utilsplus.android.UtilsPlus;
import com.google.firebase.analytics.FirebaseAnalytics;

import usp.mlearn.uspmobileapp.MenuActivity;
import usp.mlearn.uspmobileapp.R;

/**
 * A page of the API's host in a WebView, in the pattern of Games: the no-data frame replaces it
 * when the device is offline or the page fails to load.
 */
public abstract class WebPageFragment extends Fragment {
    /**
     * Subclasses append a path to this base, so infoFragment, for example, loads HOST + "info".
     */
    static final String HOST = "https://api.campus.example/mobile_api/public/";

    private final String title;
    private final String event;
    private WebView webView;
    private FrameLayout noDataFrame;
    private ProgressDialog pDialog;

    /**
     * Package-private, so only subclasses in this package can set the title and event, and they do
     * it from their own no-argument constructors.
     */
    WebPageFragment(String title, String event) {
        this.title = title;
        this.event = event;
    }

    /** The address to load, read when the view is made. */
    abstract String url();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MenuActivity) getActivity()).getToolbar().setTitle(title);
        // Logs the event once each time the fragment is created, with an empty parameter bundle.
        FirebaseAnalytics.getInstance(getContext()).logEvent(event, new Bundle());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout must contain both the webView and default_nodata ids that the rest
        // of this method looks up.
        View rootView = inflater.inflate(R.layout.fragment_feedback, container, false);
        webView = rootView.findViewById(R.id.webView);
        noDataFrame = rootView.findViewById(R.id.default_nodata);
        pDialog = new ProgressDialog(getContext());
        pDialog.setCancelable(false);
        pDialog.setCanceledOnTouchOutside(true);

        // The network is checked only once, when the view is built, so coming back online later
        // does not load the page until the view is made again.
        if (UtilsPlus.getInstance().checkNetworkState()) {
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    // Shows the same frame as the offline branch below, so the user sees one
                    // no-data screen for both causes.
                    webView.setVisibility(View.GONE);
                    noDataFrame.setVisibility(View.VISIBLE);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    // Runs on every page start, including links followed inside the WebView, so
                    // the dialog appears again for each navigation.
                    pDialog.setMessage("Loading...");
                    pDialog.show();
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    // Hiding instead of dismissing keeps the dialog for the next page start;
                    // onDestroyView dismisses it.
                    pDialog.hide();
                    super.onPageFinished(view, url);
                }
            });
            // url() is called only in the online branch, so an offline fragment never computes its
            // address.
            webView.loadUrl(url());
        } else {
            webView.setVisibility(View.GONE);
            noDataFrame.setVisibility(View.VISIBLE);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dialog is only hidden between pages, so its window is released with the view.
        pDialog.dismiss();
    }
}
