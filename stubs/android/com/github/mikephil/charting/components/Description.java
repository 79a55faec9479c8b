// Stand-in for MPAndroidChart's Description (library not served here): the chart's description text, none is drawn.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
