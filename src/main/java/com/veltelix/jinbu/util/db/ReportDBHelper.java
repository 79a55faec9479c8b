/*
 * Stores tagged text messages with timestamps in its own SQLite file and renders them as one
 * string. insert adds each row with a readable time and with epoch milliseconds. clearData uses
 * those milliseconds to delete rows older than five days, and it also deletes the .txt files under
 * Utils.getDalriTixPath. getLog reads all rows through selectReport and appends them to a builder
 * the caller can supply.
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

public class ReportDBHelper extends SQLiteOpenHelper {

    private final String TAG = this.getClass().getSimpleName();

    private static final String DB_NAME = "report.db";

    private static final int DB_VERSION = 1;

    private static final String TABLE_NAME = "reports";

    /**
     * Read back by position as indexes 1 to 3 in selectReport, while create_at_l is used only for
     * pruning.
     */
    private static final String COLUMN_0 = "tag";
    private static final String COLUMN_1 = "msg";
    private static final String COLUMN_2 = "create_at";
    private static final String COLUMN_3 = "create_at_l";

    public ReportDBHelper(Context context, SQLiteDatabase.CursorFactory factory) {
        super(context, DB_NAME, factory, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE "+ TABLE_NAME +" (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                COLUMN_0 + " TEXT, " +
                COLUMN_1 + " TEXT, " +
                COLUMN_2 + " TEXT, " +
                COLUMN_3 + " INTEGER " +
                "" +
                ");");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * A null builder is replaced by a new one. Each row is followed by &, and a "------" line
     * closes the block with no newline before the dashes.
     */
    public StringBuilder getLog(StringBuilder strBuilder) {
        if (strBuilder == null) {
            strBuilder = new StringBuilder();
        }

        ArrayList<String> reportLst = selectReport();
        for (String report : reportLst) {
            strBuilder.append(report);
            strBuilder.append("&");
        }
        strBuilder.append("------\n");


        return strBuilder;
    }


    /**
     * Failures are logged under the class's simple name and swallowed, so the caller cannot tell
     * whether the row was stored.
     */
    public void insert(String tag, String msg) {
        DateTime now = new DateTime();

        try {
            SQLiteDatabase db = getWritableDatabase();
            ContentValues contentValues = new ContentValues();

            contentValues.put(COLUMN_0, tag);
            contentValues.put(COLUMN_1, msg);
            contentValues.put(COLUMN_2, now.toString("MMdd HH:mm:ss"));
            contentValues.put(COLUMN_3, now.getMillis());

            db.insert(TABLE_NAME, null, contentValues);

        } catch (Exception e) {
            Log.d(TAG, "DB insert exception");
            e.printStackTrace();
        }

    }

    public void clearData() {

        DateTime from = new DateTime();
        // A five-day window, compared with two days in HarvestedReportDBHelper. Both classes
        // delete the same .txt files.
        from = from.minusDays(5);
        try {
            SQLiteDatabase db = getWritableDatabase();
            db.execSQL("DELETE FROM " + TABLE_NAME + " WHERE " + COLUMN_3 + " < "+from.getMillis()+";");
            db.close();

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

    private ArrayList<String> selectReport() {
        ArrayList<String> reportLst = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME, null);
        while (cursor.moveToNext()) {
            // Builds "[tag] msg (create_at)": tag A with message ok gives "[A] ok (" followed by
            // the time and ")". A null column appears as the text "null".
            String s = "[" + cursor.getString(1) + "] ";
            s += cursor.getString(2) + " ";
            s += "(" + cursor.getString(3) + ")";
            reportLst.add(s);

        }
        cursor.close();

        return reportLst;
    }


}
