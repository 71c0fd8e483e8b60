/*
 * Shows the details of one course, looked up by its code in CoursesDb. onCreate hides the soft
 * keyboard left open by the previous screen and logs an analytics event. onCreateView reads the
 * "code" argument, fetches the matching row, sets the toolbar title to the code and fills six text
 * views, putting "TBA" or "N/A" where optional columns are null. The host must be a MenuActivity
 * for the toolbar cast.
 */
package usp.mlearn.uspmobileapp.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.IOException;
import java.util.HashMap;

import usp.mlearn.uspmobileapp.MenuActivity;
import usp.mlearn.uspmobileapp.R;
import usp.mlearn.uspmobileapp.db.CoursesDb;

public class CourseDetailsFragment extends Fragment {
    Context c;
    private String code;
    private String name;
    private String semester;
    private String mode;
    private String prereq;
    private String descr;
    private String school;
    private String faculty;
    public String TAG = "CourseDetailsFrag";

    View rootView;

    FirebaseAnalytics mFirebaseAnalytics;



    private OnFragmentInteractionListener mListener;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

       try {
           // getCurrentFocus returns null when no view has focus; the catch keeps that from
           // stopping creation.
           InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
           imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
       }catch (Exception e){
                e.printStackTrace();
       }
        // Set before logEvent, which reads this field.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        logEvent();

    }

    void logEvent() {
        Bundle bundle = new Bundle();
        mFirebaseAnalytics.logEvent("accessed_course_details", bundle);
    }

    public CourseDetailsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_course_details, container, false);

        c = getActivity().getBaseContext();
        ListView lstResult = (ListView) rootView.findViewById(R.id.lstResult);
        // A "code" argument is required, as CourseBrowserFragment supplies when a row is tapped.
        String code = getArguments().getString("code").toString();
        // All columns are fetched, because the row's values are read below by column name.
        String rows = "*";
        // quotes escaped for the SQL literal
        String where = "where code = '" + code.replace("'", "''") + "'";

        HashMap<String, String> records = new HashMap<String, String>();

        // Same order as the course browser: prepare, open, query, close; an IOException from
        // createDataBase is logged and opening continues.
        CoursesDb dbs = new CoursesDb(this.getContext());
        try {

            dbs.createDataBase();

        } catch (IOException e) {
            e.printStackTrace();
            Log.v("DB CREATE ERROR: ", e.getMessage());
        }
        dbs.openDataBase();

        // GET THE SELECTED COURSE
        records = dbs.getRecord("course", rows, where);
        // The database is closed before any view is filled; the values live on in the records map.
        dbs.close();

        ((MenuActivity)getActivity()).getToolbar().setTitle(records.get("code"));

        TextView txtPrereqRes = (TextView) rootView.findViewById(R.id.txtPrereq);
        TextView txtModeRes = (TextView) rootView.findViewById(R.id.txtMode);
        TextView txtSemRes = (TextView) rootView.findViewById(R.id.txtSemester);
        TextView txtDecRes = (TextView) rootView.findViewById(R.id.txtDescr);
        TextView txtFacultyRes = (TextView) rootView.findViewById(R.id.txtFaculty);
        TextView txtSchoolRes = (TextView) rootView.findViewById(R.id.txtSchool);

        // Echoes the course code in a toast, as the browser does for the faculty.
        Toast.makeText(c,records.get("code"),Toast.LENGTH_LONG).show();



        // Semester, mode and description fall back to "TBA" and prerequisites to "N/A" when their
        // column is null; school and faculty are shown as stored.
        this.code = records.get("code");
        this.name = records.get("name");
        this.semester = ((records.get("semester") != null) ? records.get("semester") : "TBA");
        this.mode = ((records.get("cmode") != null) ? records.get("cmode") : "TBA");
        this.prereq = ((records.get("prereq") != null) ? records.get("prereq") : "N/A");
        this.descr = ((records.get("descr") != null) ? records.get("descr") : "TBA");
        this.school = records.get("school");
        this.faculty= records.get("faculty");

        txtPrereqRes.setText(this.prereq);
        txtModeRes.setText(this.mode);
        txtSemRes.setText(this.semester);
        txtDecRes.setText(this.descr);
        txtFacultyRes.setText(this.faculty);
        txtSchoolRes.setText(this.school);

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
