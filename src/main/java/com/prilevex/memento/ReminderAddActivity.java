/*
 * Collects a reminder's text, date, time, repeat interval and alarm flag, keeping the chosen
 * moment in one Calendar that both pickers change and showDateTime renders into the two text
 * views. On save, the rendered date and time texts are what get stored, while the Calendar is what
 * the alarm is scheduled from. storeReminder is the hook a subclass overrides to update rather
 * than insert; the id it returns is the one the alarm is set under. All view fields are found in
 * onCreate, so the pickers and saving rely on it having run.
 */
package com.prilevex.memento;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.prilevex.memento.broadcastreceiver.AlarmReceiver;
import com.prilevex.memento.broadcastreceiver.BootReceiver;
import com.prilevex.memento.utils.ReminderRepository;
import com.prilevex.memento.model.Reminder;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Writes a new reminder: its text, date, time, repeat and alarm. Saving stores it and sets its
 * alarm; ReminderEditActivity shows the same screen for a stored one.
 */
public class ReminderAddActivity extends AppCompatActivity {

    /**
     * The stored date text uses this pattern, and the edit screen parses the stored date and time
     * back with these same two patterns joined by a space.
     */
    static final String DATE_FORMAT = "dd/MM/yyyy";
    /**
     * H is the 24-hour clock without padding, so nine in the morning shows as "9:00" and seven in
     * the evening as "19:00".
     */
    static final String TIME_FORMAT = "H:mm";

    protected EditText textInput;
    protected TextView dateText;
    protected TextView timeText;
    protected Switch repeatSwitch;
    protected EditText intervalCountInput;
    protected Spinner intervalUnitSpinner;
    protected Switch alarmSwitch;

    /**
     * The reminder's date and time, today at this minute until a picker changes it.
     */
    protected Calendar calendar = Calendar.getInstance();
    /**
     * Created in onCreate from the application context.
     */
    protected ReminderRepository reminderRepository;
    /**
     * The stored reminder's id on the edit screen; a new reminder gets its id when stored.
     */
    protected int reminderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reminder);
        reminderRepository = new ReminderRepository(getApplicationContext());
        // Zeroing the seconds makes the alarm time line up with the minute shown, not the second
        // the screen was opened; milliseconds are left as they were.
        calendar.set(Calendar.SECOND, 0);

        Toolbar toolbar = findViewById(R.id.toolbar);
        textInput = findViewById(R.id.reminder_text);
        dateText = findViewById(R.id.reminder_date);
        timeText = findViewById(R.id.reminder_time);
        repeatSwitch = findViewById(R.id.reminder_repeat);
        intervalCountInput = findViewById(R.id.reminder_interval_count);
        intervalUnitSpinner = findViewById(R.id.reminder_interval_unit);
        alarmSwitch = findViewById(R.id.reminder_alarm);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        dateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on the Calendar's current date; Calendar months are zero-based
                // like the picker's, so the month passes through unchanged.
                new DatePickerDialog(ReminderAddActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        // Sets only year, month and day, so a time chosen earlier is kept.
                        calendar.set(year, month, day);
                        showDateTime();
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        timeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The final true selects the 24-hour picker, matching the H:mm text.
                new TimePickerDialog(ReminderAddActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hour, int minute) {
                        calendar.set(Calendar.HOUR_OF_DAY, hour);
                        calendar.set(Calendar.MINUTE, minute);
                        showDateTime();
                    }
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
            }
        });
        // Fills both texts before any picker is used, so saving at once stores today's date and
        // the current minute.
        showDateTime();
    }

    protected void showDateTime() {
        // A new formatter each time, in the default time zone; 5 March 2031 at 9:05 shows as
        // "05/03/2031" and "9:05".
        dateText.setText(new SimpleDateFormat(DATE_FORMAT).format(calendar.getTime()));
        timeText.setText(new SimpleDateFormat(TIME_FORMAT).format(calendar.getTime()));
    }

    /**
     * Stores the reminder as a new one and returns its id.
     */
    protected int storeReminder(Reminder reminder) {
        return reminderRepository.addReminder(reminder);
    }

    /**
     * Empty text, or an empty count for a repeating reminder, sets the field's error and the
     * screen stays; otherwise the reminder is stored, its alarm set when on, and the screen closes.
     */
    private void saveReminder() {
        String text = textInput.getText().toString();
        String intervalCount = intervalCountInput.getText().toString();
        String intervalUnit = intervalUnitSpinner.getSelectedItem().toString();
        if (text.isEmpty()) {
            textInput.setError(getString(R.string.reminder_text_error));
            return;
        }
        if (repeatSwitch.isChecked() && intervalCount.isEmpty()) {
            intervalCountInput.setError(getString(R.string.reminder_interval_count_error));
            return;
        }
        // reminderId is 0 on the add screen, and addReminder ignores the id anyway. Date and time
        // are stored as the texts shown, the two switches as "true" or "false".
        int id = storeReminder(new Reminder(reminderId, text, dateText.getText().toString(),
                timeText.getText().toString(), Boolean.toString(repeatSwitch.isChecked()),
                intervalCount, intervalUnit, Boolean.toString(alarmSwitch.isChecked())));

        // The alarm goes under the id storeReminder returned: the new row id when adding, the
        // existing id when editing.
        AlarmReceiver alarmReceiver = new AlarmReceiver();
        if (alarmSwitch.isChecked() && repeatSwitch.isChecked()) {
            // The interval comes from the count and unit texts; a count of "2" with "Week" gives
            // fourteen days.
            alarmReceiver.setRepeatingAlarm(this, calendar, id,
                    BootReceiver.getIntervalMillis(intervalCount, intervalUnit, 0));
        } else if (alarmSwitch.isChecked()) {
            alarmReceiver.setAlarm(this, calendar, id);
        }
        // The screen closes whether or not an alarm was set; the reminder is already stored by
        // this point.
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add_reminder, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Saving validates and may keep the screen open; discard and the up arrow both leave
        // without storing anything.
        if (itemId == R.id.save_reminder) {
            saveReminder();
            return true;
        } else if (itemId == R.id.discard_reminder || itemId == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
