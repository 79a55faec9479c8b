package com.veltelix.jinbu.data.room.coinbox.schedule;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import java.util.List;

@Dao
public interface BoxScheduleDAO {
    /**
     * A slot for a click already stored replaces it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(BoxSchedule schedule);

    @Query("DELETE FROM BoxSchedule")
    void clear();

    /**
     * In click order, so the last slot has the highest click.
     */
    @Query("SELECT * FROM BoxSchedule ORDER BY click")
    List<BoxSchedule> getBoxSchedules();
}
