package usp.mlearn.uspmobileapp.fragments;

import usp.mlearn.uspmobileapp.MenuActivity;

/**
 * The API host's leave application page for the signed-in staff member.
 */
public class LeaveFragment extends WebPageFragment {

    public LeaveFragment() {
        super("Apply for Leave", "accessed_Leave");
    }

    @Override
    String url() {
        return HOST + "leave?users_username=" + MenuActivity.ID;
    }
}
