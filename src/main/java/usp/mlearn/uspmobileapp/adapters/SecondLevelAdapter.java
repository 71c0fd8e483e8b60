/*
 * Adapts parallel data to an ExpandableListView: each header string is a group, and the string
 * array at the same index holds that group's children. Group and child rows are inflated from
 * row_second and row_third or recycled. Their text comes from the same arrays the count methods
 * read.
 */
package usp.mlearn.uspmobileapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.List;

import usp.mlearn.uspmobileapp.R;

/**
 * Second level of the FAQ list: group i is headers[i] (a question type), its children are the
 * questions answers.get(i).
 */
public class SecondLevelAdapter extends BaseExpandableListAdapter {
    private Context context;
    private String[] headers;
    private List<String[]> answers;

    /**
     * answers must hold at least headers.length arrays, in header order. A shorter list throws
     * IndexOutOfBoundsException when a later group's children are counted.
     */
    public SecondLevelAdapter(Context context, String[] headers, List<String[]> answers) {
        this.context = context;
        this.headers = headers;
        this.answers = answers;
    }

    @Override
    public int getGroupCount() {
        return headers.length;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return answers.get(groupPosition).length;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return headers[groupPosition];
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return answers.get(groupPosition)[childPosition];
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at 0 in each group, so the first children of groups 0 and 1 both have
        // id 0; ids are unique only within a group.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, so they stay stable only while headers and answers are left
        // unchanged.
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null)
            view = LayoutInflater.from(context).inflate(R.layout.row_second, parent, false);
        ((TextView) view.findViewById(R.id.rowSecondText)).setText(headers[groupPosition]);
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null)
            view = LayoutInflater.from(context).inflate(R.layout.row_third, parent, false);
        ((TextView) view.findViewById(R.id.rowThirdText)).setText(answers.get(groupPosition)[childPosition]);
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children report selectable, so the list delivers clicks on them.
        return true;
    }
}
