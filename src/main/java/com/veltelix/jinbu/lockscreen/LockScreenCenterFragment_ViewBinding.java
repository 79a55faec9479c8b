/*
 * Wires the lock screen center fragment's value, kcal and meter text views, its progress ring, and
 * its coin, cash and weather views to its fields. It also routes taps on the coin box and the
 * weather block to the fragment's handler methods. The constructor resolves each view under the
 * given root and keeps the two clickable views in its own fields. unbind() later clears both the
 * fragment's fields and those listeners, so one binding serves a single bind and unbind cycle.
 */
package com.veltelix.jinbu.lockscreen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import at.grabner.circleprogress.CircleProgressView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltelix.jinbu.R;

public class LockScreenCenterFragment_ViewBinding implements Unbinder {
    private LockScreenCenterFragment target;

    private View coinBoxView;
    private View weatherParentView;

    @UiThread
    public LockScreenCenterFragment_ViewBinding(final LockScreenCenterFragment target, View source) {
        this.target = target;

        target.value = Utils.findRequiredViewAsType(source, R.id.value, "field 'value'", TextView.class);
        target.kcalView = Utils.findRequiredViewAsType(source, R.id.kcal, "field 'kcalView'", TextView.class);
        target.meterView = Utils.findRequiredViewAsType(source, R.id.meter, "field 'meterView'", TextView.class);
        target.circle = Utils.findRequiredViewAsType(source, R.id.circle, "field 'circle'", CircleProgressView.class);
        target.coin = Utils.findRequiredViewAsType(source, R.id.coin, "field 'coin'", ImageView.class);
        target.tv_cash_layout = Utils.findRequiredViewAsType(source, R.id.cash, "field 'tv_cash_layout'", TextView.class);
        target.tv_coin_badge_count = Utils.findRequiredViewAsType(source, R.id.tv_coin_badge_count, "field 'tv_coin_badge_count'", TextView.class);
        View view;
        // The coin box is looked up once as a plain View, so the same instance serves both the
        // typed field and the click listener. The description string names both uses in the error
        // raised if the view is missing.
        view = Utils.findRequiredView(source, R.id.coinbox, "field 'coinBox' and method 'onClickCoinBox'");
        target.coinBox = Utils.castView(view, R.id.coinbox, "field 'coinBox'", ImageView.class);
        coinBoxView = view;
        // DebouncingOnClickListener drops further clicks until the main thread has run once more
        // after the first, so a fast double tap calls onClickCoinBox once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCoinBox();
            }
        });

        target.iv_lockscreen_weather_icon = Utils.findRequiredViewAsType(source, R.id.iv_lockscreen_weather_icon, "field 'iv_lockscreen_weather_icon'", ImageView.class);
        target.tv_lockscreen_weather_temp = Utils.findRequiredViewAsType(source, R.id.tv_lockscreen_weather_temp, "field 'tv_lockscreen_weather_temp'", TextView.class);
        target.tv_lockscreen_weather_dust = Utils.findRequiredViewAsType(source, R.id.tv_lockscreen_weather_dust, "field 'tv_lockscreen_weather_dust'", TextView.class);

        // The weather block gets no field; it is found only to attach its click handler, and
        // weatherParentView keeps the reference for unbind.
        view = Utils.findRequiredView(source, R.id.cl_weather_parent, "method 'onClickWeather'");
        weatherParentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickWeather();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LockScreenCenterFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.value = null;
        target.kcalView = null;
        target.meterView = null;
        target.circle = null;
        target.coin = null;
        target.tv_cash_layout = null;
        target.tv_coin_badge_count = null;
        target.coinBox = null;
        target.iv_lockscreen_weather_icon = null;
        target.tv_lockscreen_weather_temp = null;
        target.tv_lockscreen_weather_dust = null;

        // Listeners are removed from the stored views so that a later tap cannot call into the
        // fragment after its fields are nulled.
        coinBoxView.setOnClickListener(null);
        coinBoxView = null;
        weatherParentView.setOnClickListener(null);
        weatherParentView = null;
    }
}
