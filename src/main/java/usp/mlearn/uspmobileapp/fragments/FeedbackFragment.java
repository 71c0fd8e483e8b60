/*
 * Points the shared web page screen at the feedback path under HOST.
 */
package usp.mlearn.uspmobileapp.fragments;

/**
 * The API host's feedback page.
 */
public class FeedbackFragment extends WebPageFragment {

    public FeedbackFragment() {
        super("Feedback", "accessed_Feedback");
    }

    @Override
    String url() {
        return HOST + "feedback";
    }
}
