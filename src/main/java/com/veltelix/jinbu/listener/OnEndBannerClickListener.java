package com.veltelix.jinbu.listener;

/**
 * description
 *    : 잠금화면 종료시 전면베너 클릭 Listener
 */

public interface OnEndBannerClickListener {
    /**
     * Cancel and exit are separate callbacks, so implementers handle both outcomes.
     */
    void onClickCancel();
    void onClickExit();
}
