/*
 * Robolectric tests of the Resources screens: the folder list, each folder's file list, and file
 * downloads. A first tap on a file downloads it to external storage under
 * USP_Mobile_App/<folder>/, and a second tap opens the stored copy through a FileProvider content
 * URI. list, rows and tap always act on the fragment tagged CURRENT, after waiting for it to be of
 * the expected type. Other tests cover failed downloads, offline use with kept lists, screens left
 * before their loads run, and a lecturer's zip file.
 */
package usp.mlearn.uspmobileapp;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import mobileapi.Phone;
import usp.mlearn.uspmobileapp.fragments.ResourcesFileItemFragment;
import usp.mlearn.uspmobileapp.fragments.ResourcesFolderFragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ResourcesTest extends AppTest {

    private MenuActivity menu;
    /**
     * Shadow of the application that records started activities; getNextStartedActivity removes an
     * entry, while peekNextStartedActivity leaves it in place.
     */
    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

    @Before
    public void prepare() {
        // Marks external storage as mounted so downloads have somewhere to be written.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // FileProvider keeps the roots it read first, but each test has its own external storage.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    @Test
    public void foldersOfTheUserShow() {
        menu = Session.student(phone);
        Session.open(menu, R.id.resources);
        assertEquals("Resource Folders", menu.getToolbar().getTitle().toString());
        assertEquals(Arrays.asList("MA111", "CS111"), rows(ResourcesFolderFragment.class));
    }

    @Test
    public void folderShowsItsFilesWithIconsAndBackReturns() {
        menu = Session.student(phone);
        Session.open(menu, R.id.resources);
        tap(ResourcesFolderFragment.class, "CS111");
        assertEquals(Arrays.asList("Course Outline", "Lecture 1 Notes"), rows(ResourcesFileItemFragment.class));
        assertEquals("Resource Files", menu.getToolbar().getTitle().toString());
        ListView list = list(ResourcesFileItemFragment.class);
        // The row icon depends on the file type: pdf for the outline and txt for the notes.
        assertEquals(R.drawable.pdf, icon(list.getChildAt(0)));
        assertEquals(R.drawable.txt, icon(list.getChildAt(1)));

        // Back must return to the folder list and its title.
        menu.onBackPressed();
        assertEquals("Resource Folders", menu.getToolbar().getTitle().toString());
        assertEquals(Arrays.asList("MA111", "CS111"), rows(ResourcesFolderFragment.class));
    }

    @Test
    public void fileDownloadsThenSecondTapOpensStoredCopy() throws Exception {
        menu = Session.student(phone);
        Session.open(menu, R.id.resources);
        tap(ResourcesFolderFragment.class, "CS111");
        // Waits for the file list to fill before anything is tapped.
        rows(ResourcesFileItemFragment.class);
        File stored = new File(Environment.getExternalStorageDirectory(), "USP_Mobile_App/CS111/notes.txt");

        // The first tap only downloads the file: the stored copy must match the stub's bytes, and
        // no activity may start.
        tap(ResourcesFileItemFragment.class, "Lecture 1 Notes");
        Phone.waitFor(() -> "Downloaded Successfully".equals(ShadowToast.getTextOfLatestToast()));
        Phone.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertArrayEquals(Files.readAllBytes(new File("stubs/api/files/notes.txt").toPath()), Files.readAllBytes(stored.toPath()));
        assertNull(app.getNextStartedActivity());

        // The second tap must open the stored copy with ACTION_VIEW, MIME type text/plain, a
        // content URI under the provider's external root and read permission granted.
        tap(ResourcesFileItemFragment.class, "Lecture 1 Notes");
        Phone.waitFor(() -> app.peekNextStartedActivity() != null);
        Intent view = app.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/plain", view.getType());
        assertEquals("content://usp.mlearn.uspmobileapp.provider/external/USP_Mobile_App/CS111/notes.txt", view.getData().toString());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void failedDownloadLeavesNoFileToOpen() {
        menu = Session.student(phone);
        Session.open(menu, R.id.resources);
        tap(ResourcesFolderFragment.class, "MA111");
        assertEquals(Arrays.asList("Tutorial 3"), rows(ResourcesFileItemFragment.class));
        // Runs twice, so a failed first attempt must leave no file behind for the second tap to
        // open.
        for (int i = 0; i < 2; i++) {
            tap(ResourcesFileItemFragment.class, "Tutorial 3");
            Dialog downloading = ShadowDialog.getLatestDialog();
            Phone.waitFor(() -> !downloading.isShowing());
            assertFalse(new File(Environment.getExternalStorageDirectory(), "USP_Mobile_App/MA111/tutorial3.pdf").exists());
            assertNull(app.getNextStartedActivity());
        }
    }

    @Test
    public void offlineShowsKeptFoldersAndFilesOrNoData() {
        menu = Session.student(phone);
        // Offline with nothing kept yet, the folder screen must show its no-data view and no rows.
        online(false);
        Session.open(menu, R.id.resources);
        ListView list = list(ResourcesFolderFragment.class);
        assertEquals(View.VISIBLE, ((View) list.getParent()).findViewById(R.id.default_nodata).getVisibility());
        assertEquals(0, list.getCount());

        // One online visit keeps the folder and file lists. Offline, those kept lists show again
        // with the "Loading stored Event" toast, but downloading a file fails and opens nothing.
        online(true);
        Session.open(menu, R.id.resources);
        tap(ResourcesFolderFragment.class, "CS111");
        rows(ResourcesFileItemFragment.class);

        online(false);
        menu.onBackPressed();
        assertEquals(Arrays.asList("MA111", "CS111"), rows(ResourcesFolderFragment.class));
        assertEquals("Loading stored Event", ShadowToast.getTextOfLatestToast());
        tap(ResourcesFolderFragment.class, "CS111");
        assertEquals(Arrays.asList("Course Outline", "Lecture 1 Notes"), rows(ResourcesFileItemFragment.class));
        tap(ResourcesFileItemFragment.class, "Lecture 1 Notes");
        Phone.waitFor(() -> "Download Failed".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(app.getNextStartedActivity());

        Session.open(menu, R.id.resources);
        assertEquals("Resource Folders", menu.getToolbar().getTitle().toString());
        assertEquals(Arrays.asList("MA111", "CS111"), rows(ResourcesFolderFragment.class));
    }

    @Test
    public void offlineScreensLeftBeforeTheirLoadRunsDoNotCrash() {
        menu = Session.student(phone);
        online(false);
        // Opens Resources and leaves at once while tasks are held. Later the same is done inside a
        // folder, offline, after one online load.
        withTasksHeld(menu, () -> {
            Session.open(menu, R.id.resources);
            Session.open(menu, R.id.Home);
        });
        online(true);
        Session.open(menu, R.id.resources);
        rows(ResourcesFolderFragment.class);
        online(false);
        Session.open(menu, R.id.resources);
        withTasksHeld(menu, () -> {
            tap(ResourcesFolderFragment.class, "CS111");
            Phone.run(Duration.ofMillis(100));
            Session.open(menu, R.id.Home);
        });
    }

    @Test
    public void downloadedArchiveOpensAsZip() {
        // A lecturer account has the Staff Forms folder. After downloading, its archive must open
        // with MIME type application/zip.
        menu = (MenuActivity) Session.signIn(phone, "lecturer1", "pass3");
        Session.open(menu, R.id.resources);
        tap(ResourcesFolderFragment.class, "Staff Forms");
        tap(ResourcesFileItemFragment.class, "Form Archive");
        Phone.waitFor(() -> "Downloaded Successfully".equals(ShadowToast.getTextOfLatestToast()));
        Phone.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        tap(ResourcesFileItemFragment.class, "Form Archive");
        Phone.waitFor(() -> app.peekNextStartedActivity() != null);
        assertEquals("application/zip", app.getNextStartedActivity().getType());
    }

    private ListView list(Class<? extends Fragment> type) {
        // Fragment swaps may not have happened yet, so this waits until the CURRENT fragment is of
        // the expected type.
        Phone.waitFor(() -> type.isInstance(menu.getSupportFragmentManager().findFragmentByTag("CURRENT")));
        return menu.getSupportFragmentManager().findFragmentByTag("CURRENT").getView().findViewById(R.id.notiflist);
    }

    /** Waits for the screen's list to fill and returns the rows' texts. */
    private List<String> rows(Class<? extends Fragment> type) {
        ListView list = list(type);
        Phone.waitFor(() -> list.getChildCount() > 0);
        return Phone.texts(list);
    }

    private void tap(Class<? extends Fragment> type, String row) {
        ListView list = list(type);
        // at is used both as the child index and as the adapter position, which match only while
        // the list shows its first row at the top.
        int at = rows(type).indexOf(row);
        list.performItemClick(list.getChildAt(at), at, at);
    }

    private static int icon(View row) {
        // Gives the drawable resource the row's icon was created from, for comparison with
        // R.drawable ids.
        return shadowOf(((ImageView) row.findViewById(R.id.a)).getDrawable()).getCreatedFromResId();
    }
}
