/*
 * Wires SettingFragment's fields and click handlers to views in a layout, and later tears that
 * wiring down. The constructor looks up each view by id under source and stores it on the
 * fragment, cast to Button, TextView, ProgressBar or SwitchCompat where the field needs that type.
 * For each clickable view it also keeps its own reference and installs a DebouncingOnClickListener
 * that forwards to the fragment. unbind must run once after the constructor: it clears the
 * fragment fields, detaches every listener and drops its own references.
 */
package com.veltelix.jinbu.view.main.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltelix.jinbu.R;

/**
 * Holds one target fragment between the constructor and unbind; a null target marks the binding as
 * already released.
 */
public class SettingFragment_ViewBinding implements Unbinder {
  private SettingFragment target;

  /**
   * Each View field below keeps the exact view that received a listener, so unbind can still
   * detach it after the fragment's own fields are cleared.
   */
  private View btnUpdateView;

  private View menuProfileBtnView;

  private View menuReferenceBtnView;

  private View menuChangeBackgroundBtnView;

  private View menuCashHistoryBtnView;

  private View menuUseLockScreenBtnView;

  private View menuUseSoundBtnView;

  private View menuUseVibratorBtnView;

  private View menuFaqBtnView;

  private View menuCsBtnView;

  private View menuTosBtnView;

  private View menuPrivateSecurityBtnView;

  private View swUseLockScreenView;

  private View swUseSoundView;

  private View swUseVibratorView;

