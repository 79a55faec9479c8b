/*
 * Splits the news tab adapter's operations into View calls, which set the click listener and
 * redraw tab colors, and a Model call that supplies the tab list.
 */
package com.veltelix.jinbu.adapter.drawer.news.tab;

import com.veltelix.jinbu.listener.OnClickNewTabListener;
import com.veltelix.jinbu.model.ZumNewsTabSelector;

import java.util.ArrayList;

public interface DrawerNewsTabListAdapterContract {
	interface View {
		void setOnClickListener(OnClickNewTabListener onClickNewTabListener);
		void refreshTabColor(int currSelectedPosition);

		void notifyAdapter();
	}

	interface Model {
		void setList(ArrayList<ZumNewsTabSelector> items);
	}
}
