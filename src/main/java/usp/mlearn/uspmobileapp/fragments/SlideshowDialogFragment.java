/*
 * Shows a full-screen, swipeable gallery built from the fragment's arguments: onCreateView reads
 * the "images" list and the "position" to open at, then gives a ViewPager an adapter that makes
 * one ImageView per entry and loads that entry's resurl into it with Glide. The page-change
 * listener and a direct call after the pager jumps to the start page both go through showName,
 * which puts the current entry's name in the title view. Both arguments must be set before the
 * view is created, because getArguments() is read straight away.
 */
package usp.mlearn.uspmobileapp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import usp.mlearn.uspmobileapp.R;
import usp.mlearn.uspmobileapp.models.Image;

/**
 * Full-screen slideshow of the open day grid: argument "images" is the whole list, "position" the
 * entry to open at; swiping pages through the rest, each showing its image and name.
 */
public class SlideshowDialogFragment extends DialogFragment {
    /**
     * Set in onCreateView and then read by the adapter and by showName, so every page index from 0
     * to size - 1 refers to this list.
     */
    private ArrayList<Image> images;
    private TextView title;

    public static SlideshowDialogFragment newInstance() {
        return new SlideshowDialogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The platform's full-screen, no-title theme makes the dialog fill the screen instead of
        // floating as a window.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_slideshow, container, false);
        ViewPager viewPager = v.findViewById(R.id.slideshow_pager);
        title = v.findViewById(R.id.slideshow_title);
        // The unchecked cast relies on the caller having put an ArrayList of Image under "images".
        images = (ArrayList<Image>) getArguments().getSerializable("images");
        int position = getArguments().getInt("position");

        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Each page loads its image asynchronously, and the request is bound to the host
                // activity through Glide.with(getActivity()).
                Glide.with(getActivity()).load(images.get(position).getResurl()).into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes exactly the view that instantiateItem added and returned for this page.
                container.removeView((View) object);
            }

            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The page object is the ImageView itself, so comparing identity is enough to
                // match a view to its page.
                return view == object;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showName(position);
            }
        });
        // Passing false jumps straight to the requested entry without animating through the pages
        // before it.
        viewPager.setCurrentItem(position, false);
        // Setting the title here as well as in the listener means the opening entry's name shows
        // without relying on a page-change callback for the first page.
        showName(position);
        return v;
    }

    private void showName(int position) {
        // Relies on title having been found in onCreateView, and on position being a valid index
        // into images.
        title.setText(images.get(position).getName());
    }
}
