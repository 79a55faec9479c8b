// Stand-in for PinnedHeaderItemDecoration's AdapterStick (library not served here): the adapter tells
// which view types are pinned headers and how many leading rows are not list rows.
package com.pipikou.library;

public interface AdapterStick {
	int getHeaderCount();

	boolean isPinnedViewType(int viewType);
}
