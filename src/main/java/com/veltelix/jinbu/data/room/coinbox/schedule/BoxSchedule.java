package com.veltelix.jinbu.data.room.coinbox.schedule;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

import lombok.Data;

/**
 * One slot of the day's coin box schedule: shown on the click-th box click, of the given type,
 * with its data as JSON text (read as BoxData).
 */
@Data
@Entity
public class BoxSchedule {
    @PrimaryKey
    private int click;
    private String type;
    private String data;
}
