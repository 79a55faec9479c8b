/*
 * Looks up the views of a StepBetTimelineAddActivity layout under a given root view, stores them
 * in the activity's fields, and routes clicks on thirteen of them to the activity's viewClick
 * method. It also loads drawables and strings into further activity fields. The two-argument
 * constructor does all the lookups, after letting the TextMenuAppBarActivity_ViewBinding
 * superclass bind its own views; the one-argument constructor only supplies the window's decor
 * view as the root. The clickable views are also kept in private fields so that unbind can detach
 * their listeners. unbind may run only once: it clears the activity's view fields, removes the
 * listeners, then lets the superclass clear its part.
 */
package com.veltelix.jinbu.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.aakira.expandablelayout.ExpandableWeightLayout;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.activity.appbar.TextMenuAppBarActivity_ViewBinding;
import com.veltelix.jinbu.util.PasteEditText;

public class StepBetTimelineAddActivity_ViewBinding extends TextMenuAppBarActivity_ViewBinding {
  /**
   * Activity whose fields this binding fills; unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private StepBetTimelineAddActivity target;

  /**
   * Each of these holds a clickable view found by the constructor, so unbind can still clear its
   * listener after the activity's matching field has been set to null.
   */
  private View iv_select_photo_view;
  private View iv_cancel_web_preview_view;
  private View iv_cancel_select_image_view;
  private View tv_gps_on_cancel_view;
  private View tv_gps_on_setting_view;
  private View tv_exit_cancel_view;
  private View tv_exit_ok_view;
  private View iv_select_location_view;
  private View iv_select_group_view;
  private View tv_select_confirm_view;
  private View ll_my_group_layout_view;
  private View cb_select_group_view;
  private View iv_select_gif_view;

