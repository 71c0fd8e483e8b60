/*
 * Builds the open day pager the same way HomeFragment does, with five pages that getItem makes,
 * each handed its tab title under "opendaytab". The pages go into the activity's fragment manager,
 * and onDestroyView clears them with HomeFragment.removePages, which picks them out by the shared
 * R.id.tab_pager container id.
 */
package usp.mlearn.uspmobileapp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import usp.mlearn.uspmobileapp.MenuActivity;
import usp.mlearn.uspmobileapp.R;

/**
 * Open day: one tab per faculty. The pages live in the activity's fragment manager because their
 * survey dialog replaces R.id.content_frame through getFragmentManager(). Every page is kept once
 * made.
 */
public class OpendayFragment extends Fragment {
    static final String[] TITLES = {"USP", "FSTE", "FALE", "FBE", "Pacific TAFE"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MenuActivity) getActivity()).getToolbar().setTitle("Open Day");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tab_pager, container, false);
        ViewPager viewPager = rootView.findViewById(R.id.tab_pager);
        viewPager.setSaveFromParentEnabled(false);
        // With five pages, a limit of 4 keeps every page within reach of any tab (from tab 0,
        // pages 1 to 4 are all within 4), so the state adapter never destroys one.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(new FragmentStatePagerAdapter(getFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Fragment page;
                // Positions 0 to 3 each map to one page, and 4 falls to the default Pacific TAFE
                // page.
                switch (position) {
                    case 0: page = new OpendayinfoFragment(); break;
                    case 1: page = new Opendayinfo2Fragment(); break;
                    case 2: page = new OpendayinfofaleFragment(); break;
                    case 3: page = new OpendayinfofbeFragment(); break;
                    default: page = new OpendayinfopactafeFragment(); break;
                }
                Bundle args = new Bundle();
                // Each page receives its own tab title, e.g. position 2 gets "FALE".
                args.putString("opendaytab", TITLES[position]);
                page.setArguments(args);
                return page;
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        ((TabLayout) rootView.findViewById(R.id.tab_layout)).setupWithViewPager(viewPager);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        HomeFragment.removePages(this);
        super.onDestroyView();
    }
}
