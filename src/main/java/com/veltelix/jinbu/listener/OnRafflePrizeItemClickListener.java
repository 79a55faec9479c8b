package com.veltelix.jinbu.listener;

import com.veltelix.jinbu.util.retrofit.model.RafflePrize;

/**
 * describe
 *    : 제휴 상품 다섯가지 필터 클릭 이벤트
 */

public interface OnRafflePrizeItemClickListener {
    void onClickBestProductItem(RafflePrize.Result result);
}
