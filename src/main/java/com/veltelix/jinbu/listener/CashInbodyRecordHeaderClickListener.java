package com.veltelix.jinbu.listener;

/**
 * description
 *    : 클리어블인바디 기록탭 헤더 클릭시 포지션으로 이동
 */

public interface CashInbodyRecordHeaderClickListener {
    /**
     * Passes the position tied to the tapped record header.
     */
    void movePosition(int position);
}
