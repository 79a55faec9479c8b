package com.veltelix.jinbu.listener;

/**
 * description
 *    : 클리어블인바디 > 설정 > 알람 화면
 */

public interface OnAlarmDialogClickListener {
    void onAlarmSave(String time, String repetition);
}
