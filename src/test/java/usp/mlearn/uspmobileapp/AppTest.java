package usp.mlearn.uspmobileapp;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mobileapi.Phone;

/** Base of the app's tests: each test runs against its own API stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected Phone phone;

    @Before
    public void startApi() throws Exception {
        phone = new Phone();
    }

    @After
    public void stopApi() {
        phone.api.stop();
    }
}
