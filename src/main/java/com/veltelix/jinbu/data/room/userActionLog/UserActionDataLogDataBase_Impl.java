/*
 * Supplies the concrete database: it creates the schema on first open, checks an existing schema
 * against the expected layout, tracks writes to the UserActionDataLog table for invalidation, and
 * hands out one lazily built DAO instance. The open helper factory from the configuration receives
 * a callback built around a version 1 delegate, so the create, open and validation steps all run
 * through that delegate.
 */
package com.veltelix.jinbu.data.room.userActionLog;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public class UserActionDataLogDataBase_Impl extends UserActionDataLogDataBase {
  private volatile UserActionDataLogDAO _userActionDataLogDAO;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // id is an AUTOINCREMENT integer key, matching the nullif(?, 0) insert in the DAO; the
        // identity string written to room_master_table is the same one passed to RoomOpenHelper
        // below.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UserActionDataLog` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` TEXT, `userActionData` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"8057d64b0a9e054762a4af0be7d12889\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `UserActionDataLog`");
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
        // The database reference and the invalidation tracker are set before user callbacks run,
        // so those callbacks see an initialized database.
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
        // The expected layout mirrors createAllTables: id is a non-null INTEGER at primary key
        // position 1, the two TEXT columns are nullable, and there are no foreign keys or indices;
        // any difference from the table read from disk throws with both layouts in the message.
        final HashMap<String, TableInfo.Column> _columnsUserActionDataLog = new HashMap<String, TableInfo.Column>(3);
        _columnsUserActionDataLog.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsUserActionDataLog.put("date", new TableInfo.Column("date", "TEXT", false, 0));
        _columnsUserActionDataLog.put("userActionData", new TableInfo.Column("userActionData", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserActionDataLog = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserActionDataLog = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserActionDataLog = new TableInfo("UserActionDataLog", _columnsUserActionDataLog, _foreignKeysUserActionDataLog, _indicesUserActionDataLog);
        final TableInfo _existingUserActionDataLog = TableInfo.read(_db, "UserActionDataLog");
        if (! _infoUserActionDataLog.equals(_existingUserActionDataLog)) {
          throw new IllegalStateException("Migration didn't properly handle UserActionDataLog(com.veltelix.jinbu.data.room.userActionLog.UserActionDataLog).\n"
                  + " Expected:\n" + _infoUserActionDataLog + "\n"
                  + " Found:\n" + _existingUserActionDataLog);
        }
      }
    }, "8057d64b0a9e054762a4af0be7d12889", "25afc6bfb71a0863393e4f2a9f17e85b");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only UserActionDataLog is observed, so it is the only table whose changes notify observers.
    return new InvalidationTracker(this, "UserActionDataLog");
  }

  @Override
  public void clearAllTables() {
    // Must run off the main thread; rows are deleted inside a transaction, then a full WAL
    // checkpoint and VACUUM reclaim file space, with VACUUM skipped while an outer transaction is
    // still open because SQLite refuses it there.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `UserActionDataLog`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public UserActionDataLogDAO DAO() {
    // Double-checked locking on the volatile field: the fast path returns without locking once the
    // DAO is built, and the synchronized recheck keeps two threads from building two instances.
    if (_userActionDataLogDAO != null) {
      return _userActionDataLogDAO;
    } else {
      synchronized(this) {
        if(_userActionDataLogDAO == null) {
          _userActionDataLogDAO = new UserActionDataLogDAO_Impl(this);
        }
        return _userActionDataLogDAO;
      }
    }
  }
}
