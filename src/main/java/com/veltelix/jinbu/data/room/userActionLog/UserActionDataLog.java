package com.veltelix.jinbu.data.room.userActionLog;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

import lombok.Data;

/**
 * One saved batch of user actions; the table's columns are fixed by the generated _Impl classes.
 */
@Data
@Entity
public class UserActionDataLog {
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String date;
    private String userActionData;
}
