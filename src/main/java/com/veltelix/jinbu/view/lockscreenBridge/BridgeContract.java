/*
 * Pairs the bridge screen's presenter and view. The view forwards user actions to Presenter
 * methods, and the presenter answers through View callbacks that either deliver data or start
 * navigation. BridgePresenter calls the attached view from its load and move methods, so
 * attachView has to run before any of them.
 */
package com.veltelix.jinbu.view.lockscreenBridge;

import com.veltelix.jinbu.adapter.contract.BridgeMenuAdapterContract;
import com.veltelix.jinbu.util.retrofit.model.BridgeMenu;
import com.veltelix.jinbu.util.retrofit.model.RaffleWinner;

import java.util.ArrayList;

public interface BridgeContract {

    interface Presenter {
        void attachView(BridgeContract.View view);
        void loadWinnerList();
        void loadBridgeMenuItems();
        void setMenuAdapterModel(BridgeMenuAdapterContract.Model model);
        void setMenuAdapterView(BridgeMenuAdapterContract.View view);
        void moveWinnerListActivity();
        void moveCashHistoryActivity();
        void moveCouponBoxActivity();
        void closeActivity();
    }

    interface View {
        void startWinnerListAnim(ArrayList<RaffleWinner.Result> list);
        void onClickMyCashLayout();
        void onClickCouponBoxBtn();
        void onClickCloseBtn();
        void onClickBridgeMenu(BridgeMenu menu);
        void onWinnerListActivity();
        void onClickBanner(String link);
    }

}
