/*
 * Keeps a list of PasteEditTextListener. When a context menu item is the paste command, the normal
 * menu handling inserts the text first, then onUpdate runs on each listener in the order they were
 * added.
 */
package com.veltelix.jinbu.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.ArrayList;

/**
 * An EditText that tells its listeners after a paste from the context menu has changed its text.
 */
public class PasteEditText extends EditText {
    /**
     * Listeners are never removed, and a listener added twice is called twice.
     */
    private final ArrayList<PasteEditTextListener> mListeners = new ArrayList<>();

    public PasteEditText(Context context) {
        super(context);
    }

    public PasteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PasteEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addListener(PasteEditTextListener listener) {
        mListeners.add(listener);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // Runs before any listener is told, so listeners already see the pasted text.
        boolean consumed = super.onTextContextMenuItem(id);
        if (id == android.R.id.paste) {
            for (PasteEditTextListener listener : mListeners) {
                listener.onUpdate();
            }
        }
        return consumed;
    }
}
