package com.veltelix.jinbu.util;

import android.app.Activity;
import android.os.Bundle;

/**
 * Starts the lock screen service and finishes at once, without a transition.
 */
public class AvoidSmartManagerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Zero for both animations means no open transition for this short-lived activity.
        overridePendingTransition(0,0);

        Utils.startLockScreenService(this);

        finish();
    }
}
