/*
 * Builds and opens the SQLite file behind the schedule database and hands out its single DAO.
 * createOpenHelper wires up a RoomOpenHelper delegate that creates, drops, checks and opens the
 * BoxSchedule table. The invalidation tracker watches that table, clearAllTables empties it, and
 * DAO() creates the DAO lazily, only once.
 */
package com.veltelix.jinbu.data.room.coinbox.schedule;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public class BoxScheduleDataBase_Impl extends BoxScheduleDataBase {
  // Volatile, so a DAO built by one thread is seen fully built by other threads in the unlocked
  // check in DAO().
  private volatile BoxScheduleDAO _boxScheduleDAO;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // click is the integer primary key, so each click number has at most one slot; type and
        // data may be NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BoxSchedule` (`click` INTEGER NOT NULL, `type` TEXT, `data` TEXT, PRIMARY KEY(`click`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The same hash string is passed to RoomOpenHelper below, which compares it with this
        // stored row when the file is opened.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"bbcaed55e40398e1738a0d887ba2c80a\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `BoxSchedule`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored before the invalidation tracker is set up on it and before any
        // user callbacks run.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Describes the expected table, which is compared with the table actually on disk after a
        // migration; any difference in columns, types, nullability or key throws.
        final HashMap<String, TableInfo.Column> _columnsBoxSchedule = new HashMap<String, TableInfo.Column>(3);
        _columnsBoxSchedule.put("click", new TableInfo.Column("click", "INTEGER", true, 1));
        _columnsBoxSchedule.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        _columnsBoxSchedule.put("data", new TableInfo.Column("data", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBoxSchedule = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBoxSchedule = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBoxSchedule = new TableInfo("BoxSchedule", _columnsBoxSchedule, _foreignKeysBoxSchedule, _indicesBoxSchedule);
        final TableInfo _existingBoxSchedule = TableInfo.read(_db, "BoxSchedule");
        if (! _infoBoxSchedule.equals(_existingBoxSchedule)) {
          throw new IllegalStateException("Migration didn't properly handle BoxSchedule(com.veltelix.jinbu.data.room.coinbox.schedule.BoxSchedule).\n"
                  + " Expected:\n" + _infoBoxSchedule + "\n"
                  + " Found:\n" + _existingBoxSchedule);
        }
      }
    }, "bbcaed55e40398e1738a0d887ba2c80a", "bbcaed55e40398e1738a0d887ba2c80a");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only BoxSchedule is tracked, so only writes to it notify observers.
    return new InvalidationTracker(this, "BoxSchedule");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, unless the database builder allowed main-thread
    // queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `BoxSchedule`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction ends and flushes the write-ahead log. VACUUM then shrinks the
      // file, but only when no outer transaction is still open, since VACUUM cannot run inside
      // one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public BoxScheduleDAO DAO() {
    // Double-checked: the fast path skips the lock once the DAO exists, and the check inside the
    // lock stops two threads from each building one.
    if (_boxScheduleDAO != null) {
      return _boxScheduleDAO;
    } else {
      synchronized(this) {
        if(_boxScheduleDAO == null) {
          _boxScheduleDAO = new BoxScheduleDAO_Impl(this);
        }
        return _boxScheduleDAO;
      }
    }
  }
}
