/*
 * Fetches the signed-in user's course timetable from the server and shows it as six day tabs,
 * Monday to Saturday. onCreateView shows a progress dialog, then either posts an authenticated
 * Volley request or, with no network, builds the tabs straight away. On a response, parseJsonFeed
 * fills the shared sessions list before setupViewPager creates one CourseDaySessionFragment per
 * day. ViewPagerAdapter copies each day's matching sessions into that page's arguments at the
 * moment the page is added, so sessions must be filled before setupViewPager runs. The error path,
 * the offline path and a non-null response each hide the dialog.
 */
package usp.mlearn.uspmobileapp.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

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
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import usp.mlearn.uspmobileapp.AppController;
import usp.mlearn.uspmobileapp.MenuActivity;
import usp.mlearn.uspmobileapp.R;
import usp.mlearn.uspmobileapp.models.CourseSession;

public class CourseTimeTableFragment extends Fragment {
    ViewPagerAdapter adapter;
    Context context;
    View rootView;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private ProgressDialog pDialog; //progress loading dialog
    private OnFragmentInteractionListener mListener;
    public String TAG = "CourseTimeFrag";
    /**
     * Every parsed session for all days. Each page gets its own filtered copy, not this list.
     */
    ArrayList<CourseSession> sessions = new ArrayList<CourseSession>();
    FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MenuActivity) getActivity()).getToolbar().setTitle("Course Timetable");
        // The analytics instance needs a context, so it is obtained before logEvent uses it.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        logEvent();
    }

    private void logEvent() {
        Bundle params = new Bundle();
        mFirebaseAnalytics.logEvent("accessed_course_timetable", params);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_course_time_table, container, false);
        context = this.getActivity().getBaseContext();
        // The list is a field that lives as long as the fragment instance, so it is emptied each
        // time the view is rebuilt. Otherwise a second load would append the sessions again and
        // every day would show duplicates.
        sessions.clear();

        //initiate the progress dialog loading with a message
        pDialog = new ProgressDialog(getContext());
        // Showing progress dialog before making http request
        pDialog.setMessage("Loading...");
        // The dialog stays up until one of the request outcomes or the offline branch calls
        // hidePDialog.
        pDialog.show();
        pDialog.setCancelable(false);
        pDialog.setCanceledOnTouchOutside(true);

        //setup the tabLayout for timetable
        viewPager = rootView.findViewById(R.id.viewpager);
        tabLayout = rootView.findViewById(R.id.tabs);
        // A fresh adapter is made for each view, so pages from an earlier view are not carried
        // over. The child fragment manager ties the day pages to this fragment.
        adapter = new ViewPagerAdapter(getChildFragmentManager());
        adapter.notifyDataSetChanged();

        //only request the timetable from the server when the network is available
        if (UtilsPlus.getInstance().checkNetworkState()) {
            JSONObject jobj = new JSONObject(); //send params
            try {
                // The username MenuActivity.ID goes in the POST body as users_username. A
                // JSONException from put is only printed, and the request is still sent.
                jobj.put("users_username", MenuActivity.ID); //place where to put value into the json obj
            } catch (JSONException e) {
                e.printStackTrace();
            }

            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, "https://mobileapp.campus.example/mobile_api/public/course/gettimetable", jobj,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            Log.d(TAG, "Response: " + response.toString());

                            if (response != null) {
                                Log.d(TAG, "onResponse: " + "GOT NEW DATA");
                                // Parsing has to finish before setupViewPager, because addFragment
                                // copies each day's sessions when the page is added. The tabs are
                                // linked to the pager after its adapter is set, so they read the
                                // six titles.
                                parseJsonFeed(response);
                                setupViewPager(viewPager);
                                tabLayout.setupWithViewPager(viewPager);
                                hidePDialog();
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.d(TAG, "Error: " + error.getMessage());
                            // The pager and its labelled tabs are still built so the six day
                            // pages exist, using whatever sessions holds, which is empty after the
                            // clear above.
                            setupViewPager(viewPager);
                            tabLayout.setupWithViewPager(viewPager);
                            hidePDialog();

                            //Show error message to the user
                            String errorMSG;
                            // The Volley error subclass picks the message shown. Any other
                            // subclass, such as an auth failure, gets the generic text.
                            if (error instanceof NetworkError) {
                                errorMSG = "Cannot connect to Internet...Please check your connection!";
                            } else if (error instanceof ServerError) {
                                errorMSG = "The server could not be found. Please try again after some time!!";
                            } else if (error instanceof NoConnectionError) {
                                errorMSG = "Cannot connect to Internet...Please check your connection!";
                            } else if (error instanceof TimeoutError) {
                                errorMSG = "Connection TimeOut! Please check your internet connection.";
                            } else {
                                errorMSG = "Undefined Error Occurred. Please try later";
                            }
                            // The toast uses the activity base context captured in onCreateView.
                            Toasty.error(context, errorMSG, Toast.LENGTH_LONG).show();
                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Authorization", "Bearer " + MenuActivity.tokken);
                    return headers;
                }
            };

            AppController.getInstance().cancelPendingRequests(request);
            AppController.getInstance().addToRequestQueue(request);
        } else { //go with what we were given in offline mode
            // Offline, the pages are built from sessions, which the clear above left empty, so
            // each day shows no sessions.
            setupViewPager(viewPager);
            tabLayout.setupWithViewPager(viewPager);
            hidePDialog();
        }

        return rootView;
    }

    /**
     * Adds six pages in tab order. Each call appends to the adapter, so it runs once per view, on
     * the fresh adapter. The day chars must match those parseJsonFeed assigns: Thursday uses 'R'
     * so it stays distinct from Tuesday's 'T'.
     */
    private void setupViewPager(ViewPager viewPager) {

        adapter.addFragment(new CourseDaySessionFragment(), "Mon",sessions, 'M'); //M-monday
        adapter.addFragment(new CourseDaySessionFragment(), "Tue",sessions, 'T'); //T-tuesday
        adapter.addFragment(new CourseDaySessionFragment(), "Wed",sessions, 'W'); //W-wednesday
        adapter.addFragment(new CourseDaySessionFragment(), "Thur",sessions, 'R'); //R-thursday
        adapter.addFragment(new CourseDaySessionFragment(), "Fri",sessions, 'F'); //F-friday
            adapter.addFragment(new CourseDaySessionFragment(), "Sat",sessions, 'S');
        viewPager.setAdapter(adapter);

    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    // hide progresss dialog
    private void hidePDialog() {
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }

    /* parse the timetable sessions from the response into the sessions list */
    private void parseJsonFeed(JSONObject response) {
        try {
            // The response must hold a "session" array. A missing key or field in any item throws
            // JSONException, which ends the loop, so only sessions parsed before the failure are
            // kept.
            JSONArray feedArray = response.getJSONArray("session");

            for (int i = 0; i < feedArray.length(); i++) {

                JSONObject sess = (JSONObject) feedArray.get(i);
                String dayStr = sess.getString("DAY");
                // Only the exact one-letter codes M, T, W, R, F and S are kept. Anything else,
                // e.g. "TH" or "m", becomes 'N', which no tab filters for, so that session appears
                // on no page.
                char day;

                //assign dayStr char to the char day
                if(dayStr.equals("M"))
                {
                    day='M';
                }
                else if(dayStr.equals("T"))
                {
                    day='T';
                }
                else if(dayStr.equals("W"))
                {
                    day='W';
                }
                else if(dayStr.equals("R"))
                {
                    day='R';
                }
                else if(dayStr.equals("F"))
                {
                    day='F';
                }
                else if(dayStr.equals("S"))
                {
                    day='S';
                }
                else
                {
                    day='N';
                }
                //store all information from response into a session array list
                CourseSession session = new CourseSession(sess.getString("COURSE"),
                        sess.getString("TT_TYPE"),
                        sess.getString("BUILDING_ROOM_NAME"),
                        sess.getString("BUILDING_ROOM_CODE"),day,
                        sess.getString("BEGIN_TIME"),
                        sess.getString("END_TIME"));

                Log.d(TAG, "parseJsonFeed: "+session);
                // Sessions are appended in response order, and that order carries into each day's
                // filtered copy.
                sessions.add(session);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    class ViewPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * The two lists are parallel: index i holds the page and the tab title for position i.
         */
        private final List<CourseDaySessionFragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter (FragmentManager manager) {
            super(manager);
        }

        /**
         * Returns the page built in addFragment instead of creating one on demand.
         */
        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * Keeps the sessions whose day char equals day, e.g. 'R' keeps only Thursday rows, and
         * stores that new list under "kSession" with the char under "kDay". The fragment and title
         * are appended together, so positions stay aligned. Sessions added to ses later do not
         * reach pages already added.
         */
        public void addFragment(CourseDaySessionFragment fragment, String title, ArrayList<CourseSession> ses, char day) {
            Bundle args = new Bundle();
            args.putChar("kDay",day);
            ArrayList<CourseSession> sessionsPerDay = new ArrayList<>();
            for(int i = 0; i < ses.size(); i++)
            {
                if(ses.get(i).getDay() == day) {
                    sessionsPerDay.add(ses.get(i));
                    Log.d(TAG,"addFragment: in");
                }

            }
            args.putSerializable("kSession",sessionsPerDay);
            fragment.setArguments(args);
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Reads the title stored at the same index as the page, giving the tab label such as
            // "Thur".
            return mFragmentTitleList.get(position);
        }
    }
}
