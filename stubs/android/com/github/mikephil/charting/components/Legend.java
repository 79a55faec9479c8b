// Stand-in for MPAndroidChart's Legend (library not served here): its settings only; no legend is drawn.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {

	public enum LegendForm { NONE, SQUARE, CIRCLE, LINE }

	private LegendForm mForm = LegendForm.SQUARE;

	public void setForm(LegendForm form) {
		mForm = form;
	}
}
