/*
 * Drives the raffle screen. It fetches winners and prizes from the RaffleRepo singleton and pushes
 * them to the screen's view and to the prize adapter's model and view. loadRaffleList sorts the
 * prizes by ascending point cost, keeps that list, and refreshes the adapter. loadIntentData later
 * searches the kept list for the intent's item id and opens LottoAdActivity, so it only does
 * anything after a successful prize load. Both adapter setters must be called before prizes
 * arrive, because the success callback uses both adapter references.
 */
package com.veltelix.jinbu.view.main.raffle;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.veltelix.jinbu.activity.LottoAdActivity;
import com.veltelix.jinbu.adapter.contract.RafflePrizeAdapterContract;
import com.veltelix.jinbu.data.source.raffle.RaffleRepo;
import com.veltelix.jinbu.data.source.raffle.RaffleSource;
import com.veltelix.jinbu.listener.OnRafflePrizeItemClickListener;
import com.veltelix.jinbu.util.Utils;
import com.veltelix.jinbu.util.db.ReportDBHelper;
import com.veltelix.jinbu.util.retrofit.model.RafflePrize;
import com.veltelix.jinbu.util.retrofit.model.RaffleWinner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class RafflePresenter implements RaffleContract.Presenter, OnRafflePrizeItemClickListener{
    private Context mContext;
    private RaffleRepo mRaffleRepo;
    private RaffleContract.View mRaffleView;

    /**
     * Null until the first successful prize load, and loadIntentData does nothing while it is
     * null. It refers to the same list object that is sorted in place, so it is sorted as well.
     */
    private ArrayList<RafflePrize.Result> mOriginPrizeList;

    private RafflePrizeAdapterContract.View mRafflePrizeAdapterView;
    private RafflePrizeAdapterContract.Model mRafflePrizeAdapterModel;

    public RafflePresenter(Context context){
        mContext = context;
        mRaffleRepo = RaffleRepo.getInstance();
    }
    @Override
    public void attachView(RaffleContract.View view) {
        mRaffleView = view;
    }

    @Override
    public void loadWinnerList() {
        mRaffleRepo.getWinnerList(new RaffleSource.LoadWinnersCallback() {
            @Override
            public void onLoaded(ArrayList<RaffleWinner.Result> winnerList) {
                mRaffleView.startWinnerListAnim(winnerList);
            }
            @Override
            public void onFailed() {
                // On failure the view still gets an empty list, so the winner animation starts
                // either way.
                mRaffleView.startWinnerListAnim(new ArrayList<RaffleWinner.Result>());
            }
        });
    }

    @Override
    public void loadRaffleList() {
        mRaffleRepo.getPrizeList(new RaffleSource.LoadPrizesCallback() {
            @Override
            public void onLoaded(final ArrayList<RafflePrize.Result> raffleList) {
                mOriginPrizeList = raffleList;
                // 응모권 개수가 낮은 순부터 정렬.
                Collections.sort(raffleList, new Comparator<RafflePrize.Result>() {
                    @Override
                    public int compare(RafflePrize.Result a, RafflePrize.Result b) {
                        // Orders prizes by ascending point cost: points 5 and 30 give -25, so the
                        // 5-point prize comes first. Equal points give 0, and Collections.sort is
                        // stable, so ties keep the order the server sent them in.
                        return a.getPoint() - b.getPoint();
                    }
                });
                // The count, adapter data and refresh are all updated before raffleListLoaded
                // signals the end of loading. The failure path also calls raffleListLoaded, so the
                // loading state ends either way.
                mRaffleView.updateRafflePrizeCount(raffleList.size());
                mRafflePrizeAdapterModel.setList(raffleList);
                mRafflePrizeAdapterView.notifyAdapter();
                mRaffleView.raffleListLoaded();
            }
            @Override
            public void onFailed() {
                mRaffleView.raffleListLoaded();
            }
        });
    }

    /**
     * Copies items from the front until two items with nonzero points have been added; zero-point
     * items do not count toward that limit. Example: points [0,10,0,20,30] give [0,10,0,20], and
     * the loop returns on reaching 30 because skipCount is already 2. An empty input gives an
     * empty list.
     */
    private ArrayList<RafflePrize.Result> makeSampleRaffleList(ArrayList<RafflePrize.Result> raffleList) {
        ArrayList<RafflePrize.Result> sampleList = new ArrayList<>();
        int skipCount = 0;

        for(RafflePrize.Result item : raffleList) {
            if(skipCount >= 2) {
                return sampleList;
            } else if(item.getPoint() == 0) {
                sampleList.add(item);
            } else {
                sampleList.add(item);
                skipCount++;
            }
        }
        return sampleList;
    }

    @Override
    public void onClickWalkTalkBtn() {
    }

    @Override
    public void onClickWinnerList() {
        mRaffleView.moveWinnerListActivity();
    }

    @Override
    public void loadIntentData() {
        // The cast requires the presenter to have been built with a RaffleActivity as its context;
        // any other context throws ClassCastException.
        Intent intent = ((RaffleActivity)mContext).getIntent();
        String id = intent.getStringExtra("item_id");
        String isFreeType = intent.getStringExtra("is_free_type");
        boolean isFree = intent.getBooleanExtra("is_free", false);

        if(!TextUtils.isEmpty(id) && mOriginPrizeList != null) {
            ReportDBHelper db = new ReportDBHelper(mContext,null);
            // The converted id is recorded before the prize lookup, so it is written even when no
            // loaded prize matches.
            db.insert("glid____", Utils.prizeIdConverter(id));

            for(RafflePrize.Result result : mOriginPrizeList) {
                // Matches on the string id; the first match opens the ad screen and the loop
                // stops.
                if(id.equals(result.getId())) {
                    mContext.startActivity(new Intent(mContext, LottoAdActivity.class)
                            .putExtra("lotto", result)
                            .putExtra("is_direct_open", true)
                            .putExtra("is_free_type", isFreeType)
                            .putExtra("is_free", isFree));
                    break;
                }
            }
        }
    }

    @Override
    public void setRafflePrizeAdapterModel(RafflePrizeAdapterContract.Model model) {
        mRafflePrizeAdapterModel = model;
    }

    @Override
    public void setRafflePrizeAdapterView(RafflePrizeAdapterContract.View view) {
        mRafflePrizeAdapterView = view;
        // Registers this presenter as the adapter's click listener, so item taps come back to
        // onClickBestProductItem.
        mRafflePrizeAdapterView.setOnClickListener(this);
    }

    @Override
    public void onClickBestProductItem(RafflePrize.Result result) {
        mRaffleView.moveRaffleItemActivity(result);
    }
}
