/*
 * Connects PhotoViewActivity's view fields, click handler and error string to its layout. The
 * constructor finds each required view by id and casts it to its field's type. For the five
 * clickable views it attaches a listener that forwards to target.onClick, and keeps each such view
 * in a field so unbind can detach it. unbind clears the activity's view fields and the listeners,
 * and can succeed only once.
 */
package com.veltelix.jinbu.activity;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.veltelix.jinbu.R;

public class PhotoViewActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private PhotoViewActivity target;

  /**
   * Held so unbind can remove the listener; for tv_save_image and tv_bottom_menu_cancel these
   * fields are the only references, as the activity has none.
   */
  private View view7f09012d;

  private View view7f090385;

  private View view7f090402;

  private View view7f09045a;

  private View view7f0904b3;

  @UiThread
  public PhotoViewActivity_ViewBinding(PhotoViewActivity target) {
    // The window's decor view is the search root, so setContentView must already have run, as it
    // does before ButterKnife.bind in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoViewActivity_ViewBinding(final PhotoViewActivity target, View source) {
    this.target = target;

    View view;
    // When the id is missing from the layout, findRequiredView throws IllegalStateException with
    // this description in its message.
    target.g_content_group = Utils.findRequiredViewAsType(source, R.id.g_content_group, "field 'g_content_group'", Group.class);
    target.pv_main_photo = Utils.findRequiredViewAsType(source, R.id.pv_main_photo, "field 'pv_main_photo'", PhotoView.class);
    view = Utils.findRequiredView(source, R.id.iv_close_btn, "field 'iv_close_btn' and method 'onClick'");
    target.iv_close_btn = Utils.castView(view, R.id.iv_close_btn, "field 'iv_close_btn'", ImageView.class);
    view7f09012d = view;
    // DebouncingOnClickListener drops repeat clicks arriving in quick succession, so a double tap
    // on the like count sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_like_count, "field 'tv_like_count' and method 'onClick'");
    target.tv_like_count = Utils.castView(view, R.id.tv_like_count, "field 'tv_like_count'", TextView.class);
    view7f090402 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_comment_count = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tv_comment_count'", TextView.class);
    target.cl_bottom_menu = Utils.findRequiredViewAsType(source, R.id.cl_bottom_menu, "field 'cl_bottom_menu'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.v_bottom_menu_outside, "field 'v_bottom_menu_outside' and method 'onClick'");
    // No cast is needed here because the field is declared as a plain View.
    target.v_bottom_menu_outside = view;
    view7f0904b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view is looked up only for its click listener.
    view = Utils.findRequiredView(source, R.id.tv_save_image, "method 'onClick'");
    view7f09045a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bottom_menu_cancel, "method 'onClick'");
    view7f090385 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    Context context = source.getContext();
    // Reads the same string @BindString names, through the source view's context.
    target.error_network = context.getResources().getString(R.string.s_common_error_network);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoViewActivity target = this.target;
    // A second call fails loudly instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.g_content_group = null;
    target.pv_main_photo = null;
    target.iv_close_btn = null;
    target.tv_content = null;
    target.tv_like_count = null;
    target.tv_comment_count = null;
    target.cl_bottom_menu = null;
    target.v_bottom_menu_outside = null;

    // Removing the listeners stops the views from calling into the activity after unbinding.
    view7f09012d.setOnClickListener(null);
    view7f09012d = null;
    view7f090402.setOnClickListener(null);
    view7f090402 = null;
    view7f0904b3.setOnClickListener(null);
    view7f0904b3 = null;
    view7f09045a.setOnClickListener(null);
    view7f09045a = null;
    view7f090385.setOnClickListener(null);
    view7f090385 = null;
  }
}
