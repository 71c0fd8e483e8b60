/*
 * Keeps a local SQLite table of resource folders, each with a caller-supplied id, a name and a
 * path. addEvent inserts one folder, getAllEvents reads every row back into ResourceFolder objects
 * by column position, and getMessageCount counts rows. A version bump drops and recreates the
 * table, discarding the stored folders.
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

import usp.mlearn.uspmobileapp.models.ResourceFolder;

public class ResourcesDb extends SQLiteOpenHelper {


        /**
         * Raising this number makes onUpgrade drop the folder table on the next open.
         */
        private static final int DATABASE_VERSION = 1;

        // Database Name
        private static final String DATABASE_NAME = "Resources";

        // Folders table name
        private static final String TABLE_FOLDERS = "folder_list";

        // Folders Table Columns names
        private static final String KEY_ID = "folder_id";
        private static final String KEY_NAME = "folder_name";
        private static final String KEY_PATH = "folder_path";

        public ResourcesDb(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        // Creating Table
        @Override
        public void onCreate(SQLiteDatabase db) {
            // Column order gives the indexes getAllEvents reads: 0 folder_id, 1 folder_name, 2
            // folder_path.
            String CREATE_FOLDERS_TABLE = "CREATE TABLE " + TABLE_FOLDERS + "("
                    + KEY_ID + " INTEGER PRIMARY KEY," + KEY_NAME + " TEXT,"
                    + KEY_PATH + " TEXT"  + ")";

            db.execSQL(CREATE_FOLDERS_TABLE);
        }

        // Upgrading database
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Drop older table if existed
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_FOLDERS);

            // Creating tables again
            onCreate(db);
        }

        // Adding new folder
        public void addEvent(ResourceFolder folder) {
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            // The id comes from the folder object instead of being generated; inserting an id
            // already present breaks the primary key, and SQLiteDatabase.insert then returns -1
            // without adding a row.
            values.put(KEY_ID, folder.getFolder_id());
            values.put(KEY_NAME, folder.getFolder_name());
            values.put(KEY_PATH, folder.getFolder_path());
            // Inserting Row
            db.insert(TABLE_FOLDERS, null, values);
            db.close(); // Closing database connection
        }

        // Getting All Folders
        public List<ResourceFolder> getAllEvents() {
            List<ResourceFolder> folderList = new ArrayList<ResourceFolder>();
            // Select All Query
            String selectQuery = "SELECT  * FROM " + TABLE_FOLDERS;

            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);

            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    ResourceFolder folder = new ResourceFolder();
                    // The INTEGER key is read back as a string.
                    folder.setFolder_id(cursor.getString(0));
                    folder.setFolder_name(cursor.getString(1));
                    folder.setFolder_path(cursor.getString(2));
                    // Adding folder to list
                    folderList.add(folder);
                } while (cursor.moveToNext());
            }

            cursor.close();
            // return folder list
            return folderList;
        }

        // Getting Folders Count
        public long getMessageCount() {
            SQLiteDatabase db = this.getReadableDatabase();
            // queryNumEntries runs a row count over the whole table.
            long count = DatabaseUtils.queryNumEntries(db, TABLE_FOLDERS);
            db.close();

            // return count
            return count;
        }
}
