package com.veltelix.jinbu.listener;

/**
 * description
 *    : 기기검색 클릭시 디바이스 연결
 */

public interface OnCashInbodySearchItemClickListener {
    void connectDevice(String deviceAddress);
}
