/*
 * Keeps a local SQLite table of resource file items, each with a caller-supplied id, a name, an
 * owning folder id, a type and a path. addEvent inserts one item, getAllEvents returns every item
 * from every folder with no filtering by folder, and getMessageCount counts rows. A version bump
 * drops and recreates the table, discarding the stored items.
 */
package usp.mlearn.uspmobileapp.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import usp.mlearn.uspmobileapp.models.ResourceFileItem;

public class ResourcesItemDb extends SQLiteOpenHelper {

    /**
     * Raising this number makes onUpgrade drop the file table on the next open.
     */
    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME = "ResourceItems";

    // Files table name
    private static final String TABLE_FILES = "folder_listItem";

    // Files Table Columns names
    private static final String KEY_ID = "file_id";
    private static final String KEY_NAME = "file_name";
    private static final String KEY_FOLDERID = "folder_id";
    private static final String KEY_TYPE = "file_type";
    private static final String KEY_PATH = "file_path";

    public ResourcesItemDb(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Table
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order gives the indexes getAllEvents reads: 0 file_id, 1 file_name, 2 folder_id,
        // 3 file_type, 4 file_path; folder_id is plain text, and nothing here checks it against
        // ResourcesDb.
        String CREATE_FILES_TABLE = "CREATE TABLE " + TABLE_FILES + "("
                + KEY_ID + " INTEGER PRIMARY KEY," + KEY_NAME + " TEXT,"
                + KEY_FOLDERID + " TEXT," + KEY_TYPE + " TEXT," + KEY_PATH + " TEXT"  + ")";

        db.execSQL(CREATE_FILES_TABLE);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FILES);

        // Creating tables again
        onCreate(db);
    }

    // Adding new file item
    public void addEvent(ResourceFileItem file) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // The id comes from the item, not from SQLite; a duplicate id fails the primary key, and
        // insert then returns -1 with no row added.
        values.put(KEY_ID, file.getFile_id());
        values.put(KEY_NAME, file.getFile_name());
        values.put(KEY_FOLDERID, file.getFolder_id());
        values.put(KEY_TYPE, file.getfiletype());
        values.put(KEY_PATH, file.getfile_path());
        // Inserting Row
        db.insert(TABLE_FILES, null, values);
        db.close(); // Closing database connection
    }

    // Getting All File Items
    public List<ResourceFileItem> getAllEvents() {
        List<ResourceFileItem> fileList = new ArrayList<ResourceFileItem>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_FILES;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                ResourceFileItem file = new ResourceFileItem();
                // The INTEGER key comes back as a string, as do the text columns.
                file.setFile_id(cursor.getString(0));
                file.setFile_name(cursor.getString(1));
                file.setFolder_id(cursor.getString(2));
                file.setfiletype(cursor.getString(3));
                file.setfile_path(cursor.getString(4));
                // Adding file item to list
                fileList.add(file);
            } while (cursor.moveToNext());
        }

        cursor.close();
        // return file item list
        return fileList;
    }

    // Getting File Items Count
    public long getMessageCount() {
        SQLiteDatabase db = this.getReadableDatabase();
        // queryNumEntries counts every item row, across all folders.
        long count = DatabaseUtils.queryNumEntries(db, TABLE_FILES);
        db.close();

        // return count
        return count;
    }
}
