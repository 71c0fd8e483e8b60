/*
 * Points the shared web-page fragment at the host's info path, with the toolbar title "Info" and
 * the event "accessed_Info".
 */
package usp.mlearn.uspmobileapp.fragments;

/**
 * The API host's information page.
 */
public class infoFragment extends WebPageFragment {

    public infoFragment() {
        super("Info", "accessed_Info");
    }

    @Override
    String url() {
        return HOST + "info";
    }
}
