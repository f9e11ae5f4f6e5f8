/*
 * Checks ReminderRepository's add, get, update, list and delete round trip against the Robolectric
 * application's storage. It also checks the three results of ReminderTypeHelper.compareToToday.
 */
package com.prilevex.memento;

import static com.prilevex.memento.TestData.repository;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.prilevex.memento.utils.ReminderRepository;
import com.prilevex.memento.utils.ReminderTypeHelper;
import com.prilevex.memento.model.Reminder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {

    @Test
    public void repositoryAddsGetsUpdatesListsAndDeletesReminders() {
        ReminderRepository repository = repository();
        int id = repository.addReminder(new Reminder(0, "Dentist", "02/01/2031", "9:00", "true", "2", "Week", "true"));
        int other = repository.addReminder(new Reminder(0, "Call Ann", "01/01/2031", "10:00", "false", "1", "Day", "false"));

        Reminder stored = repository.getReminder(id);
        assertEquals("Dentist 02/01/2031 9:00 true 2 Week true", describe(stored));

        repository.updateReminder(new Reminder(id, "Dentist at 10", "03/01/2031", "10:00", "false", "1", "Day", "false"));
        // A fresh repository reads the update, so the change was written to storage and not only
        // held by this instance.
        assertEquals("Dentist at 10 03/01/2031 10:00 false 1 Day false", describe(repository().getReminder(id)));
        assertEquals(2, repository.getAllReminders().size());

        // Deletes through the earlier stored object, which carries the same id; the other reminder
        // must stay and be the only one listed.
        repository.deleteReminder(stored);
        assertNull(repository.getReminder(id));
        assertEquals(other, repository.getAllReminders().get(0).getId());
        assertEquals(1, repository.getAllReminders().size());
    }

    @Test
    public void compareToTodayTellsFutureTodayAndPast() {
        // compareToToday gives 1 for a future date, 0 for today and 2 for a past date, each in
        // dd/MM/yyyy form.
        assertEquals(1, ReminderTypeHelper.compareToToday("01/01/2099"));
        // getToday's string must be in the form that compareToToday parses.
        assertEquals(0, ReminderTypeHelper.compareToToday(ReminderTypeHelper.getToday()));
        assertEquals(2, ReminderTypeHelper.compareToToday("31/12/1999"));
    }

    private static String describe(Reminder reminder) {
        return String.join(" ", reminder.getText(), reminder.getDate(), reminder.getTime(), reminder.getRepeating(),
                reminder.getIntervalCount(), reminder.getIntervalUnit(), reminder.getAlarmEnabled());
    }
}
