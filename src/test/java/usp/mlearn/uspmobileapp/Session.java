package usp.mlearn.uspmobileapp;

import android.app.Activity;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;

import java.util.List;

import mobileapi.Phone;

/** Test helper: signs in through the app's own login form against the API stand-in, and opens drawer items. */
final class Session {

    private Session() {
    }

    /** Launches the app, fills the login form and follows the hand-over; returns what shows then. */
    static Activity signIn(Phone phone, String id, String password) {
        Activity login = phone.launch();
        ((EditText) login.findViewById(R.id.input_id)).setText(id);
        ((EditText) login.findViewById(R.id.input_password)).setText(password);
        login.findViewById(R.id.btn_signup).performClick();
        return Phone.handOver();
    }

    static MenuActivity student(Phone phone) {
        return (MenuActivity) signIn(phone, "s11000001", "pass1");
    }

    /** The texts of the screen showing in the drawer's content frame. */
    static List<String> screen(MenuActivity menu) {
        return Phone.texts(menu.findViewById(R.id.content_frame));
    }

    /** Selects the drawer item as a tap would, then lets the screen load. */
    static void open(MenuActivity menu, int itemId) {
        NavigationView nav = menu.findViewById(R.id.nav_view);
        menu.onNavigationItemSelected(nav.getMenu().findItem(itemId));
        Phone.follow(menu);
    }

    /** Makes the showing screen's view again, as a return to it from the back stack does. */
    static void remake(MenuActivity menu) {
        Fragment current = menu.getSupportFragmentManager().findFragmentByTag("CURRENT");
        menu.getSupportFragmentManager().beginTransaction().detach(current).commitNow();
        menu.getSupportFragmentManager().beginTransaction().attach(current).commitNow();
        Phone.follow(menu);
    }
}
