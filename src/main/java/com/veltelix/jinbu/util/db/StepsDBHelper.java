/*
 * Keeps hourly step counts in one SQLite table. Each row's create_at key is the day as yyyyMMdd
 * plus a two-digit hour, and update_at holds the time of the write. Writers either add rows or
 * accumulate into the current hour. The readers expand one day's rows into 24 hourly slots. Writes
 * and deletes use DatabaseManager's openDatabase/closeDatabase pair, while the two day readers
 * open and close this helper's own readable database.
 */
package com.veltelix.jinbu.util.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

import com.veltelix.jinbu.util.Utils;
import com.veltelix.jinbu.util.model.StepsTableModel;

import java.util.ArrayList;

import org.joda.time.DateTime;

public class StepsDBHelper extends SQLiteOpenHelper {

    private static String DB_NAME = "dalritix_step.db";
    private static String TABLE_NAME = "stpes";

    private static String COLUMN_STEPS = "steps_count";
    private static String COLUMN_UPDATE_AT = "update_at";
    private static String COLUMN_CREATE_AT = "create_at";

    private Context mContext;

    private static int DB_VERSION = 1;

    /**
     * Column order matters: inserts use positional VALUES and readers fetch by index, with 0 as
     * _id, 1 as steps, 2 as update_at and 3 as create_at.
     */
    private static String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COLUMN_STEPS + " INTEGER, " +
            COLUMN_UPDATE_AT + " TEXT, " +
            COLUMN_CREATE_AT + " TEXT" + ");";

    /**
     * The context is kept only for the toast shown by insertBandSteps.
     */
    public StepsDBHelper(Context context, SQLiteDatabase.CursorFactory factory) {
        super(context, DB_NAME, factory, DB_VERSION);

        this.mContext = context;
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int i1) {
    }

    /**
     * Writes one row per list element, using the element's index as the hour suffix, so the
     * element at index 3 gets the day key plus "03". All rows share the same update_at. Indexes
     * past 23 would produce suffixes that are not hours. Nothing is written, and nothing is
     * reported, when Utils.isInternalFreeMemorySize() returns false.
     */
    public void insert(ArrayList<Integer> steps, DateTime today) {
        if (Utils.isInternalFreeMemorySize()) {
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

            for (int i = 0; i < steps.size(); i++) {
                Utils.LOG("#### 스탭 => " + steps.get(i));
                Utils.LOG("#### 시간 => " + today.toString("YYYYMMdd") + String.format("%02d", i));

                db.execSQL("INSERT INTO " + TABLE_NAME + " VALUES(null, " + steps.get(i) + ", '" + today.toString("YYYY-MM-dd HH:mm:ss") + "', '" + today.toString("YYYYMMdd") + String.format("%02d", i) + "');");
            }

            DatabaseManager.getInstance().closeDatabase();
        }
    }

