/*
 * Lists surveys, one survey_list_item row per map, with the survey_name entry as the title and the
 * role entry as the description. A recycled row is refilled rather than inflated again. getItem
 * returns null and getItemId returns 0 for every position.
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

public class SurveyListAdapter extends BaseAdapter {
    private Activity activity;

    private ArrayList<HashMap<String, String>> data;
    /**
     * Static, so one inflater is shared by every instance, and each new adapter's constructor
     * replaces it.
     */
    private static LayoutInflater inflater = null;
    //array keys
    String KEY_ID = "survey_id";
    String KEY_NAME = "survey_name";
    String KEY_ROLE = "role";
    String KEY_PUBLISH = "publish";
    View vi = null;

    public SurveyListAdapter(Activity a, ArrayList<HashMap<String, String>> d){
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
            vi = inflater.inflate(R.layout.survey_list_item, parent, false);

        TextView title = (TextView)vi.findViewById(R.id.title);
        TextView description = (TextView)vi.findViewById(R.id.description);
        LinearLayout background =  (LinearLayout)vi.findViewById(R.id.container);

        // This empty map is replaced at once by the row at this position.
        HashMap<String, String> surveys = new HashMap<String, String>();
        surveys = data.get(position);

        // A map missing either key passes null to setText.
        title.setText(surveys.get(KEY_NAME));
        description.setText(surveys.get(KEY_ROLE));

        return vi;
    }
}
