package com.prilevex.memento.broadcastreceiver;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.SystemClock;

import androidx.core.app.NotificationCompat;

import androidx.legacy.content.WakefulBroadcastReceiver;

import com.prilevex.memento.R;
import com.prilevex.memento.ReminderEditActivity;
import com.prilevex.memento.b.AlertDialogFragment;
import com.prilevex.memento.utils.ReminderRepository;
import com.prilevex.memento.model.Reminder;

import java.util.Calendar;

/**
 * Schedules, cancels and handles one alarm per reminder; the reminder id is both the PendingIntent
 * request code and the notification id.
 */
public class AlarmReceiver extends WakefulBroadcastReceiver {

    // Provides access to the system alarm services
    AlarmManager alarmManager;

    PendingIntent pendingIntent;

    /**
     * Empty constructor
     */
    public AlarmReceiver(){

    }

    /**
     * Cancels the alarm which goes off, removes it from memory and, when no other reminder has its alarm on, also stops/disables the receiver so it can no longer restart on boot completion
     * @param context The application's environment.
     */
    public void cancelAlarm(Context context, int Id) {
        // Get the alarm services from the system
        alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

        // Creates a pending intent to enable the alarm system to access the AlarmReceiver
        Intent intent = new Intent(context, AlarmReceiver.class);
        // To cancel, this must match the scheduled PendingIntent: same component and request code.
        // Extras are not part of intent matching, so this bare intent still matches one carrying
        // Reminder_ID.
        pendingIntent = PendingIntent.getBroadcast(context, Id, intent, 0);

        // Turns off the alarm
        alarmManager.cancel(pendingIntent);

        // Copmonent used to access the BootReceiver
        ComponentName receiver = new ComponentName(context, BootReceiver.class);
        // The enabled setting covers the whole component, not one reminder, so it stays on while
        // another reminder's alarm is on; the next setAlarm or setRepeatingAlarm turns it back on.
        PackageManager pm = context.getPackageManager();
        for (Reminder reminder : new ReminderRepository(context).getAllReminders()) {
            if (reminder.getId() != Id && reminder.getAlarmEnabled().equals("true")) {
                return;
            }
        }

        // Disable BootReceiver because no alarm exists anymore.
        pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

    }

    /**
     * Sets an alarm which will only turn on once
     * @param context The application's environment
     * @param calendar The calendar which contains the input date
     */
    public void setAlarm(Context context, Calendar calendar, int Id) {
        // Get the alarm services from the system and assign it
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // Creates a pending intent to enable the alarm system to access the AlarmReceiver
        Intent intent = new Intent(context, AlarmReceiver.class);
        // Stored as a string; onReceive parses it back with Integer.parseInt.
        intent.putExtra("Reminder_ID", Integer.toString(Id));
        // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with this request code, so the
        // new extra is delivered. The trigger below moves the wall-clock target onto the
        // since-boot clock: a target 30 minutes ahead gives 1,800,000 ms, fired at
        // elapsedRealtime() + 1,800,000. A past target gives a negative offset and fires at once.
        pendingIntent = PendingIntent.getBroadcast(context, Id, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        // Gets current time
        long currentMillis = Calendar.getInstance().getTimeInMillis();

        // Gets remaining milliseconds before alarm goes off
        long remainingMillis = calendar.getTimeInMillis() - currentMillis;

        // Set alarm relative to the time since boot
        alarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + remainingMillis, pendingIntent);

        // Component used to access the BootReceiver
        ComponentName receiver = new ComponentName(context, BootReceiver.class);
        PackageManager pm = context.getPackageManager();

        // Enable BootReceiver so the alarm is restored after a reboot.
        pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

    }

    /**
     * Sets an alarm which will turn on on a regular time basis
     * @param context The application's environment
     * @param calendar The calendar which contains the input date
     */
    public void setRepeatingAlarm(Context context, Calendar calendar, int Id, long repeatingInterval) {
        // Get the alarm services from the system and assign it
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // Creates a pending intent to enable the alarm system to access the AlarmReceiver
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra("Reminder_ID", Integer.toString(Id));
        // Same request code as setAlarm, so this cancels the earlier PendingIntent for the id,
        // one-time or repeating, and the old alarm cannot deliver it. The first trigger is
        // computed as in setAlarm; repeatingInterval is in milliseconds.
        pendingIntent = PendingIntent.getBroadcast(context, Id, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        // Gets current time
        long currentMillis = Calendar.getInstance().getTimeInMillis();

        // Gets remaining milliseconds before alarm goes off
        long remainingMillis = calendar.getTimeInMillis() - currentMillis;

        // Set repeating alarm relative to the time since boot
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, remainingMillis + SystemClock.elapsedRealtime(), repeatingInterval, pendingIntent);

        // Component used to access the BootReceiver
        ComponentName receiver = new ComponentName(context, BootReceiver.class);
        PackageManager pm = context.getPackageManager();

        // Enable BootReceiver so the alarm is restored after a reboot.
        pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

    }


    // When alarm goes off, this method gets executed
    @Override
    public void onReceive(Context context, Intent intent) {

        // Create an instance of MementoDatabase
        ReminderRepository reminderDatabase = new ReminderRepository(context);

        // getStringExtra returns null when the extra is absent, and parseInt then throws
        // NumberFormatException, so every broadcast to this receiver must carry Reminder_ID.
        int Id = Integer.parseInt(intent.getStringExtra("Reminder_ID"));

        // A fresh repository is read on each delivery, so the text shown is the reminder's current
        // one.
        String reminderText = reminderDatabase.getReminder(Id).getText();

        // Creates a explicit intent to an activity in your application
        Intent mainIntent = new Intent(context, ReminderEditActivity.class);
        mainIntent.putExtra("Reminder_ID", Integer.toString(Id));

        // Creates a PendingIntent to wrap your explicit intent; which will be fired when user clicks on a notification bar
        PendingIntent contentIntent = PendingIntent.getActivity(context, Id, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Builds particularities in the notification
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(R.mipmap.ic_launcher); // Application icon
        builder.setContentTitle(context.getResources().getString(R.string.app_name)); // Title in the expanded notification
        builder.setTicker(reminderText); // Title in the notification bar ticker
        builder.setContentText(reminderText); // Description in the notification
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
        builder.setContentIntent(contentIntent); // Attaches the explicit intent that you wrapped into a PendingIntent when the user clicks on the notification bar.
        builder.setAutoCancel(true); // Dismisses the notification when user clicks on it
        builder.setOnlyAlertOnce(true);
        AlertDialogFragment.newInstance(reminderText);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        }

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
        // The notification id equals the reminder id, so a later alarm for the same reminder
        // replaces its earlier notification instead of stacking.
        notificationManager.notify(Id, builder.build());


    }
}
