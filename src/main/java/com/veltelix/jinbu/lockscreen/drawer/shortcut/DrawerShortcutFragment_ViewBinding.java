/*
 * Connects DrawerShortcutFragment's annotated fields to views in the inflated layout and routes
 * taps on the drop-down button to its onClick. The constructor does every lookup at bind time, and
 * unbind reverses them once, clearing the fields and the listener.
 */
package com.veltelix.jinbu.lockscreen.drawer.shortcut;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.aakira.expandablelayout.ExpandableLinearLayout;
import com.veltelix.jinbu.R;

public class DrawerShortcutFragment_ViewBinding implements Unbinder {
  private DrawerShortcutFragment target;

  /**
   * Holds on to the drop-down button so that unbind can still remove its click listener after the
   * fragment's fields are cleared.
   */
  private View view2131296476;

  @UiThread
  public DrawerShortcutFragment_ViewBinding(final DrawerShortcutFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field if the id is absent or the view has the
    // wrong type, so the layout must contain all six views.
    target.cl_parent = Utils.findRequiredViewAsType(source, R.id.cl_parent, "field 'cl_parent'", ConstraintLayout.class);
    target.rv_menu_list = Utils.findRequiredViewAsType(source, R.id.rv_menu_list, "field 'rv_menu_list'", RecyclerView.class);
    target.rv_menu_grid_list = Utils.findRequiredViewAsType(source, R.id.rv_menu_grid_list, "field 'rv_menu_grid_list'", RecyclerView.class);
    target.el_expand_layout = Utils.findRequiredViewAsType(source, R.id.el_expand_layout, "field 'el_expand_layout'", ExpandableLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fl_drop_down_btn, "field 'fl_drop_down_btn' and method 'onClick'");
    target.fl_drop_down_btn = view;
    view2131296476 = view;
    // DebouncingOnClickListener drops a repeat tap that arrives before the previous one has been
    // handled, so rapid taps toggle the expandable section once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.iv_drop_btn_icon = Utils.findRequiredViewAsType(source, R.id.iv_drop_btn_icon, "field 'iv_drop_btn_icon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DrawerShortcutFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields lets the views be released; after this the fragment must not touch
    // them, since openDrawer, for example, would hit a null cl_parent.
    target.cl_parent = null;
    target.rv_menu_list = null;
    target.rv_menu_grid_list = null;
    target.el_expand_layout = null;
    target.fl_drop_down_btn = null;
    target.iv_drop_btn_icon = null;

    view2131296476.setOnClickListener(null);
    view2131296476 = null;
  }
}
