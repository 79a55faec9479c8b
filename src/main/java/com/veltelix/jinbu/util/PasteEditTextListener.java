package com.veltelix.jinbu.util;

/**
 * Told by PasteEditText after text was pasted into it.
 */
public interface PasteEditTextListener {
    void onUpdate();
}
