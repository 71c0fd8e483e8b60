package usp.mlearn.uspmobileapp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mobileapi.Phone;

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

    @After
    public void stopApi() {
        phone.api.stop();
    }
}
