/*
 * Binds the pager and indicator from the inflated layout to the fragment's fields by id and type,
 * which is the lookup that ButterKnife.bind relies on. unbind clears both fields and drops the
 * fragment reference.
 */
package com.veltelix.jinbu.lockscreen.drawer.banner;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.veltelix.jinbu.LoopingBannerIndicator;
import com.veltelix.jinbu.R;

public class DrawerBannerFragment_ViewBinding implements Unbinder {
    private DrawerBannerFragment target;

    @UiThread
    public DrawerBannerFragment_ViewBinding(DrawerBannerFragment target, View source) {
        this.target = target;

        // A required lookup: the layout must contain both ids with matching view types.
        target.vp_banner = Utils.findRequiredViewAsType(source, R.id.vp_banner, "field 'vp_banner'", AutoScrollViewPager.class);
        target.ci_banner_indicator = Utils.findRequiredViewAsType(source, R.id.ci_banner_indicator, "field 'ci_banner_indicator'", LoopingBannerIndicator.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DrawerBannerFragment target = this.target;
        // Unbinding twice throws, because the first call cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vp_banner = null;
        target.ci_banner_indicator = null;
    }
}
