/*
 * Binds BridgeActivity's nine view fields to views in its layout, and routes clicks on four of
 * them to the activity's onClick. unbind reverses all of this. The four clickable views are also
 * kept in fields of their own, so unbind can detach their listeners after the target's fields are
 * cleared.
 */
package com.veltelix.jinbu.view.lockscreenBridge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltelix.jinbu.R;

public class BridgeActivity_ViewBinding implements Unbinder {
    private BridgeActivity target;

    private View myCashView;
    private View couponBtnView;
    private View closeBtnView;
    private View winnerBgView;

    @UiThread
    public BridgeActivity_ViewBinding(BridgeActivity target) {
        // Uses the window's decor view as the search root, so views anywhere in the activity's
        // layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BridgeActivity_ViewBinding(final BridgeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent; the description string names the field and
        // method for that error message.
        view = Utils.findRequiredView(source, R.id.li_my_cash, "field 'li_my_cash' and method 'onClick'");
        target.li_my_cash = view;
        myCashView = view;
        // A DebouncingOnClickListener drops clicks that follow one another too quickly, so a
        // double tap does not fire onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_my_cash = Utils.findRequiredViewAsType(source, R.id.tv_my_cash, "field 'tv_my_cash'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_coupon_btn, "field 'tv_coupon_btn' and method 'onClick'");
        // castView checks that the found view really is a TextView before assigning it.
        target.tv_coupon_btn = Utils.castView(view, R.id.tv_coupon_btn, "field 'tv_coupon_btn'", TextView.class);
        couponBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close_btn, "field 'iv_close_btn' and method 'onClick'");
        target.iv_close_btn = Utils.castView(view, R.id.iv_close_btn, "field 'iv_close_btn'", ImageView.class);
        closeBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.rv_menus_list = Utils.findRequiredViewAsType(source, R.id.rv_menus_list, "field 'rv_menus_list'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.rl_winner_bg, "field 'rl_winner_bg' and method 'onClick'");
        target.rl_winner_bg = view;
        winnerBgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.iv_winner_img = Utils.findRequiredViewAsType(source, R.id.iv_winner_img, "field 'iv_winner_img'", ImageView.class);
        target.tv_winner_before_time = Utils.findRequiredViewAsType(source, R.id.tv_winner_before_time, "field 'tv_winner_before_time'", TextView.class);
        target.tv_winner_name = Utils.findRequiredViewAsType(source, R.id.tv_winner_name, "field 'tv_winner_name'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BridgeActivity target = this.target;
        // target is nulled before the fields are cleared, so a second unbind call throws instead
        // of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.li_my_cash = null;
        target.tv_my_cash = null;
        target.tv_coupon_btn = null;
        target.iv_close_btn = null;
        target.rv_menus_list = null;
        target.rl_winner_bg = null;
        target.iv_winner_img = null;
        target.tv_winner_before_time = null;
        target.tv_winner_name = null;

        // Detaching the listeners drops their references to the activity held by the views.
        myCashView.setOnClickListener(null);
        myCashView = null;
        couponBtnView.setOnClickListener(null);
        couponBtnView = null;
        closeBtnView.setOnClickListener(null);
        closeBtnView = null;
        winnerBgView.setOnClickListener(null);
        winnerBgView = null;
    }
}
