/*
 * Offers a list of lock-screen pause durations and reports the tapped choice to the caller's
 * Handler as a message code. The constructor fills six text items, labels them relative to the
 * current time, and makes the dialog their click listener. onClick maps the tapped view to its
 * code, and send posts that code and then closes the dialog.
 */
package com.veltelix.jinbu.lockscreen;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.veltelix.jinbu.R;

import org.joda.time.DateTime;

/**
 * Asks how long the lock screen stays off. The choice goes to the handler as msg.what:
 * 0, 1, 2 = for 1, 4, 8 hours, 3 = until 23:59:59 today, 4 = indefinitely, -1 = cancel.
 */
public class OffDialog extends Dialog implements View.OnClickListener {

    private static final int OFF_1_HOUR = 0;
    private static final int OFF_4_HOURS = 1;
    private static final int OFF_8_HOURS = 2;
    private static final int OFF_TODAY = 3;
    private static final int OFF_FOREVER = 4;
    private static final int OFF_CANCEL = -1;

    private Handler mHandler;

    public OffDialog(Context context, Handler handler) {
        super(context);
        mHandler = handler;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_off);

        // All labels are computed once from this instant and are not refreshed while the dialog
        // stays open; in an English locale the 4-hour item reads like "in 4 hours".
        long now = System.currentTimeMillis();
        setItem(R.id.tv_off_1hour, DateUtils.getRelativeTimeSpanString(now + DateUtils.HOUR_IN_MILLIS, now, DateUtils.HOUR_IN_MILLIS));
        setItem(R.id.tv_off_4hour, DateUtils.getRelativeTimeSpanString(now + 4 * DateUtils.HOUR_IN_MILLIS, now, DateUtils.HOUR_IN_MILLIS));
        setItem(R.id.tv_off_8hour, DateUtils.getRelativeTimeSpanString(now + 8 * DateUtils.HOUR_IN_MILLIS, now, DateUtils.HOUR_IN_MILLIS));
        // Today at 23:59:59 in the default time zone, shown as a time of day only.
        setItem(R.id.tv_off_today, DateUtils.formatDateTime(context, new DateTime().withTime(23, 59, 59, 0).getMillis(), DateUtils.FORMAT_SHOW_TIME));
        setItem(R.id.tv_off_forever, "\u221E");
        setItem(R.id.tv_off_cancel, context.getString(android.R.string.cancel));
    }

    private void setItem(int id, CharSequence text) {
        // Each id must exist in dialog_off, or setText fails on a null view.
        TextView item = findViewById(id);
        item.setText(text);
        item.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_off_1hour:
                send(OFF_1_HOUR);
                break;
            case R.id.tv_off_4hour:
                send(OFF_4_HOURS);
                break;
            case R.id.tv_off_8hour:
                send(OFF_8_HOURS);
                break;
            case R.id.tv_off_today:
                send(OFF_TODAY);
                break;
            case R.id.tv_off_forever:
                send(OFF_FOREVER);
                break;
            // Only the six items get this listener and five of them are matched above, so only the
            // cancel item reaches this branch.
            default:
                send(OFF_CANCEL);
                break;
        }
    }

    private void send(int what) {
        mHandler.sendEmptyMessage(what);
        dismiss();
    }
}
