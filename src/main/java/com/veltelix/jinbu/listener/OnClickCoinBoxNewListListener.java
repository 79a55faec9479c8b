package com.veltelix.jinbu.listener;

/**
 * description
 *    : 대기화면에서 제니코인 뉴스 클릭리스너
 */

public interface OnClickCoinBoxNewListListener {
    /**
     * Unlike OnClickNewListListener, this one also passes the tapped item's position.
     */
    void onClickNewsItem(String url, int position);
}
