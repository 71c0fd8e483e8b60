/*
 * Shows a fixed list of five schools and a search button in the menu activity's content frame.
 * Tapping a school opens a CourseBrowserFragment whose "faculty" argument is a coded key picked by
 * list position. The search button opens CourseSearchFragment instead. Both replace this fragment
 * and go on the back stack, so Back returns to this list.
 */
package usp.mlearn.uspmobileapp.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import usp.mlearn.uspmobileapp.MenuActivity;
import usp.mlearn.uspmobileapp.R;

public class CourseFragment extends Fragment {
    /**
     * Cleared in onDetach; onButtonPressed forwards to it only while it is non-null.
     */
    private OnFragmentInteractionListener mListener;
    View rootView;
    Context context;
    ListView listView;
    public String TAG = "CourseFrag";

    public CourseFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // getActivity() is cast to MenuActivity to reach its toolbar, so hosting this fragment in
        // any other activity throws ClassCastException here.
        super.onCreate(savedInstanceState);
        ((MenuActivity) getActivity()).getToolbar().setTitle("Course Finder");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_course, container, false);
        context = this.getActivity().getBaseContext();
        listView = rootView.findViewById(R.id.coursefinderlist);

        // The order of these labels fixes the positions the item-click switch maps to faculty
        // keys: the first label is position 0 and the last is position 4.
        String[] courseFinderSchools  = new String[]{
                "Faculty of Arts, Law & Education",
                "Faculty Of Business & Econmics",
                "Faculty Of Science, Tech & Env",
                "PACE-SD",
                "Pacific Tafe"
        };

        // The search button swaps content_frame to a new CourseSearchFragment under the tag
        // "course" and records the step on the back stack as "frag", so Back brings this list
        // back.
        rootView.findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                CourseSearchFragment fragmentChild = new CourseSearchFragment();   //creating Object
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.content_frame, fragmentChild, "course")
                        .addToBackStack("frag") // name can be null
                        .commit();
            }
        });

        // Each school string is bound to the android.R.id.text1 view inside the list_item_schools
        // row layout.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), R.layout.list_item_schools,
                        android.R.id.text1, courseFinderSchools);

        listView.setAdapter(adapter);   //update the list of schools

        //on a school clicked, show all programs in that school by replacing the current fragment
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position picks the key passed under "faculty"; e.g. tapping the third
                // row (position 2) sends "ST-Faculty of Science, Tech & Env". Each case builds its
                // own transaction and fragment, and any position outside 0 to 4 does nothing.
                switch (position)
                {
                    case 0:
                        FragmentTransaction transaction1 = getFragmentManager().beginTransaction();
                        CourseBrowserFragment fragment1 = new CourseBrowserFragment();
                        Bundle args = new Bundle();
                        args.putString("faculty","AL-Faculty of Arts,Law &Education");
                        fragment1.setArguments(args);
                        // replace removes this fragment's view from content_frame, and
                        // addToBackStack lets Back undo the replace and rebuild this list.
                        transaction1.replace(R.id.content_frame, fragment1, "course")
                                .addToBackStack("course");
                        transaction1.commit();
                        break;
                    case 1:
                        FragmentTransaction transaction2 = getFragmentManager().beginTransaction();
                        CourseBrowserFragment fragment2 = new CourseBrowserFragment();
                        Bundle args2 = new Bundle();
                        args2.putString("faculty","BE-Faculty of Business-Economics");
                        fragment2.setArguments(args2);
                        transaction2.replace(R.id.content_frame, fragment2, "course")
                                .addToBackStack("course");
                        transaction2.commit();
                        break;
                    case 2:
                        FragmentTransaction transaction3 = getFragmentManager().beginTransaction();
                        CourseBrowserFragment fragment3 = new CourseBrowserFragment();
                        Bundle args3 = new Bundle();
                        args3.putString("faculty","ST-Faculty of Science, Tech & Env");
                        fragment3.setArguments(args3);
                        transaction3.replace(R.id.content_frame, fragment3, "course")
                                .addToBackStack("course");
                        transaction3.commit();
                        break;
                    case 3:
                        FragmentTransaction transaction4 = getFragmentManager().beginTransaction();
                        CourseBrowserFragment fragment4 = new CourseBrowserFragment();
                        Bundle args4 = new Bundle();
                        args4.putString("faculty","PC-PACE-SD");
                        fragment4.setArguments(args4);
                        transaction4.replace(R.id.content_frame, fragment4, "course")
                                .addToBackStack("course");
                        transaction4.commit();
                        break;
                    case 4:
                        FragmentTransaction transaction5 = getFragmentManager().beginTransaction();
                        CourseBrowserFragment fragment5 = new CourseBrowserFragment();
                        Bundle args5 = new Bundle();
                        args5.putString("faculty","PT-Pacific TAFE");
                        fragment5.setArguments(args5);
                        transaction5.replace(R.id.content_frame, fragment5, "course")
                                .addToBackStack("course");
                        transaction5.commit();
                        break;
                    default:
                        break;
                }
            }
        });

        return rootView;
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
        // Dropping the reference on detach stops calls reaching a host this fragment no longer
        // belongs to.
        mListener = null;
    }

    /**
     * Contract for a host that wants the Uri passed to onButtonPressed.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
