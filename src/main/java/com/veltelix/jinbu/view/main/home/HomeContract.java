/*
 * Pairs the home screen's view and presenter. The presenter loads the winner list and the menu
 * items, is handed the menu adapter as both model and view, and moves to other screens. The view
 * animates the winners and reacts to taps on cash, coupons, menu items and banners by opening
 * other screens.
 */
package com.veltelix.jinbu.view.main.home;

import com.veltelix.jinbu.adapter.contract.BridgeMenuAdapterContract;
import com.veltelix.jinbu.util.retrofit.model.BridgeMenu;
import com.veltelix.jinbu.util.retrofit.model.RaffleWinner;

import java.util.ArrayList;

public interface HomeContract {
    interface View {
        void startWinnerListAnim(ArrayList<RaffleWinner.Result> list);
        void onClickMyCashLayout();
        void onWinnerListActivity();
        void onClickCouponBoxBtn();
        void onClickBridgeMenu(BridgeMenu item);
        void onClickBanner(String url);
    }
    interface Presenter {
        void attachView(View view);
        void loadWinnerList();
        void setMenuAdapterView(BridgeMenuAdapterContract.View view);
        void setMenuAdapterModel(BridgeMenuAdapterContract.Model model);
        void loadBridgeMenuItems();
        void moveCashHistoryActivity();
        void moveWinnerListActivity();
        void moveCouponBoxActivity();
    }
}