  @UiThread
  public StepBetTimelineAddActivity_ViewBinding(StepBetTimelineAddActivity target) {
    // Uses the window's decor view as the root, so every id is searched in the whole window,
    // including the views the superclass binds.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StepBetTimelineAddActivity_ViewBinding(final StepBetTimelineAddActivity target,
      View source) {
    // The superclass binds first; if it throws because one of its required views is missing, none
    // of this class's fields are set.
    super(target, source);

    this.target = target;

    // Reused for each clickable view: it is found untyped, cast into the activity field,
    // remembered in a private field, then given a listener.
    View view;
    // Throws an exception naming the field if the id is absent under source or the view is not a
    // RelativeLayout; the description string is used only in that message.
    target.rl_base_layout = Utils.findRequiredViewAsType(source, R.id.rl_base_layout, "field 'rl_base_layout'", RelativeLayout.class);
    target.iv_profile_image = Utils.findRequiredViewAsType(source, R.id.iv_profile_image, "field 'iv_profile_image'", ImageView.class);
    target.et_body_text = Utils.findRequiredViewAsType(source, R.id.et_body_text, "field 'et_body_text'", PasteEditText.class);
    target.et_title_text = Utils.findRequiredViewAsType(source, R.id.et_title_text, "field 'et_title_text'", PasteEditText.class);
    target.tv_select_location = Utils.findRequiredViewAsType(source, R.id.tv_select_location, "field 'tv_select_location'", TextView.class);
    // For clickable views the lookup and the cast are split so the same untyped View can be kept
    // for unbind; the message names both the field and viewClick, so an error for a missing view
    // points at both bindings.
    view = Utils.findRequiredView(source, R.id.iv_select_photo, "field 'iv_select_photo' and method 'viewClick'");
    target.iv_select_photo = Utils.castView(view, R.id.iv_select_photo, "field 'iv_select_photo'", ImageView.class);
    iv_select_photo_view = view;
    // Each listener only forwards the clicked view to viewClick, so the activity must tell the
    // controls apart by the view it receives. The debouncing base class drops clicks, on any view
    // using it, that arrive before a re-enable step it posts to the main thread has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    target.iv_add_image = Utils.findRequiredViewAsType(source, R.id.iv_add_image, "field 'iv_add_image'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_cancel_web_preview, "field 'iv_cancel_web_preview' and method 'viewClick'");
    target.iv_cancel_web_preview = Utils.castView(view, R.id.iv_cancel_web_preview, "field 'iv_cancel_web_preview'", ImageView.class);
    iv_cancel_web_preview_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cancel_select_image, "field 'iv_cancel_select_image' and method 'viewClick'");
    target.iv_cancel_select_image = Utils.castView(view, R.id.iv_cancel_select_image, "field 'iv_cancel_select_image'", ImageView.class);
    iv_cancel_select_image_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    target.rl_gps_off_info_popup = Utils.findRequiredViewAsType(source, R.id.rl_gps_off_info_popup, "field 'rl_gps_off_info_popup'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_gps_on_cancel, "field 'tv_gps_on_cancel' and method 'viewClick'");
    target.tv_gps_on_cancel = Utils.castView(view, R.id.tv_gps_on_cancel, "field 'tv_gps_on_cancel'", TextView.class);
    tv_gps_on_cancel_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gps_on_setting, "field 'tv_gps_on_setting' and method 'viewClick'");
    target.tv_gps_on_setting = Utils.castView(view, R.id.tv_gps_on_setting, "field 'tv_gps_on_setting'", TextView.class);
    tv_gps_on_setting_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    target.rl_exit_info_popup = Utils.findRequiredViewAsType(source, R.id.rl_exit_info_popup, "field 'rl_exit_info_popup'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_exit_cancel, "field 'tv_exit_cancel' and method 'viewClick'");
    target.tv_exit_cancel = Utils.castView(view, R.id.tv_exit_cancel, "field 'tv_exit_cancel'", TextView.class);
    tv_exit_cancel_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exit_ok, "field 'tv_exit_ok' and method 'viewClick'");
    target.tv_exit_ok = Utils.castView(view, R.id.tv_exit_ok, "field 'tv_exit_ok'", TextView.class);
    tv_exit_ok_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });

    // Views of the link preview area; this binding attaches no listener to them, so they are only
    // read or updated by the activity.
    target.iv_web_preview_image = Utils.findRequiredViewAsType(source, R.id.iv_web_preview_image, "field 'iv_web_preview_image'", ImageView.class);
    target.tv_web_preview_title = Utils.findRequiredViewAsType(source, R.id.tv_web_preview_title, "field 'tv_web_preview_title'", TextView.class);
    target.tv_web_preview_desc = Utils.findRequiredViewAsType(source, R.id.tv_web_preview_desc, "field 'tv_web_preview_desc'", TextView.class);
    target.rl_url_info_layout = Utils.findRequiredViewAsType(source, R.id.rl_url_info_layout, "field 'rl_url_info_layout'", RelativeLayout.class);

    view = Utils.findRequiredView(source, R.id.iv_select_location, "field 'iv_select_location' and method 'viewClick'");
    target.iv_select_location = Utils.castView(view, R.id.iv_select_location, "field 'iv_select_location'", ImageView.class);
    iv_select_location_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_select_group, "field 'iv_select_group' and method 'viewClick'");
    target.iv_select_group = Utils.castView(view, R.id.iv_select_group, "field 'iv_select_group'", ImageView.class);
    iv_select_group_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_confirm, "field 'tv_select_confirm' and method 'viewClick'");
    target.tv_select_confirm = Utils.castView(view, R.id.tv_select_confirm, "field 'tv_select_confirm'", TextView.class);
    tv_select_confirm_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    target.ll_location_layout = Utils.findRequiredViewAsType(source, R.id.ll_location_layout, "field 'll_location_layout'", LinearLayout.class);
    // ExpandableWeightLayout comes from the expandablelayout library; the cast fails at bind time
    // if the layout declares a different class for this id.
    target.el_expand_layout = Utils.findRequiredViewAsType(source, R.id.el_expand_layout, "field 'el_expand_layout'", ExpandableWeightLayout.class);
    target.ll_group_list_layout = Utils.findRequiredViewAsType(source, R.id.ll_group_list_layout, "field 'll_group_list_layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_my_group_layout, "field 'll_my_group_layout' and method 'viewClick'");
    target.ll_my_group_layout = Utils.castView(view, R.id.ll_my_group_layout, "field 'll_my_group_layout'", LinearLayout.class);
    ll_my_group_layout_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    target.tv_my_group_name = Utils.findRequiredViewAsType(source, R.id.tv_my_group_name, "field 'tv_my_group_name'", TextView.class);
    // Bound as an AppCompatCheckBox but wired to a plain click listener; a CompoundButton toggles
    // its checked state before calling the click listener, so viewClick sees the new state.
    view = Utils.findRequiredView(source, R.id.cb_select_group, "field 'cb_select_group' and method 'viewClick'");
    target.cb_select_group = Utils.castView(view, R.id.cb_select_group, "field 'cb_select_group'", AppCompatCheckBox.class);
    cb_select_group_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.iv_select_gif, "field 'iv_select_gif' and method 'viewClick'");
    target.iv_select_gif = Utils.castView(view, R.id.iv_select_gif, "field 'iv_select_gif'", ImageView.class);
    iv_select_gif_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });

    // Drawables and strings are resolved from the context of source, so they follow that context's
    // theme and configuration.
    Context context = source.getContext();
    Resources res = context.getResources();

    // Resolved once when the binding is created; a configuration change is reflected only when a
    // new binding is made.
    target.img_placeholder_bg = ContextCompat.getDrawable(context, R.drawable.img_placeholder_bg);
    target.ic_camera_gray = ContextCompat.getDrawable(context, R.drawable.ic_camera_gray);
    target.ic_camera_blue = ContextCompat.getDrawable(context, R.drawable.ic_camera_blue) ;
    target.ic_gif_gray = ContextCompat.getDrawable(context, R.drawable.ic_gif_gray);
    target.ic_gif_blue = ContextCompat.getDrawable(context, R.drawable.ic_gif_blue);

    // Field names do not match resource names, for example submit holds s_write_complete and
    // timeline_write_empty_content_msg holds s_write_toast_input_contents.
    target.timeline_write_title = res.getString(R.string.s_write_title);
    target.submit = res.getString(R.string.s_write_complete);
    target.story_write_open_public = res.getString(R.string.story_write_open_public);
    target.story_write_open_private = res.getString(R.string.story_write_open_private);
    target.timeline_write_empty_content_msg = res.getString(R.string.s_write_toast_input_contents);
    target.s_tenor_gif_timeline_write_input_content = res.getString(R.string.s_write_use_gif_toast);
  }

  /**
   * Undoes the constructor: the activity's view fields are cleared first, then the listeners, then
   * the superclass bindings.
   */
  @Override
  public void unbind() {
    StepBetTimelineAddActivity target = this.target;
    // A second call throws instead of repeating the cleanup, since the saved views below would
    // already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest so the guard above trips on any later call, even if the cleanup that
    // follows throws partway.
    this.target = null;

    // Setting these to null releases the activity's references into the view tree; activity code
    // that reads them after unbind gets null.
    target.rl_base_layout = null;
    target.iv_profile_image = null;
    target.et_body_text = null;
    target.et_title_text = null;
    target.tv_select_location = null;
    target.iv_select_photo = null;
    target.iv_add_image = null;
    target.iv_cancel_web_preview = null;
    target.iv_cancel_select_image = null;
    target.rl_gps_off_info_popup = null;
    target.tv_gps_on_cancel = null;
    target.tv_gps_on_setting = null;
    target.rl_exit_info_popup = null;
    target.tv_exit_cancel = null;
    target.tv_exit_ok = null;
    target.iv_web_preview_image = null;
    target.tv_web_preview_title = null;
    target.tv_web_preview_desc = null;
    target.rl_url_info_layout = null;
    target.iv_select_location = null;
    target.iv_select_group = null;
    target.tv_select_confirm = null;
    target.ll_location_layout = null;
    target.el_expand_layout = null;
    target.ll_group_list_layout = null;
    target.ll_my_group_layout = null;
    target.tv_my_group_name = null;
    target.cb_select_group = null;
    target.iv_select_gif = null;

    // Listeners are removed through the saved views because the activity fields above are already
    // null; this also drops each listener's reference to the activity.
    iv_select_photo_view.setOnClickListener(null);
    iv_select_photo_view = null;
    iv_cancel_web_preview_view.setOnClickListener(null);
    iv_cancel_web_preview_view = null;
    iv_cancel_select_image_view.setOnClickListener(null);
    iv_cancel_select_image_view = null;
    tv_gps_on_cancel_view.setOnClickListener(null);
    tv_gps_on_cancel_view = null;
    tv_gps_on_setting_view.setOnClickListener(null);
    tv_gps_on_setting_view = null;
    tv_exit_cancel_view.setOnClickListener(null);
    tv_exit_cancel_view = null;
    tv_exit_ok_view.setOnClickListener(null);
    tv_exit_ok_view = null;
    iv_select_location_view.setOnClickListener(null);
    iv_select_location_view = null;
    iv_select_group_view.setOnClickListener(null);
    iv_select_group_view = null;
    tv_select_confirm_view.setOnClickListener(null);
    tv_select_confirm_view = null;
    ll_my_group_layout_view.setOnClickListener(null);
    ll_my_group_layout_view = null;
    cb_select_group_view.setOnClickListener(null);
    cb_select_group_view = null;
    iv_select_gif_view.setOnClickListener(null);
    iv_select_gif_view = null;

    // The superclass clears its own bindings last, after all of this class's state is gone.
    super.unbind();
  }
}
