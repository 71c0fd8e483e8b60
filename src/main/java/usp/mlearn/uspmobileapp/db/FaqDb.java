package usp.mlearn.uspmobileapp.db;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The FAQ, shipped as assets/faq.sql: Departments(Dept_ID, Dept_Name), Question_Type(QT_ID,
 * QT_NAME, Dept_ID) and Questions_Answers(QT_ID, Questions, Answers).
 */
public class FaqDb extends AssetDb {

    public FaqDb(Context context) {
        super(context, "faq");
    }

    // Rows keyed 0..n-1 in query order; an empty map when none matches
    public HashMap<Integer, HashMap<String, String>> getRecord(String table, String columns, String where) {
        ArrayList<HashMap<String, String>> rows = query(table, columns, where);
        HashMap<Integer, HashMap<String, String>> records = new HashMap<>();
        for (int i = 0; i < rows.size(); i++) {
            records.put(i, rows.get(i));
        }
        return records;
    }
}
