package usp.mlearn.uspmobileapp.db;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The course catalogue, shipped as assets/courses.sql: table course(code, name, faculty,
 * semester, cmode, prereq, descr, school).
 */
public class CoursesDb extends AssetDb {

    public CoursesDb(Context context) {
        super(context, "courses");
    }

    // One map per row, e.g. getRecords("course", "code,name", "where faculty= 'PT-Pacific TAFE'")
    public ArrayList<HashMap<String, String>> getRecords(String table, String columns, String where) {
        return query(table, columns, where);
    }

    // The first row found, or an empty map when none matches
    public HashMap<String, String> getRecord(String table, String columns, String where) {
        ArrayList<HashMap<String, String>> rows = query(table, columns, where);
        return rows.isEmpty() ? new HashMap<String, String>() : rows.get(0);
    }
}
