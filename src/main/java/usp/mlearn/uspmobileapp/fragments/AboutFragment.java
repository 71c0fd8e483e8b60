/*
 * Shows a static about screen: on creation it sets the host activity's toolbar title to "About
 * App" and logs a "viewed_about_us" analytics event, then onCreateView only inflates the layout.
 * The host must be a MenuActivity, because onCreate casts the activity to reach its toolbar.
 */
package usp.mlearn.uspmobileapp.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;

import it.seaba83.material_swipe_cards.custom.SwipeCardViewContainer;

import usp.mlearn.uspmobileapp.MenuActivity;
import usp.mlearn.uspmobileapp.R;

public class AboutFragment extends Fragment {
    SwipeCardViewContainer mExampleCardsContainer;
     public View root;
    private OnFragmentInteractionListener mListener;

    FirebaseAnalytics mFirebaseAnalytics;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((MenuActivity) getActivity()).getToolbar().setTitle("About App");

        // Fetched before logEvent runs on the next line, since logEvent reads this field.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());

        logEvent();
    }

    public AboutFragment() {


    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // No views are looked up or bound, so the screen is whatever fragment_about declares.
        root = inflater.inflate(R.layout.fragment_about, container, false);


        return root;

    }

    /**
     * Forwards the URI only while a listener is set, so a call after onDetach does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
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
     * Runs once per fragment creation, from onCreate, with an empty parameter bundle.
     */
    void logEvent() {
        Bundle bundle = new Bundle();
        mFirebaseAnalytics.logEvent("viewed_about_us", bundle);
    }
}
