package com.veltelix.jinbu.listener;

/**
 * description
 *     : ShopCashwagFragment 안의 클릭 Listener
 */

public interface OnSearchItemClickListener {
    void onSearchItemClick(int position);
}
