/*
 * Builds a three-level expandable list. Each top-level row shows one entry of parentHeaders, and
 * its only child is a nested SecondLevelExpandableListView whose groups are the titles at the same
 * index in secondLevel. For each title, getChildView scans the data maps for the last one
 * containing it and passes the collected String arrays to a SecondLevelAdapter. Tapping a
 * third-level row reads the question from that map in data and the answer at the same list index,
 * key and array position in data2, then shows both through QuestionDialogue. So data and data2 are
 * read as parallel lists with matching keys and array lengths.
 */
package usp.mlearn.uspmobileapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import usp.mlearn.uspmobileapp.R;
import usp.mlearn.uspmobileapp.dialogue.QuestionDialogue;
import usp.mlearn.uspmobileapp.helpers.SecondLevelExpandableListView;

public class ThreeLevelListAdapter extends BaseExpandableListAdapter {
    private Context context;

    String[] parentHeaders;
    int count=0;
    int num=0;
    int parentpositiion = 0;
    String[] headers = null;
    boolean check=false;

    /**
     * Second-level titles by top-level position: secondLevel.get(i) gives the groups shown under
     * parentHeaders[i].
     */
    List<String[]> secondLevel;
    /**
     * Maps from a second-level title to its question strings; a title is found by scanning the
     * whole list, and the last map that contains it wins.
     */
    List<LinkedHashMap<String,String[]>> data;
    /**
     * Answers parallel to data: the answer for data.get(x).get(title)[k] is read from
     * data2.get(x).get(title)[k].
     */
    List<LinkedHashMap<String,String[]>> data2;

    public ThreeLevelListAdapter(Context context, String[] parentHeaders,
                                 List<String[]> secondLevel,
                                 List<LinkedHashMap<String,String[]>> data,
                                 List<LinkedHashMap<String,String[]>> data2) {
        this.context = context;
        this.parentHeaders = parentHeaders;
        this.secondLevel = secondLevel;
        this.data = data;
        this.data2 = data2;
    }

    @Override
    public int getGroupCount() {
        return parentHeaders.length;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return 1; // One parent item has only one ExpandableListView child
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the boxed position rather than a data object; the views below read parentHeaders
        // and secondLevel directly.
        return groupPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids equal positions, so they stay stable only while parentHeaders keeps its order.
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on each call and convertView is never reused; with a null parent
        // the row's root layout params are not applied by the inflater.
        View view = inflater.inflate(R.layout.row_first, null);

        TextView rowParentText = (TextView) view.findViewById(R.id.rowParentText);
        rowParentText.setText(parentHeaders[groupPosition]);

        return view;
    }

    @Override
    public View getChildView(final int parentpositiion, int i, boolean b, View view, ViewGroup viewGroup) {
        // A fresh nested list is built on each call, so its expanded groups are not kept when the
        // row is rebuilt.
        final SecondLevelExpandableListView secondLevelELV = new SecondLevelExpandableListView(context);

        headers = secondLevel.get(parentpositiion);
        this.parentpositiion=parentpositiion;
        LinkedHashMap<String, String[]> temp = null;
        List<String> tempItem = new ArrayList<>();
        List<List<String[]>> items = new ArrayList<>();
        List<String[]> answers = new ArrayList<>();

        // For each title, find the map holding it, add that map's keys to tempItem in first-seen
        // order, then take the array for the i2-th collected key. Example: headers {A, B} in one
        // map with keys {A, B}: at i2=0 tempItem becomes [A, B] and answers gets map[A]; at i2=1
        // answers gets map[B].
        for (int i2 = 0; i2 < headers.length; i2++) {
            for (int i3 = 0; i3 < data.size(); i3++) {
                if (data.get(i3).containsKey(headers[i2])) {
                    temp = data.get(i3);
                }
            }
            for (String key : temp.keySet()) {

                if (!tempItem.contains(key)) {
                    tempItem.add(key);
                }
            }
            answers.add(temp.get(tempItem.get(i2)));
            items.add(answers);
            count++;
        }

        // The adapter receives the titles and one String array per title, in the same order.
        SecondLevelAdapter adapter = new SecondLevelAdapter(context, headers, answers);
        secondLevelELV.setAdapter(adapter);
        secondLevelELV.setGroupIndicator(null);

        // Keep only one second-level group expanded at a time
        secondLevelELV.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            // Position of the last expanded group, kept across calls of this listener; -1 before
            // any expansion.
            int previousGroup = -1;

            @Override
            public void onGroupExpand(int groupPosition) {
                // Re-expanding the group that is already recorded does not collapse it.
                if(groupPosition != previousGroup)
                    secondLevelELV.collapseGroup(previousGroup);
                previousGroup = groupPosition;
            }
        });

        secondLevelELV.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // parentpositiion here is the final parameter captured for this nested list, not
                // the field, so each nested list resolves titles under its own top-level row.
                String group = secondLevel.get(parentpositiion)[groupPosition];
                LinkedHashMap<String, String[]> question =null;
                int position=0;

                // Scans every map and keeps the last match, so its index x also picks the parallel
                // map in data2.
                for(int x=0;x < data.size();x++){
                    if(data.get(x).containsKey(group)){
                        question =data.get(x);
                        position=x;
                    }
                }

               String questionss = question.get(group)[childPosition];
               String answers =data2.get(position).get(group)[childPosition];

                new QuestionDialogue().showDialog(context,questionss,answers);

                // Returning false reports the click as not handled.
                return false;
            }
        });

        return secondLevelELV;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }



}
