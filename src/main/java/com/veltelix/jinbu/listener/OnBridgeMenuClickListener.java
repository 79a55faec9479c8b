/*
 * Callback that receives the BridgeMenu item the user tapped.
 */
package com.veltelix.jinbu.listener;

import com.veltelix.jinbu.util.retrofit.model.BridgeMenu;

/**
 * description
 *    : 전면 브릿지 Listener
 */

public interface OnBridgeMenuClickListener {
    void onClickBridgeMenu(BridgeMenu bridgeMenu);
}
