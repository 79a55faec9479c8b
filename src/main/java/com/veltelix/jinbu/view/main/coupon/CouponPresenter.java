/*
 * Drives the my-coupon screen: it fetches the user's coupons and the raffle winner list from
 * repository singletons and pushes the results into the screen view and a list adapter. Coupons
 * are split into used and unused groups, sorted, and mixed with header and placeholder rows before
 * they go to the adapter model, after which the adapter is told to redraw. The view must be
 * attached with attachView, and the adapter's model and view registered, before loads complete,
 * because the callbacks write to those fields directly. Taps in the adapter come back here because
 * the presenter registers itself as the adapter's listener.
 */
package com.veltelix.jinbu.view.main.coupon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dalritix.util.network.model.Coupon;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.activity.CouponDetailActivity;
import com.veltelix.jinbu.adapter.contract.MyCouponAdapterContract;
import com.veltelix.jinbu.data.source.coupon.CouponRepo;
import com.veltelix.jinbu.data.source.coupon.CouponSource;
import com.veltelix.jinbu.data.source.raffle.RaffleRepo;
import com.veltelix.jinbu.data.source.raffle.RaffleSource;
import com.veltelix.jinbu.listener.OnCouponClickListener;
import com.veltelix.jinbu.util.SP;
import com.veltelix.jinbu.util.retrofit.model.RaffleWinner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.joda.time.DateTime;

public class CouponPresenter implements CouponContract.Presenter, OnCouponClickListener {

    /**
     * Intent extra key read in checkReviewDialog; its value picks one of the two review rules, and
     * any other value, including the default -1 when absent, shows no dialog.
     */
    public static final String ACTIVITY_TYPE = "activityType";
    public static final int TYPE_BUY_ITEM = 111;
    public static final int TYPE_LOTTO = 112;

    private CouponContract.View mCouponView;
    private MyCouponAdapterContract.View mCouponAdapterView;
    private MyCouponAdapterContract.Model mCouponAdapterModel;


    /**
     * Used to read the launching Intent, so it must be an Activity, and also to resolve strings
     * and start activities.
     */
    private Context mContext;
    private CouponRepo mCouponRepo;
    private RaffleRepo mRaffleRepo;

    CouponPresenter(Context context) {
        this.mContext = context;
        mCouponRepo = CouponRepo.getInstance();
        mRaffleRepo = RaffleRepo.getInstance();
    }

    @Override
    public void attachView(CouponContract.View view) {
        mCouponView = view;
    }

    /**
     * 당첨자
     */
    @Override
    public void loadWinnerList() {
        // On failure the view still gets an empty list, so its animation entry point is called
        // either way and the view decides what an empty list means.
        mRaffleRepo.getWinnerList(new RaffleSource.LoadWinnersCallback() {
            @Override
            public void onLoaded(ArrayList<RaffleWinner.Result> result) {
                mCouponView.startWinnerListAnim(result);
            }

            @Override
            public void onFailed() {
                mCouponView.startWinnerListAnim(new ArrayList<>());
            }
        });
    }

    @Override
    public void loadCoupon(boolean force) {
        // force is passed to the repository unchanged. Both callbacks end with pullToRefreshEnd,
        // so the refresh indicator stops whether the load succeeds, returns nothing or fails.
        mCouponRepo.getMyCouponList(new CouponSource.LoadMyCouponListCallback() {
            @Override
            public void onLoaded(ArrayList<Coupon.Result> result) {
                if (result.size() == 0) {
                    mCouponView.invisibleMyCouponList();
                } else {
                    // Needs setCouponAdapterModel and setCouponAdapterView to have run first. The
                    // model is replaced before notifyAdapter so the redraw sees the new rows; for
                    // example one unused and one used coupon become four rows: unused title,
                    // coupon, used title, coupon.
                    mCouponAdapterModel.setList(addTitles(result));
                    mCouponAdapterView.notifyAdapter();
                    mCouponView.visibleMyCouponList();
                }
                mCouponView.pullToRefreshEnd();
            }

            @Override
            public void onFailed() {
                mCouponView.invisibleMyCouponList();
                mCouponView.pullToRefreshEnd();
            }
        }, force);
    }

