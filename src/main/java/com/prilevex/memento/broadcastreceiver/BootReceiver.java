package com.prilevex.memento.broadcastreceiver;

import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.prilevex.memento.utils.ReminderRepository;
import com.prilevex.memento.model.Reminder;

import java.util.Calendar;

/**
 * After a reboot, schedules every enabled reminder again from its stored date, time and interval,
 * since alarms do not outlive a restart.
 */
public class BootReceiver extends BroadcastReceiver {

    // Intialize local variables to create and modify a  given reminder
    private String repeating;
    private String[] dateParts;
    private String[] timeParts;
    private String date;
    private String time;
    private String intervalCount;
    private String intervalUnit;
    private int reminderId;
    private String alarmEnabled;
    private long intervalMillis;

    // Initialize a calendar to calculate the remaining time before the alarm goes off
    private Calendar calendar;

    // Initialize local date set variables
    private int day;
    private int month;
    private int year;

    // Initialize local time set variables
    private int hour;
    private int minute;

    // Used to set the alarms again
    private AlarmReceiver alarmReceiver;

    @Override
    public void onReceive(final Context context, Intent intent) {
        // Only BOOT_COMPLETED is handled; other actions do nothing.
        if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {

            // Creates a instance of the Reminder Database
            ReminderRepository reminderRepository = new ReminderRepository(context);

            // Initialize the calendar
            calendar = Calendar.getInstance();
            // Create instance of AlarmReceiver to be able to set alarm
            alarmReceiver = new AlarmReceiver();

            // Go through every stored reminder
            for(Reminder reminder : reminderRepository.getAllReminders()) {
                // Save the given reminder id, if it is repeating or not and the wanted interval time for repeating
                reminderId = reminder.getId();
                repeating = reminder.getRepeating();
                intervalCount = reminder.getIntervalCount();
                intervalUnit = reminder.getIntervalUnit();

                // Save if the alarm is enabled or not
                alarmEnabled = reminder.getAlarmEnabled();

                // Save reminder date and time string
                date = reminder.getDate();
                time = reminder.getTime();

                // Create a string array that will store date parts
                dateParts = date.split("/");
                // The date must be day/month/year and the time hour:minute. A missing part throws
                // ArrayIndexOutOfBoundsException, a non-number NumberFormatException, and the loop
                // stops there.
                timeParts = time.split(":");

                // Converts the day month and year from string to int
                day = Integer.parseInt(dateParts[0]);
                month = Integer.parseInt(dateParts[1]);
                year = Integer.parseInt(dateParts[2]);

                // Converts the hour and minute from string to int
                hour = Integer.parseInt(timeParts[0]);
                minute = Integer.parseInt(timeParts[1]);

                // Set the calendar with data
                calendar.set(Calendar.MONTH, --month);
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.DAY_OF_MONTH, day);
                calendar.set(Calendar.HOUR_OF_DAY, hour);
                calendar.set(Calendar.MINUTE, minute);
                calendar.set(Calendar.SECOND, 0);

                // Calculate the time interval between each alarms regarding the user input
                intervalMillis = getIntervalMillis(intervalCount, intervalUnit, intervalMillis);

                // An unmatched unit leaves intervalMillis as the previous reminder set it (0 for
                // the first). Only the exact strings "true" and "false" schedule; any other value
                // skips the reminder.
                if(alarmEnabled.equals("true")) {

                    if(repeating.equals("true")) {
                        alarmReceiver.setRepeatingAlarm(context, calendar, reminderId, intervalMillis);
                    } else if(repeating.equals("false")) {
                        alarmReceiver.setAlarm(context, calendar, reminderId);
                    }

                }

            }

        }

    }

    /**
     * The time interval between each alarms for a count and a unit; an unmatched unit gives back
     * intervalMillis unchanged.
     */
    public static long getIntervalMillis(String intervalCount, String intervalUnit, long intervalMillis) {
        if(intervalUnit.equals("Minute")) {
            // Count times unit in ms: "15" Minute gives 15 × 3,600,000 / 60 = 900,000.
            // Multiplying by the long constant keeps this in long arithmetic. Month is
            // taken as 30 days.
            intervalMillis = Integer.parseInt(intervalCount) * AlarmManager.INTERVAL_HOUR / 60;
        } else if(intervalUnit.equals("Hour")) {
            intervalMillis = Integer.parseInt(intervalCount) * AlarmManager.INTERVAL_HOUR;
        } else if(intervalUnit.equals("Day")) {
            intervalMillis = Integer.parseInt(intervalCount) * AlarmManager.INTERVAL_DAY;
        } else if(intervalUnit.equals("Week")) {
            intervalMillis = Integer.parseInt(intervalCount) * AlarmManager.INTERVAL_DAY * 7;
        } else if(intervalUnit.equals("Month")) {
            intervalMillis = Integer.parseInt(intervalCount) * AlarmManager.INTERVAL_DAY * 30;
        }
        return intervalMillis;
    }

}
