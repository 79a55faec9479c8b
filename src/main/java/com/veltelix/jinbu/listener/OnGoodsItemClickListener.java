package com.veltelix.jinbu.listener;

/**
 * description
 *    : 상품 키워드 검색 클릭리스너
 */

public interface OnGoodsItemClickListener {
    void onBestGoodsItemClick(String keyword);
}
