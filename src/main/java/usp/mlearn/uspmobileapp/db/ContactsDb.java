package usp.mlearn.uspmobileapp.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import usp.mlearn.uspmobileapp.models.Location;

/**
 * SQLiteOpenHelper caching the emergency contacts last loaded from the API, in the "Contacts"
 * database, table contacts_list. onUpgrade drops and recreates the table, which is how callers
 * wipe it.
 */
public class ContactsDb extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME = "Contacts";

    // Contacts table name
    private static final String TABLE_CONTACTS = "contacts_list";

    // Contacts Table Columns names
    private static final String KEY_ROW = "row_id";
    private static final String KEY_ID = "contact_id";
    private static final String KEY_NAME = "name";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_NUMBER = "number";
    private static final String KEY_ICON = "icon";
    private static final String KEY_MON = "monday";
    private static final String KEY_TUE = "tuesday";
    private static final String KEY_WED = "wednesday";
    private static final String KEY_THU = "thursday";
    private static final String KEY_FRI = "friday";
    private static final String KEY_SAT = "saturday";
    private static final String KEY_SUN = "sunday";
    private static final String KEY_OTHERS = "others";

    public ContactsDb(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Table
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order gives the indexes read in getAllEvents: 0 row_id, 1 contact_id, 2 name,
        // 3 email, 4 number, 5 icon, 6-12 monday to sunday, 13 others.
        String CREATE_CONTACTS_TABLE = "CREATE TABLE " + TABLE_CONTACTS + "("
                + KEY_ROW + " INTEGER PRIMARY KEY," + KEY_ID + " TEXT," + KEY_NAME + " TEXT,"
                + KEY_EMAIL + " TEXT," + KEY_NUMBER + " TEXT," + KEY_ICON + " INTEGER,"
                + KEY_MON + " TEXT," + KEY_TUE + " TEXT," + KEY_WED + " TEXT," + KEY_THU + " TEXT,"
                + KEY_FRI + " TEXT," + KEY_SAT + " TEXT," + KEY_SUN + " TEXT," + KEY_OTHERS + " TEXT" + ")";
        db.execSQL(CREATE_CONTACTS_TABLE);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONTACTS);

        // Creating tables again
        onCreate(db);
    }

    // Adding new contact
    public void addEvent(Location location) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_ID, location.getid());
        values.put(KEY_NAME, location.getName());
        values.put(KEY_EMAIL, location.getEmail());
        values.put(KEY_NUMBER, location.getNumber());
        values.put(KEY_ICON, location.getIcon());
        values.put(KEY_MON, location.getMon());
        values.put(KEY_TUE, location.getTue());
        values.put(KEY_WED, location.getWeds());
        values.put(KEY_THU, location.getThurs());
        values.put(KEY_FRI, location.getFri());
        values.put(KEY_SAT, location.getSat());
        values.put(KEY_SUN, location.getSun());
        values.put(KEY_OTHERS, location.getOthers());

        // Inserting Row
        db.insert(TABLE_CONTACTS, null, values);
        db.close(); // Closing database connection
    }

    // Getting All Contacts, in the order they were stored
    public List<Location> getAllEvents() {
        List<Location> contactList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT  * FROM " + TABLE_CONTACTS + " ORDER BY " + KEY_ROW, null);

        // looping through all rows and adding to list
        while (cursor.moveToNext()) {
            Location location = new Location();
            location.setid(cursor.getString(1));
            location.setName(cursor.getString(2));
            location.setEmail(cursor.getString(3));
            location.setNumber(cursor.getString(4));
            location.setIcon(cursor.getInt(5));
            location.setMon(cursor.getString(6));
            location.setTue(cursor.getString(7));
            location.setWeds(cursor.getString(8));
            location.setThurs(cursor.getString(9));
            location.setFri(cursor.getString(10));
            location.setSat(cursor.getString(11));
            location.setSun(cursor.getString(12));
            location.setOthers(cursor.getString(13));
            contactList.add(location);
        }
        cursor.close();
        return contactList;
    }

    // Getting Contacts Count
    public long getMessageCount() {
        SQLiteDatabase db = this.getReadableDatabase();
        long count = DatabaseUtils.queryNumEntries(db, TABLE_CONTACTS);
        db.close();
        return count;
    }
}
