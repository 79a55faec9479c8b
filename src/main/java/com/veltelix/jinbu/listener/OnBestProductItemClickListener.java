package com.veltelix.jinbu.listener;

import com.veltelix.jinbu.util.retrofit.model.ShopCategoryInfo;

/**
 * description
 *    : 베스트 상품 키워드 검색 클릭리스너
 */

public interface OnBestProductItemClickListener {
    void onClickBestProductItem(ShopCategoryInfo.BestGoods bestGoods);
}
