package com.veltelix.jinbu.listener;

/**
 * description
 *    : 클리어블인바디 > 설정 > 저장 화면
 */

public interface OnCashInbodyUserDataEditListener {
    void onClickSaveUserInfoDialog(String key, String valueText, String currentValueText);
}
