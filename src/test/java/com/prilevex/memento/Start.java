package com.prilevex.memento;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts Memento in Robolectric, its host here: the Application and MainActivity come from the
 * manifest, and what the main screen shows is printed. The reminders to store first come in
 * -Dreminders="text,dd/MM/yyyy,H:mm;..." (see the README). Not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        // With no property set, the split gives one empty entry. Entries without exactly three
        // fields are skipped, including one whose text holds a comma.
        for (String reminder : System.getProperty("reminders", "").split(";")) {
            String[] fields = reminder.split(",");
            if (fields.length == 3) {
                TestData.store(fields[0], fields[1], fields[2]);
            }
        }
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Lets posted work bind the rows before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Toolbar: " + ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        TextView emptyText = activity.findViewById(R.id.no_reminder_text);
        if (emptyText.getVisibility() == View.VISIBLE) {
            System.out.println(emptyText.getText());
        }
        RecyclerView list = activity.findViewById(R.id.reminder_list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = TestData.row(activity, i);
            System.out.println("Reminder: " + text(row, R.id.recycle_title) + " | " + text(row, R.id.recycle_date_time)
                    + " | " + text(row, R.id.recycle_time) + " | " + text(row, R.id.recycle_repeat_info));
        }
        Menu drawer = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        for (int id : new int[]{R.id.nav_pass_issues, R.id.nav_today_issues, R.id.nav_comming_issues}) {
            System.out.println(drawer.findItem(id).getTitle() + ": " + ((TextView) drawer.findItem(id).getActionView()).getText());
        }
    }

    /**
     * The row's text without the icon glyph that TextStyler puts before it.
     */
    private static String text(View row, int id) {
        String text = ((TextView) row.findViewById(id)).getText().toString();
        // The title carries no glyph. The other fields drop their first character and the space
        // after it.
        return id == R.id.recycle_title ? text : text.substring(1).trim();
    }
}
