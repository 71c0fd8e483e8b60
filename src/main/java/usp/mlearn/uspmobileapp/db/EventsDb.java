package usp.mlearn.uspmobileapp.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.github.tibolte.agendacalendarview.models.BaseCalendarEvent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * SQLiteOpenHelper caching the events last loaded from the API, in the "Events" database, table
 * events_list. onUpgrade drops and recreates the table, which is how callers wipe it.
 */
public class EventsDb extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME = "Events";

    // Events table name
    private static final String TABLE_EVENTS = "events_list";

    // Events Table Columns names
    private static final String KEY_ID = "id";
    private static final String KEY_TITLE = "title";
    private static final String KEY_DESCRIPTION = "description";
    private static final String KEY_LOCATION = "location";
    private static final String KEY_COLOR = "color";
    private static final String KEY_START = "start_time";
    private static final String KEY_END = "end_time";
    private static final String KEY_ALLDAY = "all_day";

    public EventsDb(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Table
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order gives the indexes read in getAllEvents. Times are epoch milliseconds.
        String CREATE_EVENTS_TABLE = "CREATE TABLE " + TABLE_EVENTS + "("
                + KEY_ID + " INTEGER PRIMARY KEY," + KEY_TITLE + " TEXT,"
                + KEY_DESCRIPTION + " TEXT," + KEY_LOCATION + " TEXT," + KEY_COLOR + " INTEGER,"
                + KEY_START + " INTEGER," + KEY_END + " INTEGER," + KEY_ALLDAY + " INTEGER" + ")";
        db.execSQL(CREATE_EVENTS_TABLE);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_EVENTS);

        // Creating tables again
        onCreate(db);
    }

    // Adding new event
    public void addEvent(BaseCalendarEvent event) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_TITLE, event.getTitle());
        values.put(KEY_DESCRIPTION, event.getDescription());
        values.put(KEY_LOCATION, event.getLocation());
        values.put(KEY_COLOR, event.getColor());
        values.put(KEY_START, event.getStartTime().getTimeInMillis());
        values.put(KEY_END, event.getEndTime().getTimeInMillis());
        values.put(KEY_ALLDAY, event.isAllDay() ? 1 : 0);

        // Inserting Row
        db.insert(TABLE_EVENTS, null, values);
        db.close(); // Closing database connection
    }

    // Getting All Events, in the order they were stored
    public List<BaseCalendarEvent> getAllEvents() {
        List<BaseCalendarEvent> eventList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT  * FROM " + TABLE_EVENTS + " ORDER BY " + KEY_ID, null);

        // looping through all rows and adding to list
        while (cursor.moveToNext()) {
            Calendar start = Calendar.getInstance();
            start.setTimeInMillis(cursor.getLong(5));
            Calendar end = Calendar.getInstance();
            end.setTimeInMillis(cursor.getLong(6));
            eventList.add(new BaseCalendarEvent(cursor.getString(1), cursor.getString(2),
                    cursor.getString(3), cursor.getInt(4), start, end, cursor.getInt(7) != 0));
        }
        cursor.close();
        return eventList;
    }

    // Getting Events Count
    public long getMessageCount() {
        SQLiteDatabase db = this.getReadableDatabase();
        long count = DatabaseUtils.queryNumEntries(db, TABLE_EVENTS);
        db.close();
        return count;
    }
}
