/*
 * Cycles a ticker view through a list of mission winners, swapping in one winner's message at a
 * time between a slide-out and a slide-in animation. The builder-style setters must supply the
 * root view, the text view and the list before start, which plays the slide-out. onAnimationEnd
 * alternates on mAnimSwitch: after a slide-out it fills in the next winner and slides in, and
 * after a slide-in it waits three seconds and slides out again. stop only clears mAnimPlay, so the
 * loop ends at the next animation end.
 */
package com.veltelix.jinbu.util.view;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.dalritix.util.network.model.CashInbodyHomeData;
import com.veltelix.jinbu.R;

import java.util.ArrayList;

public class InbodyMissionAnimator implements Animation.AnimationListener {

    private Context mContext;
    private View mRootView;
    private TextView mRaffleMsg;

    private final int COUNT_MILLIS = 3000;

    private Animation mAnimationBye;
    private Animation mAnimationHi;

    /**
     * True when the next animation to end is the slide-out, so the text is swapped while the view
     * is off screen.
     */
    private boolean mAnimSwitch = true;
    private boolean mAnimPlay = false;
    /**
     * Index of the next winner to show; it keeps counting across stop and start.
     */
    private int mCurrPosition = 0;
    private ArrayList<CashInbodyHomeData.Winners> mWinnerList;
    private String mTag;

    public InbodyMissionAnimator(Context context) {
        mContext = context;
        mAnimationBye = AnimationUtils.loadAnimation(mContext, R.anim.slide_out_to_top);
        mAnimationHi = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_from_bottom);
        mAnimationBye.setAnimationListener(this);
        mAnimationHi.setAnimationListener(this);
    }

    public InbodyMissionAnimator setRootView(View view) {
        mRootView = view;
        return this;
    }

    public InbodyMissionAnimator setViewUserName(TextView view) {
        mRaffleMsg = view;
        return this;
    }

    public InbodyMissionAnimator setWinnerList(ArrayList<CashInbodyHomeData.Winners> list) {
        mWinnerList = list;
        return this;
    }

    public void start(String tag) {
        mTag = tag;

        mAnimPlay = true;
        mRootView.startAnimation(mAnimationBye);
    }

    public void stop() {
        mAnimPlay = false;
    }

    public boolean isPlaying() { return mAnimPlay; }

    private void changeData() {
        // Wraps to the first entry once every entry has been shown: with three winners, index 3
        // goes back to 0. An empty list makes get(0) throw.
        if (mCurrPosition >= mWinnerList.size()) {
            mCurrPosition = 0;
        }
        CashInbodyHomeData.Winners winner = mWinnerList.get(mCurrPosition);

        String userName;
        userName = winner.getNickname().replaceAll("\n", "");
        // After line breaks are removed, names longer than five characters are cut, e.g.
        // "abcdefgh" becomes "abcde...".
        if(userName.length() > 5){
            userName = userName.substring(0, 5) + "...";
        }

        String point = String.valueOf(winner.getPoint());
        String msg = String.format(mContext.getString(R.string.s_cashinbody_mission_noti_content), userName, point);

        mRaffleMsg.setText(msg);

        mCurrPosition++;

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Once stop has run, the animation that is ending starts nothing, which ends the loop.
        if(!mAnimPlay) return;
        if(mAnimSwitch){
            changeData();
            mRootView.startAnimation(mAnimationHi);
        } else {
            // The Handler is created on the thread running this callback, so the delayed slide-out
            // also runs on that thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRootView.startAnimation(mAnimationBye);
                }
            }, COUNT_MILLIS);
        }
        mAnimSwitch = !mAnimSwitch;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
