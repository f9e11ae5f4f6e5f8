package com.prilevex.memento;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.prilevex.memento.broadcastreceiver.BootReceiver;
import com.prilevex.memento.utils.ReminderRepository;
import com.prilevex.memento.model.Reminder;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

/**
 * Helpers of the tests: stored reminders, scheduled alarms, BootReceiver's state, the main list.
 */
final class TestData {

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    static ReminderRepository repository() {
        // Builds a new repository on each call. The data lives in the app's storage, which
        // Robolectric resets between tests.
        return new ReminderRepository(context());
    }

    /**
     * Stores a one-time reminder with its alarm on and returns its id.
     */
    static int store(String text, String date, String time) {
        // The reminder does not repeat, has count 1 Day and its alarm on. No alarm is scheduled
        // here; tests that need one set it themselves.
        return repository().addReminder(new Reminder(0, text, date, time, "false", "1", "Day", "true"));
    }

    static List<ShadowAlarmManager.ScheduledAlarm> alarms() {
        return shadowOf((AlarmManager) context().getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    static boolean bootReceiverEnabled() {
        return context().getPackageManager().getComponentEnabledSetting(new ComponentName(context(), BootReceiver.class))
                == PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
    }

    /**
     * The row at this adapter position as the list binds it, scrolled into view first.
     */
    static View row(MainActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.reminder_list);
        // Idling before and after the scroll lets the list lay out, so a holder exists at that
        // position. findViewHolderForAdapterPosition gives null for a row never laid out.
        shadowOf(Looper.getMainLooper()).idle();
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
