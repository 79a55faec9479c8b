/*
 * Declares the Room data access contract for the UserActionDataLog table: varargs insert, delete
 * and update of entities, a clear of every row, and a read of all rows.
 */
package com.veltelix.jinbu.data.room.userActionLog;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import java.util.List;

@Dao
public interface UserActionDataLogDAO {
    @Insert
    void insert(UserActionDataLog... log);

    @Delete
    void delete(UserActionDataLog... log);

    @Update
    void update(UserActionDataLog... log);

    @Query("DELETE FROM UserActionDataLog")
    void clear();

    @Query("SELECT * FROM UserActionDataLog")
    List<UserActionDataLog> getUserActionDataLog();
}
