/*
 * Presents survey options as checkboxes, one per string, and records which ones the user has
 * ticked. Ticked labels collect in selectedStrings. getView uses that list to restore each row's
 * tick when rows are recycled, and getcheckedvalues returns it so the answers can be read.
 */
package usp.mlearn.uspmobileapp.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import java.util.ArrayList;
import java.util.List;

import usp.mlearn.uspmobileapp.R;

public class SurveyCheckboxListAdapter extends BaseAdapter {
    private Activity activity;
    private List<String> data;
    private static LayoutInflater inflater = null;
    public String count = "";
    View vi = null;

    public SurveyCheckboxListAdapter(Activity a, List<String> d){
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
    /**
     * Holds labels, not positions, so two options with the same text share one selected state. The
     * labels keep the order in which they were ticked, and getcheckedvalues returns this same
     * list, not a copy.
     */
    ArrayList<String> selectedStrings = new ArrayList<String>();
    public View getView(int position, View convertView, ViewGroup parent) {
        vi = convertView;
        if(convertView==null)
            vi = inflater.inflate(R.layout.survey_list_checkbox_item, parent, false);

        final CheckBox title = (CheckBox)vi.findViewById(R.id.title);
        // A recycled row still has its last item's listener and check: drop the listener, then
        // show this item's label and whether it is selected.
        title.setOnCheckedChangeListener(null);
        title.setText(data.get(position));
        // Runs while no listener is attached, so restoring the tick neither adds to nor removes
        // from selectedStrings.
        title.setChecked(selectedStrings.contains(data.get(position)));
        title.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                 if(isChecked){
                     selectedStrings.add(title.getText().toString());
                 }
                else{
                     // remove(Object) drops only the first equal label.
                     selectedStrings.remove(title.getText().toString());
                }
            }
        });
        return vi;
    }
    public ArrayList<String> getcheckedvalues() {
        return selectedStrings;
    }

}
