/*
 * Shows an AdMob banner in a drawer page, sized and keyed by the slot position passed in its
 * arguments. onCreateView reads the position, attaches a presenter, adds a hidden AdView centred
 * in the parent layout, registers a broadcast receiver and starts loading the ad. The ad becomes
 * visible once it loads. For slots 2 and up, broadcasts about news items in the drawer then show
 * or hide it. onDestroyView destroys the AdView and unregisters the receiver.
 */
package com.veltelix.jinbu.lockscreen.drawer.adbanner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalritix.util.network.model.DrawerBanner;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.lockscreen.drawer.DrawerFragment;
import com.veltelix.jinbu.util.DrawerBannerUtil;
import com.veltelix.jinbu.util.Utils;

public class DrawerAdBannerFragment extends DrawerFragment implements DrawerAdBannerContract.View {

    /**
     * Argument key under which getInstance stores the slot position that initArguments reads back.
     */
    public final static String AD_POSITION = "AD_POSITION";

    @BindView(R.id.cl_fragment_parent)
    ConstraintLayout cl_fragment_parent;

    private DrawerAdBannerContract.Presenter mPresenter;
    private DrawerBannerUtil mDrawerBannerUtil;

    private AdView mAdView;

    /**
     * Slot position that picks the ad size and unit id through DrawerBannerUtil and decides which
     * broadcasts change visibility.
     */
    private int mDrawerBannerPosition = 0;

    private BroadcastReceiver mBroadcastReceiver;

    public static DrawerAdBannerFragment getInstance(int rcPosition) {
        DrawerAdBannerFragment fragment = new DrawerAdBannerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(AD_POSITION, rcPosition);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_constraint_empty, container, false);
        ButterKnife.bind(this, rootView);

        // Order matters: the position must be read before initAdView builds the AdView from it,
        // and the AdView must exist before the receiver or setNativeAd touch it.
        initArguments();
        initPresenter();
        initAdView();
        registerBroadcast();

        setNativeAd();

        return rootView;
    }

    private void initArguments() {
        mDrawerBannerPosition = getArguments().getInt(AD_POSITION);
    }

    private void initPresenter() {
        mPresenter = new DrawerAdBannerPresenter();
        mPresenter.attachView(this);
    }

    private void initAdView() {
        mDrawerBannerUtil = new DrawerBannerUtil(mDrawerBannerPosition);

        // Constraining all four sides to the parent centres the wrap-content ad, with 8 dp above
        // and below it.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topToTop = R.id.cl_fragment_parent;
        layoutParams.bottomToBottom = R.id.cl_fragment_parent;
        layoutParams.leftToLeft = R.id.cl_fragment_parent;
        layoutParams.rightToRight = R.id.cl_fragment_parent;
        layoutParams.topMargin = Utils.dpToPx(8);
        layoutParams.bottomMargin = Utils.dpToPx(8);

        mAdView = new AdView(getActivity());
        // Starts hidden so an empty slot takes no space; onAdLoaded reveals it, and a failed load
        // leaves it gone.
        mAdView.setVisibility(View.GONE);
        mAdView.setAdSize(mDrawerBannerUtil.getAdSize());
        mAdView.setAdUnitId(mDrawerBannerUtil.getAdmobAdKey());
        mAdView.setLayoutParams(layoutParams);

        cl_fragment_parent.addView(mAdView);

    }

    private void registerBroadcast() {
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                newsListControl(intent);
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_DRAWER_NEWS_ITEM_VISIBLE");
        filter.addAction("ACTION_DRAWER_NEWS_ITEM_INVISIBLE");
        getActivity().registerReceiver(mBroadcastReceiver, filter);
    }

    private void newsListControl(Intent intent) {
        String action = intent.getAction();
        boolean isTotalNews = intent.getBooleanExtra("isTotalNews", false);
        // Slots 0 and 1 ignore these broadcasts. Example: slot 4 receiving VISIBLE with
        // isTotalNews absent or false hides the ad, while slot 3 receiving the same intent shows
        // it; INVISIBLE hides it for every slot from 2 up.
        if (mDrawerBannerPosition >= 2) {
            if (action.equals("ACTION_DRAWER_NEWS_ITEM_VISIBLE")) { // 아이템이 드로어에 등장하는 경우
                if (mDrawerBannerPosition == 4 && !isTotalNews) {
                    mAdView.setVisibility(View.GONE);
                } else {
                    mAdView.setVisibility(View.VISIBLE);
                }
            } else if (action.equals("ACTION_DRAWER_NEWS_ITEM_INVISIBLE")) { // 아이템이 사라지는 경우
                mAdView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // The AdView is destroyed before the view hierarchy is torn down, and the receiver is
        // unregistered so later broadcasts no longer reach the destroyed AdView.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroyView();
        if (mBroadcastReceiver != null) {
            getActivity().unregisterReceiver(mBroadcastReceiver);
        }
    }

    @Override
    public void hideDrawer() {

    }

    @Override
    public void openDrawer() {

    }

    @Override
    public void setBannerAd(DrawerBanner.Result data) {

    }



    @Override
    public void setNativeAd() {
        // The listener is set before loadAd so the load callbacks reach it.
        mAdView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }
}
