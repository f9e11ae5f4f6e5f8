/*
 * Runs under Robolectric and reads scheduled alarms and the boot receiver's enabled state through
 * TestData helpers. The tests cover one alarm per reminder id at a time, the boot receiver staying
 * on while any alarm is left, a fired alarm posting a notification that opens that reminder's edit
 * screen, boot rescheduling only reminders whose alarm is on, and how an interval count and unit
 * become milliseconds.
 */
package com.prilevex.memento;

import static com.prilevex.memento.TestData.alarms;
import static com.prilevex.memento.TestData.bootReceiverEnabled;
import static com.prilevex.memento.TestData.context;
import static com.prilevex.memento.TestData.repository;
import static com.prilevex.memento.TestData.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.prilevex.memento.broadcastreceiver.AlarmReceiver;
import com.prilevex.memento.broadcastreceiver.BootReceiver;
import com.prilevex.memento.model.Reminder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class AlarmsTest {

    @Test
    public void alarmsAreScheduledOncePerReminderAndCancelled() {
        AlarmReceiver receiver = new AlarmReceiver();
        receiver.setAlarm(context(), Calendar.getInstance(), 7);
        assertEquals(1, alarms().size());
        // A one-time alarm shows an interval of 0.
        assertEquals(0, alarms().get(0).getIntervalMs());
        assertTrue(bootReceiverEnabled());

        // The same id again: the repeating alarm takes the place of the one-time alarm rather than
        // adding a second.
        receiver.setRepeatingAlarm(context(), Calendar.getInstance(), 7, AlarmManager.INTERVAL_HOUR);
        assertEquals(1, alarms().size());
        assertEquals(AlarmManager.INTERVAL_HOUR, alarms().get(0).getIntervalMs());

        receiver.cancelAlarm(context(), 7);
        assertTrue(alarms().isEmpty());
        assertFalse(bootReceiverEnabled());
    }

    @Test
    public void cancellingOneAlarmKeepsBootReceiverForTheOtherReminders() {
        AlarmReceiver receiver = new AlarmReceiver();
        // store returns the new row's id, so this alarm sits under that id and is the one left
        // after id 7 is cancelled.
        receiver.setAlarm(context(), Calendar.getInstance(), store("Call Ann", "01/01/2031", "10:00"));
        receiver.setAlarm(context(), Calendar.getInstance(), 7);
        receiver.cancelAlarm(context(), 7);
        assertEquals(1, alarms().size());
        assertTrue(bootReceiverEnabled());
    }

    @Test
    public void firedAlarmPostsTheReminderThatOpensItsEditScreen() {
        int id = store("Call Ann", "01/01/2031", "10:00");
        new AlarmReceiver().setAlarm(context(), Calendar.getInstance(), id);
        // Fires the alarm straight away, then idles the main looper so the receiver's work
        // finishes before the notification is read.
        shadowOf((AlarmManager) context().getSystemService(Context.ALARM_SERVICE)).fireAlarm(alarms().get(0));
        shadowOf(Looper.getMainLooper()).idle();

        // The notification is looked up by the reminder id, so it must be posted under that id.
        Notification notification = shadowOf((NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(id);
        assertEquals("Call Ann", notification.extras.getString(Notification.EXTRA_TEXT));
        // The tap intent names the edit screen and carries the id as the string extra that
        // ReminderEditActivity parses.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ReminderEditActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(Integer.toString(id), open.getStringExtra("Reminder_ID"));
    }

    @Test
    public void bootSchedulesTheEnabledRemindersAgain() {
        repository().addReminder(new Reminder(0, "Weekly", "01/01/2031", "10:00", "true", "2", "Week", "true"));
        repository().addReminder(new Reminder(0, "Once", "01/01/2031", "11:00", "false", "1", "Day", "true"));
        // Repeating but with its alarm off, so boot skips it; the other two reminders give the two
        // alarms.
        repository().addReminder(new Reminder(0, "Off", "01/01/2031", "12:00", "true", "1", "Day", "false"));
        new BootReceiver().onReceive(context(), new Intent(Intent.ACTION_BOOT_COMPLETED));

        assertEquals(2, alarms().size());
        // The two alarms come back in no fixed order, so their intervals are summed: the one-time
        // alarm adds 0, leaving the weekly alarm's 2 × 7 days.
        long weekly = alarms().get(0).getIntervalMs() + alarms().get(1).getIntervalMs();
        assertEquals(2 * 7 * AlarmManager.INTERVAL_DAY, weekly);
    }

    @Test
    public void intervalIsTheCountTimesTheUnit() {
        // 15 minutes gives 900000 ms; a month is counted as 30 days.
        assertEquals(15 * 60 * 1000L, BootReceiver.getIntervalMillis("15", "Minute", 0));
        assertEquals(3 * AlarmManager.INTERVAL_HOUR, BootReceiver.getIntervalMillis("3", "Hour", 0));
        assertEquals(2 * AlarmManager.INTERVAL_DAY, BootReceiver.getIntervalMillis("2", "Day", 0));
        assertEquals(7 * AlarmManager.INTERVAL_DAY, BootReceiver.getIntervalMillis("1", "Week", 0));
        assertEquals(30 * AlarmManager.INTERVAL_DAY, BootReceiver.getIntervalMillis("1", "Month", 0));
    }
}
