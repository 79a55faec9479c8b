/*
 * Binds ProfileActivity's views and string resources to its fields, and wires the photo and
 * next-button clicks to its onClick. The constructor finds each required view in the source view
 * by id, casts it, and assigns it. The two clickable views are kept in fields so that unbind can
 * detach their listeners. unbind clears every bound view field and may run only once per binding.
 */
package com.veltelix.jinbu.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltelix.jinbu.R;
import com.veltelix.jinbu.activity.appbar.NoneMenuAppBarActivity_ViewBinding;

public class ProfileActivity_ViewBinding extends NoneMenuAppBarActivity_ViewBinding {
  private ProfileActivity target;

  private View view7f090173;

  private View view7f090428;

  @UiThread
  public ProfileActivity_ViewBinding(ProfileActivity target) {
    // Uses the window's decor view as the root for every view lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
    // The parent binding runs first, so the app bar views it handles are bound before this class's
    // own.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails when the id is absent; the text passed in names the field and method
    // for that error.
    view = Utils.findRequiredView(source, R.id.iv_profile, "field 'iv_profile' and method 'onClick'");
    target.iv_profile = Utils.castView(view, R.id.iv_profile, "field 'iv_profile'", ImageView.class);
    view7f090173 = view;
    // DebouncingOnClickListener drops a second tap that arrives while the first is still being
    // dispatched. This keeps a double tap on the photo from opening the picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.tv_name_count = Utils.findRequiredViewAsType(source, R.id.tv_name_count, "field 'tv_name_count'", TextView.class);
    target.tv_name_count_limit_msg = Utils.findRequiredViewAsType(source, R.id.tv_name_count_limit_msg, "field 'tv_name_count_limit_msg'", TextView.class);
    target.et_nickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'et_nickname'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_next_btn, "field 'tv_next_btn' and method 'onClick'");
    target.tv_next_btn = Utils.castView(view, R.id.tv_next_btn, "field 'tv_next_btn'", TextView.class);
    view7f090428 = view;
    // The next button goes to the same onClick as the photo; the activity switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.rl_parent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rl_parent'", RelativeLayout.class);

    // String fields are read once from resources here, so the activity can use them as soon as
    // binding finishes.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.signup = res.getString(R.string.s_signup_title);
    target.profile_info = res.getString(R.string.s_setting_profile_setting);
    target.image_select_error = res.getString(R.string.s_signup_profile_toast_use_default_gallery);
    target.signup_profile_name_limit_count = res.getString(R.string.signup_profile_name_limit_count);
    target.signup_profile_desc = res.getString(R.string.s_signup_profile_desc);
    target.signup_profile_input_edit = res.getString(R.string.s_profilesetting_name_hint);
    target.signup_profile_input_picture = res.getString(R.string.s_signup_profile_input_picture);
  }

  @Override
  public void unbind() {
    ProfileActivity target = this.target;
    // A second unbind fails here, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_profile = null;
    target.tv_nickname = null;
    target.tv_name_count = null;
    target.tv_name_count_limit_msg = null;
    target.et_nickname = null;
    target.tv_next_btn = null;
    target.progress = null;
    target.rl_parent = null;

    // The listeners are detached so the views no longer hold anonymous classes that reference the
    // target.
    view7f090173.setOnClickListener(null);
    view7f090173 = null;
    view7f090428.setOnClickListener(null);
    view7f090428 = null;

    super.unbind();
  }
}
