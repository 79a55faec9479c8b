/*
 * Shortcut click callback that hands over the shortcut's Intent.
 */
package com.veltelix.jinbu.listener;

import android.content.Intent;

public interface OnClickShortcutListener {
    void onClickShortcut(Intent intent);
}
