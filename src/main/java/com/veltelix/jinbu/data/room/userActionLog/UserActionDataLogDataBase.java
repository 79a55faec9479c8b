/*
 * Declares a single-entity Room database at schema version 1 whose DAO() method supplies the
 * UserActionDataLog data access object.
 */
package com.veltelix.jinbu.data.room.userActionLog;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;

@Database(entities = {UserActionDataLog.class}, version = 1, exportSchema = false )
public abstract class UserActionDataLogDataBase extends RoomDatabase{
    public abstract UserActionDataLogDAO DAO();
}
