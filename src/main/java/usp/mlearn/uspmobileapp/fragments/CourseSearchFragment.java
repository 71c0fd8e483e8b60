/*
 * Runs a live prefix search over the local course table as the user types. Each edit of the search
 * box queries CoursesDb for rows whose code or name starts with the typed text, then redraws the
 * list from the shared records field. The database is created in onCreateView and opened in
 * beforeTextChanged, and each non-empty query closes it again, so the watcher relies on that
 * callback order. Tapping a result opens CourseDetailsFragment with that course's code. Opening
 * the fragment also logs an analytics event and sets the toolbar title, which needs a MenuActivity
 * host.
 */
package usp.mlearn.uspmobileapp.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import usp.mlearn.uspmobileapp.MenuActivity;
import usp.mlearn.uspmobileapp.R;
import usp.mlearn.uspmobileapp.db.CoursesDb;

/**
 * This fragment is all contained within a List View which is linked to a custom view
 */
public class CourseSearchFragment extends Fragment {
    private OnFragmentInteractionListener mListener;
    View rootView;
    private EditText searchText; //the input search text is entered here
    Context context;
    /**
     * Holds the rows of the latest query as maps read by the keys "code" and "name". A query
     * replaces the list, and both setList and the click listener read this field at the time they
     * run, so they see the list currently shown.
     */
    ArrayList<HashMap<String, String>> records;
    /**
     * Keeps the last WHERE clause built from the search text.
     */
    private String condition;
    public String TAG = "CourseSearchFrag";
    FirebaseAnalytics mFirebaseAnalytics;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MenuActivity) getActivity()).getToolbar().setTitle("Course Search");
        // The analytics instance needs a context, so it is obtained here before logEvent uses it.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        logEvent();
    }

    private void logEvent() {
        Bundle params = new Bundle();
        // Logs the event with an empty parameter bundle, so only the event name is recorded.
        mFirebaseAnalytics.logEvent("accessed_course_search", params);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_course_search, container, false);
        context = this.getActivity().getBaseContext();
        final CoursesDb courseDB = new CoursesDb(getContext());
        // If createDataBase throws IOException, the error is only logged and the view and its
        // listeners are still built.
        try {
            courseDB.createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
            Log.v("DB CREATE ERROR: ", e.getMessage());
        }
        searchText = rootView.findViewById(R.id.searchText);
        final ListView lv = rootView.findViewById(R.id.searchlist);
        records = new ArrayList<HashMap<String, String>>(); //store the data from the search into this object
        // All three callbacks fire on every edit, in the order before, on, after.
        searchText.addTextChangedListener(new TextWatcher() { //a listener that listens to the key typed

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { //what is set before the text area of searchText
                // Opens the database before each edit so the query in onTextChanged runs on an
                // open connection.
                courseDB.openDataBase();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { //occurs while the contents of the searchText area changes
                // Empty text clears the results and redraws an empty list without querying the
                // database.
                if (searchText.getText().toString().isEmpty()) {
                    records.clear();
                    setList(lv);
                } else {
                    records.clear();
                    // Doubling single quotes keeps the typed text inside the SQL string literal.
                    // For example, O'Br becomes O''Br, giving "where code like 'O''Br%' OR  name
                    // like 'O''Br%'", a prefix match on either column.
                    String input = searchText.getText().toString().replace("'", "''"); // escape quotes for the SQL literal
                    condition = "where code like '" + input + "%' OR " +
                    " name like '" + input + "%'"; //set the query
                    // records is reassigned to the list getRecords returns, so the clear above
                    // only empties the old list; setList then reads the new one through the field.
                    records = courseDB.getRecords("course", "code, name", condition);
                    courseDB.close();
                    setList(lv);
                }
            }

            @Override
            public void afterTextChanged(Editable s) { //occurs after the text in the searchText area changes

                // Repeats the same empty check and query once the edit is final, so the list ends
                // matching the full current text.
                if (searchText.getText().toString().isEmpty()) {
                    records.clear();
                    setList(lv);
                } else {
                    records.clear();
                    String input = searchText.getText().toString().replace("'", "''"); // escape quotes for the SQL literal
                    condition = "where code like '" + input + "%' OR " +
                            " name like '" + input + "%'";
                    records = courseDB.getRecords("course", "code, name", condition);
                    courseDB.close();
                    setList(lv);
                }
            }
        });
        return rootView;
    }

    private void setList(ListView lv) { // set and update the list of searched courses
        // Each call builds a new SimpleAdapter that maps "code" to courseCode and "name" to
        // courseName in every row. A click listener is attached only when there are results.
        if (records.size() == 0) {
            SimpleAdapter listadapter = new SimpleAdapter(this.getContext(), records,
                    R.layout.list_item_course,
                    new String[]{"code", "name"},
                    new int[]{R.id.courseCode, R.id.courseName});
            lv.setAdapter(listadapter);
            listadapter.notifyDataSetChanged();
        } else {
            SimpleAdapter listadapter = new SimpleAdapter(this.getContext(), records,
                    R.layout.list_item_course,
                    new String[]{"code", "name"},
                    new int[]{R.id.courseCode, R.id.courseName});
                    lv.setAdapter(listadapter);
            listadapter.notifyDataSetChanged();

            // show details of the course that was clicked by going to (replacing) the course details fragment
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String code = null;
                    try {
                        // Looks up the tapped row in the current records. An out-of-range position
                        // is caught and leaves code null, so no navigation happens.
                        code = records.get(position).get("code");
                    } catch (IndexOutOfBoundsException e) {
                    }

                    // The code reaches CourseDetailsFragment in its arguments under "code".
                    // addToBackStack(null) records the step without a name, so Back returns to
                    // this search.
                    if (code != null) {
                        FragmentTransaction transaction1 = getFragmentManager().beginTransaction();
                        CourseDetailsFragment fragment1 = new CourseDetailsFragment();
                        Bundle args = new Bundle();
                        args.putString("code", code);
                        fragment1.setArguments(args);
                        transaction1.replace(R.id.content_frame, fragment1, "course")
                                .addToBackStack(null);
                        transaction1.commit();
                    }
                }
            });
        }
    }

    /**
     * Passes uri on only when a listener is set; otherwise the call has no effect.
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
        // Drops the reference on detach so no call reaches a host this fragment has left.
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
