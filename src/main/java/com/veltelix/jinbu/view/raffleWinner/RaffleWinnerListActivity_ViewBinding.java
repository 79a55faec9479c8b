/*
 * Binds the screen's four winner-banner views by id on top of the app bar bindings, and clears
 * them again on unbind.
 */
package com.veltelix.jinbu.view.raffleWinner;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.veltelix.jinbu.R;
import com.veltelix.jinbu.activity.appbar.NoneMenuAppBarActivity_ViewBinding;

public class RaffleWinnerListActivity_ViewBinding extends NoneMenuAppBarActivity_ViewBinding {
    private RaffleWinnerListActivity target;

    @UiThread
    public RaffleWinnerListActivity_ViewBinding (RaffleWinnerListActivity target) {
        // With only the activity given, the window's decor view becomes the root searched for each
        // id.
        this (target, target.getWindow ().getDecorView ());
    }

    @UiThread
    public RaffleWinnerListActivity_ViewBinding (RaffleWinnerListActivity target, View source) {
        super (target, source);

        this.target = target;

        // findRequiredView throws when the id is absent. The AsType variants also cast to the
        // given class, and the quoted field name is used in their error message.
        target.rl_winner_bg = Utils.findRequiredView (source, R.id.rl_winner_bg, "field 'rl_winner_bg'");
        target.iv_winner_img = Utils.findRequiredViewAsType (source, R.id.iv_winner_img, "field 'iv_winner_img'", ImageView.class);
        target.tv_winner_before_time = Utils.findRequiredViewAsType (source, R.id.tv_winner_before_time, "field 'tv_winner_before_time'", TextView.class);
        target.tv_winner_name = Utils.findRequiredViewAsType (source, R.id.tv_winner_name, "field 'tv_winner_name'", TextView.class);
    }

    @Override
    public void unbind () {
        RaffleWinnerListActivity target = this.target;
        // A binding may be cleared only once, and a second unbind throws. The activity fields are
        // nulled before super.unbind releases the inherited bindings.
        if (target == null) throw new IllegalStateException ("Bindings already cleared.");
        this.target = null;

        target.rl_winner_bg = null;
        target.iv_winner_img = null;
        target.tv_winner_before_time = null;
        target.tv_winner_name = null;

        super.unbind ();
    }
}
