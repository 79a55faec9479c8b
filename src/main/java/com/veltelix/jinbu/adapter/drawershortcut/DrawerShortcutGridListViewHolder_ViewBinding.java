/*
 * Connects DrawerShortcutGridListViewHolder to its cell view. The constructor assigns tv_menu to
 * the holder and sends its clicks, with rapid repeats filtered, to the holder's onClick. unbind
 * may run only once and clears both links.
 */
package com.veltelix.jinbu.adapter.drawershortcut;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltelix.jinbu.R;

public class DrawerShortcutGridListViewHolder_ViewBinding implements Unbinder {
	private DrawerShortcutGridListViewHolder target;

	private View tvMenuView;

	@UiThread
	public DrawerShortcutGridListViewHolder_ViewBinding(final DrawerShortcutGridListViewHolder target, View source) {
		this.target = target;

		View view;
		// findRequiredView throws if the layout has no tv_menu, so a layout without that id fails
		// as soon as the holder is built.
		view = Utils.findRequiredView(source, R.id.tv_menu, "field 'tv_menu' and method 'onClick'");
		target.tv_menu = Utils.castView(view, R.id.tv_menu, "field 'tv_menu'", TextView.class);
		tvMenuView = view;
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
		DrawerShortcutGridListViewHolder target = this.target;
		// A repeated unbind fails here, since the first call sets target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tv_menu = null;

		tvMenuView.setOnClickListener(null);
		tvMenuView = null;
	}
}
