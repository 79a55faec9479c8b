/*
 * Keeps a rolling per-day log of user state in a Room database. insertData loads all saved entries
 * on a new thread, because Room rejects queries on the main thread by default.
 * insertUserActionData then builds a JSON snapshot of values read from SSP preferences, refreshes
 * today's entry or appends a new one, trims the list and rewrites the whole table.
 * mUserActionDataLogList is the state these steps share; it is filled once per run before the
 * others read it. A readable text dump of the list is also stored in SSP under
 * PREF_USER_ACTION_DATA.
 */
package com.veltelix.jinbu.util;

import android.arch.persistence.room.Room;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.dalritix.util.common.ObjectUtils;
import com.google.gson.Gson;
import com.veltelix.jinbu.DalriTixApp;
import com.veltelix.jinbu.data.room.userActionLog.UserActionDataLog;
import com.veltelix.jinbu.data.room.userActionLog.UserActionDataLogDataBase;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kr.co.diordna.simplesharedpreferences.SSP;

import org.joda.time.DateTime;

public class UserActionLogManager {

    /**
     * JSON key names for the snapshot; the SSP keys the values come from are separate strings in
     * getUserActionData.
     */
    private final String USER_NICKNAME = "USER_NICKNAME";
    private final String USER_ID = "USER_ID";
    private final String USER_RECOMMEND_CODE = "USER_RECOMMEND_CODE";
    private final String USER_POINT = "USER_POINT";
    private final String USER_STEP = "USER_STEP";
    private final String USER_H_STEP = "USER_H_STEP";
    private final String USER_CREATE_DATE = "USER_CREATE_DATE";
    private final String VERSION_NAME = "VERSION_NAME";

    private Gson mGson;
    private UserActionDataLogDataBase mUserActionDataLogDataBase;
    private List<UserActionDataLog> mUserActionDataLogList;

    public UserActionLogManager() {
        mGson = new Gson();
        // fallbackToDestructiveMigration drops and recreates tables when the schema version
        // changes without a migration, so saved logs are lost instead of the open failing.
        mUserActionDataLogDataBase = Room.databaseBuilder(DalriTixApp.getGlobalApplicationContext(),
                UserActionDataLogDataBase.class, "user_action_data.db")
                .fallbackToDestructiveMigration().build();
    }

