/*
 * Defines the two sides of the coin-box ad popup: the presenter loads an ad and logs events for
 * it, and the view receives the ad and shows itself.
 */
package com.veltelix.jinbu.dialog.coinbox.adNormal;

import com.dalritix.util.network.model.LockScreenAdPopup;

public interface CoinBoxAdContract {

    interface View {

        void setAd(LockScreenAdPopup.Result ad);
        void showPopup();

    }

    interface Presenter {

        void attachView(CoinBoxAdContract.View view);
        void loadAdData(String[] tag);
        void postAdLog(String id, String event);

    }

}
