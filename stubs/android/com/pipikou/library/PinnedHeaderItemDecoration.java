// Stand-in for PinnedHeaderItemDecoration (library not served here): draws, over the top of a vertical
// RecyclerView, the pinned-type row that the first visible row belongs under, built and bound by the
// list's adapter; the next pinned row pushes it up as it arrives.
package com.pipikou.library;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class PinnedHeaderItemDecoration extends RecyclerView.ItemDecoration {

	private final AdapterStick mAdapterStick;
	private RecyclerView.Adapter mAdapter;
	private RecyclerView.ViewHolder mHeader;
	private int mHeaderPosition = RecyclerView.NO_POSITION;

	private final RecyclerView.AdapterDataObserver mObserver = new RecyclerView.AdapterDataObserver() {
		@Override
		public void onChanged() {
			mHeaderPosition = RecyclerView.NO_POSITION;
		}

		@Override
		public void onItemRangeChanged(int positionStart, int itemCount) {
			onChanged();
		}

		@Override
		public void onItemRangeInserted(int positionStart, int itemCount) {
			onChanged();
		}

		@Override
		public void onItemRangeRemoved(int positionStart, int itemCount) {
			onChanged();
		}
	};

	private PinnedHeaderItemDecoration(AdapterStick adapterStick) {
		mAdapterStick = adapterStick;
	}

	public static Builder builder() {
		return new Builder();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
		RecyclerView.Adapter adapter = parent.getAdapter();
		if (adapter == null || parent.getChildCount() == 0) return;
		if (adapter != mAdapter) {
			if (mAdapter != null) mAdapter.unregisterAdapterDataObserver(mObserver);
			mAdapter = adapter;
			mAdapter.registerAdapterDataObserver(mObserver);
			mHeader = null;
			mHeaderPosition = RecyclerView.NO_POSITION;
		}
		int first = parent.getChildAdapterPosition(parent.getChildAt(0));
		int headerPosition = RecyclerView.NO_POSITION;
		for (int p = first; p >= mAdapterStick.getHeaderCount() && p < adapter.getItemCount(); p--) {
			if (mAdapterStick.isPinnedViewType(adapter.getItemViewType(p))) {
				headerPosition = p;
				break;
			}
		}
		if (headerPosition == RecyclerView.NO_POSITION) return;

		if (headerPosition != mHeaderPosition || mHeader == null) {
			int type = adapter.getItemViewType(headerPosition);
			if (mHeader == null || mHeader.getItemViewType() != type) mHeader = adapter.createViewHolder(parent, type);
			adapter.bindViewHolder(mHeader, headerPosition);
			View view = mHeader.itemView;
			int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
			ViewGroup.LayoutParams lp = view.getLayoutParams();
			int heightSpec = lp != null && lp.height > 0
					? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
					: View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
			view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
			mHeaderPosition = headerPosition;
		}

		View header = mHeader.itemView;
		int offset = 0;
		for (int i = 1; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			int p = parent.getChildAdapterPosition(child);
			if (p != RecyclerView.NO_POSITION && p > headerPosition && mAdapterStick.isPinnedViewType(adapter.getItemViewType(p))) {
				offset = Math.min(0, child.getTop() - header.getHeight());
				break;
			}
		}
		c.save();
		c.translate(parent.getPaddingLeft(), parent.getPaddingTop() + offset);
		header.draw(c);
		c.restore();
	}

	public static class Builder {
		private AdapterStick mAdapterStick;

		public Builder adapterProvider(AdapterStick adapterStick) {
			mAdapterStick = adapterStick;
			return this;
		}

		public PinnedHeaderItemDecoration build() {
			return new PinnedHeaderItemDecoration(mAdapterStick);
		}
	}
}
