/*
 * Connects DrawerNewsTabListViewHolder to its row view. The constructor finds the required tv_tab
 * view, stores it in the holder's field and routes its clicks through a debouncing listener to the
 * holder's onClick. unbind reverses this once, clearing the field and the click listener.
 */
package com.veltelix.jinbu.adapter.drawer.news.tab;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltelix.jinbu.R;

public class DrawerNewsTabListViewHolder_ViewBinding implements Unbinder {
	private DrawerNewsTabListViewHolder target;

	private View tvTabView;

	@UiThread
	public DrawerNewsTabListViewHolder_ViewBinding(final DrawerNewsTabListViewHolder target, View source) {
		this.target = target;

		View view;
		view = Utils.findRequiredView(source, R.id.tv_tab, "field 'tv_tab' and method 'onClick'");
		target.tv_tab = Utils.castView(view, R.id.tv_tab, "field 'tv_tab'", TextView.class);
		tvTabView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onClick(clickedView);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		DrawerNewsTabListViewHolder target = this.target;
		// A second unbind fails here because target is set to null on the first call.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tv_tab = null;

		tvTabView.setOnClickListener(null);
		tvTabView = null;
	}
}
