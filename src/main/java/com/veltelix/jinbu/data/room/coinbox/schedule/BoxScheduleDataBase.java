/*
 * Room database holding only the BoxSchedule table at schema version 1; DAO() returns its data
 * access object.
 */
package com.veltelix.jinbu.data.room.coinbox.schedule;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;

@Database(entities = {BoxSchedule.class}, version = 1, exportSchema = false)
public abstract class BoxScheduleDataBase extends RoomDatabase {
    public abstract BoxScheduleDAO DAO();
}