    @Override
    public void checkReviewDialog() {
        //리뷰 다이얼로그 또 보여줄지 말지 체크한다.
        int activityTPye = ((Activity) mContext).getIntent().getIntExtra(ACTIVITY_TYPE, -1);
        // For purchase launches the dialog is suppressed for good once PREFERENCE_REVIEW_CLICKED
        // is true; otherwise it shows if no cancel time is stored or seven days have passed since
        // it. A cancel stored at noon on the 1st gives a cutoff of noon on the 8th, and the dialog
        // appears only after that.
        if (activityTPye == TYPE_BUY_ITEM) {
            if (!SP.getInstance().getBoolean("PREFERENCE_REVIEW_CLICKED", false)) {
                String cancelDateStr = SP.getInstance().getString("PREFERENCE_REVIEW_CANCEL_DATETIME", null);
                if (cancelDateStr == null) {
                    mCouponView.showReviewDialog();
                } else {
                    // The stored string must be one Joda's DateTime string constructor can parse;
                    // a malformed value makes this throw.
                    DateTime cancelDate = new DateTime(cancelDateStr);
                    cancelDate = cancelDate.plusDays(7);
                    if (cancelDate.isBefore(new DateTime())) {
                        mCouponView.showReviewDialog();
                    }
                }
            }
        } else if (activityTPye == TYPE_LOTTO) {
            // Lottery launches apply only the seven-day cancel rule; the clicked flag is not
            // consulted here.
            String cancelDateStr = SP.getInstance().getString("PREFERENCE_REVIEW_CANCEL_DATETIME", null);
            if (cancelDateStr == null) {
                mCouponView.showReviewDialog();
            } else {
                DateTime cancelDate = new DateTime(cancelDateStr);
                cancelDate = cancelDate.plusDays(7);
                if (cancelDate.isBefore(new DateTime())) {
                    mCouponView.showReviewDialog();
                }
            }
        }
    }

    @Override
    public void onClickGoRaffleBtn() {
        mCouponView.moveRaffleActivity();
    }

    /**
     * Contents adapter methods
     */

    /**
     * 미사용/사용 쿠폰을 나누어 정렬하고 제목 항목(타입 1)과 빈 항목(4008)을 추가한다.
     */
    private ArrayList<Coupon.Result> addTitles(ArrayList<Coupon.Result> list) {
        ArrayList<Coupon.Result> unusedArray = new ArrayList<>();
        ArrayList<Coupon.Result> usedArray = new ArrayList<>();

        ArrayList<Coupon.Result> resultArray = new ArrayList<>();


        // Status 4006 or 4007 puts a coupon in the used group; every other status counts as
        // unused.
        for (Coupon.Result item : list) {
            if (item.getStatus() == 4006 || item.getStatus() == 4007) {
                usedArray.add(item);
            } else {
                unusedArray.add(item);
            }
        }

        // Each comparator compares the second item to the first, so both groups end up in
        // descending expiry order. Any exception during sorting is swallowed, leaving the groups
        // in whatever order they reached, and if the first sort throws the second is not
        // attempted.
        try {
            Collections.sort(usedArray, new Comparator<Coupon.Result>() {
                @Override
                public int compare(Coupon.Result o1, Coupon.Result o2) {
                    return o2.getExpiredAt().compareTo(o1.getExpiredAt());
                }
            });

            Collections.sort(unusedArray, new Comparator<Coupon.Result>() {
                @Override
                public int compare(Coupon.Result o1, Coupon.Result o2) {
                    return o2.getExpiredAt().compareTo(o1.getExpiredAt());
                }
            });
        } catch (Exception e) {
        }

        // Header rows are fresh Result objects with only an item type and a title set.
        Coupon.Result unUsedTitle = new Coupon().getResultObj();
        unUsedTitle.setItemType(1);
        unUsedTitle.setTitle(mContext.getString(R.string.s_mycoupon_list_title_unused));

        Coupon.Result useTitle = new Coupon().getResultObj();
        useTitle.setItemType(1);
        useTitle.setTitle(mContext.getString(R.string.s_mycoupon_list_title_uesd));

        // The unused header is added even when that group is empty.
        resultArray.add(unUsedTitle);

        if (unusedArray.size() != 0) {
            resultArray.addAll(unusedArray);
        }
        // A placeholder with item type and status 4008 marks an empty unused group, but only when
        // used coupons exist; with no coupons at all loadCoupon never calls this method.
        if (unusedArray.size() == 0 && usedArray.size() != 0) {
            Coupon.Result unUsedEmpty = new Coupon().getResultObj();
            unUsedEmpty.setItemType(4008);
            unUsedEmpty.setStatus(4008);
            resultArray.add(unUsedEmpty);
        }

        // The used header and its rows appear only if at least one used coupon exists, so an
        // all-unused list has no used section.
        if (usedArray.size() != 0) {
            resultArray.add(useTitle);
            resultArray.addAll(usedArray);
        }

        return resultArray;
    }

    /**
     * Adapter methods
     */

    @Override
    public void setCouponAdapterView(MyCouponAdapterContract.View view) {
        // Registering this presenter as the adapter's listener routes onClickCoupon and
        // onClickGoShopBtn here.
        mCouponAdapterView = view;
        mCouponAdapterView.setOnClickListener(this);
    }

    @Override
    public void setCouponAdapterModel(MyCouponAdapterContract.Model model) {
        mCouponAdapterModel = model;
    }

    @Override
    public void onClickGoShopBtn() {
        mCouponView.moveShopTab();
    }

    @Override
    public void onClickCoupon(Coupon.Result item) {
        Intent intent = new Intent(mContext, CouponDetailActivity.class);
        // The tapped Result travels to CouponDetailActivity under the "item" extra.
        intent.putExtra("item", item);
        mContext.startActivity(intent);
    }

}
