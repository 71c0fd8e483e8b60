/*
 * Tests the lecturer's send-notification form and the drawer items that show web pages. Tests sign
 * in as a lecturer or a student, open an item with Session.open, then read the toolbar title, the
 * WebView's last loaded URL in the fragment tagged "CURRENT", or the JSON bodies the API stored in
 * `sent`. openSendNotification fills the `menu`, `groups` and `subgroups` fields, so submit and
 * pick work only after it has run; the web-page tests set `menu` themselves.
 */
package usp.mlearn.uspmobileapp;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.android.material.navigation.NavigationView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mobileapi.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StaffWebTest extends AppTest {

    /**
     * Base URL that the leave, feedback and info pages are expected to load from, joined with each
     * page's path.
     */
    private static final String HOST = "https://api.campus.example/mobile_api/public/";

    /**
     * Set by each test or by openSendNotification; JUnit makes a new instance for every test, so
     * nothing carries over between tests.
     */
    private MenuActivity menu;
    private Spinner groups;
    private Spinner subgroups;

    @Test
    public void lecturerSendsToPickedSubgroupAndBlankFieldsSendNothing() throws Exception {
        openSendNotification();
        assertEquals("Send Notification", menu.getToolbar().getTitle().toString());
        // Groups lists the lecturer's courses plus "All Students"; subgroups starts with "All",
        // followed by the first group's tutorials.
        assertEquals(Arrays.asList("CS111", "MA111", "All Students"), items(groups));
        assertEquals(Arrays.asList("All", "Tutorial T1", "Tutorial T2"), items(subgroups));
        pick(subgroups, "Tutorial T2");

        // A blank title, then a blank message, must each be refused with its own toast, and
        // neither sends anything.
        submit("", "Quiz is on Friday");
        assertEquals("Please Enter A Title", ShadowToast.getTextOfLatestToast());
        submit("Quiz moved", "");
        assertEquals("Please Enter A Message", ShadowToast.getTextOfLatestToast());
        assertTrue(phone.api.sent.isEmpty());

        submit("Quiz moved", "Quiz is on Friday");
        // Keeps the progress dialog shown on send so the wait can check that it closes once the
        // reply arrives.
        Dialog sending = ShadowDialog.getLatestDialog();
        Phone.waitFor(() -> phone.api.sent.size() == 1 && !sending.isShowing());
        // Tutorial T2 is sent as id 12, with tag id 1 and the name of its group, CS111.
        assertSent(0, "12", "1", "CS111");
        assertEquals("Quiz moved", phone.api.sent.get(0).getString("title"));
        assertEquals("Quiz is on Friday", phone.api.sent.get(0).getString("message"));
    }

    @Test
    public void allAfterSubgroupOrAnotherGroupSendsAll() throws Exception {
        openSendNotification();
        pick(subgroups, "Tutorial T1");
        // Picking "All" after a tutorial must reset the id sent to "All".
        pick(subgroups, "All");
        submit("Room change", "Lab is in S112");
        Phone.waitFor(() -> phone.api.sent.size() == 1);
        assertSent(0, "All", "1", "CS111");

        pick(subgroups, "Tutorial T1");
        // Changing the group reloads subgroups with MA111's list, and the earlier tutorial pick
        // does not carry over.
        pick(groups, "MA111");
        assertEquals(Arrays.asList("All", "Lab L1"), items(subgroups));
        submit("Room change", "Lab is in S112");
        Phone.waitFor(() -> phone.api.sent.size() == 2);
        assertSent(1, "All", "2", "MA111");
    }

    @Test
    public void offlineSubmitClosesSending() {
        openSendNotification();
        // Offline, the form still shows "Sending...", then closes it within a second without
        // contacting the API.
        online(false);
        submit("Quiz moved", "Quiz is on Friday");
        Phone.run(Duration.ofSeconds(1));
        ProgressDialog sending = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Sending...", shadowOf(sending).getMessage().toString());
        assertFalse(sending.isShowing());
        assertTrue(phone.api.sent.isEmpty());
    }

    @Test
    public void groupsFailingAfterLeavingTheScreen() {
        menu = (MenuActivity) Session.signIn(phone, "lecturer1", "pass3");
        // With the API stopped, the screen's groups request fails.
        phone.api.stop();
        // The screen's groups request goes out only after the lecturer has left for Info.
        withTasksHeld(menu, () -> {
            Session.open(menu, R.id.Sendnotification);
            Session.open(menu, R.id.info);
        });
        assertEquals("Info", menu.getToolbar().getTitle().toString());
    }

    @Test
    public void leaveOpensTheLeavePageOfTheSignedInStaff() {
        menu = (MenuActivity) Session.signIn(phone, "lecturer1", "pass3");
        // The leave page carries the signed-in staff member's username as a query parameter.
        assertPage(R.id.applyforleave, "Apply for Leave", HOST + "leave?users_username=lecturer1");
    }

    @Test
    public void feedbackOpensTheFeedbackPage() {
        menu = Session.student(phone);
        assertPage(R.id.feedback, "Feedback", HOST + "feedback");
    }

    @Test
    public void infoOpensTheInformationPage() {
        menu = Session.student(phone);
        assertPage(R.id.info, "Info", HOST + "info");
    }

    @Test
    public void gamesOpensTheGamesPortal() {
        menu = Session.student(phone);
        // Games loads from its own host rather than HOST.
        assertPage(R.id.games, "Games", "http://games.example/game/");
    }

    @Test
    public void webPageOfflineShowsNoData() {
        menu = Session.student(phone);
        online(false);
        Session.open(menu, R.id.info);
        View page = menu.getSupportFragmentManager().findFragmentByTag("CURRENT").getView();
        // Offline, the WebView is hidden, the no-data view is shown, and no URL is loaded at all.
        assertEquals(View.GONE, page.findViewById(R.id.webView).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.default_nodata).getVisibility());
        assertNull(shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    /**
     * Checks that the item is visible for this user before opening it, then checks the title, the
     * loaded URL and that the no-data view stays hidden.
     */
    private void assertPage(int item, String title, String url) {
        assertTrue(((NavigationView) menu.findViewById(R.id.nav_view)).getMenu().findItem(item).isVisible());
        Session.open(menu, item);
        assertEquals(title, menu.getToolbar().getTitle().toString());
        View page = menu.getSupportFragmentManager().findFragmentByTag("CURRENT").getView();
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals(View.GONE, page.findViewById(R.id.default_nodata).getVisibility());
    }

    private void openSendNotification() {
        menu = (MenuActivity) Session.signIn(phone, "lecturer1", "pass3");
        Session.open(menu, R.id.Sendnotification);
        groups = menu.findViewById(R.id.spinner1);
        subgroups = menu.findViewById(R.id.spinner2);
        // The subgroups adapter is set only after the groups reply, so the form is ready once it
        // exists.
        Phone.waitFor(() -> subgroups.getAdapter() != null);
    }

    private void submit(String title, String message) {
        ((EditText) menu.findViewById(R.id.input_title)).setText(title);
        ((EditText) menu.findViewById(R.id.input_messsage)).setText(message);
        menu.findViewById(R.id.btn_sendnoti).performClick();
    }

    private void assertSent(int at, String id, String tagId, String sento) throws Exception {
        JSONObject sent = phone.api.sent.get(at);
        assertEquals(id, sent.getString("id"));
        assertEquals(tagId, sent.getString("tag_id"));
        assertEquals(sento, sent.getString("sento"));
    }

    private static List<String> items(Spinner spinner) {
        List<String> out = new ArrayList<>();
        // Reads each label through the adapter item's toString, so the order matches the spinner's
        // positions.
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            out.add(spinner.getAdapter().getItem(i).toString());
        }
        return out;
    }

    /** Picks the entry as a tap in the open spinner would, then lets its listener run. */
    private static void pick(Spinner spinner, String label) {
        spinner.setSelection(items(spinner).indexOf(label));
        Phone.run(Duration.ofMillis(200));
    }
}
