/*
 * Cycles a ticker view through a list of raffle winners, showing each one's image, how long ago
 * they won and a win message, swapped in between a slide-out and a slide-in animation. The setters
 * must supply the root view, the icon, time and message views and the list before start.
 * onAnimationEnd alternates on mAnimSwitch: after the slide-out it fills in the next winner and
 * slides in, and after the slide-in it waits three seconds and slides out again. stop only clears
 * mAnimPlay, so the loop ends at the next animation end.
 */
package com.veltelix.jinbu.util.view;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltelix.jinbu.R;
import com.veltelix.jinbu.util.Utils;
import com.veltelix.jinbu.util.retrofit.model.RaffleWinner;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.joda.time.DateTime;

public class RaffleWinnerAnimator implements Animation.AnimationListener {

    private Context mContext;
    private View mRootView;
    private ImageView mIconImageView;
    private TextView mBeforeTimeTextView;
    private TextView mRaffleMsg;

    private final int COUNT_MILLIS = 3000;

    private Animation mAnimationBye;
    private Animation mAnimationHi;

    /**
     * True when the next animation to end is the slide-out, the point where the data is swapped
     * while the view is off screen.
     */
    private boolean mAnimSwitch = true;
    private boolean mAnimPlay = false;
    private int mCurrPosition = 0;
    private ArrayList<RaffleWinner.Result> mWinnerList;
    /**
     * Used only to label log lines.
     */
    private String mTag;

    public RaffleWinnerAnimator(Context context) {
        mContext = context;
        mAnimationBye = AnimationUtils.loadAnimation(mContext, R.anim.slide_out_to_top);
        mAnimationHi = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_from_bottom);
        mAnimationBye.setAnimationListener(this);
        mAnimationHi.setAnimationListener(this);
    }

    public RaffleWinnerAnimator setRootView(View view) {
        mRootView = view;
        return this;
    }

    public RaffleWinnerAnimator setViewIcon(ImageView view) {
        mIconImageView = view;
        return this;
    }

    public RaffleWinnerAnimator setViewBeforeTime(TextView view) {
        mBeforeTimeTextView = view;
        return this;
    }

    public RaffleWinnerAnimator setViewUserName(TextView view) {
        mRaffleMsg = view;
        return this;
    }

    public RaffleWinnerAnimator setWinnerList(ArrayList<RaffleWinner.Result> list) {
        mWinnerList = list;
        return this;
    }

    public void start(String tag) {
        mTag = tag;

        mAnimPlay = true;
        // Resetting the switch makes the end of this first slide-out swap in data, even if an
        // earlier run stopped right after a slide-in.
        mAnimSwitch = true;
        mRootView.startAnimation(mAnimationBye);
    }

    public void stop() {
        mAnimPlay = false;
    }

    public boolean isPlaying() { return mAnimPlay; }

    private void changeData() {
        // Wraps to the first winner after the last; an empty list makes get(0) throw.
        if (mCurrPosition >= mWinnerList.size()) {
            mCurrPosition = 0;
        }
        RaffleWinner.Result winner = mWinnerList.get(mCurrPosition);

        // Picasso loads the image asynchronously, so it may appear after the slide-in has begun.
        Picasso.with(mContext)
                .load(winner.getImageUrl())
                .into(mIconImageView);

        DateTime time = new DateTime(winner.getCreated());
        String displayTime = Utils.getAgoString(mContext, time);
        mBeforeTimeTextView.setText(displayTime);

        String msg = String.format(mContext.getString(R.string.s_push_raffle_win), winner.getNickname(), winner.getTitle());
        mRaffleMsg.setText(msg);

        mCurrPosition++;

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if(!mAnimPlay) return;
        if(mAnimSwitch){
            changeData();
            mRootView.startAnimation(mAnimationHi);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRootView.startAnimation(mAnimationBye);
                }
            }, COUNT_MILLIS);
        }
        mAnimSwitch = !mAnimSwitch;
        // Logs the already flipped switch, i.e. which phase comes next.
        Utils.LOG("ANIMATION - " + mTag + " : PLAYING..." + mAnimSwitch);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
