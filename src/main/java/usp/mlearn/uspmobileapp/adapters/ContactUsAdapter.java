/*
 * Adapts a list of Location contacts to a ListView. Each row, new or recycled, is filled from the
 * Location at its position. The list is kept by reference, so edits to it show once the list is
 * told to refresh.
 */
package usp.mlearn.uspmobileapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import usp.mlearn.uspmobileapp.R;
import usp.mlearn.uspmobileapp.models.Location;

/**
 * One row per contact: its icon, name and number. Row i is mLocations.get(i), which the swipe and
 * long-click handlers of Contact rely on.
 */
public class ContactUsAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Location> mLocations;

    /**
     * Stores the caller's list without copying it. The list must not be null, because getCount
     * calls size on it.
     */
    public ContactUsAdapter(Context context, ArrayList<Location> locations) {
        this.context = context;
        this.mLocations = locations;
    }

    @Override
    public int getCount() {
        return mLocations.size();
    }

    @Override
    public Object getItem(int position) {
        return mLocations.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so a row's id shifts when entries ahead of it are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        // A recycled row is fully refilled below, so nothing from a previous contact remains.
        if (vi == null)
            vi = LayoutInflater.from(context).inflate(R.layout.list_contact_item, parent, false);
        Location location = mLocations.get(position);
        ((ImageView) vi.findViewById(R.id.contact_icon)).setImageResource(location.getIcon());
        ((TextView) vi.findViewById(R.id.contact_name)).setText(location.getName());
        ((TextView) vi.findViewById(R.id.contact_number)).setText(location.getNumber());
        return vi;
    }
}
