/*
 * Pairs the raffle screen's view and presenter interfaces. The presenter loads prizes, winners and
 * intent data and handles clicks, while the view renders the results and starts other screens.
 * RaffleActivity calls attachView and both adapter setters before loadRaffleList.
 */
package com.veltelix.jinbu.view.main.raffle;

import android.content.Intent;

import com.veltelix.jinbu.adapter.contract.RafflePrizeAdapterContract;
import com.veltelix.jinbu.util.retrofit.model.RafflePrize;
import com.veltelix.jinbu.util.retrofit.model.RaffleWinner;

import java.util.ArrayList;

public interface RaffleContract  {
    interface View {
        void startWinnerListAnim(ArrayList<RaffleWinner.Result> winnerList);

        void raffleListLoaded();

        void updateRafflePrizeCount(int listSize);

        void moveRaffleItemActivity(RafflePrize.Result raffle);

        void moveWinnerListActivity();

        void moveWalkTalkAppInRaffle(Intent i);
    }

    interface Presenter {
        void attachView(View view);

        void setRafflePrizeAdapterModel(RafflePrizeAdapterContract.Model model);

        void setRafflePrizeAdapterView(RafflePrizeAdapterContract.View view);

        void loadRaffleList();

        void loadWinnerList();

        void loadIntentData();

        void onClickWalkTalkBtn();

        void onClickWinnerList();
    }
}
