/*
 * Reads the FAQ from the local FaqDb and shows it in an ExpandableListView. onCreateView prepares
 * and opens the database, then reads every department, each department's question types and each
 * type's questions and answers. These fill parent, secondLevel, data and data2, and the database
 * is closed before they go to ThreeLevelListAdapter. All reads run synchronously while the view is
 * created. Expanding a department collapses the one opened before it and logs an analytics event.
 */
package usp.mlearn.uspmobileapp.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import usp.mlearn.uspmobileapp.MenuActivity;
import usp.mlearn.uspmobileapp.R;
import usp.mlearn.uspmobileapp.adapters.ThreeLevelListAdapter;
import usp.mlearn.uspmobileapp.db.FaqDb;

/**
 * Shows the FAQ from the local database as a three-level list:
 * departments, question types, then questions with their answers.
 */
public class FAQFragment extends Fragment {
    public String TAG = "FAQFrag";

    Context c;

    private FirebaseAnalytics mFirebaseAnalytics;

    private OnFragmentInteractionListener mListener;

    public FAQFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MenuActivity) getActivity()).getToolbar().setTitle("FAQ");
        // Logs one event with empty parameters each time the fragment is created.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        logEvent();
    }

    private void logEvent() {
        Bundle params = new Bundle();
        mFirebaseAnalytics.logEvent("made_FAQ_queries", params);
    }

    View rootView;

    public ExpandableListView expandableListView;
    /**
     * Department names in record order; index i matches secondLevel index i.
     */
    String[] parent = null;
    String[] q1 = null;
    LinkedHashMap<String, String[]> thirdLevelq1 = null;
    LinkedHashMap<String, String[]> thirdLevelq2 = null;
    List<String[]> secondLevel = new ArrayList<>();
    /**
     * data and data2 are flat lists with one map per question type across all departments, in
     * department order. For example, departments with 2 and 3 types give 5 entries, and the fourth
     * is the second type of the second department.
     */
    List<LinkedHashMap<String, String[]>> data = new ArrayList<>();
    List<LinkedHashMap<String, String[]>> data2 = new ArrayList<>();
    /**
     * questionTypes and Question are reassigned by each getRecord call, so they hold only the
     * latest result.
     */
    HashMap<Integer, HashMap<String, String>> questionTypes = new HashMap<>();
    HashMap<Integer, HashMap<String, String>> departments = new HashMap<>();
    HashMap<Integer, HashMap<String, String>> Question = new HashMap<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_faq, container, false);
        c = getActivity().getBaseContext();
        FaqDb dbhelper = new FaqDb(getContext());
        try {
            // createDataBase must run before openDataBase. An IOException is only logged, and
            // openDataBase is still called.
            dbhelper.createDataBase();
        } catch (IOException ioe) {
            ioe.printStackTrace();
            Log.e("DB CREATE ERROR:--", ioe.getMessage());
        }
        dbhelper.openDataBase();
        // Rows are read with get(i) for i from 0 to size-1, so this code relies on getRecord
        // keying rows by consecutive integers from 0.
        departments = dbhelper.getRecord("Departments", "*", "");
        parent = new String[departments.size()];
        if (!departments.isEmpty()) {
            for (int i = 0; i < departments.size(); i++) {
                parent[i] = departments.get(i).get("Dept_Name");
                Log.d("error", "onCreate:  test here");
            }
            for (int i = 0; i < departments.size(); i++) {
                // The filter is built by placing the department's Dept_ID in quotes inside the
                // where clause.
                questionTypes = dbhelper.getRecord("Question_Type", "*", "where Dept_ID = '" + departments.get(i).get("Dept_ID") + "'");


                // secondLevel gets an array for every department, and data and data2 an entry for
                // every type; they are empty for a department without types or a type without
                // questions, so secondLevel stays parallel to parent and every type is found.
                if (!questionTypes.isEmpty()) {
                    q1 = new String[questionTypes.size()];
                    for (int j = 0; j < questionTypes.size(); j++) {
                        q1[j] = questionTypes.get(j).get("QT_NAME");
                    }
                    secondLevel.add(q1);
                    for (int j = 0; j < questionTypes.size(); j++) {
                        Question = dbhelper.getRecord("Questions_Answers", "*", "where QT_ID = '" + questionTypes.get(j).get("QT_ID") + "'");
                        if (!Question.isEmpty()) {
                            // New maps and arrays are made for each type because the lists keep
                            // references; reusing one object would make every entry show the last
                            // type.
                            thirdLevelq1 = new LinkedHashMap<>();
                            thirdLevelq2 = new LinkedHashMap<>();
                            String[] quest = new String[Question.size()];
                            String[] ans = new String[Question.size()];
                            for (int k = 0; k < Question.size(); k++) {
                                // Newlines are removed from questions only, so "What is\n\nUSP?"
                                // becomes "What isUSP?" while answers keep theirs.
                                quest[k] = Question.get(k).get("Questions").replaceAll("\\n+", "");
                                ans[k] = Question.get(k).get("Answers");
                            }
                            thirdLevelq1.put(questionTypes.get(j).get("QT_NAME"), quest);
                            thirdLevelq2.put(questionTypes.get(j).get("QT_NAME"), ans);
                            data.add(thirdLevelq1);
                            data2.add(thirdLevelq2);
                        } else {
                            // A type with no questions gets one map holding an empty array, and
                            // that same map is added to both data and data2. This keeps the
                            // per-type index aligned.
                            thirdLevelq1 = new LinkedHashMap<>();
                            thirdLevelq1.put(questionTypes.get(j).get("QT_NAME"), new String[0]);
                            data.add(thirdLevelq1);
                            data2.add(thirdLevelq1);
                        }

                    }
                } else {
                    secondLevel.add(new String[0]);
                }
            }
        }
        // Closed after all reads; the adapter receives only in-memory arrays and maps.
        dbhelper.close();


        expandableListView = (ExpandableListView) rootView.findViewById(R.id.expandible_listview);

        ThreeLevelListAdapter adapter = new ThreeLevelListAdapter(getContext(), parent, secondLevel, data, data2);
        expandableListView.setAdapter(adapter);
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            // -1 means no group has been expanded yet.
            int previousGroup = -1;

            @Override
            public void onGroupExpand(int groupPosition) {
                // Only one department stays open: opening another collapses the previous one,
                // while re-expanding the same group skips the collapse.
                if (groupPosition != previousGroup)
                    expandableListView.collapseGroup(previousGroup);
                previousGroup = groupPosition;

                // The same fixed item values are logged on every expand, whichever group was
                // opened.
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Expand_List");
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Next Activity");
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "List");
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
            }
        });

        return rootView;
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
