/*
 * Robolectric tests of the course finder, the class timetable and the exam timetable. Each test
 * signs a student in through Session, opens a drawer entry, and compares what the screen shows
 * with the data served by the Phone's API. Helpers tap list rows, type into the search box and
 * move through the timetable's ViewPager, then let the Phone run before anything is asserted.
 * Error paths stop phone.api before opening a screen and expect the connection toast together with
 * the no-data view.
 */
package usp.mlearn.uspmobileapp;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import mobileapi.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CourseTest extends AppTest {

    /**
     * Clicks the row at an adapter position and then hands the activity to Phone.follow before the
     * caller inspects the screen.
     */
    private static void tap(MenuActivity menu, int listId, int position) {
        ListView list = menu.findViewById(listId);
        // ListView only has child views for rows on screen, so the adapter position minus the
        // first visible position gives the child index; position 2 with row 0 at the top is child
        // 2.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
        Phone.follow(menu);
    }

    /**
     * Replaces the whole search text in one step and then runs the Phone for 100 ms, so the result
     * list has changed before the caller reads it.
     */
    private static void type(MenuActivity menu, String text) {
        ((EditText) menu.findViewById(R.id.searchText)).setText(text);
        Phone.run(Duration.ofMillis(100));
    }

    @Test
    public void browseFacultyThenCourseDetails() {
        MenuActivity menu = Session.student(phone);
        Session.open(menu, R.id.coursefinder);
        // The third faculty row; its courses appear as code-then-title pairs in the order listed.
        tap(menu, R.id.coursefinderlist, 2);
        assertEquals(Arrays.asList("CS111", "Introduction to Computing Science", "CS112", "Data Structures and Algorithms",
                "MA111", "Calculus I", "EV101", "Environmental Science"), Session.screen(menu));

        // Row 1 of the result list is the second pair, so the details screen is for CS112.
        tap(menu, R.id.lstResult, 1);
        assertEquals("CS112", menu.getToolbar().getTitle().toString());
        // containsAll is used because the details screen also shows labels and other text besides
        // these values.
        assertTrue(Session.screen(menu).containsAll(Arrays.asList("CS111", "Face to Face", "Semester 2",
                "Lists, trees, graphs, sorting and searching.", "ST-Faculty of Science, Tech & Env", "School of Computing")));
    }

    @Test
    public void searchByCodeOrNameThenDetails() {
        MenuActivity menu = Session.student(phone);
        Session.open(menu, R.id.coursefinder);
        menu.findViewById(R.id.search).performClick();
        Phone.follow(menu);

        // A code fragment and a name fragment each narrow the list to their matches, and an empty
        // query leaves the list empty instead of listing every course.
        type(menu, "CS1");
        assertEquals(Arrays.asList("CS111", "Introduction to Computing Science", "CS112", "Data Structures and Algorithms"),
                Phone.texts(menu.findViewById(R.id.searchlist)));
        type(menu, "Environ");
        assertEquals(Arrays.asList("EV101", "Environmental Science"), Phone.texts(menu.findViewById(R.id.searchlist)));
        type(menu, "");
        assertEquals(0, ((ListView) menu.findViewById(R.id.searchlist)).getCount());

        type(menu, "Environ");
        tap(menu, R.id.searchlist, 0);
        assertEquals("EV101", menu.getToolbar().getTitle().toString());
        assertTrue(Session.screen(menu).containsAll(Arrays.asList("N/A", "TBA", "Online", "School of Geography and Environment")));
    }

    /**
     * Selects the tab page, runs the Phone for 500 ms so the pager can attach it, then reads the
     * view of the fragment the adapter returns for that index.
     */
    private static View page(ViewPager pager, int index) {
        pager.setCurrentItem(index);
        Phone.run(Duration.ofMillis(500));
        return ((Fragment) ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(index)).getView();
    }

    private static void assertDayTabs(MenuActivity menu) {
        TabLayout tabs = menu.findViewById(R.id.tabs);
        // Six tabs are expected, Monday through Saturday, with no Sunday tab.
        assertEquals(6, tabs.getTabCount());
        String[] days = {"Mon", "Tue", "Wed", "Thur", "Fri", "Sat"};
        for (int i = 0; i < days.length; i++) {
            assertEquals(days[i], tabs.getTabAt(i).getText().toString());
        }
    }

    @Test
    public void classTimetableListsEachDaysSessions() {
        MenuActivity menu = Session.student(phone);
        Session.open(menu, R.id.Coursetable);
        // The class timetable entry must be visible in the drawer for a student who has sessions.
        assertTrue(((NavigationView) menu.findViewById(R.id.nav_view)).getMenu().findItem(R.id.Coursetable).isVisible());
        assertDayTabs(menu);
        ViewPager pager = menu.findViewById(R.id.viewpager);
        // Each session is flattened into four texts: code, type, room and time range; page 0 is
        // Monday and page 3 is Thursday.
        assertEquals(Arrays.asList("CS111", "Lecture", "Lecture Theatre 1 (LT1)", "08:00 - 09:00",
                "MA111", "Lecture", "Lecture Theatre 2 (LT2)", "10:00 - 11:00"), Phone.texts(page(pager, 0).findViewById(R.id.examlist)));
        assertEquals(Arrays.asList("CS111", "Lab", "Computing Lab (CL2)", "14:00 - 16:00"),
                Phone.texts(page(pager, 3).findViewById(R.id.examlist)));
        // Saturday has no sessions, so its list is hidden and the no-data view is shown instead.
        View saturday = page(pager, 5);
        assertEquals(View.GONE, saturday.findViewById(R.id.examlist).getVisibility());
        assertEquals(View.VISIBLE, saturday.findViewById(R.id.default_nodata).getVisibility());
    }

    @Test
    public void timetableErrorStillLabelsTheDayTabs() {
        MenuActivity menu = Session.student(phone);
        // Stopping the API before the screen opens makes its fetch fail, yet the day tabs must
        // still be labelled.
        phone.api.stop();
        Session.open(menu, R.id.Coursetable);
        assertEquals("Cannot connect to Internet...Please check your connection!", ShadowToast.getTextOfLatestToast());
        assertDayTabs(menu);
    }

    @Test
    public void studentWithNoSessionsOrExams() {
        // The second account has no class sessions; its timetable drawer entry is hidden only some
        // time after sign-in, so the test waits for that, while the exam entry stays visible.
        MenuActivity menu = (MenuActivity) Session.signIn(phone, "s11000002", "pass2");
        NavigationView nav = menu.findViewById(R.id.nav_view);
        Phone.waitFor(() -> !nav.getMenu().findItem(R.id.Coursetable).isVisible());
        assertTrue(nav.getMenu().findItem(R.id.Examtimetable).isVisible());

        Session.open(menu, R.id.Examtimetable);
        // An empty answer uses default_nodataRecive, which is a different view from the
        // default_nodata used when the request fails.
        assertEquals(View.VISIBLE, menu.findViewById(R.id.default_nodataRecive).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.default_nodata).getVisibility());
    }

    @Test
    public void examTimetableRowsAndErrorPath() {
        MenuActivity menu = Session.student(phone);
        Session.open(menu, R.id.Examtimetable);
        // Each exam row is flattened into five texts, with the "Venue:", "Seat Number", "Date:"
        // and "Time:" prefixes as they are displayed.
        assertEquals(Arrays.asList("CS111", "Venue: Gymnasium", "Seat Number 12", "Date: 10 November", "Time: 09:00",
                "MA111", "Venue: Lecture Theatre 1", "Seat Number 47", "Date: 13 November", "Time: 13:30"),
                Phone.texts(menu.findViewById(R.id.examlist)));
        assertFalse(menu.findViewById(R.id.default_nodataRecive).isShown());
        // After the view is rebuilt the list still has two rows, so the exams are not appended a
        // second time.
        Session.remake(menu);
        assertEquals(2, ((ListView) menu.findViewById(R.id.examlist)).getCount());

        // Second half of the test: with the API stopped, reopening the screen shows the toast,
        // hides the list and shows the no-data view.
        phone.api.stop();
        Session.open(menu, R.id.Examtimetable);
        assertEquals("Cannot connect to Internet...Please check your connection!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, menu.findViewById(R.id.examlist).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.default_nodata).getVisibility());
    }
}
