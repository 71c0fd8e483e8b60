/*
 * Adapts a finished survey to a ListView, pairing each question with its answers by index. A row
 * is inflated or reused, then given a numbered question line and a comma-joined answer line.
 */
package usp.mlearn.uspmobileapp.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

import usp.mlearn.uspmobileapp.R;
import usp.mlearn.uspmobileapp.models.SurveyQuestion;

/**
 * Review of a finished survey: one row per question with its text and the answers given to it,
 * answers.get(i) belonging to questions.get(i).
 */
public class FinalSurveyAnswerListAdapter extends BaseAdapter {
    private FragmentActivity activity;
    private List<SurveyQuestion> questions;
    private List<List<String>> answers;
    /** Index of the last question. */
    public String count;

    /**
     * answers must hold at least as many lists as there are questions, or drawing a later row
     * throws IndexOutOfBoundsException.
     */
    public FinalSurveyAnswerListAdapter(FragmentActivity activity, List<SurveyQuestion> questions, List<List<String>> answers, String count) {
        this.activity = activity;
        this.questions = questions;
        this.answers = answers;
        this.count = count;
    }

    @Override
    public int getCount() {
        // The row count comes from questions alone; answers beyond that count are never shown.
        return questions.size();
    }

    @Override
    public Object getItem(int position) {
        return questions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        if (vi == null)
            vi = LayoutInflater.from(activity).inflate(R.layout.list_survey_review_item, parent, false);
        ((TextView) vi.findViewById(R.id.review_question)).setText((position + 1) + ". " + questions.get(position).getQuestionValue());
        ((TextView) vi.findViewById(R.id.review_answer)).setText(TextUtils.join(", ", answers.get(position)));
        return vi;
    }
}
