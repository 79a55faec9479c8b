/*
 * Reads and writes the user's profile values as keyed entries in SSP: nickname, profile image,
 * team name, lock screen background path and point balance. Writes are committed with apply, and
 * some values are reshaped on read. Getters supply defaults when a key is missing.
 */
package com.veltelix.jinbu.data;

import android.text.TextUtils;

import com.dalritix.util.common.CommonUtils;
import com.veltelix.jinbu.AppConstants;

import kr.co.diordna.simplesharedpreferences.SSP;

/**
 * Prefs 정보 관리
 *
 */
public class UserStorage {

    /***************************************************
     * 유저 이름 정보
     ***************************************************/
    public static void updateName(String name) {
        SSP.openEdit().putString("NICKNAME", name).apply();
    }
    public static String getName() {
        // Falls back to a fixed placeholder name when no nickname is stored.
        String value = SSP.getString("NICKNAME", "用戶");
        return value;
    }


    /***************************************************
     * 유저 프로필 사진
     ***************************************************/
    public static void updateProfileImage(String imageUrl) {
        SSP.openEdit().putString("PROFILE_URL", imageUrl).apply();
    }
    public static String getProfileImage() {
        String value = SSP.getString("PROFILE_URL", null);
        if (TextUtils.isEmpty(value)) {
            return null;
        } else {
            // Full URLs pass through unchanged. Anything else is treated as a path under the user
            // bucket, so "p/1.jpg" becomes AWS_S3_SECURITY_USER_BUCKET + "p/1.jpg". An empty or
            // missing value gives null.
            if (value.startsWith("http")) {
                return value;
            } else {
                return AppConstants.AWS_S3_SECURITY_USER_BUCKET + value;
            }
        }
    }


    /***************************************************
     * 유저가 소속된 그룹 이름
     ***************************************************/
    public static void updateTeamName(String teamName) {
        SSP.openEdit().putString("KEY_MY_TEAM_NAME", teamName).apply();
    }
    public static String getTeamName() {
        String value = SSP.getString("KEY_MY_TEAM_NAME", null);
        // A missing or empty name shows a fixed no-team label. Otherwise the name is shown with a
        // leading #, so "blue" becomes "#blue".
        if (TextUtils.isEmpty(value)) {
            return "소속없음";
        } else {
            return "#" + value;
        }
    }


    /***************************************************
     * 잠금화면 배경화면 정보
     ***************************************************/
    public static void updateBackgroundImage(String path) {
        SSP.openEdit().putString("LOCKSCREEN_BACKGROUND_PATH", path).apply();
    }
    public static String getBackgroundImage() {
        String path = SSP.getString("LOCKSCREEN_BACKGROUND_PATH", null);
        return path;
    }


    /***************************************************
     * 포인트 정보
     ***************************************************/
    public static void updatePoint(int point) {
        try {
            SSP.openEdit().putInt("POINT", point).apply();
        } catch (Exception e) {
        }
    }

    public static void updatePoint(String point) {
        try {
            // Non-numeric input such as "12a" throws here and the exception is swallowed, so the
            // stored point stays as it was.
            int value = Integer.parseInt(point);
            SSP.openEdit().putInt("POINT", value).apply();
        } catch (Exception e) {
        }
    }

    public static int getPointInt() {
        try {
            int point = SSP.getInt("POINT", 0);
            return point;
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getPointString() {
        try {
            // Formatting goes through CommonUtils.numberFormat. If the read or the format throws,
            // zero is formatted instead.
            String point = CommonUtils.numberFormat(SSP.getInt("POINT", 0));
            return point;
        } catch (Exception e) {
            return CommonUtils.numberFormat(0);
        }
    }

}
