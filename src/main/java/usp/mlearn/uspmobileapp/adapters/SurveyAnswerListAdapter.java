/*
 * Shows a plain list of strings, one survey_answer_list_item row per entry, with the entry as the
 * row's title. Recycled rows are refilled rather than inflated again.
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

import java.util.List;

import usp.mlearn.uspmobileapp.R;

public class SurveyAnswerListAdapter extends BaseAdapter {
    private Activity activity;
    private List<String> data;
    /**
     * Static, so one inflater is shared by all instances, and each constructor replaces it.
     */
    private static LayoutInflater inflater = null;
    public String count = "";
    View vi = null;

    public SurveyAnswerListAdapter(Activity a, List<String> d){
        activity = a;
        data = d;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }
    public int getCount() {
        return data.size();
    }

    /**
     * Gives null for every position, and getItemId gives 0, so entries must be read from the list
     * passed in.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        vi = convertView;
        if(convertView==null)
            vi = inflater.inflate(R.layout.survey_answer_list_item, parent, false);

        LinearLayout background =  (LinearLayout)vi.findViewById(R.id.container);
        TextView title = (TextView)vi.findViewById(R.id.title);
        title.setText(data.get(position));
        return vi;
    }

}
