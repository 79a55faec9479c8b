/*
 * Implements the DAO against a RoomDatabase by holding one prepared-statement adapter per write
 * operation, each built once in the constructor and reused on every call. Write methods wrap the
 * adapter call in a transaction that commits only when every passed entity succeeds, and the read
 * method maps a cursor row by row into new entities. The column order in each SQL string must
 * match the bind indices used in its bind method.
 */
package com.veltelix.jinbu.data.room.userActionLog;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public class UserActionDataLogDAO_Impl implements UserActionDataLogDAO {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfUserActionDataLog;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfUserActionDataLog;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfUserActionDataLog;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public UserActionDataLogDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns the next AUTOINCREMENT key; for
    // example an entity with id 0 gets a fresh key, while one with id 7 is inserted as 7 and, if
    // row 7 already exists, INSERT OR ABORT raises a constraint error.
    this.__insertionAdapterOfUserActionDataLog = new EntityInsertionAdapter<UserActionDataLog>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `UserActionDataLog`(`id`,`date`,`userActionData`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserActionDataLog value) {
        stmt.bindLong(1, value.getId());
        // date and userActionData are nullable TEXT columns, so a null field is bound as SQL NULL
        // rather than as a string.
        if (value.getDate() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDate());
        }
        if (value.getUserActionData() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserActionData());
        }
      }
    };
    // Deletion matches on id alone; the date and userActionData of the passed entity are ignored,
    // and an id with no row deletes nothing.
    this.__deletionAdapterOfUserActionDataLog = new EntityDeletionOrUpdateAdapter<UserActionDataLog>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `UserActionDataLog` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserActionDataLog value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // Parameter 4 is the WHERE id and parameter 1 rewrites id with the same value, so an update
    // never moves a row to another key; an entity whose id has no row changes nothing.
    this.__updateAdapterOfUserActionDataLog = new EntityDeletionOrUpdateAdapter<UserActionDataLog>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `UserActionDataLog` SET `id` = ?,`date` = ?,`userActionData` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserActionDataLog value) {
        stmt.bindLong(1, value.getId());
        if (value.getDate() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDate());
        }
        if (value.getUserActionData() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserActionData());
        }
        stmt.bindLong(4, value.getId());
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM UserActionDataLog";
        return _query;
      }
    };
  }

  @Override
  public void insert(UserActionDataLog... log) {
    // The transaction makes a multi-entity call all-or-nothing: if any insert throws,
    // setTransactionSuccessful is skipped and endTransaction rolls back every earlier row of the
    // same call.
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserActionDataLog.insert(log);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(UserActionDataLog... log) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfUserActionDataLog.handleMultiple(log);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(UserActionDataLog... log) {
    __db.beginTransaction();
    try {
      __updateAdapterOfUserActionDataLog.handleMultiple(log);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    // The shared statement is acquired before the transaction and released in finally after
    // endTransaction, so it returns for reuse even when the delete throws.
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
  public List<UserActionDataLog> getUserActionDataLog() {
    final String _sql = "SELECT * FROM UserActionDataLog";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query runs on the calling thread; column indices are looked up by name once, and
    // getColumnIndexOrThrow throws if the table lacks a column.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final int _cursorIndexOfUserActionData = _cursor.getColumnIndexOrThrow("userActionData");
      // An empty table yields an empty list, never null; the initial capacity is the cursor's row
      // count.
      final List<UserActionDataLog> _result = new ArrayList<UserActionDataLog>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserActionDataLog _item;
        _item = new UserActionDataLog();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpDate;
        _tmpDate = _cursor.getString(_cursorIndexOfDate);
        _item.setDate(_tmpDate);
        final String _tmpUserActionData;
        _tmpUserActionData = _cursor.getString(_cursorIndexOfUserActionData);
        _item.setUserActionData(_tmpUserActionData);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the pooled query are released whether mapping succeeds or throws.
      _cursor.close();
      _statement.release();
    }
  }
}
