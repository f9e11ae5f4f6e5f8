/*
 * Drives the add and edit screens in Robolectric through their views and the save menu item. After
 * each save it checks what reached the reminder store, the alarms in the shadow AlarmManager, the
 * boot receiver's enabled state and whether the screen is finishing. Date and time are entered
 * through the screens' own picker dialogs, so the tests also pin the strings the screens store.
 */
package com.prilevex.memento;

import static com.prilevex.memento.TestData.alarms;
import static com.prilevex.memento.TestData.bootReceiverEnabled;
import static com.prilevex.memento.TestData.repository;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.prilevex.memento.broadcastreceiver.AlarmReceiver;
import com.prilevex.memento.model.Reminder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class ReminderScreensTest {

    @Test
    public void addingStoresTheReminderAndSetsItsAlarm() {
        ReminderAddActivity activity = Robolectric.buildActivity(ReminderAddActivity.class).setup().get();
        activity.textInput.setText("Dentist");
        activity.dateText.performClick();
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 0 is January and day 2 becomes the stored
        // "02/01/2031" (dd/MM/yyyy) asserted below.
        datePicker.updateDate(2031, 0, 2);
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        activity.timeText.performClick();
        TimePickerDialog timePicker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Hour 9 and minute 5 come back as "9:05": the hour gets no leading zero, the minute does.
        timePicker.updateTime(9, 5);
        timePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs work still queued on the main looper, so the pickers' results reach the date and
        // time fields before the save reads them.
        shadowOf(Looper.getMainLooper()).idle();
        activity.repeatSwitch.setChecked(true);
        activity.intervalCountInput.setText("2");
        // Position 1 of the unit spinner is stored as "Hour", as the assertion below shows.
        activity.intervalUnitSpinner.setSelection(1);

        shadowOf(activity).clickMenuItem(R.id.save_reminder);
        // get(0) relies on this save being the only reminder in the store.
        Reminder reminder = repository().getAllReminders().get(0);
        assertEquals("Dentist 02/01/2031 9:05 true 2 Hour true", String.join(" ", reminder.getText(), reminder.getDate(),
                reminder.getTime(), reminder.getRepeating(), reminder.getIntervalCount(), reminder.getIntervalUnit(),
                reminder.getAlarmEnabled()));
        // The repeat interval is two hours: 2 × 3,600,000 = 7,200,000 ms.
        assertEquals(2 * AlarmManager.INTERVAL_HOUR, alarms().get(0).getIntervalMs());
        // Saving a reminder whose alarm is on also enables the boot receiver.
        assertTrue(bootReceiverEnabled());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void addingRefusesAnEmptyTextOrRepeatCount() {
        ReminderAddActivity activity = Robolectric.buildActivity(ReminderAddActivity.class).setup().get();
        // With the text left empty, the save is refused and the error is set on the text field.
        shadowOf(activity).clickMenuItem(R.id.save_reminder);
        assertNotNull(activity.textInput.getError());

        activity.textInput.setText("Dentist");
        activity.repeatSwitch.setChecked(true);
        // A repeating reminder with an empty count must be refused even though the text is now
        // valid.
        activity.intervalCountInput.setText("");
        shadowOf(activity).clickMenuItem(R.id.save_reminder);
        assertNotNull(activity.intervalCountInput.getError());
        // Neither refused save closes the screen or writes a reminder.
        assertFalse(activity.isFinishing());
        assertTrue(repository().getAllReminders().isEmpty());
    }

    @Test
    public void editingShowsTheStoredReminderAndSavesTheChange() {
        int id = repository().addReminder(new Reminder(0, "Dentist", "02/01/2031", "9:00", "true", "3", "Day", "true"));
        // Schedules an alarm for this id so the later save has one to cancel; the interval passed
        // here plays no part in the asserts.
        new AlarmReceiver().setRepeatingAlarm(TestData.context(), Calendar.getInstance(), id, AlarmManager.INTERVAL_DAY);
        // The edit screen receives the id as a string extra under "Reminder_ID".
        Intent intent = new Intent().putExtra("Reminder_ID", Integer.toString(id));
        ReminderEditActivity activity = Robolectric.buildActivity(ReminderEditActivity.class, intent).setup().get();
        assertEquals("Dentist", activity.textInput.getText().toString());
        assertEquals("02/01/2031", activity.dateText.getText().toString());
        assertEquals("9:00", activity.timeText.getText().toString());
        assertTrue(activity.repeatSwitch.isChecked());
        assertEquals("3", activity.intervalCountInput.getText().toString());
        assertEquals("Day", activity.intervalUnitSpinner.getSelectedItem().toString());
        assertTrue(activity.alarmSwitch.isChecked());

        activity.textInput.setText("Dentist at 9");
        activity.alarmSwitch.setChecked(false);
        shadowOf(activity).clickMenuItem(R.id.save_reminder);
        Reminder reminder = repository().getReminder(id);
        assertEquals("Dentist at 9", reminder.getText());
        assertEquals("false", reminder.getAlarmEnabled());
        // Turning the alarm off and saving leaves no alarm scheduled.
        assertTrue(alarms().isEmpty());
        assertTrue(activity.isFinishing());
    }
}
