/*
 * Stores received notifications in a local SQLite table and reads them back as Notifications
 * objects. addMessage inserts a row marked unread (status 0), update marks one row read,
 * getAllNotifications and getNotification map rows back by column position, deleteNotification
 * removes a row by its local row id and getMessageCount counts rows. SQLite assigns the row id on
 * insert, so callers learn it only through getAllNotifications. Raising the version drops and
 * recreates the table, so every stored notification is lost.
 */
package usp.mlearn.uspmobileapp.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import usp.mlearn.uspmobileapp.models.Notifications;

public class NotificationDb extends SQLiteOpenHelper {

    /**
     * Bumping this number makes the framework call onUpgrade on the next open, which empties the
     * table.
     */
    private static final int DATABASE_VERSION = 2;

    // Database Name
    private static final String DATABASE_NAME = "notifications";

    // Notifications table name
    private static final String TABLE_NOTIFICATIONS = "notifications_list";

    // Notifications Table Columns names
    private static final String KEY_ID = "id";
    private static final String KEY_TITLE = "title";
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_SENDER = "sender";
    private static final String KEY_DATETIME = "datetime";
    private static final String KEY_STATUS = "status";
    private static final String KEY_TYPE = "type";
    /**
     * Text column holding the notification id from the incoming data; it is separate from the
     * local integer row key in KEY_ID.
     */
    private static final String KEY_NOTIID = "notification_id";


    public NotificationDb(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

    }

    // Creating Table
    @Override
    public void onCreate(SQLiteDatabase db) {

        // The column order here fixes the indexes getAllNotifications reads: 0 id, 1 title, 2
        // message, 3 sender, 4 datetime, 5 status, 6 type, 7 notification_id; reordering columns
        // means changing those reads too.
        String CREATE_NOTIFICATIONS_TABLE = "CREATE TABLE " + TABLE_NOTIFICATIONS + "("
                + KEY_ID + " INTEGER PRIMARY KEY," + KEY_TITLE + " TEXT,"
                + KEY_MESSAGE + " TEXT," + KEY_SENDER + " TEXT," + KEY_DATETIME + " TEXT," +
                KEY_STATUS + " INTEGER," + KEY_TYPE + " TEXT," + KEY_NOTIID +
                " TEXT" + ")";

        db.execSQL(CREATE_NOTIFICATIONS_TABLE);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NOTIFICATIONS);

        // Creating tables again
        onCreate(db);
    }

    // Adding new message
    public void addMessage(Notifications notification) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(KEY_TITLE, notification.getTitle());
        values.put(KEY_MESSAGE, notification.getMessages());
        values.put(KEY_SENDER, notification.getSender());
        values.put(KEY_DATETIME, notification.getDateTime());
        values.put(KEY_TYPE, notification.getType());
        // No id is put, so SQLite assigns the INTEGER PRIMARY KEY; every new row starts unread
        // with status 0 until update sets it to 1.
        values.put(KEY_STATUS, 0);
        values.put(KEY_NOTIID, notification.getNoti_id());

        // Inserting Row
        db.insert(TABLE_NOTIFICATIONS, null, values);
        db.close(); // Closing database connection
    }

    // Getting single notification
    public Notifications getNotification(int id) {
        SQLiteDatabase db = this.getReadableDatabase();

        // Indexes follow this projection, not the table order: index 1 is title and 2 is message,
        // and only those two are copied into the result.
        Cursor cursor = db.query(TABLE_NOTIFICATIONS, new String[]{KEY_ID, KEY_TITLE, KEY_MESSAGE, KEY_SENDER, KEY_TYPE, KEY_STATUS}, KEY_ID + "=?",
                new String[]{String.valueOf(id)}, null, null, null, null);
        // An id with no row gives null.
        if (cursor != null && !cursor.moveToFirst()) {
            cursor.close();
            return null;
        }

        Notifications notification = new Notifications();
        notification.setTitle(cursor.getString(1));
        notification.setMessages(cursor.getString(2));
        cursor.close();

        return notification;
    }

    //change status read
    public void update(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The table name is written out here instead of coming from TABLE_NOTIFICATIONS, so
        // renaming the table means editing this string too; the quoted '1' and id are turned into
        // integers by the columns' INTEGER affinity.
        String NewQuery = "UPDATE notifications_list SET status='1' WHERE id='" + id + "'";
        db.execSQL(NewQuery);
        Log.e("success","value " + id);
        db.close();
    }

    // Getting All Notifications
    public List<Notifications> getAllNotifications() {
        List<Notifications> notificationList = new ArrayList<>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_NOTIFICATIONS;

        SQLiteDatabase db = this.getWritableDatabase();
        // SELECT * returns columns in the CREATE TABLE order, which the positional getters below
        // depend on; an empty table gives an empty list.
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    Notifications notification = new Notifications();
                    notification.setId(cursor.getInt(0));
                    notification.setTitle(cursor.getString(1));
                    notification.setMessages(cursor.getString(2));
                    notification.setSender(cursor.getString(3));
                    notification.setDateTime(cursor.getString(4));
                    // Status is an INTEGER column read as text, so it arrives as "0" or "1".
                    notification.setStatus(cursor.getString(5));
                    notification.setType(cursor.getString(6));
                    notification.setNoti_id(cursor.getString(7));
                    // Adding notification to list
                    notificationList.add(notification);
                } while (cursor.moveToNext());
            }
        }
        if (cursor != null)
            cursor.close();
        return notificationList;
    }

    // Getting notifications Count
    public long getMessageCount() {
        SQLiteDatabase db = this.getReadableDatabase();
        long count = DatabaseUtils.queryNumEntries(db, TABLE_NOTIFICATIONS);
        db.close();

        return count;
    }


    // Deletes the given notification's row
    public void deleteNotification(Notifications notification) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Matches on the local row id, so the object needs its id set, as getAllNotifications
        // does; getNotification does not set it.
        db.delete(TABLE_NOTIFICATIONS, KEY_ID + "=?",
                new String[]{String.valueOf(notification.getId())
                });
        db.close();
    }
}
