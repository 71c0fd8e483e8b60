/*
 * Adapts a list of Exam entries to a ListView. Each row, new or recycled, is filled with the
 * exam's title, venue, seat, date and start time, read from the entry at its position.
 */
package usp.mlearn.uspmobileapp.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

import usp.mlearn.uspmobileapp.R;
import usp.mlearn.uspmobileapp.models.Exam;

/**
 * One row per exam. It keeps the caller's list, so rows added to it show after
 * notifyDataSetChanged.
 */
public class ExamTimeTableAdapter extends BaseAdapter {
    private FragmentActivity activity;
    private List<Exam> exams;

    /**
     * Stores the caller's list without copying it. The list must not be null, because getCount
     * calls size on it.
     */
    public ExamTimeTableAdapter(FragmentActivity activity, List<Exam> exams) {
        this.activity = activity;
        this.exams = exams;
    }

    @Override
    public int getCount() {
        return exams.size();
    }

    @Override
    public Object getItem(int position) {
        return exams.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position serves as the id, so ids change if exams are inserted ahead of a row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        // Inflated without attaching, so the row layout's own size parameters apply and the
        // ListView adds the row itself.
        if (vi == null)
            vi = LayoutInflater.from(activity).inflate(R.layout.list_exam_item, parent, false);
        // The fields already hold labelled text, e.g. "Venue: ...".
        Exam exam = exams.get(position);
        ((TextView) vi.findViewById(R.id.exam_course)).setText(exam.getTitle());
        ((TextView) vi.findViewById(R.id.exam_venue)).setText(exam.getVenue());
        ((TextView) vi.findViewById(R.id.exam_seat)).setText(exam.getSeat());
        ((TextView) vi.findViewById(R.id.exam_date)).setText(exam.getDate());
        ((TextView) vi.findViewById(R.id.exam_time)).setText(exam.getStartTime());
        return vi;
    }
}
