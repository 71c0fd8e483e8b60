/*
 * Lists the courses of one faculty from the bundled CoursesDb and opens CourseDetailsFragment for
 * the tapped course. The faculty arrives in the "faculty" argument, and the database is prepared,
 * queried for code and name, and closed within onCreateView. The host must be a MenuActivity,
 * since onCreate casts it to set the toolbar title.
 */
package usp.mlearn.uspmobileapp.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.analytics.FirebaseAnalytics;

import es.dmoral.toasty.Toasty;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import usp.mlearn.uspmobileapp.MenuActivity;
import usp.mlearn.uspmobileapp.R;
import usp.mlearn.uspmobileapp.db.CoursesDb;

public class CourseBrowserFragment extends Fragment {
    Context c;
    public String TAG = "CourseBrowserFrag";

    View rootView;




    private OnFragmentInteractionListener mListener;
    FirebaseAnalytics mFirebaseAnalytics;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((MenuActivity) getActivity()).getToolbar().setTitle("Course Browser");
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());

        logEvent();

    }

    private void logEvent() {
        Bundle bundle = new Bundle();
        mFirebaseAnalytics.logEvent("accessed_course_browser", bundle);
    }

    public CourseBrowserFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_course_browser, container, false);

        c = getActivity().getBaseContext();
        ListView lstResult = (ListView) rootView.findViewById(R.id.lstResult);
        // A "faculty" argument is required; its value is also echoed in a toast.
        String faculty = getArguments().getString("faculty").toString();


        Toasty.success(getContext(),faculty, Toast.LENGTH_LONG).show();

        ArrayList<HashMap<String, String>> records = new ArrayList<>();
        // createDataBase must run before openDataBase; an IOException is only logged and the open
        // is still attempted.
        CoursesDb dbs = new CoursesDb(c);
        try {

            dbs.createDataBase();

        } catch (IOException e) {
            e.printStackTrace();
            Log.v("DB CREATE ERROR: ", e.getMessage());
        }
        // Opens, queries and closes in one pass. The query doubles single quotes in the faculty,
        // so a value a'b is matched as the literal 'a''b'.
        dbs.openDataBase();
        // GET COURSES FROM SELECTED FACULTY (quotes escaped for the SQL literal)
            records = dbs.getRecords("course", "code,name", "where faculty= '" + faculty.replace("'", "''")+"'");
        Log.d("records",records.toString());

        dbs.close();

        // A final copy so the click listener can read rows by position.
        final ArrayList<HashMap<String, String>> finalRecords = records;

        // When no course matches, the notFound view is shown and the list gets no adapter or click
        // listener.
        if (records.size() == 0) {
            rootView.findViewById(R.id.notFound).setVisibility(View.VISIBLE);
        } else {

            // Each row map's "code" and "name" values fill the courseCode and courseName views.
            SimpleAdapter adapter = new SimpleAdapter(c,
                    records, R.layout.list_item_course, new String[]{"code", "name"}, new int[]{R.id.courseCode,
                    R.id.courseName});
            lstResult.setAdapter(adapter);
            lstResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Replaces content_frame with the details for the tapped row's code and adds
                    // the step to the back stack, so Back returns to this list.
                    FragmentManager fragmentManager = getFragmentManager();
                    FragmentTransaction ft = fragmentManager.beginTransaction();
                    CourseDetailsFragment courseFragment = new CourseDetailsFragment();
                    Bundle bcode = new Bundle();
                    bcode.putString("code",finalRecords.get(i).get("code"));
                    courseFragment.setArguments(bcode);
                    ft.replace(R.id.content_frame,courseFragment , "course")
                            .addToBackStack(null);

                    ft.commit();

                }
            });

        }


        return rootView;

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
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so onButtonPressed does nothing after detach.
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
