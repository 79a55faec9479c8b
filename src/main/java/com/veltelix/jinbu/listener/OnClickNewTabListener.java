package com.veltelix.jinbu.listener;

import com.veltelix.jinbu.model.ZumNewsTabSelector;

/**
 * description
 *    : 대기화면에서 제니충전소 , 제니코인 화면 클릭 분기 리스너
 */

public interface OnClickNewTabListener {
    void onClickNewsTab(ZumNewsTabSelector tabSelector);
}
