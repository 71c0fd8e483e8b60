package usp.mlearn.uspmobileapp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import usp.mlearn.uspmobileapp.MenuActivity;
import usp.mlearn.uspmobileapp.R;

/**
 * Drawer host of the FAQ: shows FAQFragment as its child.
 */
public class FAQTabFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MenuActivity) getActivity()).getToolbar().setTitle("FAQ");
        // The child manager keeps the FAQ across view re-creation, so it is added only once.
        if (savedInstanceState == null)
            getChildFragmentManager().beginTransaction().add(R.id.faq_frame, new FAQFragment()).commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_faq_tab, container, false);
    }
}
