package com.veltelix.jinbu.listener;

import com.dalritix.util.network.model.RealTimeKeyword;

/**
 * description
 *    : Zum 실시간 검색 클릭리스너
 */

public interface OnRealTimeKeywordClickListener {
    void onClickRealTimeKeyword(RealTimeKeyword.Result result);
}
