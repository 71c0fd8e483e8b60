/*
 * Shows one list of course sessions handed over by its creator, with no database or network
 * access. onCreateView reads an ArrayList of HashMaps from the "kSession" argument and binds it
 * with CourseTimeTableAdapter, or shows the no-data frame when the list is empty. On creation it
 * only logs an analytics event; unlike the other screens it leaves the toolbar title unchanged.
 */
package usp.mlearn.uspmobileapp.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.HashMap;

import usp.mlearn.uspmobileapp.R;
import usp.mlearn.uspmobileapp.adapters.CourseTimeTableAdapter;

public class CourseDaySessionFragment extends Fragment {

    public String TAG = "CourseTimeFrag";


    View rootView;
    private CourseTimeTableAdapter adapter;
    Context c;
    private ListView listView;
    FrameLayout noDataFrame;



    private OnFragmentInteractionListener mListener;

    FirebaseAnalytics mFirebaseAnalytics;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before logEvent, which reads this field.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        logEvent();



    }

    private void logEvent() {
        Bundle bundle = new Bundle();
        mFirebaseAnalytics.logEvent("accessed_course_session_frag", bundle);
    }

    public CourseDaySessionFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_course_day_session, container, false);

        // Arguments must be present; extras is dereferenced below without a check.
        Bundle extras = getArguments();

       c = getActivity().getBaseContext();
       listView = (ListView) rootView.findViewById(R.id.examlist);
       noDataFrame = (FrameLayout) rootView.findViewById(R.id.default_nodata);

        // The creator must put a serializable list of string maps under "kSession"; the unchecked
        // cast assumes that shape.
        ArrayList<HashMap<String, String>> sessions = (ArrayList<HashMap<String, String>>) extras.getSerializable("kSession");

        // An empty list hides the ListView and shows default_nodata in its place.
        if (!sessions.isEmpty()) {
            adapter = new CourseTimeTableAdapter(getActivity(), sessions);
            listView.setAdapter(adapter);
        }else{
            listView.setVisibility(View.GONE);
            noDataFrame.setVisibility(View.VISIBLE);
        }
        return rootView;

    }


    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
