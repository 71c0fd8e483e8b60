package usp.mlearn.uspmobileapp;

import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mobileapi.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private Phone phone;

    @Before
    public void startApi() throws Exception {
        phone = new Phone();
    }

    @After
    public void stopApi() {
        phone.api.stop();
    }

    @Test
    public void studentSignsInAndSeesStudentMenu() {
        MenuActivity menu = Session.student(phone);
        NavigationView nav = menu.findViewById(R.id.nav_view);
        assertEquals("s11000001", ((android.widget.TextView) nav.getHeaderView(0).findViewById(R.id.textViewID)).getText().toString());
        assertFalse(nav.getMenu().findItem(R.id.Sendnotification).isVisible());
        assertFalse(nav.getMenu().findItem(R.id.applyforleave).isVisible());
    }
}
