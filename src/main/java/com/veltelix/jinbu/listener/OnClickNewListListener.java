package com.veltelix.jinbu.listener;

/**
 * description
 *    : 대기화면에서 제니충전소 클릭리스너
 */

public interface OnClickNewListListener {
    void onClickNewsItem(String url);
}
