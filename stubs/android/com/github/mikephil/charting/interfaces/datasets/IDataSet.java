// Stand-in for MPAndroidChart's IDataSet (library not served here): what a chart reads from a data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface IDataSet {
	int getEntryCount();

	Entry getEntryForIndex(int index);

	int getColor(int index);

	void setDrawValues(boolean enabled);

	boolean isDrawValuesEnabled();

	float getValueTextSize();
}
