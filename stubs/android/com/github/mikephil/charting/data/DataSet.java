// Stand-in for MPAndroidChart's DataSet (library not served here): entries with their label, colours and
// value-text settings.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> implements IDataSet {

	protected List<T> mValues;
	protected String mLabel;
	protected int[] mColors = {0xFF8CEAFF};
	protected boolean mDrawValues = true;
	protected boolean mDrawIcons = true;
	protected float mValueTextSize = 17f;

	public DataSet(List<T> values, String label) {
		mValues = values == null ? new ArrayList<T>() : values;
		mLabel = label;
	}

	public void setValues(List<T> values) {
		mValues = values == null ? new ArrayList<T>() : values;
	}

	@Override
	public int getEntryCount() {
		return mValues.size();
	}

	@Override
	public Entry getEntryForIndex(int index) {
		return mValues.get(index);
	}

	public void setColor(int color) {
		mColors = new int[]{color};
	}

	public void setColors(int[] colors) {
		// The array itself is kept, so later writes to it change the colours; the library copies
		// the colours into a list of its own.
		mColors = colors;
	}

	@Override
	public int getColor(int index) {
		return mColors[index % mColors.length];
	}

	public void setDrawIcons(boolean enabled) {
		mDrawIcons = enabled;
	}

	@Override
	public void setDrawValues(boolean enabled) {
		mDrawValues = enabled;
	}

	@Override
	public boolean isDrawValuesEnabled() {
		return mDrawValues;
	}

	/** In sp. */
	public void setValueTextSize(float size) {
		mValueTextSize = size;
	}

	@Override
	public float getValueTextSize() {
		return mValueTextSize;
	}
}
