/*
 * Wraps one AdMob banner view from the given activity's layout, loading an ad on show() and
 * passing the activity's lifecycle on to it. When a load succeeds the banner slides in from the
 * bottom and becomes visible. When it fails the banner is removed from the layout with GONE. The
 * visibility and lifecycle methods check for null, so they do nothing if the layout has no view
 * with that id.
 */
package com.veltelix.jinbu.util.ad;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.AnimationUtils;

import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.util.Utils;

public class AdmobBannerManager {

    /* Bindings */
    private AdView av_admob_banner;

    /* Vars */
    private AppCompatActivity mActivity;

    /**
     * The activity's content view must already be set, because the banner is looked up by id
     * straight away.
     */
    public AdmobBannerManager(AppCompatActivity activity) {
        mActivity = activity;

        ButterKnife.bind(mActivity);

        av_admob_banner = (AdView) mActivity.findViewById(R.id.av_admob_banner);
    }

    public void show() {
        // A default request with no targeting options.
        AdRequest adRequest = new AdRequest.Builder()
                                           .build();

        av_admob_banner.loadAd(adRequest);

        av_admob_banner.setAdListener(new AdListener() {

            @Override public void onAdLoaded() {
                super.onAdLoaded();
                // The animation starts before the view becomes visible, so the slide-in is the
                // first thing the user sees.
                av_admob_banner.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_in_bottom));
                av_admob_banner.setVisibility(View.VISIBLE);
            }

            @Override public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Utils.LOG("[Error] : ADMOB onAdFailedToLoad");

                // GONE, unlike INVISIBLE, frees the space the banner would take up.
                av_admob_banner.setVisibility(View.GONE);
            }
        });
    }

    public void visible() {
        if (av_admob_banner != null) {
            av_admob_banner.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike the failure path, INVISIBLE keeps the banner's space reserved in the layout.
     */
    public void invisible() {
        if (av_admob_banner != null) {
            av_admob_banner.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Resumes the AdView
     */
    public void resume() {
        if (av_admob_banner != null) {
            av_admob_banner.resume();
        }
    }

    /**
     * Pauses the AdView
     */
    public void pause() {
        if (av_admob_banner != null) {
            av_admob_banner.pause();
        }
    }

    /**
     * Destroys the AdView
     */
    public void destroy() {
        if (av_admob_banner != null) {
            av_admob_banner.destroy();
        }
    }
}
