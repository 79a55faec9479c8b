package com.veltelix.jinbu;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's activities.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * True when the screen was opened from the lock screen drawer or the shop, which put the
     * IS_OPENED_DRAWER extra and expect RESULT_OK back.
     */
    public boolean getIsOpenedForDrawer() {
        return getIntent() != null && getIntent().getBooleanExtra("IS_OPENED_DRAWER", false);
    }
}
