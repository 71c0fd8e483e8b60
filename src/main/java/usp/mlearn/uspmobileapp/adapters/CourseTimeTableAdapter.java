/*
 * Adapts one day's class sessions to a ListView. getView inflates a row or reuses one, then writes
 * the session's course code, type, place and time into it. Positions serve as ids.
 */
package usp.mlearn.uspmobileapp.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;

import usp.mlearn.uspmobileapp.R;
import usp.mlearn.uspmobileapp.models.CourseSession;

/**
 * One row per class session of a day. The list is taken as it comes: CourseDaySessionFragment
 * declares it as maps, but its elements are the CourseSession objects put under "kSession".
 */
public class CourseTimeTableAdapter extends BaseAdapter {
    private FragmentActivity activity;
    /**
     * Held as a wildcard list. getView casts each element to CourseSession, so any other element
     * type throws ClassCastException when its row is drawn.
     */
    private ArrayList<?> data;

    public CourseTimeTableAdapter(FragmentActivity activity, ArrayList<HashMap<String, String>> d) {
        this.activity = activity;
        this.data = d;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        if (vi == null)
            vi = LayoutInflater.from(activity).inflate(R.layout.list_session_item, parent, false);
        // The cast happens per row, so a wrong element fails only when that row scrolls into view.
        CourseSession session = (CourseSession) data.get(position);
        ((TextView) vi.findViewById(R.id.session_course)).setText(session.getCourseCode());
        ((TextView) vi.findViewById(R.id.session_type)).setText(session.getSessionType());
        ((TextView) vi.findViewById(R.id.session_room)).setText(session.getBuilding() + " (" + session.getRoom_number() + ")");
        ((TextView) vi.findViewById(R.id.session_time)).setText(session.getStartTime() + " - " + session.getEndTime());
        return vi;
    }
}
