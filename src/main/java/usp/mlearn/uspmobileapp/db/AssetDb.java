package usp.mlearn.uspmobileapp.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * A read-only database that ships as an SQL script in assets: createDataBase runs the script into
 * the app's database file when that file is absent. Statements in the script end with ";" at the
 * end of a line.
 */
abstract class AssetDb {

    private final Context mContext;
    private final String mName;
    private SQLiteDatabase mDataBase;

    AssetDb(Context context, String name) {
        mContext = context;
        mName = name;
    }

    public void createDataBase() throws IOException {
        File file = mContext.getDatabasePath(mName + ".db");
        if (file.exists()) {
            return;
        }
        file.getParentFile().mkdirs();
        String script = readAsset(mName + ".sql");
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.beginTransaction();
        try {
            for (String statement : script.split(";\\s*\\n")) {
                if (!statement.trim().isEmpty()) {
                    db.execSQL(statement);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    public void openDataBase() {
        if (mDataBase == null || !mDataBase.isOpen()) {
            mDataBase = SQLiteDatabase.openDatabase(mContext.getDatabasePath(mName + ".db").getPath(),
                    null, SQLiteDatabase.OPEN_READONLY);
        }
    }

    public void close() {
        if (mDataBase != null) {
            mDataBase.close();
        }
    }

    /**
     * Runs SELECT columns FROM table where, reopening the database if it was closed; one map per
     * row keyed by column name, SQL NULL as null.
     */
    ArrayList<HashMap<String, String>> query(String table, String columns, String where) {
        openDataBase();
        ArrayList<HashMap<String, String>> rows = new ArrayList<>();
        Cursor cursor = mDataBase.rawQuery("SELECT " + columns + " FROM " + table + " " + where, null);
        while (cursor.moveToNext()) {
            HashMap<String, String> row = new HashMap<>();
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                row.put(cursor.getColumnName(i), cursor.getString(i));
            }
            rows.add(row);
        }
        cursor.close();
        return rows;
    }

    private String readAsset(String name) throws IOException {
        InputStream in = mContext.getAssets().open(name);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
