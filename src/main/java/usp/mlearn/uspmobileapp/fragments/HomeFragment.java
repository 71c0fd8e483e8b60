/*
 * Builds the home screen's tabbed pager and three of its pages, defined inline here, with the
 * Surveys page taken from FragmentSurvey. onCreateView makes a fresh adapter for each view, and
 * onDestroyView strips the pages out again through removePages, which OpendayFragment also uses.
 * The services page remembers the holder it last labelled so it can hide that label when scrolling
 * resumes. The notifications page keeps its model list and its adapter rows in step by rebuilding
 * both in load.
 */
package usp.mlearn.uspmobileapp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import usp.mlearn.uspmobileapp.MenuActivity;
import usp.mlearn.uspmobileapp.R;
import usp.mlearn.uspmobileapp.adapters.NotificationAdapter;
import usp.mlearn.uspmobileapp.adapters.ServiceAdapter;
import usp.mlearn.uspmobileapp.adapters.WelcomeMessageAdapter;
import usp.mlearn.uspmobileapp.data.ServiceDetails;
import usp.mlearn.uspmobileapp.data.WelcomeDetails;
import usp.mlearn.uspmobileapp.db.NotificationDb;
import usp.mlearn.uspmobileapp.dialogue.NotificationDialogue;
import usp.mlearn.uspmobileapp.models.Notifications;

/**
 * Home: four tabs (services bar, VC's message, surveys, notifications) over a ViewPager. The int
 * argument "opentab" picks the tab shown, 0 when there are no arguments. The pages live in the
 * activity's fragment manager, because FragmentSurvey and its Dialogues replace R.id.content_frame
 * through getFragmentManager().
 */
public class HomeFragment extends Fragment {
    /**
     * The array's length sets the page count, and its order matches the positions in getItem.
     */
    static final String[] TITLES = {"Home", "VC's Message", "Surveys", "Notifications"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MenuActivity) getActivity()).getToolbar().setTitle("Home");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tab_pager, container, false);
        ViewPager viewPager = rootView.findViewById(R.id.tab_pager);
        // The pages are made anew with each view, so the pager keeps no state of old ones.
        viewPager.setSaveFromParentEnabled(false);
        // Handing the adapter the activity's manager makes it add each page with the pager's id
        // R.id.tab_pager as container, and removePages finds the pages by that id.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0: return new ServicesPage();
                    case 1: return new MessagePage();
                    case 2: return new FragmentSurvey();
                    // Any position above 2 falls to the default and yields the notifications page,
                    // and getCount keeps positions within 0 to 3.
                    default: return new NotificationsPage();
                }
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
        // For example, arguments holding opentab 3 open Notifications, while a missing key or no
        // arguments at all give tab 0.
        viewPager.setCurrentItem(getArguments() == null ? 0 : getArguments().getInt("opentab", 0));
        return rootView;
    }

    @Override
    public void onDestroyView() {
        removePages(this);
        super.onDestroyView();
    }

    /**
     * Removes the pager's pages from the activity's fragment manager once the host's view is gone,
     * so they don't outlive it.
     */
    static void removePages(Fragment host) {
        FragmentTransaction ft = host.getFragmentManager().beginTransaction();
        for (Fragment f : host.getFragmentManager().getFragments()) {
            // Only fragments held in a container with the pager id are removed. Both this screen
            // and Open Day inflate fragment_tab_pager, so they share that id.
            if (f.getId() == R.id.tab_pager)
                ft.remove(f);
        }
        // commitAllowingStateLoss lets the removal go through even when the activity has already
        // saved its state, where commit would throw.
        ft.commitAllowingStateLoss();
    }

    /** Tab 0: the services bar; the item centred when scrolling stops shows its label. */
    public static class ServicesPage extends Fragment {
        /**
         * The snap helper both centres the bar on the nearest item and reports which view is
         * centred.
         */
        private final LinearSnapHelper snapHelper = new LinearSnapHelper();
        /**
         * The holder whose label is showing, or null when none is.
         */
        private ServiceAdapter.ViewHolder shown;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View page = inflater.inflate(R.layout.page_services, container, false);
            final RecyclerView bar = page.findViewById(R.id.services_bar);
            bar.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            bar.setAdapter(new ServiceAdapter(ServiceDetails.get().getServices(), getActivity()));
            snapHelper.attachToRecyclerView(bar);
            bar.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    // When scrolling stops, the centred item's label is shown; dragging or
                    // settling hides the shown label once and forgets that holder.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        showCentred(recyclerView);
                    } else if (shown != null) {
                        shown.hideText();
                        shown = null;
                    }
                }
            });
            // Posted so the first label is picked after the bar has laid out its items, since
            // before layout there are no children to choose from.
            bar.post(() -> showCentred(bar));
            return page;
        }

        private void showCentred(RecyclerView bar) {
            View centre = snapHelper.findSnapView(bar.getLayoutManager());
            // With no child to centre (an empty list or no layout yet), shown is left as it was.
            if (centre == null)
                return;
            shown = (ServiceAdapter.ViewHolder) bar.getChildViewHolder(centre);
            shown.showText();
        }
    }

    /** Tab 1: the VC's message. */
    public static class MessagePage extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The list itself is the page's view, with no layout file behind it.
            RecyclerView list = new RecyclerView(getContext());
            list.setLayoutManager(new LinearLayoutManager(getContext()));
            list.setAdapter(new WelcomeMessageAdapter(WelcomeDetails.get().getMessages(), getContext()));
            return list;
        }
    }

    /** Tab 3: the stored notifications, newest first; tapping one marks it read and opens it. */
    public static class NotificationsPage extends Fragment {
        /**
         * Newest first; index i here matches row i in rows, which onItemClick relies on to map a
         * tapped position back to its notification.
         */
        private final List<Notifications> notifications = new ArrayList<>();
        /**
         * The adapter is given this list itself, and load refills it in place so that
         * notifyDataSetChanged shows the new content.
         */
        private final ArrayList<HashMap<String, String>> rows = new ArrayList<>();
        private NotificationAdapter adapter;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            ListView list = new ListView(getContext());
            adapter = new NotificationAdapter(getActivity(), rows);
            list.setAdapter(adapter);
            // load must follow the adapter's creation, because it ends by calling
            // notifyDataSetChanged on it.
            load();
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Notifications item = notifications.get(position);
                    // The item is read before load rebuilds the list, so the dialog shows that
                    // same object while the list shows the updated status.
                    new NotificationDb(getContext()).update(item.getId());
                    load();
                    new NotificationDialogue().showDialog(getActivity(), item);
                }
            });
            return list;
        }

        private void load() {
            notifications.clear();
            notifications.addAll(new NotificationDb(getContext()).getAllNotifications());
            // Reverses the order that getAllNotifications returns, e.g. A, B, C is shown as C, B,
            // A.
            Collections.reverse(notifications);
            rows.clear();
            for (Notifications n : notifications) {
                HashMap<String, String> row = new HashMap<>();
                row.put("title", n.getTitle());
                row.put("message", n.getMessages());
                row.put("datetime", n.getDateTime());
                row.put("sender", n.getSender());
                row.put("status", n.getStatus());
                row.put("type", n.getType());
                rows.add(row);
            }
            adapter.notifyDataSetChanged();
        }
    }
}
