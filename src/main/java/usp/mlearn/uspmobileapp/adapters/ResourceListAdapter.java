/*
 * Lists folders by name. It inflates resource_list_item rows, or refills recycled ones, and sets
 * each row's title from the Folder_name entry of the map at that position. getItem returns null
 * and getItemId returns 0 for every row.
 */
package usp.mlearn.uspmobileapp.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import usp.mlearn.uspmobileapp.R;

public class ResourceListAdapter extends BaseAdapter {

        private Activity activity;

        private ArrayList<HashMap<String, String>> data;
        /**
         * Static, so one inflater is shared by every instance, and each new adapter's constructor
         * replaces it.
         */
        private static LayoutInflater inflater = null;

        View vi = null;

        public ResourceListAdapter(Activity a, ArrayList<HashMap<String, String>> d){
            activity = a;
            data = d;
            inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }
        public int getCount() {
            return data.size();
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            vi = convertView;
            if(convertView==null)
                vi = inflater.inflate(R.layout.resource_list_item, parent, false);

            TextView title = (TextView)vi.findViewById(R.id.title);
            LinearLayout background =  (LinearLayout)vi.findViewById(R.id.container);

            HashMap<String, String> comp = new HashMap<String, String>();
            comp = data.get(position);

            // The key is case-sensitive, and only "Folder_name" is read. A map without it passes
            // null to setText.
            title.setText(comp.get("Folder_name"));

            return vi;
        }

}
