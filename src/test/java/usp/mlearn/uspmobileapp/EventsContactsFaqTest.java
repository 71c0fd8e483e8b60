/*
 * Robolectric tests of the events agenda, the emergency contacts list and the FAQ, each driven
 * through a signed-in MenuActivity against the Phone's API. Events and contacts are checked in
 * three cases: online, offline before anything was kept, and offline after an online visit, when
 * the kept rows must come back exactly once each. Contacts are driven with synthetic swipe
 * gestures to reach their email and call buttons, and a long press to reach their hours. The FAQ
 * test expands departments and question types and opens an answer. It then writes straight into
 * faq.db to check that rows with an id of 0, or with ids that skip numbers, still expand to the
 * right children.
 */
package usp.mlearn.uspmobileapp;

import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import mobileapi.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EventsContactsFaqTest extends AppTest {

    /**
     * The six event titles the API serves; every one must show when online, and none may show when
     * offline with nothing kept.
     */
    private static final List<String> EVENTS = Arrays.asList("Orientation Week", "Career Fair", "Library Workshop",
            "Cultural Night", "Open Day", "Graduation");

    /**
     * Depth-first search of the view tree that checks a view before its children and returns the
     * first TextView whose text equals the given string exactly, or null if there is none, so
     * callers can assert absence with assertNull.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // The loop condition checks instanceof on every pass, so a leaf view that is not a
        // ViewGroup simply falls through and returns null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void eventsShowInTheAgendaAndOpenTheirDialogue() {
        MenuActivity menu = Session.student(phone);
        Session.open(menu, R.id.Events);
        assertTrue(Session.screen(menu).containsAll(EVENTS));

        // Clicking the agenda entry with this title must open the event dialog, which is then read
        // through ShadowDialog.
        withText(menu.findViewById(R.id.agenda_calendar_view), "Career Fair").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Career Fair", ((TextView) dialog.findViewById(R.id.text_title)).getText().toString());
        // The expected date is computed at run time as three days before today, in the "EE, MMM d"
        // pattern, so the assertion holds on whatever day the test runs.
        assertEquals(new DateTime().minusDays(3).toString(DateTimeFormat.forPattern("EE, MMM d")),
                ((TextView) dialog.findViewById(R.id.date)).getText().toString());
        // The time range uses dots between hours and minutes and a 12-hour clock with AM or PM.
        assertEquals("02.00 PM - 04.00 PM", ((TextView) dialog.findViewById(R.id.time)).getText().toString());
    }

    @Test
    public void eventsOfflineShowTheKeptOnesOrAnEmptyAgenda() {
        MenuActivity menu = Session.student(phone);
        // Offline before any online visit, so nothing has been kept yet.
        online(false);
        Session.open(menu, R.id.Events);
        // Even with no events, the agenda still shows today's heading in the "EEEE, d MMMM yyyy"
        // form.
        assertTrue(withText(menu.findViewById(R.id.agenda_calendar_view), new DateTime().toString("EEEE, d MMMM yyyy")) != null);
        assertTrue(Collections.disjoint(Session.screen(menu), EVENTS));

        online(true);
        // The screen is opened twice online so that the events are fetched and kept twice before
        // going offline.
        Session.open(menu, R.id.Events);
        Session.open(menu, R.id.Events);
        online(false);
        Session.open(menu, R.id.Events);
        // The toast shown when kept rows are loaded; the contacts screen uses the same text.
        assertEquals("Loading stored Event", ShadowToast.getTextOfLatestToast());
        assertTrue(Session.screen(menu).containsAll(EVENTS));
        // Exactly one "Graduation" after two online visits shows that keeping the events again did
        // not duplicate them.
        assertEquals(1, Collections.frequency(Session.screen(menu), "Graduation"));
    }

    @Test
    public void leavingEventsWhileTheyLoad() {
        MenuActivity menu = Session.student(phone);
        // Events starts loading while its AsyncTasks are held and is replaced by the FAQ before
        // they run; when they finish late, they must neither throw nor replace the FAQ screen.
        withTasksHeld(menu, () -> {
            Session.open(menu, R.id.Events);
            Session.open(menu, R.id.faq);
        });
        assertEquals(Arrays.asList("Student Administration", "Library", "IT Services", "Finance"), Session.screen(menu));
    }

    private static void swipeLeft(ListView list, int position) {
        // Converts the adapter position into a child index, since only rows on screen have views.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        float y = row.getTop() + row.getHeight() / 2f;
        float x = list.getWidth() - 10;
        long t = SystemClock.uptimeMillis();
        // The gesture starts 10 px from the list's right edge, at the row's vertical middle.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Five moves of 40 px, 10 ms apart: with a list 480 px wide, x goes 470, 430, 390, 350,
        // 310, 270.
        for (int i = 1; i <= 5; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x - 40 * i, y, 0));
        }
        // The finger lifts at 60 ms, 200 px left of the start, which is the same x as the last
        // move.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x - 200, y, 0));
        // Gives the swipe animation 100 ms to settle before the row is measured.
        Phone.run(Duration.ofMillis(100));
    }

    private static Intent tapMenuItem(ListView list, int position, int index) {
        // Each row is a ViewGroup whose child 1 holds the swipe menu buttons and whose child 0
        // holds the row's content.
        ViewGroup menuView = (ViewGroup) ((ViewGroup) list.getChildAt(position - list.getFirstVisiblePosition())).getChildAt(1);
        // Asserting the menu is shown fails early if the swipe did not open this row.
        assertTrue(menuView.isShown());
        menuView.getChildAt(index).performClick();
        // Returns the next activity intent recorded by the shadow application, or null if the
        // click started none.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void contactsSwipeToEmailOrCallAndLongPressForHours() {
        MenuActivity menu = Session.student(phone);
        Session.open(menu, R.id.contact);
        assertEquals(Arrays.asList("Campus Security", "3231000", "Health Clinic", "3232000", "Student Counselling", "3233000"),
                Session.screen(menu));
        ListView list = menu.findViewById(R.id.listViewcontact);

        swipeLeft(list, 0);
        assertTrue(Session.screen(menu).contains("Email"));
        // Button 0 is email: a chooser that wraps an ACTION_SEND intent with the contact's address
        // first in EXTRA_EMAIL.
        Intent chooser = tapMenuItem(list, 0, 0);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("security@campus.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        ViewGroup row = (ViewGroup) list.getChildAt(1);
        // Taken before the swipe so the assertions below can show that opening the menu changes
        // neither the row's size, nor its name width, nor its position.
        int top = row.getTop(), height = row.getHeight(), nameWidth = row.findViewById(R.id.contact_name).getWidth();
        swipeLeft(list, 1);
        assertEquals(height, row.getHeight());
        assertEquals(nameWidth, row.findViewById(R.id.contact_name).getWidth());
        // The content's left edge equals minus the menu's width, so the content slid left by
        // exactly the width of the menu and revealed all of it.
        assertEquals(-row.getChildAt(1).getWidth(), row.getChildAt(0).getLeft());
        assertEquals(top, row.getTop());
        // Button 1 is call: an ACTION_DIAL intent whose tel: URI carries the row's number.
        Intent dial = tapMenuItem(list, 1, 1);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:3232000", dial.getDataString());
        Phone.run(Duration.ofMillis(100));
        // After a button is used the row closes again, with its content back at left 0.
        assertEquals(0, row.getChildAt(0).getLeft());

        // A long press on the third row opens the hours dialog; each id in ids is checked against
        // the text at the same index in expected.
        list.getChildAt(2).performLongClick();
        Dialog hours = ShadowDialog.getLatestDialog();
        int[] ids = {R.id.text_location, R.id.mon, R.id.fri, R.id.sat, R.id.sun, R.id.other};
        String[] expected = {"Student Counselling", "9am - 5pm", "9am - 4pm", "10am - 1pm", "Closed", "Appointments by email"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(expected[i], ((TextView) hours.findViewById(ids[i])).getText().toString());
        }
    }

    @Test
    public void contactsOfflineShowTheKeptOnesOrNoData() {
        MenuActivity menu = Session.student(phone);
        // Offline before any online visit, so there is nothing to load and the no-data view is
        // shown.
        online(false);
        Session.open(menu, R.id.contact);
        assertEquals(View.VISIBLE, menu.findViewById(R.id.default_nodata).getVisibility());

        // One online visit keeps the contacts, and the offline visit after it shows them with the
        // stored-rows toast.
        online(true);
        Session.open(menu, R.id.contact);
        online(false);
        Session.open(menu, R.id.contact);
        assertEquals("Loading stored Event", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Campus Security", "3231000", "Health Clinic", "3232000", "Student Counselling", "3233000"),
                Session.screen(menu));
    }

    @Test
    public void contactsShowOnceWhenTheirViewIsMadeAgain() {
        MenuActivity menu = Session.student(phone);
        Session.open(menu, R.id.contact);
        // After the view is rebuilt the list still holds three contacts, so the rows are not
        // appended a second time.
        Session.remake(menu);
        assertEquals(3, ((ListView) menu.findViewById(R.id.listViewcontact)).getCount());
    }

    @Test
    public void faqDepartmentsTypesQuestionsAndAnswer() {
        MenuActivity menu = Session.student(phone);
        Session.open(menu, R.id.faq);
        ExpandableListView departments = menu.findViewById(R.id.expandible_listview);
        assertEquals(Arrays.asList("Student Administration", "Library", "IT Services", "Finance"), Session.screen(menu));

        // Expanding a department adds its question types as a nested ExpandableListView, which
        // sits at child 1, right after the department's own row at child 0.
        departments.expandGroup(0);
        Phone.run(Duration.ofMillis(100));
        ExpandableListView types = (ExpandableListView) departments.getChildAt(1);
        assertEquals(Arrays.asList("Enrolment", "Transcripts"), Phone.texts(types));
        // Expanding "Enrolment" puts its two questions between it and "Transcripts", so flat
        // position 2 is the second question.
        types.expandGroup(0);
        Phone.run(Duration.ofMillis(100));
        assertEquals(Arrays.asList("Enrolment", "How do I enrol in my courses?", "Can I change a course after enrolling?",
                "Transcripts"), Phone.texts(types));

        // Clicking a question row opens a dialog that shows the question and its answer.
        types.performItemClick(types.getChildAt(2), 2, types.getItemIdAtPosition(2));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Can I change a course after enrolling?", ((TextView) dialog.findViewById(R.id.text_question)).getText().toString());
        assertEquals("Yes. Courses can be added or dropped in the portal until the end of the second week of the semester.",
                ((TextView) dialog.findViewById(R.id.text_answer)).getText().toString());

        // Opening department 2 collapses department 0, so only one department is expanded at a
        // time.
        departments.expandGroup(2);
        Phone.run(Duration.ofMillis(100));
        assertFalse(departments.isGroupExpanded(0));
        assertTrue(Session.screen(menu).containsAll(Arrays.asList("Accounts and Passwords", "Wireless Network")));
        // "Enrolment" no longer appears anywhere in content_frame, not just outside the visible
        // list.
        assertNull(withText(menu.findViewById(R.id.content_frame), "Enrolment"));

        // Opens the app's faq.db directly with flag 0, which is OPEN_READWRITE; try-with-resources
        // closes it before the screen reads it again.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(menu.getDatabasePath("faq.db").getPath(), null, 0)) {
            // A department with id 0 and another with id 5, plus a type that points at department
            // 5, cover ids that start at zero and ids that skip numbers.
            db.execSQL("INSERT INTO Departments VALUES (0, 'Careers')");
            db.execSQL("INSERT INTO Departments VALUES (5, 'Campus Life')");
            db.execSQL("INSERT INTO Question_Type VALUES (7, 'Parking', 5)");
        }
        // The screen is reopened so that it reads the new rows; the old list reference is
        // replaced.
        Session.open(menu, R.id.faq);
        departments = menu.findViewById(R.id.expandible_listview);
        // With the id 0 row listed first, group 1 is now the department that owns Enrolment and
        // Transcripts, and its nested list is child 2, after the two group rows.
        departments.expandGroup(1);
        Phone.run(Duration.ofMillis(100));
        assertEquals(Arrays.asList("Enrolment", "Transcripts"), Phone.texts(departments.getChildAt(2)));
        // Group 5 is the new last department; its "Parking" type must appear, which shows that
        // types are matched to departments by id rather than by list position.
        departments.expandGroup(5);
        Phone.run(Duration.ofMillis(100));
        assertTrue(Session.screen(menu).contains("Parking"));
    }
}
