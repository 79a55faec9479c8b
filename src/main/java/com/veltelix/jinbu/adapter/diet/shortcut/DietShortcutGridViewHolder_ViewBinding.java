/*
 * Wires DietShortcutGridViewHolder to its cell: it assigns the icon and title fields and gives
 * those two views and cl_parent one click listener each, all calling onClick, then unbind clears
 * fields and listeners. The three views are kept in fields so unbind can detach their listeners;
 * unbind works once only, as it throws after target has been cleared.
 */
package com.veltelix.jinbu.adapter.diet.shortcut;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltelix.jinbu.R;

public class DietShortcutGridViewHolder_ViewBinding implements Unbinder {
  private DietShortcutGridViewHolder target;

  private View ivShortcutIconView;

  private View tvShortcutNameView;

  private View clParentView;

  @UiThread
  public DietShortcutGridViewHolder_ViewBinding(final DietShortcutGridViewHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and castView throws if the view is not an
    // ImageView; the quoted text names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_shortcut_icon, "field 'iv_shortcut_icon' and method 'onClick'");
    target.iv_shortcut_icon = Utils.castView(view, R.id.iv_shortcut_icon, "field 'iv_shortcut_icon'", ImageView.class);
    ivShortcutIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shortcut_name, "field 'tv_shortcut_name' and method 'onClick'");
    target.tv_shortcut_name = Utils.castView(view, R.id.tv_shortcut_name, "field 'tv_shortcut_name'", TextView.class);
    tvShortcutNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // cl_parent has no field in the holder, so it is only looked up and given a listener.
    view = Utils.findRequiredView(source, R.id.cl_parent, "method 'onClick'");
    clParentView = view;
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
    DietShortcutGridViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_shortcut_icon = null;
    target.tv_shortcut_name = null;

    // Each listener is removed so the views stop calling onClick on the cleared holder.
    ivShortcutIconView.setOnClickListener(null);
    ivShortcutIconView = null;
    tvShortcutNameView.setOnClickListener(null);
    tvShortcutNameView = null;
    clParentView.setOnClickListener(null);
    clParentView = null;
  }
}
