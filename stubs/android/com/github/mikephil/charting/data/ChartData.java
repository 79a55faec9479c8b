// Stand-in for MPAndroidChart's ChartData (library not served here): the data sets of a chart and the
// x/y bounds of all their entries.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T extends IDataSet> {

	protected List<T> mDataSets;
	protected float mXMin, mXMax, mYMin, mYMax;

	public ChartData(List<T> dataSets) {
		mDataSets = dataSets == null ? new ArrayList<T>() : dataSets;
		notifyDataChanged();
	}

	/** Recomputes the bounds after entries changed; an empty data gives 0..0. */
	public void notifyDataChanged() {
		mXMin = mYMin = Float.MAX_VALUE;
		mXMax = mYMax = -Float.MAX_VALUE;
		for (T set : mDataSets) {
			for (int i = 0; i < set.getEntryCount(); i++) {
				Entry e = set.getEntryForIndex(i);
				mXMin = Math.min(mXMin, e.getX());
				mXMax = Math.max(mXMax, e.getX());
				mYMin = Math.min(mYMin, e.getY());
				mYMax = Math.max(mYMax, e.getY());
			}
		}
		if (mXMin > mXMax) mXMin = mXMax = mYMin = mYMax = 0f;
	}

	public T getDataSetByIndex(int index) {
		return mDataSets.get(index);
	}

	public int getDataSetCount() {
		return mDataSets.size();
	}

	public List<T> getDataSets() {
		return mDataSets;
	}

	/** Sets the value text size of every data set, in sp. */
	public void setValueTextSize(float size) {
		for (T set : mDataSets) {
			if (set instanceof DataSet) ((DataSet<?>) set).setValueTextSize(size);
		}
	}

	public float getXMin() {
		return mXMin;
	}

	public float getXMax() {
		return mXMax;
	}

	public float getYMin() {
		return mYMin;
	}

	public float getYMax() {
		return mYMax;
	}
}
