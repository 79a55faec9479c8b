/*
 * Holds an attached view and the RaffleRepo singleton. getRaffleWinnerSmallList asks the repo for
 * winners using the app's current token. On success the received list is dropped, while failure
 * and error go to the listener's base handling.
 */
package com.veltelix.jinbu.view.raffleWinner;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.data.source.raffle.RaffleRepo;
import com.dalritix.util.network.model.RaffleWinner;
import com.veltelix.jinbu.DalriTixApp;

import java.util.ArrayList;

public class RaffleWinnerListPresenter implements RaffleWinnerListContract.Presenter {

    private RaffleWinnerListContract.View mView;
    private RaffleRepo mRaffleRepo;

    public RaffleWinnerListPresenter() {

        mRaffleRepo = RaffleRepo.getInstance();
    }

    @Override
    public void attactView(RaffleWinnerListContract.View view) {
        // The view is only stored. The repo callback below does not read it.
        this.mView = view;
    }

    @Override
    public void getRaffleWinnerSmallList() {
        // DalriTixApp.token is read at the moment of the call, so the request carries whatever
        // token is set then.
        mRaffleRepo.getWinnerList(DalriTixApp.token, new CallbackListener<ArrayList<RaffleWinner.Result>>() {
            @Override
            public void onSuccess(ArrayList<RaffleWinner.Result> data) {
            }
            @Override
            public void onFailed() {
                super.onFailed();
            }

            @Override
            public void onError(com.dalritix.util.network.model.Error error) {
                super.onError(error);
            }
        });
    }

    @Override
    public void getRaffleWinnerList() {

    }

}
