// Stand-in for Trinea's AutoScrollViewPager (library not served here): a ViewPager that, while auto-scroll
// runs, moves to the next page every interval (from the last page back to the first when cycling) and
// stops when stopped.
package cn.trinea.android.view.autoscrollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class AutoScrollViewPager extends ViewPager {

	private long mInterval = 1500;
	private boolean mCycle = true;
	private boolean mRunning;
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	private final Runnable mScroll = new Runnable() {
		@Override
		public void run() {
			if (!mRunning) return;
			scrollOnce();
			mHandler.postDelayed(this, mInterval);
		}
	};

	public AutoScrollViewPager(Context context) {
		super(context);
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setInterval(long interval) {
		mInterval = interval;
	}

	public void setCycle(boolean cycle) {
		mCycle = cycle;
	}

	/** The first move comes after delayTimeInMills, the next ones every interval. */
	public void startAutoScroll(int delayTimeInMills) {
		mHandler.removeCallbacks(mScroll);
		mRunning = true;
		mHandler.postDelayed(mScroll, delayTimeInMills);
	}

	public void stopAutoScroll() {
		mRunning = false;
		mHandler.removeCallbacks(mScroll);
	}

	private void scrollOnce() {
		PagerAdapter adapter = getAdapter();
		int count = adapter == null ? 0 : adapter.getCount();
		if (count <= 1) return;
		int next = getCurrentItem() + 1;
		if (next < count) setCurrentItem(next, true);
		else if (mCycle) setCurrentItem(0, true);
	}
}
