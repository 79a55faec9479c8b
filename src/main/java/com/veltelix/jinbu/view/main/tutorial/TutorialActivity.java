/*
 * An Android activity that takes a new user through a staged tutorial: a greeting, a walking
 * stage, a coin box stage and a cash-spending stage, each shown as chat bubbles that pop into a
 * scrolling list on timed delays. onCreate registers a sensor listener and shows the greeting, and
 * the let-me-know click opens the walking stage. From there a step counter event after the shake
 * button, a 30-second timer, or the walk-instead button moves to the coin box. Clicking the box
 * plays a fly-up animation and, two seconds later, starts the final stage, which enables the start
 * button once the last bubble is due. Skip, start or a confirmed back press all store a
 * tutorial-finished flag through SSP and finish with the same result code.
 */
package com.veltelix.jinbu.view.main.tutorial;

import android.animation.Animator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.veltelix.jinbu.BaseActivity;
import com.veltelix.jinbu.DalriTixApp;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.util.Utils;

import kr.co.diordna.simplesharedpreferences.SSP;

public class TutorialActivity extends BaseActivity implements TutorialContract.View, SensorEventListener {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_description)
    TextView tv_description;
    @BindView(R.id.g_first)
    Group g_first;
    @BindView(R.id.lav_shake)
    LottieAnimationView lav_shake;
    @BindView(R.id.g_lets_walk)
    Group g_lets_walk;
    @BindView(R.id.g_coinbox)
    Group g_coinbox;
    @BindView(R.id.tv_coin_badge_count)
    TextView tv_coin_badge_count;
    @BindView(R.id.g_chatting)
    Group g_chatting;
    @BindView(R.id.g_shopping_guide)
    Group g_shopping_guide;
    @BindView(R.id.ll_chats)
    LinearLayout ll_chats;
    @BindView(R.id.sv_chat)
    ScrollView sv_chat;

    @BindView(R.id.tv_shake)
    TextView tv_shake;
    @BindView(R.id.tv_let_me_know)
    TextView tv_let_me_know;
    @BindView(R.id.tv_walk_instead)
    TextView tv_walk_instead;
    @BindView(R.id.iv_coin_box)
    ImageView iv_coin_box;

    @BindView(R.id.iv_model_profile)
    ImageView iv_model_profile;
    @BindView(R.id.iv_model)
    ImageView iv_model;
    @BindView(R.id.tv_start_dalritix)
    TextView tv_start_dalritix;
    @BindView(R.id.tv_skip)
    TextView tv_skip;

    @BindDrawable(R.drawable.shape_r20b_ffffff)
    Drawable shape_r20b_ffffff;

    @BindDrawable(R.drawable.shape_r4b_ffffff)
    Drawable shape_r4b_ffffff;

    @BindView(R.id.coin)
    ImageView coin;

    @BindString(R.string.s_tutorial_save_cash)
    String s_tutorial_save_cash;

    @BindString(R.string.s_tutorial_max_step_max_cash)
    String s_tutorial_max_step_max_cash;

    @BindString(R.string.s_tutorial_buy_coupon_like_cash)
    String s_tutorial_buy_coupon_like_cash;

    @BindString(R.string.s_tutorial_together)
    String s_tutorial_together;

    @BindString(R.string.s_tutorial_be_the_dalritix_friend)
    String s_tutorial_be_the_dalritix_friend;

    @BindString(R.string.s_tutorial_cheer)
    String s_tutorial_cheer;

    @BindString(R.string.s_tutorial_start_title)
    String s_tutorial_description;

    @BindString(R.string.s_tutorial_lets_walk)
    String s_tutorial_lets_walk;

    @BindString(R.string.s_tutorial_shake_phone)
    String s_tutorial_shake_phone;

    @BindString(R.string.s_tutorial_good_job)
    String s_tutorial_good_job;

    @BindString(R.string.s_tutorial_click_coin_box)
    String s_tutorial_click_coin_box;

    @BindString(R.string.s_tutorial_let_me_know)
    String s_tutorial_let_me_know;

    @BindDrawable(R.drawable.img_tutorial_02_9)
    Drawable img_bubble;

    @BindDrawable(R.drawable.img_tutorial_01_9)
    Drawable img_bubble_with_tail;

    @BindDrawable(R.drawable.img_good_starbuck)
    Drawable img_good_starbuck;
    @BindDrawable(R.drawable.img_good_mos)
    Drawable img_good_mos;
    @BindDrawable(R.drawable.img_good_myvideo)
    Drawable img_good_myvideo;

    /**
     * Set by onClickShake; onSensorChanged acts only once this is true, so step events before the
     * user presses shake are ignored.
     */
    boolean mIsTryingWalking = false;
    /**
     * Set when the walking stage opens; the 30-second timer advances only while this is true.
     */
    boolean mIsOnLetwalkStage = false;
    /**
     * Set by startCoinboxStep and checked by the timer and the sensor callback, so neither of them
     * starts the coin box stage again once it has begun.
     */
    boolean mIsOnCoinBoxStage = false;

    private SensorManager mSensorManager;
    private Sensor stepCounterSensor;
    private boolean hasStepSensor = false;

    /**
     * Created on the activity's thread, so every queued bubble runnable runs on the UI thread;
     * unregisterBubble empties it with removeCallbacksAndMessages(null).
     */
    private Handler mBubbleHandler = new Handler();
    /**
     * Milliseconds between consecutive bubbles; a stage posts its nth bubble at n * 1500 ms, so
     * the fourth entry of the cash stage appears 4500 ms after the stage starts.
     */
    private long animationInterval = 1500;

    private Handler mCoinAnimationHandler;
    private Runnable mCoinAnimationRunnable;

    private int LAST_TUTORAL_TOKEN = 930;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);
        ButterKnife.bind(this);

        initStepSensor();
        initView();
    }

    private void initView() {
        startTutorial();
    }

    /**
     * Registers for step counter events when the device reports that feature on API 19 or later,
     * and otherwise for accelerometer events. onSensorChanged reacts only to step counter events,
     * so on the accelerometer path the walking stage ends through the timer or the walk-instead
     * button.
     */
    private void initStepSensor() {
        PackageManager packageManager = getPackageManager();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            hasStepSensor = packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER);
        }

        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

        if (hasStepSensor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            stepCounterSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
            mSensorManager.registerListener(this, stepCounterSensor, SensorManager.SENSOR_DELAY_FASTEST);
        } else {
            stepCounterSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            mSensorManager.registerListener(this, stepCounterSensor, SensorManager.SENSOR_DELAY_FASTEST);
        }

    }

    private void startTutorial() {
        // Fills the greeting format with the stored nickname, falling back to the default given
        // here when none is saved.
        tv_description.setText(String.format(s_tutorial_description, SSP.getString("NICKNAME", "用戶")));
        g_first.setVisibility(View.VISIBLE);
    }

    /**
     * Swaps the greeting group for the walking, coin box and chat groups, then queues two bubbles:
     * one at 0 ms with the tailed background, one at 1500 ms with the plain one.
     */
    private void startLetsWalk() {
        mIsOnLetwalkStage = true;
        g_first.setVisibility(View.GONE);
        g_lets_walk.setVisibility(View.VISIBLE);
        g_coinbox.setVisibility(View.VISIBLE);
        g_chatting.setVisibility(View.VISIBLE);

        // Each stage gives its first bubble the tailed background and the bubbles after it the
        // plain one.
        addBubble(createBubble(s_tutorial_lets_walk, true), animationInterval * 0);
        addBubble(createBubble(s_tutorial_shake_phone, false), animationInterval * 1);
    }

    private void startCoinboxStep() {
        // Clears the list and drops bubbles still pending from the walking stage, so none of them
        // lands in this stage.
        destroyAllChat();
        mIsOnCoinBoxStage = true;

        lav_shake.cancelAnimation();
        lav_shake.setVisibility(View.GONE);

        g_lets_walk.setVisibility(View.GONE);
        iv_coin_box.setVisibility(View.VISIBLE);
        tv_coin_badge_count.setVisibility(View.VISIBLE);

        addBubble(createBubble(s_tutorial_good_job, true), animationInterval * 0);
        addBubble(createBubble(s_tutorial_click_coin_box, false), animationInterval * 1);

        // Starts the box's frame animation and makes it clickable, which is the cue for the coin
        // box click.
        startCoinBounceAnim();
    }

    /**
     * Queues nine entries at 0 to 8 intervals, three text bubbles, three image bubbles, then three
     * text bubbles, so the last one appears at 8 * 1500 = 12000 ms.
     */
    private void startUsingCashStep() {
        destroyAllChat();

        iv_coin_box.setVisibility(View.GONE);
        g_coinbox.setVisibility(View.GONE);

        g_shopping_guide.setVisibility(View.VISIBLE);
        g_chatting.setVisibility(View.VISIBLE);

        addBubble(createBubble(s_tutorial_save_cash, true), animationInterval * 0);
        addBubble(createBubble(s_tutorial_max_step_max_cash, false), animationInterval * 1);
        addBubble(createBubble(s_tutorial_buy_coupon_like_cash, false), animationInterval * 2);

        addBubble(createSquareImageBubble(img_good_starbuck), animationInterval * 3);
        addBubble(createSquareImageBubble(img_good_mos), animationInterval * 4);
        addBubble(createSquareImageBubble(img_good_myvideo), animationInterval * 5);

        addBubble(createBubble(s_tutorial_together, true), animationInterval * 6);
        addBubble(createBubble(s_tutorial_be_the_dalritix_friend, false), animationInterval * 7);
        // The closing line is formatted with the stored nickname, with an empty default instead of
        // the greeting's.
        addBubble(createBubble(String.format(s_tutorial_cheer, SSP.getString("NICKNAME", "")), false), animationInterval * 8);
        // Enables the start button at the same 12000 ms as the last bubble. This uses its own
        // Handler, so unregisterBubble does not cancel it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                enabledStartButton();
            }
        }, animationInterval * 8);
    }

    private void createWaitingChatAnimation() {
        LottieAnimationView waitingChat = new LottieAnimationView(this);
        waitingChat.setAnimation("tutorial.json");
        waitingChat.setSpeed(3000);
        waitingChat.setBackground(shape_r4b_ffffff);
        waitingChat.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT));
        waitingChat.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Animation Listener에 애니메이션 종료 후 뷰 삭제 등록
                ll_chats.removeView(waitingChat);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        ll_chats.addView(waitingChat);
        waitingChat.playAnimation();
    }

    /**
     * Adds the view to ll_chats only when the runnable fires, then shows it with the scale effect.
     * requestChildFocus passes the new child up so the enclosing scroll view can bring it into
     * view. Each view must be queued once, because adding a view that already has a parent throws.
     */
    private void addBubble(View view, long delay) {
        mBubbleHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ll_chats.addView(view);
                playBubbleChatWithEffect(view);
                ll_chats.requestChildFocus(view, view);
            }
        }, delay);
    }

    private void unregisterBubble() {
        mBubbleHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Builds a text bubble with 8 dp vertical margins and a 40 dp minimum height. It starts GONE
     * and stays hidden until playBubbleChatWithEffect makes it visible.
     */
    private View createBubble(String text, Boolean hasTail) {
        TextView tv_text_bubble = new TextView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, Utils.dpToPx(8), 0, Utils.dpToPx(8));

        tv_text_bubble.setMinHeight(Utils.dpToPx(40));
        tv_text_bubble.setLayoutParams(params);
        tv_text_bubble.setVisibility(View.GONE);
        tv_text_bubble.setText(text);
        tv_text_bubble.setTextColor(DalriTixApp.color(R.color.c_000000));
        if (hasTail)
            tv_text_bubble.setBackground(img_bubble_with_tail);
        else
            tv_text_bubble.setBackground(img_bubble);
        return tv_text_bubble;
    }

    /**
     * Builds an image bubble with 6 dp padding on a rounded white background. Unlike text bubbles
     * it is visible from creation, but it appears only when addBubble attaches it.
     */
    private View createSquareImageBubble(Drawable image) {
        ImageView iv = new ImageView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, Utils.dpToPx(8), 0, Utils.dpToPx(8));

        int dp = Utils.dpToPx(6);
        iv.setPadding(dp, dp, dp, dp);
        iv.setLayoutParams(params);
        iv.setBackground(shape_r20b_ffffff);
        iv.setImageDrawable(image);
        return iv;
    }

    /**
     * Scales the view from zero to full size over 400 ms around its top-left corner, the default
     * pivot. The overshoot interpolator lets it briefly pass full size before settling.
     */
    private void playBubbleChatWithEffect(View view) {
        Animation animation = new ScaleAnimation(0, 1, 0, 1);
        animation.setDuration(400);
        animation.setInterpolator(new OvershootInterpolator());

        view.setVisibility(View.VISIBLE);
        view.startAnimation(animation);
    }

    /**
     * Removes the views already added and drops bubbles still queued in mBubbleHandler.
     */
    private void destroyAllChat() {
        unregisterBubble();
        // Removes the children without the layout request that removeAllViews would make; the
        // bubbles added next lay the list out again.
        ll_chats.removeAllViewsInLayout();
    }

    /**
     * Goes straight to the coin box stage without waiting for steps or the timer, and without
     * checking the stage flags.
     */
    @OnClick(R.id.tv_walk_instead)
    public void onClickWalkInstead() {
        //만보기로 걷는 대신 버튼을 누르면 억지 파워워킹을 그만둔것으로 간주
        if (lav_shake.isAnimating())
            lav_shake.cancelAnimation();

        startCoinboxStep();
    }

    /**
     * Shows the shake animation, arms the sensor path and starts a 30-second timer whose tick
     * interval equals its length, so only onFinish does anything. Each press starts another timer,
     * and the flag check in onFinish keeps later timers from re-entering the coin box stage.
     */
    @OnClick(R.id.tv_shake)
    public void onClickShake() {
        lav_shake.setVisibility(View.VISIBLE);
        lav_shake.playAnimation();
        mIsTryingWalking = true;

        new CountDownTimer(30 * 1000, 30 * 1000){

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // Advances only while still in the walking stage, and only if the sensor or the
                // walk-instead button has not already opened the coin box stage.
                if (!mIsOnCoinBoxStage && mIsOnLetwalkStage) {
                    //30초 동안 만보기를 이용해야 걷기를 통과하는 것으로 간주함
                    startCoinboxStep();

                    lav_shake.cancelAnimation();
                    lav_shake.setVisibility(View.GONE);
                }
            }
        }.start();
    }

    /**
     * Turns the box off before anything else, plays the open animation, then starts the final
     * stage after 2000 ms, the fly-up length noted inline.
     */
    @OnClick(R.id.iv_coin_box)
    public void onViewClicked() {
        iv_coin_box.setEnabled(false);
        iv_coin_box.setClickable(false);

        startCoinBoxClickAnim();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startUsingCashStep();
            }
        }, /*animation length*/ 2000);
    }

    @OnClick(R.id.tv_let_me_know)
    public void onClickLetMeKnow() {
        startLetsWalk();
    }

    /**
     * Skip, start and a confirmed back press share one exit: the finished flag is written with
     * apply, which saves it in the background, the result code is set, and the activity finishes.
     */
    @OnClick(R.id.tv_skip)
    public void onClickSkip() {
        SSP.openEdit().putBoolean("IS_TUTORIAL_FINISHED", true).apply();
        setResult(1994);
        finish();
    }

    @OnClick(R.id.tv_start_dalritix)
    public void onClickStartDalritix() {
        // Cancels bubbles still queued before leaving, so none of them is added to a finishing
        // activity.
        unregisterBubble();
        SSP.openEdit().putBoolean("IS_TUTORIAL_FINISHED", true).apply();
        setResult(1994);
        finish();
    }


    /**
     * Shows the half-open box image, then after 200 ms restarts the bounce animation while the
     * coin flies up. When the fly-up ends, both the coin and the badge count are hidden.
     */
    private void startCoinBoxClickAnim() {
        //미리 준비한 액슬을 여기서 재생합니다

        iv_coin_box.setBackgroundResource(R.drawable.ic_treasure_half);
        mCoinAnimationHandler = new Handler();
        mCoinAnimationHandler.removeCallbacks(mCoinAnimationRunnable);

        mCoinAnimationRunnable = new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        startCoinBounceAnim();
                    }
                });
            }
        };
        mCoinAnimationHandler.postDelayed(mCoinAnimationRunnable, 200);

        Animation flyUp = AnimationUtils.loadAnimation(this, R.anim.coin_fly_up);
        flyUp.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                tv_coin_badge_count.setVisibility(View.GONE);
                coin.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // The coin is made visible as its animation starts, and the listener above hides it again
        // at the end.
        coin.startAnimation(flyUp);
        coin.setVisibility(View.VISIBLE);
    }

    /**
     * setBackgroundResource must come first so getBackground returns the coinbox drawable. The
     * cast requires that drawable to be an AnimationDrawable, and any other type throws
     * ClassCastException.
     */
    private void startCoinBounceAnim() {
        iv_coin_box.setClickable(true);
        iv_coin_box.setBackgroundResource(R.drawable.coinbox);
        ((AnimationDrawable) iv_coin_box.getBackground()).start();
    }

    /**
     * Back does not close the activity directly; it opens a confirmation dialog.
     */
    @Override
    public void onBackPressed() {
        showBackPressedDialog();
    }

    private void showBackPressedDialog() {
        // 알림창 객체 생성
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage(R.string.s_tutorial_quit);

        builder.setNegativeButton(getResources().getString(R.string.s_no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // The positive button performs the same exit as skip.
        builder.setPositiveButton(getResources().getString(R.string.s_yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SSP.openEdit().putBoolean("IS_TUTORIAL_FINISHED", true).apply();
                setResult(1994);
                finish();
            }
        });
        builder.show();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Acts only on step counter events, and only after shake was pressed and before the coin box
     * stage has begun.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        if(event.sensor.getType() == Sensor.TYPE_STEP_COUNTER && mIsTryingWalking && !mIsOnCoinBoxStage){
            startCoinboxStep();

            if (lav_shake.isAnimating()) {
                lav_shake.cancelAnimation();
                lav_shake.setVisibility(View.GONE);
            }

            // Unregisters from the sensor type this API level would have used, so this path
            // advances the tutorial once and no further step events arrive.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                stepCounterSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
                mSensorManager.unregisterListener(this, stepCounterSensor);
            } else {
                stepCounterSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                mSensorManager.unregisterListener(this, stepCounterSensor);
            }
        }
    }

    /**
     * Sets the result code again and unregisters the listener from every sensor, which covers the
     * accelerometer case and exits that never reached onSensorChanged.
     */
    @Override
    protected void onDestroy() {
        setResult(1994);
        mSensorManager.unregisterListener(this);
        super.onDestroy();
    }

    private void disabledStartButton() {
        tv_start_dalritix.setEnabled(false);
        tv_start_dalritix.setClickable(false);
        tv_start_dalritix.setBackgroundColor(getResources().getColor(R.color.c_d8d8d8));
        tv_start_dalritix.setTextColor(getResources().getColor(R.color.c_ffffff));

    }

    /**
     * Gives the start button its enabled state and active colors. startUsingCashStep calls this
     * when its last bubble is due.
     */
    private void enabledStartButton() {
        tv_start_dalritix.setEnabled(true);
        tv_start_dalritix.setClickable(true);
        tv_start_dalritix.setBackgroundColor(getResources().getColor(R.color.c_ffd200));
        tv_start_dalritix.setTextColor(getResources().getColor(R.color.c_383838));
    }
}
