/*
 * Connects TimelineDetailActivity to its layout: the constructor finds each view by id, stores it
 * in the activity's field, and hooks clicks and comment text changes to the activity's viewOnClick
 * and viewOnTextChanged. Views that carry a listener are also kept in this object's private fields
 * so that unbind can detach them. unbind is meant to be called once: it clears the activity's
 * fields, removes every listener and then lets the app bar superclass unbind its own part.
 */
package com.veltelix.jinbu.timeline.activity;

import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltelix.jinbu.R;
import com.veltelix.jinbu.activity.appbar.ImageMenuAppBarActivity_ViewBinding;

public class TimelineDetailActivity_ViewBinding extends ImageMenuAppBarActivity_ViewBinding {
  private TimelineDetailActivity target;

  private View viewVBottomMenuOutside;

  private View viewEtInputComment;

  private TextWatcher viewEtInputCommentTextWatcher;

  private View viewIvCommentSend;

  private View viewTvSaveImage;

  private View viewTvBottomMenuCancel;

  @UiThread
  public TimelineDetailActivity_ViewBinding(TimelineDetailActivity target) {
    // Uses the window's decor view as the root, so any id in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TimelineDetailActivity_ViewBinding(final TimelineDetailActivity target, View source) {
    // The superclass binds the inherited app bar views first; unbind reverses this by calling it
    // last.
    super(target, source);

    this.target = target;

    View view;
    target.cl_bottom_menu = Utils.findRequiredViewAsType(source, R.id.cl_bottom_menu, "field 'cl_bottom_menu'", ConstraintLayout.class);
    // The description text is what the exception for a missing view reports, and it names both the
    // field and the method bound to this id.
    view = Utils.findRequiredView(source, R.id.v_bottom_menu_outside, "field 'v_bottom_menu_outside' and method 'viewOnClick'");
    target.v_bottom_menu_outside = view;
    viewVBottomMenuOutside = view;
    // Every click binding in this class calls the same viewOnClick, so that method has to tell the
    // views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnClick(p0);
      }
    });
    target.rv_comment_list = Utils.findRequiredViewAsType(source, R.id.rv_comment_list, "field 'rv_comment_list'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.et_input_comment, "field 'et_input_comment' and method 'viewOnTextChanged'");
    target.et_input_comment = Utils.castView(view, R.id.et_input_comment, "field 'et_input_comment'", EditText.class);
    viewEtInputComment = view;
    // Kept in a field because removeTextChangedListener in unbind needs this very instance.
    viewEtInputCommentTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Only the text is passed on, and the change offsets are dropped; castParam casts it to
        // Editable, which holds for an EditText.
        target.viewOnTextChanged(Utils.castParam(p0, "onTextChanged", 0, "viewOnTextChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(viewEtInputCommentTextWatcher);
    view = Utils.findRequiredView(source, R.id.iv_comment_send, "field 'iv_comment_send' and method 'viewOnClick'");
    target.iv_comment_send = Utils.castView(view, R.id.iv_comment_send, "field 'iv_comment_send'", ImageView.class);
    viewIvCommentSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnClick(p0);
      }
    });
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    // This id binds only a method, so no activity field gets it and the private field below is its
    // only reference.
    view = Utils.findRequiredView(source, R.id.tv_save_image, "method 'viewOnClick'");
    viewTvSaveImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bottom_menu_cancel, "method 'viewOnClick'");
    viewTvBottomMenuCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TimelineDetailActivity target = this.target;
    // A second unbind finds target null here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cl_bottom_menu = null;
    target.v_bottom_menu_outside = null;
    target.rv_comment_list = null;
    target.et_input_comment = null;
    target.iv_comment_send = null;
    target.progress = null;

    // The anonymous listeners capture the activity, so detaching them stops the views from
    // referring to it.
    viewVBottomMenuOutside.setOnClickListener(null);
    viewVBottomMenuOutside = null;
    ((TextView) viewEtInputComment).removeTextChangedListener(viewEtInputCommentTextWatcher);
    viewEtInputCommentTextWatcher = null;
    viewEtInputComment = null;
    viewIvCommentSend.setOnClickListener(null);
    viewIvCommentSend = null;
    viewTvSaveImage.setOnClickListener(null);
    viewTvSaveImage = null;
    viewTvBottomMenuCancel.setOnClickListener(null);
    viewTvBottomMenuCancel = null;

    super.unbind();
  }
}
