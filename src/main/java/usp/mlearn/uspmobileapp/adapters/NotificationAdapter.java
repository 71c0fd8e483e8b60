/*
 * Binds a list of notification rows, each a map of string fields, to list_notification_item views.
 * getView reuses a recycled row when one is passed in. It picks an icon from the row's type,
 * colours the texts and background by its status, and then fills in the title, message, sender and
 * datetime. The constructor keeps the list it is given as is, without copying it, and every call
 * reads rows from it by position.
 */
package usp.mlearn.uspmobileapp.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;

import usp.mlearn.uspmobileapp.R;

public class NotificationAdapter extends BaseAdapter {
        private Activity activity;

        /**
         * Rows are read by position, and getCount is the size of this list, so an empty list shows
         * no rows. Each map is looked up with the KEY_ constants below.
         */
        private ArrayList<HashMap<String, String>> data;
        /**
         * This adapter's own inflater, from the activity it was made with.
         */
        private LayoutInflater inflater = null;
        //array keys
        String KEY_TITLE = "title";
        String KEY_MESSAGE = "message";
        String KEY_DATETIME = "datetime";
        String KEY_SENDER = "sender";
        String KEY_STATUS = "status";
        String KEY_TYPE = "type";

        /**
         * Holds the last row view that getView handed out, and is overwritten on every call.
         */
        View vi = null;

        public NotificationAdapter(Activity a, ArrayList<HashMap<String, String>> d){
            activity = a;
            data = d;
            // Fetched once here and reused for every row that getView inflates.
            inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        public int getCount() {
            return data.size();
        }

        /**
         * Gives null for every position, so callers get no row data through getItem and must read
         * the maps from the list passed to the constructor.
         */
        public Object getItem(int position) {
            return null;
        }

        /**
         * Every row reports id 0.
         */
        public long getItemId(int position) {
            return 0;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            vi = convertView;
            // A non-null convertView is a recycled row of this layout, so it is refilled rather
            // than inflated again. Passing false for attachToRoot lets the list add the view
            // itself.
            if(convertView==null)
                vi = inflater.inflate(R.layout.list_notification_item, parent, false);

            // The views are looked up again on every call, whether the row is new or recycled. The
            // icon is only set when the type matches one of the words below, so a recycled row
            // whose new type matches none keeps the icon it showed before.
            ImageView notificationicon = (ImageView) vi.findViewById(R.id.notificationicon);
            TextView title = (TextView)vi.findViewById(R.id.title);
            TextView artist = (TextView)vi.findViewById(R.id.artist);
            TextView sender = (TextView)vi.findViewById(R.id.sender);
            TextView durationtime = (TextView)vi.findViewById(R.id.duration);
            LinearLayout background =  (LinearLayout)vi.findViewById(R.id.container);

            // This empty map is replaced at once by the row at this position, which is then read
            // directly.
            HashMap<String, String> notifications = new HashMap<String, String>();
            notifications = data.get(position);

            // Every row must carry "status", because a missing key returns null and toString()
            // throws. The icon is picked by substring of "type", and the first match in this
            // order wins. A type that is missing or contains none of these words sets no icon.
            if (String.valueOf(notifications.get(KEY_TYPE)).contains("notification")){
                notificationicon.setImageResource(R.drawable.envelope);
            }else if (String.valueOf(notifications.get(KEY_TYPE)).contains("feed")){
                notificationicon.setImageResource(R.drawable.feedicon);
            }else if (String.valueOf(notifications.get(KEY_TYPE)).contains("survey")){
                notificationicon.setImageResource(R.drawable.surveyicon);
            }else if (String.valueOf(notifications.get(KEY_TYPE)).contains("resource")){
                notificationicon.setImageResource(R.drawable.foldericon);
            }else if (String.valueOf(notifications.get(KEY_TYPE)).contains("vcdesk")){
                notificationicon.setImageResource(R.drawable.videoicon);
            }else if (String.valueOf(notifications.get(KEY_TYPE)).contains("forum")){
                notificationicon.setImageResource(R.drawable.coursenews);
            }

            // Any status containing "1", such as "1" or "10", greys all four texts and sets a
            // white background. Any other status gets the layout's unread colours back, as a
            // recycled row may have been read.
            if (notifications.get(KEY_STATUS).toString().contains("1")){
                title.setTextColor(Color.parseColor("#999999"));
                artist.setTextColor(Color.parseColor("#999999"));
                sender.setTextColor(Color.parseColor("#999999"));
                durationtime.setTextColor(Color.parseColor("#999999"));
                background.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }else{
                title.setTextColor(ContextCompat.getColor(activity, R.color.textPrimary));
                artist.setTextColor(ContextCompat.getColor(activity, R.color.textPrimary));
                sender.setTextColor(ContextCompat.getColor(activity, R.color.textSecondary));
                durationtime.setTextColor(ContextCompat.getColor(activity, R.color.textSecondary));
                background.setBackgroundColor(ContextCompat.getColor(activity, R.color.unread));
            }
            // Each missing key passes null to setText. The status branch above sets colours on
            // every call, but these four lines set the texts.
            title.setText(notifications.get(KEY_TITLE));
            artist.setText(notifications.get(KEY_MESSAGE));
            sender.setText(notifications.get(KEY_SENDER));
            durationtime.setText(notifications.get(KEY_DATETIME));
            return vi;
        }

}
