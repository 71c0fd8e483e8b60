/*
 * Shows welcome items in a RecyclerView, each as a title, a message and an icon loaded with Glide.
 * The item list and the context are static fields, so constructing another adapter replaces them
 * for every instance, and getItemCount, onBindViewHolder and getItem all read the latest list.
 * Each bind also stores its item on the ViewHolder in feed.
 */
package usp.mlearn.uspmobileapp.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import usp.mlearn.uspmobileapp.R;
import usp.mlearn.uspmobileapp.models.welcome;

public class WelcomeMessageAdapter extends RecyclerView.Adapter<WelcomeMessageAdapter.ViewHolder> {
    private static List<welcome> dataSet;
    static Context mCtx;
    private String ImageUrl;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView img;
        public TextView title;
        public TextView message;

        public welcome feed;
        LinearLayout group;
        CardView welcome;

        public ViewHolder(View v) {
            super(v);
            group = (LinearLayout) v.findViewById(R.id.grp1);
            img = (ImageView) v.findViewById(R.id.icon);
            // Tints the icon opaque white whatever colours the loaded image has.
            img.setColorFilter(Color.argb(255, 255, 255, 255));
            title = (TextView) v.findViewById(R.id.title);
            message = (TextView) v.findViewById(R.id.message);
        }
    }

    public WelcomeMessageAdapter(List<welcome> dataSet, Context mCtx) {
        this.dataSet = dataSet;
        this.mCtx = mCtx;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with a null parent, so the inflater does not apply layout params from the root
        // element of list_item_home.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.list_item_home, null);
        ViewHolder vh = new ViewHolder(view);
        // Moves grp1 to the front of its parent's drawing order, then asks the parent to lay out
        // again so the new order takes effect.
        vh.group.bringToFront();
        vh.group.getParent().requestLayout();
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        final welcome welcomeMessages = dataSet.get(i);

        viewHolder.title.setText(welcomeMessages.getTitle());
        viewHolder.message.setText(welcomeMessages.getMessage());

        // Glide is tied to the item view's context, and getIcon() is its load source for img.
        Glide.with(viewHolder.itemView.getContext())
                .load(welcomeMessages.getIcon())
                .into(viewHolder.img);
        // Keeps the bound item on the holder so code holding only the holder can reach it.
        viewHolder.feed = welcomeMessages;
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }
    /**
     * Same lookup as onBindViewHolder; List.get throws for a position outside 0 to size-1.
     */
    public welcome getItem(int position) {
        return dataSet.get(position);
    }

}
