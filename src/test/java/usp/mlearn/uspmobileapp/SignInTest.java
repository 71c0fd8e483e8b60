/*
 * Drives the app's sign-in flow through Robolectric: splash to login form, student, lecturer and
 * guest sign-ins, refusal of bad input, a new start after sign-in, logout, the campus map item and
 * push registration. Each test uses the shared `phone` from AppTest and signs in through Session
 * or by filling the login form itself. It then checks drawer item visibility, toasts, the activity
 * that shows, and what `phone.api` has recorded in `tokens` and `deviceTokens`. Results that
 * arrive later are read only after Phone.follow, handOver or waitFor.
 */
package usp.mlearn.uspmobileapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import me.pushy.sdk.Pushy;
import mobileapi.Phone;
import usp.mlearn.uspmobileapp.fragments.AboutFragment;
import usp.mlearn.uspmobileapp.fragments.Contact;
import usp.mlearn.uspmobileapp.fragments.CourseFragment;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SignInTest extends AppTest {

    /**
     * Looks the item up by id in the NavigationView's menu and reads its visibility flag; an id
     * absent from that menu makes findItem return null and this line throw.
     */
    private static boolean visible(Activity menu, int id) {
        return ((NavigationView) menu.findViewById(R.id.nav_view)).getMenu().findItem(id).isVisible();
    }

    @Test
    public void splashRevealsLogoAndTitleThenShowsLoginForm() {
        // Starting from the package's launch intent means the splash is whatever activity the
        // manifest marks as launcher, not one chosen by class.
        Activity splash = Phone.start(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
        assertTrue(splash instanceof SplashActivity);
        // The title text must be in the splash's view tree before any hand-over.
        assertTrue(Phone.texts(splash.getWindow().getDecorView()).contains("UNIVERSITY - SHAPING PACIFIC FUTURES"));
        Activity login = Phone.follow(splash);
        // The splash must finish itself, so back from the login form cannot return to it.
        assertTrue(splash.isFinishing());
        assertTrue(login instanceof MainActivity);
        assertNotNull(login.findViewById(R.id.input_id));
        assertNotNull(login.findViewById(R.id.btn_signup));
    }

    @Test
    public void splashShowsLoginFormEvenWhenMemoryIsCollectedDuringItsPause() {
        Activity splash = Phone.start(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
        // Twelve rounds of 500 ms run six seconds of app time, with a collection request after
        // each, so the splash's delayed step to the login form must outlive collections during its
        // wait.
        for (int i = 0; i < 12; i++) {
            Phone.run(Duration.ofMillis(500));
            System.gc();
        }
        assertTrue(Phone.follow(splash) instanceof MainActivity);
    }

    @Test
    public void studentSignsInAndSeesStudentMenu() {
        MenuActivity menu = Session.student(phone);
        NavigationView nav = menu.findViewById(R.id.nav_view);
        // The drawer header must show the ID typed into the form.
        assertEquals("s11000001", ((TextView) nav.getHeaderView(0).findViewById(R.id.textViewID)).getText().toString());
        // A student sees student items such as the exam timetable but neither staff item.
        assertFalse(visible(menu, R.id.Sendnotification));
        assertFalse(visible(menu, R.id.applyforleave));
        assertTrue(visible(menu, R.id.Examtimetable));
        // The API's `tokens` map has usernames as values, so a value equal to the ID shows that
        // sign-in reached the API.
        assertTrue(phone.api.tokens.containsValue("s11000001"));
    }

    @Test
    public void lecturerSeesStaffItemsOnly() {
        // These are the lecturer's credentials, so staff items become visible.
        Activity menu = Session.signIn(phone, "lecturer1", "pass3");
        assertTrue(menu instanceof MenuActivity);
        assertTrue(visible(menu, R.id.Sendnotification));
        assertTrue(visible(menu, R.id.applyforleave));
        // The student-only items are hidden for staff.
        assertFalse(visible(menu, R.id.Examtimetable));
        assertFalse(visible(menu, R.id.Coursetable));
        assertFalse(visible(menu, R.id.orientation));
    }

    @Test
    public void wrongPasswordShowsIncorrectDetailsAndFormStays() {
        Activity login = phone.launch();
        ((EditText) login.findViewById(R.id.input_id)).setText("s11000001");
        ((EditText) login.findViewById(R.id.input_password)).setText("wrong");
        login.findViewById(R.id.btn_signup).performClick();
        // The reply comes after the click, so the test waits until the latest toast reads
        // "Incorrect Details".
        Phone.waitFor(() -> "Incorrect Details".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Phone.follow(login) instanceof MainActivity);
        assertFalse(login.isFinishing());
        // A refused sign-in leaves no token in the API.
        assertTrue(phone.api.tokens.isEmpty());
    }

    @Test
    public void emptyIdOrPasswordIsRefusedAndNothingSent() {
        Activity login = phone.launch();
        ((EditText) login.findViewById(R.id.input_password)).setText("pass1");
        // Only the password is filled, so the empty ID must be refused before anything is sent.
        login.findViewById(R.id.btn_signup).performClick();
        Phone.follow(login);
        // A request would be answered with "Incorrect Details", replacing the message.
        assertEquals("Please Enter A Valid ID", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.input_id)).setText("s11000001");
        ((EditText) login.findViewById(R.id.input_password)).setText("  ");
        // Two spaces are refused like an empty field, so whitespace-only input counts as blank.
        login.findViewById(R.id.btn_signup).performClick();
        Phone.follow(login);
        assertEquals("Please Enter A Valid Password", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void guestSignInHidesStudentAndStaffItems() {
        Activity login = phone.launch();
        // link_login signs in as a guest without an ID or a password.
        login.findViewById(R.id.link_login).performClick();
        Activity menu = Phone.handOver();
        assertTrue(menu instanceof MenuActivity);
        // The guest's token is recorded under the username "guest".
        assertTrue(phone.api.tokens.containsValue("guest"));
        // Guests see neither student nor staff items.
        for (int id : new int[]{R.id.Examtimetable, R.id.Coursetable, R.id.Sendnotification, R.id.applyforleave}) {
            assertFalse(visible(menu, id));
        }
        // General items such as Events stay visible for guests.
        assertTrue(visible(menu, R.id.Events));
    }

    @Test
    public void firstStudentAndGuestSignInsBeforePushRegistrationReachTheMenu() {
        Context app = RuntimeEnvironment.getApplication();
        // No push credentials exist at first, so this first sign-in happens before push
        // registration has finished.
        assertNull(Pushy.getDeviceCredentials(app));
        Session.student(phone);
        // The student's device registration has reached the API once this wait ends.
        Phone.waitFor(() -> phone.api.deviceTokens.containsKey("s11000001"));
        // Clearing both preference files wipes the stored sign-in and push registration, putting
        // the app back in a first-run state; the check after the launch confirms the credentials
        // are gone.
        app.getSharedPreferences("Student_Info_Manager", Context.MODE_PRIVATE).edit().clear().commit();
        app.getSharedPreferences("pushy", Context.MODE_PRIVATE).edit().clear().commit();
        Activity login = phone.launch();
        assertNull(Pushy.getDeviceCredentials(app));
        login.findViewById(R.id.link_login).performClick();
        // A guest sign-in must reach the menu even without push credentials.
        assertTrue(Phone.handOver() instanceof MenuActivity);
    }

    @Test
    public void newStartAfterSignInGoesStraightToMenu() {
        Session.student(phone);
        Activity again = phone.launch();
        // With a stored sign-in, a new launch skips the login form, and the static MenuActivity.ID
        // holds the signed-in user.
        assertTrue(again instanceof MenuActivity);
        assertEquals("s11000001", MenuActivity.ID);
    }

    @Test
    public void everyDrawerItemOpensItsScreenAndBackClosesDrawerThenLeaves() {
        MenuActivity menu = Session.student(phone);
        // Maps each drawer item id to the fragment class expected under the tag "CURRENT"; five
        // items share HomeFragment.
        Map<Integer, Class<?>> screens = new HashMap<>();
        screens.put(R.id.Home, HomeFragment.class);
        screens.put(R.id.News, HomeFragment.class);
        screens.put(R.id.vc, HomeFragment.class);
        screens.put(R.id.surveys, HomeFragment.class);
        screens.put(R.id.Notification, HomeFragment.class);
        screens.put(R.id.Events, EventFragment.class);
        screens.put(R.id.resources, ResourcesFolderFragment.class);
        screens.put(R.id.games, Games.class);
        screens.put(R.id.Examtimetable, ExamTimeFragment.class);
        screens.put(R.id.Coursetable, CourseTimeTableFragment.class);
        screens.put(R.id.coursefinder, CourseFragment.class);
        screens.put(R.id.orientation, OrientationFragment.class);
        screens.put(R.id.openday, OpendayFragment.class);
        screens.put(R.id.Sendnotification, SendNotiFragment.class);
        screens.put(R.id.applyforleave, LeaveFragment.class);
        screens.put(R.id.feedback, FeedbackFragment.class);
        screens.put(R.id.faq, FAQTabFragment.class);
        screens.put(R.id.info, infoFragment.class);
        screens.put(R.id.contact, Contact.class);
        screens.put(R.id.about, AboutFragment.class);
        DrawerLayout drawer = menu.findViewById(R.id.drawer_layout);
        int seen = 0;
        Menu items = ((NavigationView) menu.findViewById(R.id.nav_view)).getMenu();
        for (int i = 0; i < items.size(); i++) {
            // A top-level item with a submenu is walked through its children; any other item runs
            // the inner loop once as itself.
            Menu group = items.getItem(i).hasSubMenu() ? items.getItem(i).getSubMenu() : null;
            for (int j = 0; j < (group == null ? 1 : group.size()); j++) {
                MenuItem item = group == null ? items.getItem(i) : group.getItem(j);
                // Map and logout open other activities rather than a screen in the content frame,
                // and have tests of their own.
                if (item.getItemId() == R.id.map || item.getItemId() == R.id.logout) {
                    continue;
                }
                // Calls the handler directly, so the staff items hidden for a student are still
                // opened here.
                menu.onNavigationItemSelected(item);
                Class<?> screen = screens.get(item.getItemId());
                // An item id missing from the map gives a null class and fails inside this wait.
                Phone.waitFor(() -> screen.isInstance(menu.getSupportFragmentManager().findFragmentByTag("CURRENT")));
                // Lets the screen finish loading before the next one replaces it.
                Phone.waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog) || !ShadowDialog.getLatestDialog().isShowing());
                seen++;
            }
        }
        // All 20 map entries must have been opened, one per walked item.
        assertEquals(screens.size(), seen);

        Session.open(menu, R.id.Home);
        // Opens the drawer without animation so its state is set at once.
        drawer.openDrawer(GravityCompat.START, false);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // The first back closes the open drawer instead of leaving the activity.
        menu.onBackPressed();
        // No frames are drawn here: computeScroll runs the drawer's slide as each frame would.
        Phone.waitFor(() -> {
            drawer.computeScroll();
            return !drawer.isDrawerOpen(GravityCompat.START);
        });
        assertFalse(menu.isFinishing());
        // With the drawer closed, back finishes the menu activity.
        menu.onBackPressed();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void logoutDropsTokenClearsSignInAndShowsLoginForm() {
        MenuActivity menu = Session.student(phone);
        // Sign-in left exactly one token in the API.
        assertEquals(1, phone.api.tokens.size());
        menu.onNavigationItemSelected(((NavigationView) menu.findViewById(R.id.nav_view)).getMenu().findItem(R.id.logout));
        Activity login = Phone.handOver();
        // The token's removal may reach the API after the hand-over, so the test waits for it.
        Phone.waitFor(() -> phone.api.tokens.isEmpty());
        assertTrue(login instanceof MainActivity);
        assertTrue(menu.isFinishing());
        // Emptying Student_Info_Manager is what makes the next launch show the login form instead
        // of the menu.
        assertTrue(login.getSharedPreferences("Student_Info_Manager", Context.MODE_PRIVATE).getAll().isEmpty());
        assertTrue(phone.launch() instanceof MainActivity);
    }

    @Test
    public void campusMapWithoutMapAppOpensItsStorePage() {
        MenuActivity menu = Session.student(phone);
        menu.onNavigationItemSelected(((NavigationView) menu.findViewById(R.id.nav_view)).getMenu().findItem(R.id.map));
        // No map app is installed here, so the item starts a VIEW intent for the map app's store
        // page instead.
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=usp.mlearn.map", store.getDataString());
    }

    @Test
    public void pushRegistrationAfterSignInReachesTheApi() {
        Session.student(phone);
        Phone.waitFor(() -> phone.api.deviceTokens.containsKey("s11000001"));
        // `deviceTokens` is keyed by username, then by device token, with a value that names the
        // platform.
        Map<String, String> kept = phone.api.deviceTokens.get("s11000001");
        String token = Pushy.getDeviceCredentials(RuntimeEnvironment.getApplication()).token;
        assertNotNull(token);
        // One registered device per user after one sign-in.
        assertEquals(1, kept.size());
        assertTrue(kept.get(token).contains("android"));
        // The push library's own preferences record the "global" topic subscription.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("pushy", Context.MODE_PRIVATE)
                .getStringSet("topics", null).contains("global"));
    }
}