    /**
     * Replaces a whole day with the given rows. The day is taken from the first element's
     * createAt, so every element should belong to that day. An empty list makes get(0) throw; the
     * exception is caught and printed, and nothing is deleted or inserted.
     */
    public void insertBandSteps(ArrayList<StepsTableModel> steps) {
        if (Utils.isInternalFreeMemorySize()) {
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

            DateTime today = new DateTime();

            try {
                // deleteDay runs its own open/close pair while this method's pair is still open.
                deleteDay(steps.get(0).createAt);

                for (int i = 0; i < steps.size(); i++) {
                    Utils.LOG("#### 스탭 => " + steps.get(i).steps);
                    Utils.LOG("#### 시간 => " + steps.get(i).createAt);

                    // update_at is the current time, not the time carried by the row; createAt is
                    // bound as a parameter.
                    db.execSQL("INSERT INTO " + TABLE_NAME + " VALUES(null, " + steps.get(i).steps + ", '" + today.toString("YYYY-MM-dd HH:mm:ss") + "', ?);", new Object[]{steps.get(i).createAt});
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            DatabaseManager.getInstance().closeDatabase();
        } else {
            Toast.makeText(mContext, "휴대폰의 저장공간이 부족합니다. 저장공간 확보후 다시 시도해주세요", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Adds stepValue to the current hour's row, or creates that row, then sums all of today's rows
     * into steps. For example, an hour holding 120 with stepValue 30 becomes 150; if another hour
     * holds 400, steps becomes 550. The incoming steps argument is only the fallback if that sum
     * is not read.
     */
    public void updateLocalDbStep(int stepValue, int flag, int steps, SharedPreferences sharedPreferences) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

        try {
            DateTime today = new DateTime();

            ArrayList<StepsTableModel> items = new ArrayList<>();
            // create_at has TEXT affinity, so SQLite converts the unquoted numeric key to text
            // before comparing it.
            Cursor result = db.rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE " + COLUMN_CREATE_AT + " = " + today.toString("YYYYMMddHH"), null);
            // Only the first matching row is read.
            if (result.moveToFirst()) {
                StepsTableModel item = new StepsTableModel();
                item._id = result.getInt(0);
                item.steps = result.getInt(1);
                item.updateAt = result.getString(2);
                item.createAt = result.getString(3);
                items.add(item);
            }
            result.close();

            int _id = 0;
            int origin_steps = 0;

            if (items.size() != 0) {
                _id = items.get(0)._id;
                origin_steps = items.get(0).steps;
            }

            // _id stays 0 only when no row was found, because AUTOINCREMENT ids start at 1.
            if (_id == 0) {
                db.execSQL("INSERT INTO " + TABLE_NAME + " VALUES(null, " + stepValue + ", '" + today.toString("YYYY-MM-dd HH:mm:ss") + "', '" + today.toString("YYYYMMddHH") + "');");
            } else {
                Utils.LOG("#### 기존스탭 => " + origin_steps);
                Utils.LOG("#### 추가스탭 => " + stepValue);

                int result_step = origin_steps + stepValue;

                Utils.LOG("#### 결과 => " + stepValue);

                db.execSQL("UPDATE " + TABLE_NAME + " SET " + COLUMN_STEPS + "=" + result_step + "," + COLUMN_UPDATE_AT + "='" + today.toString("YYYY-MM-dd HH:mm:ss") + "' WHERE _id=" + _id + ";");

            }

            // LIKE with the day prefix covers every hour of today, including the row just written.
            Cursor result2 = db.rawQuery("SELECT  SUM(" + COLUMN_STEPS + ") FROM " + TABLE_NAME + " WHERE " + COLUMN_CREATE_AT + " LIKE '" + today.toString("YYYYMMdd") + "%'", null);
            if (result2.moveToFirst()) {
                steps = result2.getInt(0);
            }
            result2.close();
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the incoming steps value is saved whatever the flag is.
            sharedPreferences.edit().putInt("steps", steps).apply();

            DatabaseManager.getInstance().closeDatabase();
        }

        DatabaseManager.getInstance().closeDatabase();

        // Only flags 1 and 2 store the day total in preferences; other flags leave the stored
        // value unchanged.
        if (flag == 1 || flag == 2)
            sharedPreferences.edit().putInt("steps", steps).apply();
    }

    /**
     * Removes only the rows whose key matches one exact hour.
     */
    public void delete(String createAt) {
        DatabaseManager.getInstance().openDatabase().execSQL("DELETE FROM " + TABLE_NAME + " WHERE " + COLUMN_CREATE_AT + "=?;", new Object[]{createAt});

        DatabaseManager.getInstance().closeDatabase();
    }

    /**
     * Returns an empty list when yesterday has no rows. Otherwise it returns 24 slots for hours 00
     * to 23, filled from the stored rows, with hours that have no row left at 0. Slots carry _id
     * 0, and their updateAt is the current time minus one day.
     */
    public ArrayList<StepsTableModel> getYesterdaySteps() {
        DateTime yesterday = new DateTime();

        ArrayList<StepsTableModel> tmpLists = new ArrayList<>();

        SQLiteDatabase db = getReadableDatabase();
        Cursor result = db.rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE " + COLUMN_CREATE_AT + " LIKE '" + yesterday.minusDays(1).toString("YYYYMMdd") + "%'", null);
        while (result.moveToNext()) {
            StepsTableModel model = new StepsTableModel();
            model._id = result.getInt(0);
            model.steps = result.getInt(1);
            model.updateAt = result.getString(2);
            model.createAt = result.getString(3);

            tmpLists.add(model);
        }
        result.close();
        db.close();

        ArrayList<StepsTableModel> steps = new ArrayList<>();

        if (tmpLists.size() != 0) {
            for (int i = 0; i < 24; i++) {
                StepsTableModel model = new StepsTableModel();

                model.steps = 0;
                model._id = 0;
                model.createAt = yesterday.minusDays(1).toString("YYYYMMdd") + String.format("%02d", i);
                model.updateAt = yesterday.minusDays(1).toString("YYYY-MM-dd HH:mm:ss");

                steps.add(model);
            }

            // Each slot is matched to stored rows by key; if the same hour appears twice, the
            // later row's count wins.
            for (int j = 0; j < steps.size(); j++) {
                for (int k = 0; k < tmpLists.size(); k++) {
                    if (steps.get(j).createAt.equals(tmpLists.get(k).createAt)) {
                        steps.get(j).steps = tmpLists.get(k).steps;
                    }
                }
            }
        }

        return steps;
    }

    /**
     * Builds the same 24-slot expansion as getYesterdaySteps, but for the current day.
     */
    public ArrayList<StepsTableModel> getTodaySteps() {
        DateTime today = new DateTime();

        ArrayList<StepsTableModel> tmpLists = new ArrayList<>();

        SQLiteDatabase db = getReadableDatabase();
        Cursor result = db.rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE " + COLUMN_CREATE_AT + " LIKE '" + today.toString("YYYYMMdd") + "%'", null);

        while (result.moveToNext()) {
            StepsTableModel model = new StepsTableModel();
            model._id = result.getInt(0);
            model.steps = result.getInt(1);
            model.updateAt = result.getString(2);
            model.createAt = result.getString(3);

            tmpLists.add(model);
        }
        result.close();
        db.close();

        ArrayList<StepsTableModel> steps = new ArrayList<>();

        if (tmpLists.size() != 0) {
            for (int i = 0; i < 24; i++) {
                StepsTableModel model = new StepsTableModel();

                model.steps = 0;
                model._id = 0;
                model.createAt = today.toString("YYYYMMdd") + String.format("%02d", i);
                model.updateAt = today.toString("YYYY-MM-dd HH:mm:ss");

                steps.add(model);
            }

            for (int j = 0; j < steps.size(); j++) {
                for (int k = 0; k < tmpLists.size(); k++) {
                    if (steps.get(j).createAt.equals(tmpLists.get(k).createAt)) {
                        steps.get(j).steps = tmpLists.get(k).steps;
                    }
                }
            }
        }

        // The total is only logged and is not returned.
        int totalSteps = 0;

        for (int i = 0; i < tmpLists.size(); i++) {
            Utils.LOG("#### ----------------------------------------- ####");
            Utils.LOG("#### 로컬 데이터 걸음수 => " + tmpLists.get(i).steps);
            Utils.LOG("#### 로컬 데이터 시간 => " + tmpLists.get(i).createAt);

            totalSteps += tmpLists.get(i).steps;

            Utils.LOG("#### 로컬 데이터 총합 => " + totalSteps);
        }

        return steps;
    }

    /**
     * Expects a key ending in a two-digit hour. A key ending in "07" is cut back to its day
     * prefix, and a key shorter than two characters makes substring throw.
     */
    public void deleteDay(String createAt) {
        // drop the two-digit hour suffix to match the whole day
        createAt = createAt.substring(0, createAt.length() - 2);

        Utils.LOG("#### 삭제할 날짜 => " + createAt);

        DatabaseManager.getInstance().openDatabase().execSQL("DELETE FROM " + TABLE_NAME + " WHERE " + COLUMN_CREATE_AT + " LIKE ?;", new Object[]{createAt + "%"});

        DatabaseManager.getInstance().closeDatabase();
    }

    /**
     * Empties the table and removes its sqlite_sequence entry, so the next inserted _id starts
     * again at 1.
     */
    public void clear() {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

        db.execSQL("DELETE FROM " + TABLE_NAME + ";");
        db.execSQL("delete from sqlite_sequence where name='" + TABLE_NAME + "';");

        DatabaseManager.getInstance().closeDatabase();
    }

}
