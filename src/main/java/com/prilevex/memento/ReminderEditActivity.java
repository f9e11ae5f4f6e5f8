package com.prilevex.memento;

import android.os.Bundle;
import android.widget.ArrayAdapter;

import com.prilevex.memento.broadcastreceiver.AlarmReceiver;
import com.prilevex.memento.model.Reminder;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * The add screen filled from the stored reminder whose id comes in the "Reminder_ID" string extra;
 * saving updates that reminder and sets its alarm again, or leaves it cancelled when off.
 */
public class ReminderEditActivity extends ReminderAddActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs the add screen's setup first, so the views and the repository exist; the date and
        // time it shows are replaced below.
        super.onCreate(savedInstanceState);
        // A missing extra makes parseInt throw NumberFormatException.
        reminderId = Integer.parseInt(getIntent().getStringExtra("Reminder_ID"));
        // Null when no reminder has this id; the next line then throws.
        Reminder reminder = reminderRepository.getReminder(reminderId);
        try {
            calendar.setTime(new SimpleDateFormat(DATE_FORMAT + " " + TIME_FORMAT)
                    .parse(reminder.getDate() + " " + reminder.getTime()));
        } catch (ParseException e) {
            // A stored date or time that doesn't fit these patterns ends the screen's creation.
            throw new IllegalArgumentException(e);
        }
        textInput.setText(reminder.getText());
        repeatSwitch.setChecked(reminder.getRepeating().equals("true"));
        intervalCountInput.setText(reminder.getIntervalCount());
        intervalUnitSpinner.setSelection(
                ((ArrayAdapter) intervalUnitSpinner.getAdapter()).getPosition(reminder.getIntervalUnit()));
        alarmSwitch.setChecked(reminder.getAlarmEnabled().equals("true"));
        showDateTime();
    }

    /**
     * Updates the stored reminder and cancels its alarm, which saving sets again when it is on.
     */
    @Override
    protected int storeReminder(Reminder reminder) {
        reminderRepository.updateReminder(reminder);
        new AlarmReceiver().cancelAlarm(this, reminderId);
        return reminderId;
    }
}
