/*
 * Alarm list callbacks for switching one alarm on or off and for marking it for deletion.
 */
package com.veltelix.jinbu.listener;

/**
 * description
 *    : 클리어블인바디 > 설정 > 알람 화면
 */

public interface OnAlarmDataClickListener {
    void onOnOffClick(boolean isUse, int alarmId, String time, String repetition);
    void onDeleteCheckClick(boolean isChecked, int alarmId);
}
