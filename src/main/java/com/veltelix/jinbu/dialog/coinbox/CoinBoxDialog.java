package com.veltelix.jinbu.dialog.coinbox;

import android.content.Context;

import com.veltelix.jinbu.BaseDialog;

/**
 * Base of the coin box popups, so the lock screen can keep whichever one is open in one field.
 */
public abstract class CoinBoxDialog extends BaseDialog {

    public CoinBoxDialog(Context context) {
        super(context);
    }
}
