// Stand-in for Android-PullToRefresh's PullToRefreshListView (library not served here as a jar/aar).
// The registry serves it only as an apklib of sources plus res; building that needs its res in the aapt
// call and an R of its own package, its sources as another source root, and pom changes for both, for the
// two members the app calls. So this is a ListView that, like the library's list, holds its refresh
// header as row 0 (item positions count it); pulling to refresh is not rebuilt, no caller listens for it.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class PullToRefreshListView extends ListView {

	public PullToRefreshListView(Context context) {
		this(context, null);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// An empty, not selectable header row, the refresh header's place.
		addHeaderView(new View(context), null, false);
	}
}
