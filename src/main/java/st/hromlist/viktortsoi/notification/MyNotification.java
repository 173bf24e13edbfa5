package st.hromlist.viktortsoi.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

import st.hromlist.viktortsoi.MainActivity;

/**
 * Schedules the daily song notification. There is one alarm only: its PendingIntent always has the
 * same request code and target, so a new schedule replaces the old one.
 */
public class MyNotification {

    private static final int REQUEST_CODE_ALARM = 1;

    /**
     * Sets the daily alarm for MainActivity.notificationTimeHour:notificationTimeMinutes, today if
     * that time is still ahead, otherwise tomorrow. Read those fields after they are loaded.
     */
    public static void startNotifyService(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            return;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, MainActivity.notificationTimeHour);
        calendar.set(Calendar.MINUTE, MainActivity.notificationTimeMinutes);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        // Inexact, so the system may batch it and deliver it a little late.
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, getAlarmIntent(context));
    }

    public static void cancelAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(getAlarmIntent(context));
        }
    }

    // Equal intents and request code give the same PendingIntent, which is how cancel finds it.
    private static PendingIntent getAlarmIntent(Context context) {
        Intent intent = new Intent(context, NotificationReceiver.class);
        return PendingIntent.getBroadcast(context, REQUEST_CODE_ALARM, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