    public void insertData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                mUserActionDataLogList = mUserActionDataLogDataBase.DAO().getUserActionDataLog();
                insertUserActionData();
            }
        }).start();
    }

    private String getUserActionData() {
        // LinkedHashMap keeps insertion order, so the JSON keys come out in the order they are
        // added here.
        Map<String, Object> map = new LinkedHashMap<>();
        String userNickName = SSP.getString("NICKNAME", null);
        if (!ObjectUtils.isEmpty(userNickName)) {
            map.put(USER_NICKNAME, userNickName);
        }
        String userRecommendCode = SSP.getString("CODE", null);
        if (!ObjectUtils.isEmpty(userRecommendCode)) {
            map.put(USER_RECOMMEND_CODE, userRecommendCode);
        }
        // Points are stored even when the preference is absent, defaulting to 0, unlike the
        // optional string fields.
        int userPoint = SSP.getInt("POINT", 0);
        map.put(USER_POINT, userPoint);
        Integer userStep = SSP.getInt("steps", 0);
        if (!ObjectUtils.isEmpty(userStep)) {
            map.put(USER_STEP, userStep);
        }
        Integer userHStep = SSP.getInt("LOCKSCREEN_HARVESTED_STEPS", 0);
        if (!ObjectUtils.isEmpty(userHStep)) {
            map.put(USER_H_STEP, userHStep);
        }
        String userCreateDate = SSP.getString("CREATED_DATETIME", null);
        if (!ObjectUtils.isEmpty(userCreateDate)) {
            map.put(USER_CREATE_DATE, userCreateDate);
        }
        try {
            PackageInfo pInfo = DalriTixApp.appPackageInfo();
            // The version is written as the name followed by the code in brackets; for example,
            // name x and code 5 give x[5].
            String versionName = pInfo.versionName + "[" + pInfo.versionCode + "]";
            if (!ObjectUtils.isEmpty(versionName)) {
                map.put(VERSION_NAME, versionName);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return mGson.toJson(map);
    }

    private void insertUserActionData() {
        // With no saved entries, only today's snapshot is written and the text dump in SSP is left
        // unchanged.
        if (ObjectUtils.isEmpty(mUserActionDataLogList)) {
            UserActionDataLog userActionDataLog = new UserActionDataLog();
            userActionDataLog.setDate(new DateTime().toString("yyyy-MM-dd"));
            userActionDataLog.setUserActionData(getUserActionData());
            mUserActionDataLogDataBase.DAO().insert(userActionDataLog);
        } else {
            // The table is emptied first and refilled from the list below, so the list becomes the
            // table's full contents.
            mUserActionDataLogDataBase.DAO().clear();

            for (int i = 0; i < mUserActionDataLogList.size(); i++) {
                // Entries dated today get a fresh snapshot; dates are compared as yyyy-MM-dd text.
                if (mUserActionDataLogList.get(i).getDate().equals(new DateTime().toString("yyyy-MM-dd"))) {
                    mUserActionDataLogList.get(i).setUserActionData(getUserActionData());
                }
            }

            // 가장 나중에 날짜가 들어간 데이터를 가져와서 ,현재 날짜를 비교하여, 하루 차이가 나는지 체크
            // 차이가 나면 현재 날짜 추가시켜주기
            if (lastDateCheck()) {
                UserActionDataLog userActionDataLog = new UserActionDataLog();
                userActionDataLog.setDate(new DateTime().toString("yyyy-MM-dd"));
                userActionDataLog.setUserActionData(getUserActionData());
                mUserActionDataLogList.add(userActionDataLog);
            }

            // Trimming runs after the append, so a newly added day counts toward the limit.
            dataSizeCheck();

            for (int i = 0; i < mUserActionDataLogList.size(); i++) {
                mUserActionDataLogDataBase.DAO().insert(mUserActionDataLogList.get(i));
            }

            // The stored text is prefixed by two newlines.
            if(!ObjectUtils.isEmpty(getUserActionDBData())) {
                SSP.edit().putString("PREF_USER_ACTION_DATA", "\n\n" + getUserActionDBData())
                        .apply();
            }

        }
    }

    private void dataSizeCheck() {
        // 7일 이상 지난 데이터 지워주기
        if (mUserActionDataLogList.size() > 7) {
            // Drops only the first entry, treated as oldest in the DAO's list order; each run
            // appends at most one entry, so a list loaded with seven entries stays at seven.
            mUserActionDataLogList.remove(0);
        }
    }

    private boolean lastDateCheck() {
        // The stored yyyy-MM-dd text is parsed by Joda's DateTime and reformatted as yyyyMMdd
        // digits; as ints these compare in calendar order because year, month and day are
        // zero-padded and run from most to least significant. The list is non-empty here because
        // only the else branch calls this.
        int lastDayData = Integer.parseInt(new DateTime(mUserActionDataLogList.get(mUserActionDataLogList.size() - 1).getDate())
                .toString("yyyyMMdd"));
        int currentDayData = Integer.parseInt(new DateTime().toString("yyyyMMdd"));

        // True only when today is later, so a last entry dated today or later adds no new day.
        if (currentDayData > lastDayData) {
            return true;
        } else {
            return false;
        }
    }

    private String getUserActionDBData() {
        String mTempUserDBData = null;

        if (ObjectUtils.isEmpty(mUserActionDataLogList)) {
            return null;
        } else {
            for (int i = 0; i < mUserActionDataLogList.size(); i++) {
                // Starting from an empty string at the first entry keeps string concatenation from
                // turning the null initial value into the text "null".
                if (i == 0) {
                    mTempUserDBData = "";
                }
                mTempUserDBData += mUserActionDataLogList.get(i).getDate() + "\n";
                mTempUserDBData += combineUserData(i);
            }
            return mTempUserDBData;
        }
    }

    private String combineUserData(int pIndex) {
        // Splitting the JSON on commas puts each key-value piece on its own line, with a blank
        // line after the last; for example {"a":1,"b":2} becomes {"a":1 and "b":2} on two lines,
        // followed by an empty line.
        String[] tempStringArray = mUserActionDataLogList.get(pIndex).getUserActionData().split(",");
        String tempUserActionData = "";

        for (int i = 0; i < tempStringArray.length; i++) {
            tempUserActionData += tempStringArray[i] + "\n";
            if (i == tempStringArray.length - 1) {
                tempUserActionData += "\n";
            }
        }
        return tempUserActionData;
    }
}