  /**
   * The annotation marks this for the UI thread, since it reads the view tree and sets listeners;
   * source is the root searched for every id.
   */
  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, quoting this description, when the id is
    // absent under source, so a layout missing any of these views fails here rather than leaving a
    // null field.
    view = Utils.findRequiredView(source, R.id.btn_update, "field 'btn_update' and method 'onViewClicked'");
    // castView checks the same view against Button and throws, naming the field, if the layout
    // uses an incompatible widget class for this id.
    target.btn_update = Utils.castView(view, R.id.btn_update, "field 'btn_update'", Button.class);
    btnUpdateView = view;
    // The anonymous listener captures the fragment through the final parameter, so each clickable
    // view references the fragment until unbind sets its listener to null.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The update button calls the no-argument handler, unlike the menu rows and switches,
        // which pass the clicked view.
        target.onViewClicked();
      }
    });
    // These four views are only displayed; they get no listener and so have no matching View field
    // in this class.
    target.tv_current_version_num = Utils.findRequiredViewAsType(source, R.id.tv_current_version_num, "field 'tv_current_version_num'", TextView.class);
    target.tv_latest_version_num = Utils.findRequiredViewAsType(source, R.id.tv_latest_version_num, "field 'tv_latest_version_num'", TextView.class);
    target.tv_using_latest_version = Utils.findRequiredViewAsType(source, R.id.tv_using_latest_version, "field 'tv_using_latest_version'", TextView.class);
    target.pb_update = Utils.findRequiredViewAsType(source, R.id.pb_update, "field 'pb_update'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.menu_profile_btn, "field 'menu_profile_btn' and method 'onClick'");
    // Menu rows are stored as plain View, so no cast is made or checked.
    target.menu_profile_btn = view;
    menuProfileBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Menu rows and switches share one handler and pass p0, the clicked view, so the fragment
        // has to tell them apart by that view, for example by its id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_cash_history_btn, "field 'menu_cash_history_btn' and method 'onClick'");
    target.menu_cash_history_btn = view;
    menuCashHistoryBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_reference_btn, "field 'menu_reference_btn' and method 'onClick'");
    target.menu_reference_btn = view;
    menuReferenceBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_change_background_btn, "field 'menu_change_background_btn' and method 'onClick'");
    target.menu_change_background_btn = view;
    menuChangeBackgroundBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The lock screen, sound and vibrator options each bind two clickable views, this menu row and
    // a switch further down, and both forward to the same handler.
    view = Utils.findRequiredView(source, R.id.menu_use_lock_screen_btn, "field 'menu_use_lock_screen_btn' and method 'onClick'");
    target.menu_use_lock_screen_btn = view;
    menuUseLockScreenBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_use_sound_btn, "field 'menu_use_sound_btn' and method 'onClick'");
    target.menu_use_sound_btn = view;
    menuUseSoundBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_use_vibrator_btn, "field 'menu_use_vibrator_btn' and method 'onClick'");
    target.menu_use_vibrator_btn = view;
    menuUseVibratorBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_faq_btn, "field 'menu_faq_btn' and method 'onClick'");
    target.menu_faq_btn = view;
    menuFaqBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_cs_btn, "field 'menu_cs_btn' and method 'onClick'");
    target.menu_cs_btn = view;
    menuCsBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_tos_btn, "field 'menu_tos_btn' and method 'onClick'");
    target.menu_tos_btn = view;
    menuTosBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_private_security_btn, "field 'menu_private_security_btn' and method 'onClick'");
    target.menu_private_security_btn = view;
    menuPrivateSecurityBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sw_use_lock_screen, "field 'sw_use_lock_screen' and method 'onClick'");
    // Stored as SwitchCompat so the fragment can read or set the checked state, while the listener
    // is attached through the untyped view.
    target.sw_use_lock_screen = Utils.castView(view, R.id.sw_use_lock_screen, "field 'sw_use_lock_screen'", SwitchCompat.class);
    swUseLockScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sw_use_sound, "field 'sw_use_sound' and method 'onClick'");
    target.sw_use_sound = Utils.castView(view, R.id.sw_use_sound, "field 'sw_use_sound'", SwitchCompat.class);
    swUseSoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sw_use_vibrator, "field 'sw_use_vibrator' and method 'onClick'");
    target.sw_use_vibrator = Utils.castView(view, R.id.sw_use_vibrator, "field 'sw_use_vibrator'", SwitchCompat.class);
    swUseVibratorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the field to a local and nulls it at once, so a second unbind throws instead of
    // repeating the cleanup.
    SettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields lets the view tree be released even while the fragment object
    // itself stays alive.
    target.btn_update = null;
    target.tv_current_version_num = null;
    target.tv_latest_version_num = null;
    target.tv_using_latest_version = null;
    target.pb_update = null;
    target.menu_profile_btn = null;
    target.menu_cash_history_btn = null;
    target.menu_reference_btn = null;
    target.menu_change_background_btn = null;
    target.menu_use_lock_screen_btn = null;
    target.menu_use_sound_btn = null;
    target.menu_use_vibrator_btn = null;
    target.menu_faq_btn = null;
    target.menu_cs_btn = null;
    target.menu_tos_btn = null;
    target.menu_private_security_btn = null;
    target.sw_use_lock_screen = null;
    target.sw_use_sound = null;
    target.sw_use_vibrator = null;

    // Removing each listener drops the view's reference back to the fragment, which the anonymous
    // listeners hold.
    btnUpdateView.setOnClickListener(null);
    btnUpdateView = null;
    menuProfileBtnView.setOnClickListener(null);
    menuProfileBtnView = null;
    menuCashHistoryBtnView.setOnClickListener(null);
    menuCashHistoryBtnView = null;
    menuReferenceBtnView.setOnClickListener(null);
    menuReferenceBtnView = null;
    menuChangeBackgroundBtnView.setOnClickListener(null);
    menuChangeBackgroundBtnView = null;
    menuUseLockScreenBtnView.setOnClickListener(null);
    menuUseLockScreenBtnView = null;
    menuUseSoundBtnView.setOnClickListener(null);
    menuUseSoundBtnView = null;
    menuUseVibratorBtnView.setOnClickListener(null);
    menuUseVibratorBtnView = null;
    menuFaqBtnView.setOnClickListener(null);
    menuFaqBtnView = null;
    menuCsBtnView.setOnClickListener(null);
    menuCsBtnView = null;
    menuTosBtnView.setOnClickListener(null);
    menuTosBtnView = null;
    menuPrivateSecurityBtnView.setOnClickListener(null);
    menuPrivateSecurityBtnView = null;
    swUseLockScreenView.setOnClickListener(null);
    swUseLockScreenView = null;
    swUseSoundView.setOnClickListener(null);
    swUseSoundView = null;
    swUseVibratorView.setOnClickListener(null);
    // Once this last reference is dropped the binding holds nothing, and any later unbind fails at
    // the null check above.
    swUseVibratorView = null;
  }
}
