package com.veltelix.jinbu.listener;

/**
 * description
 *    : ShopDalritixFragment 안의 카테고리 클릭 Listener
 */

public interface OnBrandItemClickListener {
    void onCategoryClick(int id);
}
