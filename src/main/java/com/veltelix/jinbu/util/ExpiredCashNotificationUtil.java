/*
 * Schedules, or cancels, one exact wake-up alarm that broadcasts to
 * ExpiredCashNotificationReceiver on the 25th or 28th of a month. The alarm fires at a random time
 * between 12:00 and 21:59. Both methods build the same intent with request code 1100, so
 * registering replaces any pending alarm and unregistering removes it.
 */
package com.veltelix.jinbu.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.Random;

import org.joda.time.DateTime;

public class ExpiredCashNotificationUtil {
    /**
     * Request code that identifies this alarm's PendingIntent for both replacement and
     * cancellation.
     */
    private final int EXPIRED_CASH_ALARM_ID = 1100;

    private Context mContext;

    public ExpiredCashNotificationUtil(Context context){
        mContext = context;
    }

    public void registerAlarm(){
        Intent intent = new Intent(mContext, ExpiredCashNotificationReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, EXPIRED_CASH_ALARM_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);

        // From API 23 on, setExactAndAllowWhileIdle fires even in Doze. API 19 to 22 uses
        // setExact, and older versions fall back to set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, getRegisterTime(), pendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, getRegisterTime(), pendingIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, getRegisterTime(), pendingIntent);
        }
    }

    public void unRegisterAlarm(){
        Intent intent = new Intent(mContext, ExpiredCashNotificationReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, EXPIRED_CASH_ALARM_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        if(alarmManager!=null) {
            alarmManager.cancel(pendingIntent);
        }
    }

    private long getRegisterTime(){
        DateTime now = new DateTime();
        int month = now.getMonthOfYear();
        int day = now.getDayOfMonth();

        // Seconds and milliseconds stay those of the current moment; only hour and minute are
        // randomized.
        DateTime origin = new DateTime();
        Random random = new Random();
        // nextInt(10) gives 0 to 9, so the hour is 12 to 21.
        int randomHour = random.nextInt(10) + 12;
        int randomMinute = random.nextInt(60);
        origin = origin.withHourOfDay(randomHour);
        origin = origin.withMinuteOfHour(randomMinute);


        // Examples: on the 10th the alarm goes to the 25th; on the 25th to 27th it goes to the
        // 28th; on or after the 28th it goes to the 25th of next month.
        if(day<25){
            origin = origin.withMonthOfYear(month).withDayOfMonth(25);
        }else if(day >= 25 && day < 28){
            origin = origin.withMonthOfYear(month).withDayOfMonth(28);
        }else {
            DateTime nextMonth = now.plusMonths(1);
            int nextMonthOfYear = nextMonth.getMonthOfYear();
            // The next month's year is used, so a date in late December rolls over to January 25
            // of the following year.
            origin = origin.withYear(nextMonth.getYear()).withMonthOfYear(nextMonthOfYear).withDayOfMonth(25);
        }

        return origin.getMillis();
    }
}
