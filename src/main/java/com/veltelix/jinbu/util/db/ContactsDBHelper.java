/*
 * Keeps a local SQLite table of contacts and normalises numbers that carry the country code +82 to
 * a leading 0 before they are stored. insert adds rows, while update and delete act on every row
 * whose contacts_id matches. SQLite assigns the _id key. getResult and selectRandom map rows back
 * into Phone objects by column position, so they depend on the column order fixed in onCreate. The
 * table is created by SQLiteOpenHelper the first time a database handle is opened.
 */
package com.veltelix.jinbu.util.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.veltelix.jinbu.util.network.model.Phone;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Stores contacts in one table of dalritix.db. Each method opens its own database handle and
 * closes it before returning.
 */
public class ContactsDBHelper extends SQLiteOpenHelper {

    private static String DB_NAME = "dalritix.db";

    /**
     * onUpgrade does nothing, so raising this number leaves an existing table exactly as it was.
     */
    private static int DB_VERSION = 1;

    private static String TABLE_NAME= "contacts";

    /**
     * contacts_id has no unique constraint in the schema, so inserting the same id twice gives two
     * rows, and update and delete then act on both.
     */
    private static String COLUMN_CONTACTS_ID = "contacts_id";
    private static String COLUMN_NAME = "name";
    private static String COLUMN_NUMBER = "number";
    private static String COLUMN_VERSION = "version";
    private static String COLUMN_UPDATE_AT = "update_at";
    private static String COLUMN_CREATE_AT = "create_at";

    public ContactsDBHelper(Context context, SQLiteDatabase.CursorFactory factory) {
        super(context, DB_NAME, factory, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // This column order fixes the indexes 0 to 4 read in getResult and selectRandom, and the
        // six placeholders used by insert.
        db.execSQL("CREATE TABLE "+TABLE_NAME+" (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                                                                COLUMN_CONTACTS_ID+" INTEGER, " +
                                                                COLUMN_NAME+" TEXT, " +
                                                                COLUMN_NUMBER+" TEXT, " +
                                                                COLUMN_VERSION+" INTEGER, " +
                                                                COLUMN_UPDATE_AT+" TEXT, " +
                                                                COLUMN_CREATE_AT+" TEXT);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Stamps the row with the current local time, normalises the number and adds a new row. A null
     * number throws inside the try, where the error is only printed, so no row is added.
     */
    public void insert(int contacts_id, String name, String number, int version) {

        try {

            long now = System.currentTimeMillis();
            Date date = new Date(now);

            // A new formatter is made on each call, and its output uses the device's default time
            // zone.
            SimpleDateFormat sdfNow = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String time = sdfNow.format(date);

            //전화번호 정규화(국가번호 제거)
            number = number.replace("+82", "0");
            // Runs after the +82 rewrite and only touches a leading 82010:
            // "8201012345678" becomes "01012345678".
            if (number.startsWith("82010")) number = number.substring(2);

            //01로 시작하는 번호 앞에 82가 붙어 있으면 지움
            //ex) 8210 ... 인거..
            if (number.length() > 4 && number.substring(0,4).equals("8210") ) {
                // Example: "821012345678" keeps "1012345678" after the 82 and gains a leading 0,
                // giving "01012345678".
                number = "0" + number.substring(2, number.length()) ;
            }

            SQLiteDatabase db = getWritableDatabase();
            // Passing null for _id lets AUTOINCREMENT choose the key, and the same time string
            // fills both update_at and create_at.
            db.execSQL("INSERT INTO " + TABLE_NAME + " VALUES(null, ?, ?, ?, ?, ?, ?);",
                    new Object[]{contacts_id, name, number, version, time, time});
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rewrites name, number, version and update_at on every row with this contacts_id and leaves
     * create_at as first stored. If no row matches, nothing changes and no row is added.
     */
    public void update(int contacts_id, String name, String number, int version) {

        try {

            long now = System.currentTimeMillis();
            Date date = new Date(now);

            SimpleDateFormat sdfNow = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String time = sdfNow.format(date);

            //전화번호 정규화(국가번호 제거)
            number = number.replace("+82", "0");
            // Uses the same normalisation steps as insert, so an updated number is stored in the
            // same form as an inserted one.
            if (number.startsWith("82010")) number = number.substring(2);
            //01로 시작하는 번호 앞에 82가 붙어 있으면 지움
            //ex) 8210 ... 인거..
            if (number.length() > 4 && number.substring(0,4).equals("8210") ) {
                number = "0" + number.substring(2, number.length());
            }

            SQLiteDatabase db = getWritableDatabase();
            db.execSQL("UPDATE " + TABLE_NAME + " SET "
                                                    + COLUMN_NAME + "=?, "
                                                    + COLUMN_NUMBER + "=?, "
                                                    + COLUMN_VERSION + "=?, "
                                                    + COLUMN_UPDATE_AT + "=? WHERE "
                                                    + COLUMN_CONTACTS_ID + "=?;",
                    new Object[]{name, number, version, time, contacts_id});
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every row with this contacts_id. The id is an int, so it is concatenated into the
     * SQL as a plain number. Unlike insert and update, this method does not catch errors, so they
     * reach the caller.
     */
    public void delete(int contacts_id) {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("DELETE FROM " + TABLE_NAME + " WHERE " + COLUMN_CONTACTS_ID + "=" + contacts_id + ";");
        db.close();
    }

    /**
     * Empties the table, then removes the table's entry from sqlite_sequence so that AUTOINCREMENT
     * starts _id again from 1 on the next insert.
     */
    public void clear() {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("DELETE FROM " + TABLE_NAME + ";");

        db.execSQL("delete from sqlite_sequence where name='"+ TABLE_NAME + "';");
        db.close();
    }

    /**
     * Returns all rows in whatever order SQLite gives, since there is no ORDER BY, and an empty
     * table gives an empty list. The timestamp columns at indexes 5 and 6 are not copied.
     */
    public List<Phone> getResult() {
        List<Phone> lst = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME, null);
        while (cursor.moveToNext()) {
            Phone phone = new Phone();
            phone._id = cursor.getInt(0);
            phone.contacts_id = cursor.getInt(1);
            phone.name = cursor.getString(2);
            phone.number = cursor.getString(3);
            phone.version = cursor.getInt(4);
            lst.add(phone);
        }
        cursor.close();
        db.close();
        return lst;
    }

    /**
     * Returns up to maxNum distinct rows in random order: with maxNum 3, a table of 10 rows gives
     * 3 and a table of 2 gives both. In SQLite a negative LIMIT sets no bound, so -1 returns all
     * rows, and 0 returns an empty list.
     */
    public List<Phone> selectRandom(int maxNum) {
        List<Phone> lst = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME + " ORDER BY RANDOM() LIMIT " + maxNum, null);
        while (cursor.moveToNext()) {
            Phone phone = new Phone();
            phone._id = cursor.getInt(0);
            phone.contacts_id = cursor.getInt(1);
            phone.name = cursor.getString(2);
            phone.number = cursor.getString(3);
            phone.version = cursor.getInt(4);
            lst.add(phone);
        }
        cursor.close();
        db.close();
        return lst;
    }


}
