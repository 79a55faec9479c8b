/*
 * Splits the shortcut adapter into a View call that redraws and a Model call that replaces the
 * shortcut list.
 */
package com.veltelix.jinbu.adapter.drawershortcut;

import com.veltelix.jinbu.util.model.DrawerShortcut;

import java.util.ArrayList;

public interface DrawerShortcutListAdapterContract {
	interface View {
		void notifyAdapter();
	}

	interface Model {
		void setList(ArrayList<DrawerShortcut> items);
	}
}
