/*
 * Banner click callback, given the tapped banner result and its position.
 */
package com.veltelix.jinbu.listener;

import com.dalritix.util.network.model.Banner;

/**
 * description
 *    : 전면베너 클릭 Listener
 */

public interface OnClickBannerListener {
    void onClickBanner(Banner.Result result, int position);
}
