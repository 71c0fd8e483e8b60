/*
 * Robolectric tests of the Open day section, First Year Tools and About, all reached from the
 * drawer of MenuActivity. openDay signs in, opens Open day and returns a faculty page once its
 * cards and media grid have loaded. cell, tapCell and media work that grid, and nextStarted reads
 * the activities it starts. The tests check each tab's contents and that image, PDF and video
 * cells open the slideshow dialog, pdfviewer or StreamingActivity. They also check that leaving
 * screens before their loads finish, with the API stopped or offline, does not crash.
 */
package usp.mlearn.uspmobileapp;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mobileapi.Phone;
import usp.mlearn.uspmobileapp.fragments.Opendayinfo2Fragment;
import usp.mlearn.uspmobileapp.fragments.OpendayinfoFragment;
import usp.mlearn.uspmobileapp.fragments.OpendayinfofaleFragment;
import usp.mlearn.uspmobileapp.fragments.OpendayinfofbeFragment;
import usp.mlearn.uspmobileapp.fragments.OpendayinfopactafeFragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OpendayTest extends AppTest {

    /**
     * Set by openDay or by each test before page or any lookup on it runs.
     */
    private MenuActivity menu;

    /** Signs in, opens Open day and waits until the page of the given class has its cards and grid. */
    private View openDay(Class<? extends Fragment> type, int media) {
        menu = Session.student(phone);
        Session.open(menu, R.id.openday);
        View page = page(type).getView();
        // Waits until there is at least one card and the grid's adapter holds the expected number
        // of media items (0 for Pacific TAFE).
        Phone.waitFor(() -> ((ViewGroup) page.findViewById(R.id.example_cards_container)).getChildCount() > 0
                && grid(page).getAdapter().getItemCount() == media);
        return page;
    }

    private Fragment page(Class<? extends Fragment> type) {
        for (Fragment f : menu.getSupportFragmentManager().getFragments()) {
            // Matches the exact class only, so one Open day page class never matches another.
            // Unlike HomeTest's page, the fragment's view is not checked here.
            if (f.getClass() == type) {
                return f;
            }
        }
        throw new AssertionError(type + " not kept");
    }

    private static RecyclerView grid(View page) {
        return page.findViewById(R.id.opendayrecycler_view);
    }

    /** Scrolls the grid to the position and returns that cell. */
    private static View cell(View page, int position) {
        RecyclerView grid = grid(page);
        // Scrolls first so the cell gets laid out. findViewByPosition gives null if the cell is
        // still not attached after the 100 ms run.
        grid.scrollToPosition(position);
        Phone.run(Duration.ofMillis(100));
        return grid.getLayoutManager().findViewByPosition(position);
    }

    private static List<String> media(View page) {
        List<String> names = new ArrayList<>();
        // Counts through the adapter and scrolls to each position, so cells that start off screen
        // are read too.
        for (int i = 0; i < grid(page).getAdapter().getItemCount(); i++) {
            names.add(((TextView) cell(page, i).findViewById(R.id.thumbnail_name)).getText().toString());
        }
        return names;
    }

    /** Taps the grid's cell at the position as a finger would. */
    private static void tapCell(View page, int position) {
        View cell = cell(page, position);
        // Touches a point 2 px inside the cell's top-left corner; getLeft and getTop are relative
        // to the grid, which receives the events.
        float x = cell.getLeft() + 2, y = cell.getTop() + 2;
        long t = SystemClock.uptimeMillis();
        // The down and up events are 50 ms apart and go to the grid itself, so the grid's own
        // touch handling sees a tap rather than a click on the cell.
        grid(page).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        grid(page).dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        Phone.run(Duration.ofMillis(200));
    }

    private static Intent nextStarted() {
        // getNextStartedActivity removes the intent it returns, so each call yields the next
        // started activity.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void everyTabShowsItsCardsMediaAndSurveys() {
        View usp = openDay(OpendayinfoFragment.class, 4);
        assertEquals("Open Day", menu.getToolbar().getTitle().toString());
        TabLayout tabs = menu.findViewById(R.id.tab_layout);
        String[] titles = new String[tabs.getTabCount()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = tabs.getTabAt(i).getText().toString();
        }
        // The tab strip must hold the five faculty tabs in this order.
        assertArrayEquals(new String[]{"USP", "FSTE", "FALE", "FBE", "Pacific TAFE"}, titles);
        assertTrue(Phone.texts(usp).containsAll(Arrays.asList("Welcome to Open Day", "Campus Tours", "Surveys", "Campus Services Survey")));
        // Positions used by later tests: 1 is the PDF, 2 the video and 3 the "Library" image.
        assertEquals(Arrays.asList("Campus", "Open Day Guide", "Campus Tour", "Library"), media(usp));
        ImageView thumb = cell(usp, 0).findViewById(R.id.thumbnail);
        Phone.waitFor(() -> thumb.getDrawable() != null);
        // every page is kept and loads its own faculty's cards, media and surveys
        Object[][] own = {{Opendayinfo2Fragment.class, "Science and Technology", "Labs", "FSTE Open Day Survey"},
                {OpendayinfofaleFragment.class, "Arts, Law and Education", "Arts Theatre", "FALE Open Day Survey"},
                {OpendayinfofbeFragment.class, "Business and Economics", "Business Tour", "FBE Open Day Survey"}};
        // Each row gives a page class and three texts it must show: a card, a media name and a
        // survey. subList(1, 4) picks out those texts.
        for (Object[] tab : own) {
            View page = page((Class<? extends Fragment>) tab[0]).getView();
            Phone.waitFor(() -> Phone.texts(page).containsAll(Arrays.asList(tab).subList(1, 4)));
        }
        ListView surveys = usp.findViewById(R.id.notiflist);
        // Tapping the first survey must open the DialogFragment tagged "Dialogues" with that
        // survey's title.
        surveys.performItemClick(surveys.getChildAt(0), 0, 0);
        Phone.run(Duration.ofMillis(200));
        DialogFragment dialog = (DialogFragment) menu.getSupportFragmentManager().findFragmentByTag("Dialogues");
        assertEquals("Campus Services Survey", ((TextView) dialog.getView().findViewById(R.id.text_title)).getText().toString());
    }

    @Test
    public void pacificTafeTabHasNoMediaAndNoSurveyHeading() {
        View page = openDay(OpendayinfopactafeFragment.class, 0);
        // Pacific TAFE has no surveys, so the survey heading must be GONE and the grid empty.
        Phone.waitFor(() -> page.findViewById(R.id.textnamesurvey).getVisibility() == View.GONE);
        assertTrue(Phone.texts(page).contains("Pacific TAFE"));
        assertEquals(0, grid(page).getChildCount());
    }

    @Test
    public void tappingAnImageOpensTheSlideshowAtIt() {
        View usp = openDay(OpendayinfoFragment.class, 4);
        // Tapping the image at position 3 must open the slideshow at page 3. Moving to page 0 must
        // update the title and load that page's image.
        tapCell(usp, 3);
        DialogFragment slideshow = (DialogFragment) menu.getSupportFragmentManager().findFragmentByTag("slideshow");
        ViewPager pager = slideshow.getView().findViewById(R.id.slideshow_pager);
        TextView name = slideshow.getView().findViewById(R.id.slideshow_title);
        assertEquals(3, pager.getCurrentItem());
        assertEquals("Library", name.getText().toString());
        pager.setCurrentItem(0);
        Phone.run(Duration.ofMillis(500));
        assertEquals("Campus", name.getText().toString());
        Phone.waitFor(() -> ((ImageView) pager.getChildAt(0)).getDrawable() != null);
    }

    @Test
    public void tappingAPdfDownloadsItInThePdfViewer() throws Exception {
        View usp = openDay(OpendayinfoFragment.class, 4);
        // Position 1 is the PDF. The tap must start pdfviewer with the file's URL on the stub API.
        tapCell(usp, 1);
        Intent intent = nextStarted();
        assertEquals(pdfviewer.class.getName(), intent.getComponent().getClassName());
        assertEquals(phone.api.baseUrl() + "/files/guide.pdf", intent.getStringExtra("pdfurl"));
        // PdfRenderer has no working native part under Robolectric: what shows is the download
        pdfviewer viewer = (pdfviewer) Phone.start(intent);
        // The bytes the stub serves must match the file the viewer keeps in its cache directory as
        // pdfviewer.pdf.
        byte[] served = Files.readAllBytes(new File("stubs/api/files/guide.pdf").toPath());
        File kept = new File(viewer.getCacheDir(), "pdfviewer.pdf");
        Phone.waitFor(() -> kept.length() == served.length);
        assertArrayEquals(served, Files.readAllBytes(kept.toPath()));
    }

    @Test
    public void tappingAVideoStreamsItWithMediaControls() {
        View usp = openDay(OpendayinfoFragment.class, 4);
        // Position 2 is the video. The player must stream the same URL, have a media controller
        // set (read by reflection) and be playing.
        tapCell(usp, 2);
        Intent intent = nextStarted();
        assertEquals(phone.api.baseUrl() + "/files/tour.mp4", intent.getStringExtra("videourl"));
        StreamingActivity player = (StreamingActivity) Phone.start(intent);
        VideoView video = player.findViewById(R.id.videoView);
        assertEquals(phone.api.baseUrl() + "/files/tour.mp4", shadowOf(video).getVideoURIString());
        assertNotNull(ReflectionHelpers.getField(video, "mMediaController"));
        assertTrue(video.isPlaying());
    }

    @Test
    public void firstYearToolsShowsACardPerTool() {
        menu = Session.student(phone);
        Session.open(menu, R.id.orientation);
        ViewGroup cards = menu.findViewById(R.id.example_cards_container);
        // First Year Tools must build one card for each of the three tools.
        Phone.waitFor(() -> cards.getChildCount() == 3);
        assertEquals("First Year Tools", menu.getToolbar().getTitle().toString());
        List<String> texts = Phone.texts(cards);
        assertTrue(texts.containsAll(Arrays.asList("Getting Around", "Library", "Student Support")));
        // The card's text must include this trailing whitespace exactly as shown.
        assertTrue(texts.contains("Borrow up to ten books with your ID card.\n\n  \n"));
    }

    @Test
    public void leavingBeforeRequestsFailOrOfflineLoadsRunDoesNotCrash() {
        menu = Session.student(phone);
        // Stopping the stub API makes the loads fail. withTasksHeld lets each screen be opened and
        // left before its load runs, first for each screen in turn, then again while offline.
        phone.api.stop();
        for (int item : new int[]{R.id.openday, R.id.orientation}) {
            withTasksHeld(menu, () -> {
                Session.open(menu, item);
                Session.open(menu, R.id.Home);
            });
        }
        online(false);
        withTasksHeld(menu, () -> {
            Session.open(menu, R.id.openday);
            Session.open(menu, R.id.orientation);
            Session.open(menu, R.id.Home);
        });
    }

    @Test
    public void aboutShowsTheAppAndWhatItIsFor() {
        menu = Session.student(phone);
        Session.open(menu, R.id.about);
        List<String> texts = Session.screen(menu);
        // About must show the app's name and a line saying who it is for.
        assertTrue(texts.contains(menu.getString(R.string.app_name)));
        assertTrue(texts.stream().anyMatch(t -> t.contains("for students, staff and guests")));
    }
}
