/*
 * Handles the expiring-cash alarm broadcast. It posts a notification whose tap opens
 * SplashActivity, then asks ExpiredCashNotificationUtil to schedule the next alarm, so each
 * delivery arms the one after it. Below API 26 the notification is built with the compat builder;
 * from API 26 on it uses the channel "ch_point".
 */
package com.veltelix.jinbu.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;

import com.veltelix.jinbu.R;
import com.veltelix.jinbu.activity.SplashActivity;

public class ExpiredCashNotificationReceiver extends BroadcastReceiver {

    /**
     * Both fields are set at the start of onReceive and read by the notification helpers, so those
     * helpers must only run after that assignment.
     */
    private Context mContext;
    private String mMessage;

    @Override
    public void onReceive(Context context, Intent intent) {
        mContext = context;
        mMessage = mContext.getString(R.string.s_push_cash_disappear);

        // The platform builder with a channel id needs API 26, so older devices take the compat
        // path.
        if (Build.VERSION.SDK_INT < 26) {
            notification();
        } else {
            notification("ch_point");
        }

        // Rescheduling follows the notification, keeping the monthly reminder chain going after
        // every firing.
        ExpiredCashNotificationUtil expiredCashNotificationUtil
                = new ExpiredCashNotificationUtil(context);
        expiredCashNotificationUtil.registerAlarm();

    }

    private void notification(){
        // Request code 0 with FLAG_ONE_SHOT lets the tap intent be used only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, getStartActivity(),
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(mContext)
                .setPriority(NotificationCompat.PRIORITY_MAX) //For < Build.VERSION_CODES.O
                .setSmallIcon(R.drawable.ic_noti)
                .setContentTitle(mContext.getString(R.string.app_name))
                .setContentText(mMessage)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(mMessage))
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        // Fixed id 0 means a newer reminder replaces one still showing rather than stacking.
        notificationManager.notify(0, notificationBuilder.build());
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void notification(String CHANNEL_ID) {
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, getStartActivity(),
                PendingIntent.FLAG_ONE_SHOT);

        // On API 26 and above, sound and importance come from the channel's settings, which is why
        // no sound or priority is set here.
        Notification.Builder notificationBuilder = new Notification.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_noti)
                .setContentTitle(mContext.getString(R.string.app_name))
                .setContentText(mMessage)
                .setAutoCancel(true)
                .setStyle(new Notification.BigTextStyle().bigText(mMessage))
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        // Uses the same id 0 as the pre-O path, so both paths replace the same notification slot.
        notificationManager.notify(0, notificationBuilder.build());

    }

    private Intent getStartActivity(){
        return new Intent(mContext, SplashActivity.class);
    }
}
