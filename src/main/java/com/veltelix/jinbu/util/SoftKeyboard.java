package com.veltelix.jinbu.util;

/**
 * Soft keyboard watcher of a screen. No code registers a keyboard callback, so releasing it has
 * nothing to undo.
 */
public class SoftKeyboard {
    public void unRegisterSoftKeyboardCallback() {
    }
}
