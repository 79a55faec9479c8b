/*
 * Implements the schedule DAO on a Room database, with its own SQL for each method. The insert
 * adapter and the clear statement are built once in the constructor and reused. insert and clear
 * each run inside a transaction, and getBoxSchedules reads every row, in click order, into new
 * BoxSchedule objects.
 */
package com.veltelix.jinbu.data.room.coinbox.schedule;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public class BoxScheduleDAO_Impl implements BoxScheduleDAO {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfBoxSchedule;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public BoxScheduleDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBoxSchedule = new EntityInsertionAdapter<BoxSchedule>(__db) {
      @Override
      public String createQuery() {
        // Binding positions 1, 2 and 3 below follow this column order; OR REPLACE overwrites any
        // row whose click already exists.
        return "INSERT OR REPLACE INTO `BoxSchedule`(`click`,`type`,`data`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BoxSchedule value) {
        stmt.bindLong(1, value.getClick());
        // A null field is bound as SQL NULL, because bindString does not accept null.
        if (value.getType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getType());
        }
        if (value.getData() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getData());
        }
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM BoxSchedule";
        return _query;
      }
    };
  }

  @Override
  public void insert(BoxSchedule schedule) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfBoxSchedule.insert(schedule);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    // The shared statement is acquired before the transaction and handed back in the finally
    // block, after the transaction ends, whether or not the delete succeeded.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public List<BoxSchedule> getBoxSchedules() {
    final String _sql = "SELECT * FROM BoxSchedule ORDER BY click";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once, before the loop; a missing column throws.
      final int _cursorIndexOfClick = _cursor.getColumnIndexOrThrow("click");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
      // Sized from the row count; an empty table gives an empty list, never null.
      final List<BoxSchedule> _result = new ArrayList<BoxSchedule>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BoxSchedule _item;
        _item = new BoxSchedule();
        final int _tmpClick;
        _tmpClick = _cursor.getInt(_cursorIndexOfClick);
        _item.setClick(_tmpClick);
        final String _tmpType;
        // A NULL type or data column comes back as a null field.
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpData;
        _tmpData = _cursor.getString(_cursorIndexOfData);
        _item.setData(_tmpData);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query object released even if reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
