/*
 * Shows the app's main screen: a navigation drawer whose items each swap a fragment into the
 * content frame, launch another app, or log out. onCreate builds the drawer through findviews,
 * which also loads the signed-in user's details from shared preferences into static fields that
 * PushReceiver and the request headers read. It then shows the screen named by the "menuFragment"
 * extra, or the home screen when there is none. Every fragment shown from the drawer is tagged
 * "CURRENT" after the back stack is emptied, and onBackPressed uses that tag and the back-stack
 * depth to decide whether to pop, return home or close. For students, a timetable request runs at
 * start and hides the course timetable item when no sessions come back.
 */
package usp.mlearn.uspmobileapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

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
import com.google.android.material.navigation.NavigationView;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import usp.mlearn.uspmobileapp.fragments.AboutFragment;
import usp.mlearn.uspmobileapp.fragments.Contact;
import usp.mlearn.uspmobileapp.fragments.CourseBrowserFragment;
import usp.mlearn.uspmobileapp.fragments.CourseFragment;
import usp.mlearn.uspmobileapp.fragments.CourseSearchFragment;
import usp.mlearn.uspmobileapp.fragments.CourseTimeTableFragment;
import usp.mlearn.uspmobileapp.fragments.EventFragment;
import usp.mlearn.uspmobileapp.fragments.ExamTimeFragment;
import usp.mlearn.uspmobileapp.fragments.FAQTabFragment;
import usp.mlearn.uspmobileapp.fragments.FeedbackFragment;
import usp.mlearn.uspmobileapp.fragments.Games;
import usp.mlearn.uspmobileapp.fragments.HomeFragment;
import usp.mlearn.uspmobileapp.fragments.LeaveFragment;
import usp.mlearn.uspmobileapp.fragments.OpendayFragment;
import usp.mlearn.uspmobileapp.fragments.OrientationFragment;
import usp.mlearn.uspmobileapp.fragments.ResourcesFolderFragment;
import usp.mlearn.uspmobileapp.fragments.SendNotiFragment;
import usp.mlearn.uspmobileapp.fragments.infoFragment;

