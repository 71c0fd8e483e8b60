/*
 * Shows a games web page inside a WebView, with a loading dialog while each page loads. When the
 * device is online, onCreateView enables JavaScript and installs a client that shows the dialog
 * when a page starts, hides it when the page finishes and swaps the view for the no-data frame on
 * a load error; it then loads postUrl. Offline, the no-data frame is shown at once instead.
 * onDestroyView dismisses the dialog together with the view.
 */
package usp.mlearn.uspmobileapp.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.github.rrsystems.utilsplus.android.UtilsPlus;
import com.google.firebase.analytics.FirebaseAnalytics;

import usp.mlearn.uspmobileapp.MenuActivity;
import usp.mlearn.uspmobileapp.R;

public class Games extends Fragment{

	private OnFragmentInteractionListener mListener;

	View rootView;
	private WebView webView;

	/* Analytics to track activity */
	FirebaseAnalytics mFirebaseAnalytics;

    public String TAG ="GamesFrag";

	private ProgressDialog pDialog;


	FrameLayout noDataFrame;

	private String postUrl ="http://games.example/game/";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((MenuActivity) getActivity()).getToolbar().setTitle("Games");

		// Obtain the FirebaseAnalytics instance.
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
		logEvent();
	}

	private void logEvent() {
		Bundle bundle = new Bundle();
		mFirebaseAnalytics.logEvent("accessed_Games_portal", bundle);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_feedback, container, false);
		webView = (WebView) rootView.findViewById(R.id.webView);
		// The dialog is created even when offline, so onDestroyView always has one to dismiss.
		pDialog = new ProgressDialog(getContext());
		pDialog.setCancelable(false);
		pDialog.setCanceledOnTouchOutside(true);
		noDataFrame = (FrameLayout) rootView.findViewById(R.id.default_nodata);

		if(UtilsPlus.getInstance().checkNetworkState()){
			WebSettings webSettings = webView.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webView.setWebViewClient(new WebViewClient() {
				//if error on connecting to web page
				@Override
				public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
					// A failed load hides the WebView instead of leaving its error page, and the
					// frame stays visible until the view is rebuilt.
					webView.setVisibility(View.GONE);
					noDataFrame.setVisibility(View.VISIBLE);

				}
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					pDialog.setMessage("Loading...");
					pDialog.show();
					super.onPageStarted(view, url, favicon);
				}
				@Override
				public void onPageFinished(WebView view, String url) {
					// hide keeps the dialog alive so the next page start can show it again.
					pDialog.hide();
					super.onPageFinished(view, url);
				}

			});

			webView.loadUrl(postUrl);
		}

		else{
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
}
