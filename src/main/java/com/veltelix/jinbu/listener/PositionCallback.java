package com.veltelix.jinbu.listener;

import android.support.annotation.IdRes;

/**
 * description
 *    : 제니충전소 > 키워드 전체보기 클릭 등
 */

public interface PositionCallback {
    /**
     * type is a view resource ID, so one callback can tell several clickable views apart.
     */
    void onClickItem(@IdRes int type, int position);
}
