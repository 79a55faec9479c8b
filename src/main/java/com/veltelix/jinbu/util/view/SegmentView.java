package com.veltelix.jinbu.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * A row of tabs made of RadioButtons. Each tab's id is its index in setTabs, so check(0) checks
 * the first tab, and the listener gets the tab's button, index and title.
 */
public class SegmentView extends RadioGroup {

    public interface OnItemCheckedListener {
        void onCheck(RadioButton button, int index, String value);
    }

    private String[] mTabs = new String[0];

    public SegmentView(Context context) {
        super(context);
    }

    public SegmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces the tabs with one button per title, each inflated from layoutId, whose root must be
     * a RadioButton. The check is cleared first, so checking an index again checks the new button.
     */
    public void setTabs(String[] tabs, int layoutId) {
        clearCheck();
        removeAllViews();
        mTabs = tabs;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < tabs.length; i++) {
            RadioButton button = (RadioButton) inflater.inflate(layoutId, this, false);
            button.setId(i);
            button.setText(tabs[i]);
            addView(button);
        }
    }

    public void setOnItemCheckedListener(final OnItemCheckedListener listener) {
        setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId < 0) return;
                listener.onCheck((RadioButton) getChildAt(checkedId), checkedId, mTabs[checkedId]);
            }
        });
    }
}
