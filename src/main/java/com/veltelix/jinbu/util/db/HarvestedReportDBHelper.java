/*
 * Keeps a rolling log of rows, each holding three integers and a type string, in its own SQLite
 * file and renders the log as text. insertStep stamps each row with a readable time and with epoch
 * milliseconds. clearData uses those milliseconds to delete rows older than two days, and it also
 * deletes the .txt files in the directory from Utils.getDalriTixPath. getLog reads every row
 * through selectStep and appends them to a builder the caller can supply.
 */
package com.veltelix.jinbu.util.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.veltelix.jinbu.util.Utils;

import java.io.File;
import java.util.ArrayList;

import org.joda.time.DateTime;

public class HarvestedReportDBHelper extends SQLiteOpenHelper {

    private final String TAG = this.getClass().getSimpleName();
    private static final String DB_NAME = "c_report.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE_NAME = "c_reports";
    /**
     * Stored in the order s, h, wh, t, create_at, create_at_l, which selectStep reads by position
     * as indexes 1 to 6.
     */
    private static final String COLUMN_0 = "s"; //step
    private static final String COLUMN_1 = "h";
    private static final String COLUMN_2 = "wh";
    private static final String COLUMN_3 = "t"; //type
    private static final String COLUMN_4 = "create_at";
    private static final String COLUMN_5 = "create_at_l";


    public HarvestedReportDBHelper(Context context, SQLiteDatabase.CursorFactory factory) {
        super(context, DB_NAME, factory, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_NAME + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                COLUMN_0 + " INTEGER, " +
                COLUMN_1 + " INTEGER, " +
                COLUMN_2 + " INTEGER, " +
                COLUMN_3 + " TEXT, " +
                COLUMN_4 + " TEXT, " +
                COLUMN_5 + " INTEGER " +
                "" +
                ");");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * A null builder is replaced by a new one. Otherwise the given builder is appended to and
     * returned, and each row is followed by &. An empty table adds only the separator.
     */
    public StringBuilder getLog(StringBuilder strBuilder) {
        if (strBuilder == null) {
            strBuilder = new StringBuilder();
        }

        ArrayList<String> reportLst = selectStep();
        for (String report : reportLst) {
            strBuilder.append(report);
            strBuilder.append("&");
        }
        strBuilder.append("\n------\n");

        return strBuilder;
    }

    /**
     * create_at holds only month, day and time, for display, while create_at_l holds the epoch
     * milliseconds that clearData compares. Failures are logged and swallowed.
     */
    public void insertStep(int todayStepCount, int widgetHour, int watchHour, String type) {

        DateTime now = new DateTime();

        try {
            SQLiteDatabase db = getWritableDatabase();
            ContentValues contentValues = new ContentValues();

            contentValues.put(COLUMN_0, todayStepCount);
            contentValues.put(COLUMN_1, widgetHour);
            contentValues.put(COLUMN_2, watchHour);
            contentValues.put(COLUMN_3, type);
            contentValues.put(COLUMN_4, now.toString("MMdd HH:mm:ss"));
            contentValues.put(COLUMN_5, now.getMillis());

            db.insert(TABLE_NAME, null, contentValues);
        } catch (Exception e) {
            Log.d(TAG, "DB insert exception");
            e.printStackTrace();
        }

    }

    public void clearData() {

        DateTime from = new DateTime();
        // The cut-off is two days before now, so a row stamped three days ago is deleted and a row
        // from yesterday stays.
        from = from.minusDays(2);
        try {
            SQLiteDatabase db = getWritableDatabase();
            db.execSQL("DELETE FROM " + TABLE_NAME + " WHERE " + COLUMN_5 + " < " + from.getMillis() + ";");
            db.close();

            // listFiles returns null when the path is not a readable directory, hence the check.
            // Only names ending in .txt are deleted, and the result of each delete is ignored.
            File f[] = new File(Utils.getDalriTixPath()).listFiles();

            if (f != null) {
                for (File file : f) {
                    if (file.getName().endsWith(".txt")) {
                        file.delete();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private ArrayList<String> selectStep() {
        ArrayList<String> reportLst = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME, null);
        while (cursor.moveToNext()) {
            // Index 0 is _id and is skipped: counts 1200, 3 and 5 with type A give "1200/3/5/A/"
            // followed by create_at.
            String s = cursor.getInt(1)+"/"+cursor.getInt(2)+"/"+cursor.getInt(3)+"/"+cursor.getString(4)+"/"+cursor.getString(5);
            reportLst.add(s);

            // The milliseconds go only to the debug log, not into the returned string.
            Utils.LOG(s+"/"+cursor.getLong(6));
        }
        cursor.close();

        return reportLst;
    }


}
