/*
 * Feeds a RecyclerView grid from a list of Image entries and supplies a touch listener that
 * reports taps and long presses by position. onCreateViewHolder inflates a cell and caches its two
 * views in MyViewHolder. onBindViewHolder loads the entry's icon with Glide and sets its name.
 * RecyclerTouchListener sees touch events before the grid handles them and forwards recognised
 * gestures to a ClickListener.
 */
package usp.mlearn.uspmobileapp.adapters;

import android.content.Context;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import usp.mlearn.uspmobileapp.R;
import usp.mlearn.uspmobileapp.models.Image;

/**
 * Grid of open day media: each cell shows the entry's thumbnail and name. The caller's list is
 * kept, so clearing and refilling it followed by notifyDataSetChanged redraws the grid.
 */
public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.MyViewHolder> {
    private Context mContext;
    private ArrayList<Image> images;

    /**
     * Looks up a cell's image and label once, so rebinding a recycled cell needs no findViewById.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        TextView name;

        public MyViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.thumbnail);
            name = view.findViewById(R.id.thumbnail_name);
        }
    }

    public GalleryAdapter(Context context, ArrayList<Image> images) {
        this.mContext = context;
        this.images = images;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_thumbnail, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Image image = images.get(position);
        // Glide loads the icon off the UI thread and centre-crops it to fill the cell.
        Glide.with(mContext).load(image.geticon()).centerCrop().into(holder.thumbnail);
        holder.name.setText(image.getName());
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }

    /**
     * Turns taps and long presses on the grid's cells into ClickListener calls with the cell's
     * adapter position.
     */
    public static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
        private GestureDetector gestureDetector;
        private GalleryAdapter.ClickListener clickListener;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final GalleryAdapter.ClickListener clickListener) {
            this.clickListener = clickListener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Returning true makes the detector report the finger-up of a tap as handled,
                    // and onInterceptTouchEvent turns that into onClick.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // Long presses arrive through this callback, not through the detector's return
                    // value. The position passed on can be RecyclerView.NO_POSITION if the cell is
                    // no longer bound to an item.
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null)
                        clickListener.onLongClick(child, recyclerView.getChildAdapterPosition(child));
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            // The detector sees only events over a cell, because the child check runs first. A
            // gesture that starts in a gap between cells is not tracked.
            if (child != null && gestureDetector.onTouchEvent(e))
                clickListener.onClick(child, rv.getChildAdapterPosition(child));
            // Never intercepting leaves scrolling and the cells' own touch handling to the
            // RecyclerView, and for that reason onTouchEvent below is not called.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
