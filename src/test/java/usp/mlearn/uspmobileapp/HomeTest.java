/*
 * Robolectric tests of the signed-in student's Home screen in MenuActivity. They cover the
 * horizontal services bar, the drawer items that switch the Home ViewPager to a tab (VC message,
 * surveys, notifications), and push notifications from the receiver through NotificationDb into
 * the notifications list and its detail dialog. Most tests start from Session.student(phone) and
 * find pages through the activity's fragment manager with page and tab. The last two tests use
 * stored to seed a NotificationDb on the Robolectric application, then check delete and lookup by
 * id.
 */
package usp.mlearn.uspmobileapp;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mobileapi.Phone;
import usp.mlearn.uspmobileapp.data.WelcomeDetails;
import usp.mlearn.uspmobileapp.db.NotificationDb;
import usp.mlearn.uspmobileapp.fragments.Contact;
import usp.mlearn.uspmobileapp.fragments.CourseFragment;
import usp.mlearn.uspmobileapp.fragments.FAQFragment;
import usp.mlearn.uspmobileapp.fragments.FeedbackFragment;
import usp.mlearn.uspmobileapp.fragments.FragmentSurvey;
import usp.mlearn.uspmobileapp.fragments.HomeFragment;
import usp.mlearn.uspmobileapp.fragments.OrientationFragment;
import usp.mlearn.uspmobileapp.helpers.DateUtil;
import usp.mlearn.uspmobileapp.models.Notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTest {

    /**
     * Title colour the notifications list is expected to give a read row; an unread title must
     * show any other colour.
     */
    private static final int GREY = Color.parseColor("#999999");

    /** The Home page of the given type, kept in the activity's own fragment manager. */
    private static <T extends Fragment> T page(MenuActivity menu, Class<T> type) {
        // Only fragments that currently have a view match, so a page that is held but not created
        // yet is skipped; the first match in the manager's list is returned.
        for (Fragment f : menu.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Index of the Home pager's current page; these tests expect 1 for the VC message, 2 for
     * surveys and 3 for notifications.
     */
    private static int tab(MenuActivity menu) {
        return ((ViewPager) menu.findViewById(R.id.tab_pager)).getCurrentItem();
    }

    /** Labels of the services bar that show. */
    private static List<String> labels(RecyclerView bar) {
        List<String> out = new ArrayList<>();
        // Only children attached to the RecyclerView are read, not adapter positions that are off
        // screen.
        for (int i = 0; i < bar.getChildCount(); i++) {
            TextView label = bar.getChildAt(i).findViewById(R.id.city_name);
            if (label.getVisibility() == View.VISIBLE) {
                out.add(label.getText().toString());
            }
        }
        return out;
    }

    /** The label of the item nearest the bar's centre. */
    private static String centred(RecyclerView bar) {
        // Requires at least one attached child, since best is dereferenced after the loop.
        View best = null;
        for (int i = 0; i < bar.getChildCount(); i++) {
            View c = bar.getChildAt(i);
            // left + right - width is twice the distance from the child's centre to the bar's
            // centre, so no halving is needed; e.g. width 1000, a child at 400..600 gives 0 and
            // one at 0..200 gives -800. On a tie the earlier child is kept.
            if (best == null || Math.abs(c.getLeft() + c.getRight() - bar.getWidth())
                    < Math.abs(best.getLeft() + best.getRight() - bar.getWidth())) {
                best = c;
            }
        }
        return ((TextView) best.findViewById(R.id.city_name)).getText().toString();
    }

    @Test
    public void servicesBarShowsCentredLabelAndOpensEachService() {
        MenuActivity menu = Session.student(phone);
        RecyclerView bar = menu.findViewById(R.id.services_bar);
        // Once the bar settles, exactly one label should be visible, and it must belong to the
        // centred item.
        Phone.waitFor(() -> labels(bar).size() == 1);
        String first = centred(bar);
        assertEquals(Arrays.asList(first), labels(bar));
        // Every attached item must have its image drawable loaded before the bar is scrolled.
        Phone.waitFor(() -> {
            for (int i = 0; i < bar.getChildCount(); i++) {
                if (((ImageView) bar.getChildAt(i).findViewById(R.id.city_image)).getDrawable() == null) return false;
            }
            return true;
        });
        // Scrolls by three item widths. While the scroll is running no label should show; once
        // idle, exactly one label shows again, on a different centred item.
        bar.smoothScrollBy(bar.getChildAt(0).getWidth() * 3, 0);
        assertTrue(labels(bar).isEmpty());
        Phone.waitFor(() -> bar.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && labels(bar).size() == 1);
        assertEquals(Arrays.asList(centred(bar)), labels(bar));
        assertNotEquals(first, centred(bar));

        // Each row gives the adapter position, the label expected there, the fragment class that
        // should then fill content_frame, and the drawer item that should become checked.
        Object[][] services = {
                {2, "Course\nFinder", CourseFragment.class, R.id.coursefinder},
                {4, "FAQ", FAQFragment.class, R.id.faq},
                {5, "First Year\nTools", OrientationFragment.class, R.id.orientation},
                {6, "Feedback", FeedbackFragment.class, R.id.feedback},
                {7, "Contact Us", Contact.class, R.id.contact}};
        NavigationView nav = menu.findViewById(R.id.nav_view);
        for (Object[] s : services) {
            menu.onBackPressed(); // from a service, Back shows a new Home
            // The bar is looked up again on each pass because Back builds a new Home, so views
            // from the previous pass belong to the old one.
            Phone.waitFor(() -> menu.findViewById(R.id.services_bar) != null);
            RecyclerView home = menu.findViewById(R.id.services_bar);
            // The position may be off screen and has no view holder until the scroll is laid out,
            // hence the wait before reading it.
            home.scrollToPosition((Integer) s[0]);
            Phone.waitFor(() -> home.findViewHolderForAdapterPosition((Integer) s[0]) != null);
            View item = home.findViewHolderForAdapterPosition((Integer) s[0]).itemView;
            assertEquals(s[1], ((TextView) item.findViewById(R.id.city_name)).getText().toString());
            // The click goes to the item's container view, not to itemView itself.
            item.findViewById(R.id.container).performClick();
            Phone.waitFor(() -> ((Class<?>) s[2]).isInstance(menu.getSupportFragmentManager().findFragmentById(R.id.content_frame)));
            assertTrue(nav.getMenu().findItem((Integer) s[3]).isChecked());
        }
    }

    @Test
    public void vcItemShowsTheMessageTab() {
        MenuActivity menu = Session.student(phone);
        Session.open(menu, R.id.vc);
        assertEquals(1, tab(menu));
        View message = page(menu, HomeFragment.MessagePage.class).getView();
        // The message page must show the first message from WelcomeDetails as well as its heading.
        Phone.waitFor(() -> Phone.texts(message).contains(WelcomeDetails.get().getMessages().get(0).getMessage()));
        assertTrue(Phone.texts(message).contains("VC's Message"));
    }

    @Test
    public void surveysItemShowsTheSurveyList() {
        MenuActivity menu = Session.student(phone);
        Session.open(menu, R.id.surveys);
        assertEquals(2, tab(menu));
        FragmentSurvey surveys = page(menu, FragmentSurvey.class);
        // The survey page must sit in the activity's own fragment manager.
        assertSame(menu.getSupportFragmentManager(), surveys.getFragmentManager());
        ListView list = surveys.getView().findViewById(R.id.notiflist);
        // The list must reach four surveys before its texts are checked.
        Phone.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        Phone.waitFor(() -> Phone.texts(list).contains("Campus Services Survey"));
        assertTrue(Phone.texts(list).contains("Student Services"));
    }

    @Test
    public void notificationsTabListsStoredRowsAndTapMarksReadAndOpensIt() {
        MenuActivity menu = Session.student(phone);
        NotificationDb db = new NotificationDb(menu);
        // Two rows share one date and sender; "Exam venue" is added second, and the list is
        // expected to show it first. Each noti_id is the title's first three letters.
        for (String title : new String[]{"Library hours", "Exam venue"}) {
            Notifications n = new Notifications();
            n.setTitle(title);
            n.setMessages(title + " changed");
            n.setSender("Registry");
            n.setDateTime("01/03/2024 09:00");
            n.setType("notification");
            n.setNoti_id(title.substring(0, 3));
            db.addMessage(n);
        }
        Session.open(menu, R.id.Notification);
        assertEquals(3, tab(menu));
        ListView list = (ListView) page(menu, HomeFragment.NotificationsPage.class).getView();
        assertEquals(2, list.getAdapter().getCount());
        TextView newest = list.getAdapter().getView(0, null, list).findViewById(R.id.title);
        assertEquals("Exam venue", newest.getText().toString());
        assertNotEquals(GREY, newest.getCurrentTextColor());

        // Tapping row 0 marks that notification read. In the stored list, "1" marks a read row and
        // "0" an unread one. getAllNotifications returns rows in insertion order, so index 1 is
        // "Exam venue", the row the screen lists first.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        List<Notifications> stored = db.getAllNotifications();
        assertEquals("0", stored.get(0).getStatus());
        assertEquals("1", stored.get(1).getStatus());
        assertEquals(GREY, ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.title)).getCurrentTextColor());
        // The read row's view, recycled for the unread one, shows it unread.
        View recycled = list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list);
        assertNotEquals(GREY, ((TextView) recycled.findViewById(R.id.title)).getCurrentTextColor());
        // The same tap opens a dialog with the title and "Sent by " followed by the sender.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Exam venue", ((TextView) dialog.findViewById(R.id.text_title)).getText().toString());
        assertEquals("Sent by Registry", ((TextView) dialog.findViewById(R.id.text_desNotBy)).getText().toString());

        // Closing the dialog must leave Home as the CURRENT fragment, still on the notifications
        // tab.
        dialog.findViewById(R.id.btn_dialog).performClick();
        Phone.follow(menu);
        assertFalse(dialog.isShowing());
        assertTrue(menu.getSupportFragmentManager().findFragmentByTag("CURRENT") instanceof HomeFragment);
        assertEquals(3, tab(menu));
    }

    @Test
    public void pushIsStoredNotifiedAndItsTapOpensNotificationsTab() throws Exception {
        Session.student(phone);
        Context app = RuntimeEnvironment.getApplication();
        // The date is read before and after the push, so the stored date matches whichever day was
        // current, even if midnight passes in between.
        String before = new DateUtil().getToday();
        Intent push = new Intent("pushy.me").putExtra("title", "Class cancelled").putExtra("message", "No CS111 lecture today")
                .putExtra("sender", "Lecturer").putExtra("type", "notification").putExtra("notification_id", "77");
        // Robolectric does not deliver to the manifest's receivers here: deliver as the system would.
        for (ResolveInfo receiver : app.getPackageManager().queryBroadcastReceivers(push, 0)) {
            ((BroadcastReceiver) Class.forName(receiver.activityInfo.name).newInstance()).onReceive(app, push);
        }
        // Exactly one system notification must be posted for the push.
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Phone.waitFor(() -> shadowOf(manager).size() == 1);
        String after = new DateUtil().getToday();

        // The push is stored unread ("0") with its title, sender and id, dated with DateUtil's
        // getToday.
        Notifications row = new NotificationDb(app).getAllNotifications().get(0);
        assertEquals("Class cancelled", row.getTitle());
        assertEquals("Lecturer", row.getSender());
        assertEquals("77", row.getNoti_id());
        assertEquals("0", row.getStatus());
        assertTrue(row.getDateTime().equals(before) || row.getDateTime().equals(after));

        // The posted notification's content intent must target MainActivity with menuFragment set
        // to "notification".
        Notification posted = shadowOf(manager).getAllNotifications().get(0);
        Intent open = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("notification", open.getStringExtra("menuFragment"));

        // Sending the intent must lead to a MenuActivity on the notifications tab, whose first row
        // is the new push, still unread.
        posted.contentIntent.send();
        MenuActivity menu = (MenuActivity) Phone.handOver();
        assertEquals(3, tab(menu));
        ListView list = (ListView) page(menu, HomeFragment.NotificationsPage.class).getView();
        TextView title = list.getAdapter().getView(0, null, list).findViewById(R.id.title);
        assertEquals("Class cancelled", title.getText().toString());
        assertNotEquals(GREY, title.getCurrentTextColor());
    }

    @Test
    public void pushWithoutTypeIsStoredNotifiedAndListed() {
        MenuActivity menu = Session.student(phone);
        Context app = RuntimeEnvironment.getApplication();
        // This push carries only a title and a message: no type, sender or id. It must still be
        // posted and listed.
        new PushReceiver().onReceive(app, new Intent("pushy.me").putExtra("title", "Fees due").putExtra("message", "Pay by Friday"));
        assertEquals(1, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
        Session.open(menu, R.id.Notification);
        ListView list = (ListView) page(menu, HomeFragment.NotificationsPage.class).getView();
        assertEquals("Fees due", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.title)).getText().toString());
    }

    /** Stores a notification for each title, in order, and returns them as stored. */
    private static List<Notifications> stored(NotificationDb db, String... titles) {
        // Only the title and type are set; every other field keeps the Notifications default.
        for (String title : titles) {
            Notifications n = new Notifications();
            n.setTitle(title);
            n.setType("notification");
            db.addMessage(n);
        }
        // Rows are read back from the database, so each has the id the database assigned.
        return db.getAllNotifications();
    }

    @Test
    public void deletingANotificationRemovesThatOneOnly() {
        NotificationDb db = new NotificationDb(RuntimeEnvironment.getApplication());
        // Deletes the first stored row; the other two must remain in their order.
        db.deleteNotification(stored(db, "One", "Two", "Three").get(0));
        List<Notifications> left = db.getAllNotifications();
        assertEquals(Arrays.asList("Two", "Three"), Arrays.asList(left.get(0).getTitle(), left.get(1).getTitle()));
    }

    @Test
    public void notificationIsFoundByItsIdAndAMissingIdFindsNone() {
        NotificationDb db = new NotificationDb(RuntimeEnvironment.getApplication());
        // "Two" is the last row added, and no row is expected at id + 1, so getNotification must
        // return null there.
        int id = stored(db, "One", "Two").get(1).getId();
        assertEquals("Two", db.getNotification(id).getTitle());
        assertNull(db.getNotification(id + 1));
    }
}