public class MenuActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    DrawerLayout drawer;
    private static final String PREF_NAME = "Student_Info_Manager";
    SharedPreferences pref;
    int PRIVATE_MODE = 0;
    /**
     * Filled from preferences in findviews and static so that other classes and the Volley header
     * callbacks can read them without an activity reference; they keep their values until
     * findviews runs again, even after logout clears the preferences.
     */
    public static String ID,type,tokken,role,leave,campus;
    Toolbar toolbar;
    ActionBarDrawerToggle toggle;
    NavigationView navigationView;
    Context context;
    /**
     * Read from the launching intent: "notification" and "resource" select a screen, and null
     * selects home.
     */
    String menuFragment;

    public MenuActivity() {}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_menu);

        menuFragment = getIntent().getStringExtra("menuFragment");
        // Must run after setContentView, because it looks up the toolbar, drawer and navigation
        // view by id, and before a screen is chosen, so that the menu items are already hidden or
        // shown for the user type.
        findviews();

        if(menuFragment !=null){
            if(menuFragment.equals("notification"))
                displaySelectedScreen(R.id.Notification);
            else if(menuFragment.equals("resource"))
                displaySelectedScreen(R.id.resources);
        }
        else
        {
                displaySelectedScreen(R.id.Home);
        }


    }

    private void findviews(){
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Home");
        setSupportActionBar(toolbar);
        drawer = findViewById(R.id.drawer_layout);
        // The toggle ties the toolbar's drawer button to the drawer, and syncState after adding
        // the listener makes the icon match the drawer's current open or closed state.
        toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        //Set arrows on items
        for(int i=0; i<navigationView.getMenu().size(); i++){
            navigationView.getMenu().getItem(i).setActionView(R.layout.next_arrow);
            if(navigationView.getMenu().getItem(i).hasSubMenu()){
                // Items that have a submenu get the arrow on each child as well; only one level of
                // nesting is walked.
                for(int j=0; j<navigationView.getMenu().getItem(i).getSubMenu().size(); j++){
                    navigationView.getMenu().getItem(i).getSubMenu().getItem(j).setActionView(R.layout.next_arrow);
                }
            }
        }

        // The first item is checked at start, and onBackPressed checks it again when it returns to
        // home.
        navigationView.getMenu().getItem(0).setChecked(true);


        // PRIVATE_MODE is 0, the value of Context.MODE_PRIVATE. When a key is missing the defaults
        // apply: role "none", campus "15" and leave access "0", while type, ID and token stay
        // null.
        pref = getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        type = pref.getString("type", null);
        ID = pref.getString("Stud_ID", null);
        role = pref.getString("role", "none");
        campus = pref.getString("campus", "15");
        tokken = pref.getString("tokken", null);
        leave = pref.getString("leaveaccess", "0");
        Log.d("leave",leave);
        String name = pref.getString("Stud_NAME", "NA");
        View header = navigationView.getHeaderView(0);
        TextView idnumber = header.findViewById(R.id.textViewID);
        idnumber.setText(ID);

        // Staff lose the student-only items. Send notification is hidden first and shown again
        // only for the Lecturer role, and Apply for leave stays visible only when leave access is
        // not "0".
        if(type.equals("Staff")){
            navigationView.getMenu().findItem(R.id.Examtimetable).setVisible(false);
            navigationView.getMenu().findItem(R.id.Coursetable).setVisible(false);
            navigationView.getMenu().findItem(R.id.orientation).setVisible(false);
            navigationView.getMenu().findItem(R.id.Sendnotification).setVisible(false);

            if(leave.equals("0"))
               navigationView.getMenu().findItem(R.id.applyforleave).setVisible(false);

            //Display Send notification option for lecturers
            if(role.equals("Lecturer")){
                navigationView.getMenu().findItem(R.id.Sendnotification).setVisible(true);
            }
        }else if(type.equals("Guest")){
            // Only the generic guest account has items hidden; a Guest-type user with any other ID
            // keeps the full menu.
            if(ID.equals("Guest")){
                navigationView.getMenu().findItem(R.id.Examtimetable).setVisible(false);
                navigationView.getMenu().findItem(R.id.Coursetable).setVisible(false);
                navigationView.getMenu().findItem(R.id.Sendnotification).setVisible(false);
                navigationView.getMenu().findItem(R.id.applyforleave).setVisible(false);

            }
        }else{
            // Every other type is treated as a student: staff-only items are hidden and the
            // timetable check runs.
            navigationView.getMenu().findItem(R.id.Sendnotification).setVisible(false);
            navigationView.getMenu().findItem(R.id.applyforleave).setVisible(false);
            voidcheck();
        }
    }



    /**
     * Asks the timetable endpoint for the current user's sessions and hides Course timetable when
     * the "session" array is empty. The item stays visible while the request is pending, on any
     * error, and when the response has no such array, because that JSONException is only printed.
     * With no network it shows a toast and changes nothing.
     */
    public void voidcheck(){
        if (UtilsPlus.getInstance().checkNetworkState()) {
            JSONObject params = new JSONObject();
            try {
                params.put("users_username", MenuActivity.ID);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                    Request.Method.POST, "https://api.campus-app.example/mobile_api/public/course/gettimetable",
                    params, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    Log.d("Check", "Response: " + response.toString());
                    try {
                        if( response.getJSONArray("session").length() == 0 ) {
                            Log.d("Check", "onResponse: IS  NULL");
                            navigationView.getMenu().findItem(R.id.Coursetable).setVisible(false);
                        }else{
                            Log.d("Check", "onResponse: IS NOT NULL");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.d("Logincheck", "Error: " + error.getMessage());
                    String msgError = "";
                    // Volley's NoConnectionError is a subclass of NetworkError, so both kinds of
                    // failure produce the first message.
                    if (error instanceof NetworkError) {
                        //Try again to connect to internet
                        msgError = "Cannot connect to Internet...Please check your connection!";
                    } else if (error instanceof ServerError) {
                        //Try later you have server errors
                        msgError = "The server could not be found. Please try again after some time!!";
                    } else if (error instanceof NoConnectionError) {
                        msgError = "Cannot connect to Internet...Please check your connection!";
                    } else if (error instanceof TimeoutError) {
                        msgError = "Connection TimeOut! Please check your internet connection.";
                    } else {
                        msgError = "Undefined Error Occurred. Please try later";
                    }
                    Toasty.error(getApplicationContext(), msgError, Toast.LENGTH_LONG).show();
                }
            }) {

                /**
                 * Passing some request headers *
                 */
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    // The bearer token is the static field loaded in findviews.
                    headers.put("Authorization", "Bearer " + MenuActivity.tokken);
                    return headers;
                }

            };

            // Adding request to request queue
            AppController.getInstance().cancelPendingRequests(jsonObjectRequest);
            AppController.getInstance().addToRequestQueue(jsonObjectRequest);
        } else {
            // Display error UI
            Toasty.error(getApplicationContext(), "Internet Connection Error", Toast.LENGTH_LONG, true).show();

        }
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {

            // Back behaviour depends on the fragment tagged "CURRENT": the home fragment finishes
            // the activity, and any other goes back one level or returns to home.
            Fragment home = getSupportFragmentManager().findFragmentByTag("CURRENT");

            if (home instanceof HomeFragment) {
                finish();
            } else {

                // With one entry, the title is set from the CURRENT fragment before popping: a
                // CourseFragment gives "Course Finder", and any other fragment gives "Resource
                // Folders".
                if (getSupportFragmentManager().getBackStackEntryCount() == 1) {

                    if (getSupportFragmentManager().findFragmentByTag("CURRENT") instanceof CourseFragment)
                        toolbar.setTitle("Course Finder");
                    else
                        toolbar.setTitle("Resource Folders");
                    super.onBackPressed();
                }
                else if(getSupportFragmentManager().getBackStackEntryCount() == 2){
                    // With two entries, the stack is popped first, and then the fragment tagged
                    // "course" decides whether the title returns to Search or Browse; any other
                    // fragment leaves the title as it is.
                    super.onBackPressed();
                    Fragment current = this.getSupportFragmentManager().findFragmentByTag("course");
                    if (current instanceof CourseSearchFragment) {
                        toolbar.setTitle("Course Search");
                    } else if (current instanceof CourseBrowserFragment) {
                        toolbar.setTitle("Course Browse");
                    }
                }
                else {

                    // With no back stack, a non-home screen is replaced by a new HomeFragment with
                    // no arguments and the first item is checked again, so Back from any drawer
                    // screen goes home before it can exit.
                    navigationView.getMenu().getItem(0).setChecked(true);
                    Fragment fragment = new HomeFragment();
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.content_frame, fragment, "CURRENT");
                    fragmentTransaction.commit();
                }



            }
        }
    }

    /**
     * Returning true keeps the tapped item shown as selected in the drawer.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        displaySelectedScreen(id);
        return true;
    }

    /**
     * Maps a menu id to the fragment to show. Home, News, vc, surveys and Notification all reuse
     * HomeFragment with an "opentab" index of 0, 0, 1, 2 and 3. Map, logout and any unlisted id
     * leave fragment null, so no transaction runs, but the drawer is closed in every case.
     */
    public void displaySelectedScreen(int id) {
        Fragment fragment = null;
        switch (id){

            case R.id.resources:
                fragment = new ResourcesFolderFragment();
                break;
            case R.id.Home:
                fragment = new HomeFragment();
                Bundle b = new Bundle();
                b.putInt("opentab",0);
                fragment.setArguments(b);
                break;

            case R.id.News:
                fragment = new HomeFragment();
                Bundle a = new Bundle();
                a.putInt("opentab",0);
                fragment.setArguments(a);
                break;

            case R.id.games:
                fragment = new Games();
                break;

            case R.id.vc:
                fragment = new HomeFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("opentab",1);
                fragment.setArguments(bundle);
                break;
            case R.id.Notification:
                fragment = new HomeFragment();
                Bundle c = new Bundle();
                c.putInt("opentab",3);
                fragment.setArguments(c);
                break;
            case R.id.Events:
                fragment = new EventFragment();
                break;
            case R.id.Examtimetable:
                fragment = new ExamTimeFragment();
                break;
            case R.id.coursefinder:
                fragment = new CourseFragment();
                break;
            case R.id.Coursetable:
                fragment = new CourseTimeTableFragment();
                break;
            case R.id.openday:
                fragment = new OpendayFragment();
                break;
            case R.id.orientation:
                fragment = new OrientationFragment();
                break;
            case R.id.faq:
                fragment = new FAQTabFragment();
                break;
            case R.id.surveys:
                fragment = new HomeFragment();
                Bundle c1 = new Bundle();
                c1.putInt("opentab",2);
                fragment.setArguments(c1);
                break;
            case R.id.about:
                fragment = new AboutFragment();
                break;
            case R.id.Sendnotification:
                fragment = new SendNotiFragment();
                break;
            case R.id.applyforleave:
                fragment = new LeaveFragment();
                break;
            case R.id.feedback:
                fragment = new FeedbackFragment();
                break;
            case R.id.info:
                fragment = new infoFragment();
                break;
            case R.id.map:
                // Starts the separate map app, or its store page when it is not installed; the
                // content frame is left as it is.
                startNewActivity(getApplicationContext(), "usp.mlearn.map");
                break;
            case R.id.contact:
                fragment = new Contact();
                break;
            case R.id.logout:

                //removes the push token from the server
                new DownloadTask().execute();

                // The preferences are cleared right after the removal task starts. The request
                // still sends the old token, because it reads the static tokken field, which
                // clearing the preferences does not reset.
                SharedPreferences.Editor editor = getSharedPreferences(
                        PREF_NAME,PRIVATE_MODE).edit();
                editor.clear();
                // commit writes synchronously, so the cleared state is stored before MainActivity
                // starts.
                editor.commit();
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                 // Finishing removes this activity, so Back from MainActivity does not return to
                 // the signed-in menu.
                 finish();
                break;




        }

        if (fragment != null) {

            // Every back-stack entry is popped before the replace, so each drawer screen starts at
            // depth zero, which the depth checks in onBackPressed rely on. Example: at depth 2,
            // choosing Events queues two pops, and then Events replaces the content frame at depth
            // 0.
            int count = getSupportFragmentManager().getBackStackEntryCount();
            for (int i = 0; i < count; i++) {
                getSupportFragmentManager().popBackStack();
            }

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // The "CURRENT" tag is the one onBackPressed looks up.
            fragmentTransaction.replace(R.id.content_frame, fragment, "CURRENT");
            fragmentTransaction.commit();
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
    }

    /**
     * Builds and queues the token-removal request on logout; Volley performs the network call on
     * its own threads. The response is only logged, and an error is shown as a toast.
     */
    private class DownloadTask extends
            AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... arg0) {

            if (UtilsPlus.getInstance().checkNetworkState()) {

                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                        "https://api.campus-app.example/mobile_api/public/logout/removetokken",
                        null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("Res logout", "Response: " + response.toString());
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("Res logout", "Error: " + error.getMessage());
                        String msgError = null;
                        if (error instanceof NetworkError) {
                            //Try again to connect to internet
                            msgError = "Cannot connect to Internet...Please check your connection!";
                        } else if (error instanceof ServerError) {
                            //Try later you have server errors
                            msgError = "The server could not be found. Please try again after some time!!";
                        } else if (error instanceof NoConnectionError) {
                            msgError = "Cannot connect to Internet...Please check your connection!";
                        } else if (error instanceof TimeoutError) {
                            msgError = "Connection TimeOut! Please check your internet connection.";
                        }

                        Toasty.error(getApplicationContext(), msgError, Toast.LENGTH_LONG).show();

                    }
                }) {

                    /**
                     * Passing some request headers *
                     */
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        Map<String, String> headers = new HashMap<>();
                        headers.put("Authorization", "Bearer " + tokken);
                        return headers;
                    }

                };

                // Adding request to request queue
                AppController.getInstance().cancelPendingRequests(jsonObjectRequest);
                AppController.getInstance().addToRequestQueue(jsonObjectRequest);
            }
            return null;

        }
    }

    public Toolbar getToolbar(){
        return this.toolbar;
    }

    public NavigationView getNavigationDrawer(){
        return this.navigationView;
    }

    /**
     * Starts a new Activity for the app with the given package name, if it is installed on the device.
     * If the app is not installed, the user is redirected to the app page in Play Store.
     *
     * @param context     context
     * @param packageName package name of the app
     */
    public void startNewActivity(Context context, String packageName) {
        Intent intent;
        PackageManager manager = context.getPackageManager();

        intent = manager.getLaunchIntentForPackage(packageName);
        // getLaunchIntentForPackage returns null when the package is absent or has no launcher
        // activity, and in either case the store link is opened instead.
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK is required here because the caller passes the application context, not an
            // activity, to start it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("market://details?id=" + packageName));
            context.startActivity(intent);
        }
        else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
