/*
 * Keeps a clear icon as the right-hand compound drawable whenever the field holds text, and
 * empties the field when a touch is lifted over that icon's strip. Every constructor runs init,
 * which sizes the icon and installs a text watcher. The watcher shows or hides the icon, and
 * onTouchEvent reads slot 2 of the compound drawables to tell whether the icon is currently
 * showing.
 */
package com.veltelix.jinbu.util.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An EditText with a clear button at its right end while it holds text; tapping the button empties
 * the field.
 */
public class ClearEditText extends EditText {
    private Drawable mClearDrawable;

    public ClearEditText(Context context) {
        super(context);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The icon is a square as wide as the text size in pixels (42 px text gives bounds 0..42).
        // setCompoundDrawables uses these bounds as they are, so they must be set before the icon
        // is first shown.
        mClearDrawable = ContextCompat.getDrawable(getContext(), android.R.drawable.ic_menu_close_clear_cancel);
        int size = (int) getTextSize();
        mClearDrawable.setBounds(0, 0, size, size);
        showClearButton(false);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s is the text after the change, so setText("") from the touch handler hides the
                // icon again.
                showClearButton(s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void showClearButton(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        // Only the right slot, index 2, changes. The left, top and bottom drawables are passed
        // back unchanged.
        setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only x is tested, against the strip the icon takes up inside the right padding. For
        // example, width 500, right padding 20 and a 42 px icon give a hit for x >= 438.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - mClearDrawable.getBounds().width()) {
            setText("");
            return true;
        }
        // Touches that miss the icon, or arrive while it is hidden, keep the normal editing
        // behaviour.
        return super.onTouchEvent(event);
    }
}
