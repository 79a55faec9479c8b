/*
 * Wires the lotto winner screen's four views onto fields of LottoWinnerListActivity and clears
 * them again. The constructor runs the parent app-bar binding first, then finds each view by id
 * under the given root. unbind nulls this class's fields before handing off to the parent's
 * unbind.
 */
package com.veltelix.jinbu.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.veltelix.jinbu.R;
import com.veltelix.jinbu.activity.appbar.NoneMenuAppBarActivity_ViewBinding;

public class LottoWinnerListActivity_ViewBinding extends NoneMenuAppBarActivity_ViewBinding {
  private LottoWinnerListActivity target;

  @UiThread
  public LottoWinnerListActivity_ViewBinding(LottoWinnerListActivity target) {
    // The decor view is used as the lookup root, so the activity's content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LottoWinnerListActivity_ViewBinding(LottoWinnerListActivity target, View source) {
    super(target, source);

    this.target = target;

    // rl_winner_bg is looked up as a plain View with no type check. The other three are cast to
    // their declared types. Any missing id throws, with the quoted field name in the message.
    target.rl_winner_bg = Utils.findRequiredView(source, R.id.rl_winner_bg, "field 'rl_winner_bg'");
    target.iv_winner_img = Utils.findRequiredViewAsType(source, R.id.iv_winner_img, "field 'iv_winner_img'", ImageView.class);
    target.tv_winner_before_time = Utils.findRequiredViewAsType(source, R.id.tv_winner_before_time, "field 'tv_winner_before_time'", TextView.class);
    target.tv_winner_name = Utils.findRequiredViewAsType(source, R.id.tv_winner_name, "field 'tv_winner_name'", TextView.class);
  }

  @Override
  public void unbind() {
    LottoWinnerListActivity target = this.target;
    // A second unbind call fails here, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_winner_bg = null;
    target.iv_winner_img = null;
    target.tv_winner_before_time = null;
    target.tv_winner_name = null;

    super.unbind();
  }
}
