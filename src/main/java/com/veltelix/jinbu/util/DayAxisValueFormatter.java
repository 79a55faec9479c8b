/*
 * Turns x-axis values of a chart into MM/dd day labels counted from a start date. Only chart type
 * 1 gets labels; every other type gets an empty string.
 */
package com.veltelix.jinbu.util;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import org.joda.time.DateTime;

public class DayAxisValueFormatter implements IAxisValueFormatter
{
    private DateTime mStartDate;
    private int mType;

    public DayAxisValueFormatter(BarLineChartBase<?> chart, DateTime startDate, int chartType, int valueCount) {
        // With chart type 1 the axis starts one day early, so value 1 labels startDate; e.g. start
        // 03/10 gives value 0 -> "03/09".
        mStartDate = (chartType == 1) ? startDate.minusDays(1) : startDate;
        mType = chartType;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {

        // The int cast truncates fractions, so 2.7 labels the same day as 2.
        if (mType == 1)
            return mStartDate.plusDays((int) value).toString("MM/dd");
        return "";
    }
}
