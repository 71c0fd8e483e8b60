package usp.mlearn.uspmobileapp;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import mobileapi.Phone;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

/** Base of the app's tests: each test runs against its own API stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected Phone phone;
    private ConnectivityManager connectivity;
    private NetworkInfo network;

    @Before
    public void startApi() throws Exception {
        phone = new Phone();
        connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        network = connectivity.getActiveNetworkInfo();
    }

    /** Puts the device on or off the network. */
    protected void online(boolean on) {
        shadowOf(connectivity).setActiveNetworkInfo(on ? network : null);
    }

    /**
     * Holds the AsyncTasks that the steps start until the steps are done, as a slow device would,
     * then lets them and their answers run; fails on what they throw on their threads.
     */
    protected static void withTasksHeld(Activity activity, Runnable steps) {
        List<Throwable> thrown = Collections.synchronizedList(new ArrayList<Throwable>());
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> thrown.add(e));
        CountDownLatch hold = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                hold.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        try {
            try {
                steps.run();
            } finally {
                hold.countDown();
            }
            CountDownLatch ran = new CountDownLatch(1);
            AsyncTask.SERIAL_EXECUTOR.execute(ran::countDown);
            Phone.waitFor(() -> ran.getCount() == 0);
            Phone.follow(activity);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertEquals(Collections.emptyList(), thrown);
    }

    @After
    public void stopApi() {
        phone.api.stop();
    }
}
