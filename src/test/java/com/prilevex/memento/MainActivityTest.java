/*
 * Drives MainActivity under Robolectric against reminders stored through TestData, covering list
 * order, the empty label, the drawer counts, row taps, multi-select discard, each popup menu item,
 * drawer navigation and the alert dialog buttons. The private helpers read rows, drawer counts and
 * the next started activity, and click items in menus that open in their own windows, idling the
 * main looper first so pending work has run. Each test stores its reminders before start, so the
 * activity finds them when it is built.
 */
package com.prilevex.memento;

import static com.prilevex.memento.TestData.alarms;
import static com.prilevex.memento.TestData.context;
import static com.prilevex.memento.TestData.repository;
import static com.prilevex.memento.TestData.row;
import static com.prilevex.memento.TestData.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.prilevex.memento.b.AlertDialogFragment;
import com.prilevex.memento.broadcastreceiver.AlarmReceiver;
import com.prilevex.memento.utils.ReminderTypeHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static MainActivity start() {
        // setup runs create, start and resume, so the list and drawer are filled before the test
        // looks.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.recycle_title)).getText().toString();
    }

    /**
     * Gives the no-reminder label's visibility, which these tests expect as VISIBLE or GONE.
     */
    private static int emptyLabel(MainActivity activity) {
        return activity.findViewById(R.id.no_reminder_text).getVisibility();
    }

    private static String count(MainActivity activity, int id) {
        NavigationView drawer = activity.findViewById(R.id.nav_view);
        // Each count sits in the action view of its drawer menu item, not in the item title.
        return ((TextView) drawer.getMenu().findItem(id).getActionView()).getText().toString();
    }

    private static void drawer(MainActivity activity, int id) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
    }

    private static Intent started(MainActivity activity, Class<?> screen) {
        // Takes the next started intent off the activity's queue, so a second call sees the one
        // after it, and checks which screen it names.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Runs pending main-thread work first, then clicks the first view in the activity window that
     * shows this text.
     */
    private static void clickActionModeItem(MainActivity activity, String title) {
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> views = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(views, title, View.FIND_VIEWS_WITH_TEXT);
        views.get(0).performClick();
    }

    /**
     * Opens the first row's popup menu and clicks its item of that title.
     */
    private static void popup(MainActivity activity, String title) {
        row(activity, 0).findViewById(R.id.item_menu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The popup opens in a window of its own, the last root registered, so its items are
        // searched for there and not in the activity window.
        String[] windows = WindowManagerGlobal.getInstance().getViewRootNames();
        ArrayList<View> views = new ArrayList<>();
        WindowManagerGlobal.getInstance().getRootView(windows[windows.length - 1])
                .findViewsWithText(views, title, View.FIND_VIEWS_WITH_TEXT);
        View item = views.get(0);
        // Climbs from the matched text view to the row that the list holds, since performItemClick
        // needs that row and its position.
        while (!(item.getParent() instanceof ListView)) {
            item = (View) item.getParent();
        }
        ListView list = (ListView) item.getParent();
        // Clicking through the list runs the popup's item listener; idling afterwards lets its
        // effects land before the test checks them.
        list.performItemClick(item, list.getPositionForView(item), 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startWithNoReminderShowsTheEmptyLabel() {
        assertEquals(View.VISIBLE, emptyLabel(start()));
    }

    @Test
    public void startListsTheRemindersByDateAndTime() {
        // Stored out of date order, later date first, so the expected order proves the list sorts
        // rather than keeping insertion order.
        store("Dentist", "02/01/2031", "9:00");
        store("Call Ann", "01/01/2031", "10:00");
        MainActivity activity = start();
        assertEquals("Call Ann", title(row(activity, 0)));
        assertEquals("Dentist", title(row(activity, 1)));
        assertEquals(View.GONE, emptyLabel(activity));
        // Both dates lie ahead, so both count as coming.
        assertEquals("2", count(activity, R.id.nav_comming_issues));
    }

    @Test
    public void remindersOfOneDaySortOnTheTwentyFourHourClock() {
        // As plain text "9:00" would sort after "12:30" and "19:00", so this order shows the sort
        // compares clock times.
        store("Lunch", "01/01/2031", "12:30");
        store("Dinner", "01/01/2031", "19:00");
        store("Breakfast", "01/01/2031", "9:00");
        MainActivity activity = start();
        assertEquals("Breakfast", title(row(activity, 0)));
        assertEquals("Lunch", title(row(activity, 1)));
        assertEquals("Dinner", title(row(activity, 2)));
    }

    @Test
    public void drawerCountsPastTodayAndComingReminders() {
        // One past, one for today and two coming reminders, giving counts of 1, 1 and 2.
        store("Past", "01/01/2000", "9:00");
        store("Today", ReminderTypeHelper.getToday(), "9:00");
        store("Coming", "01/01/2099", "9:00");
        store("Coming too", "02/01/2099", "9:00");
        MainActivity activity = start();
        assertEquals("1", count(activity, R.id.nav_pass_issues));
        assertEquals("1", count(activity, R.id.nav_today_issues));
        assertEquals("2", count(activity, R.id.nav_comming_issues));
    }

    @Test
    public void addButtonOpensTheAddScreen() {
        MainActivity activity = start();
        activity.findViewById(R.id.add_reminder).performClick();
        started(activity, ReminderAddActivity.class);
    }

    @Test
    public void rowTapOpensTheEditScreenOfItsReminder() {
        store("Dentist", "02/01/2031", "9:00");
        int id = store("Call Ann", "01/01/2031", "10:00");
        MainActivity activity = start();
        row(activity, 0).performClick();
        assertEquals(Integer.toString(id), started(activity, ReminderEditActivity.class).getStringExtra("Reminder_ID"));
    }

    @Test
    public void discardDeletesTheSelectedRemindersAndCancelsTheirAlarms() {
        int dentist = store("Dentist", "02/01/2031", "9:00");
        int ann = store("Call Ann", "01/01/2031", "10:00");
        int bob = store("Call Bob", "03/01/2031", "10:00");
        for (int id : new int[]{dentist, ann, bob}) {
            new AlarmReceiver().setAlarm(context(), Calendar.getInstance(), id);
        }
        MainActivity activity = start();

        // Rows follow date order, so row 2 is the 03/01 reminder and row 0 the 01/01 one. The long
        // press starts selection; the tap then adds the first row to it instead of opening the
        // edit screen, which the empty intent queue confirms.
        row(activity, 2).performLongClick();
        row(activity, 0).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        clickActionModeItem(activity, "Discard");
        assertNull(repository().getReminder(ann));
        assertNull(repository().getReminder(bob));
        assertNotNull(repository().getReminder(dentist));
        // Only the unselected reminder's alarm is left.
        assertEquals(1, alarms().size());
        assertEquals("Dentist", title(row(activity, 0)));
        assertEquals(View.GONE, emptyLabel(activity));

        // A second discard empties the list, which brings the empty label back.
        row(activity, 0).performLongClick();
        clickActionModeItem(activity, "Discard");
        assertEquals(0, repository().getAllReminders().size());
        assertEquals(0, alarms().size());
        assertEquals(View.VISIBLE, emptyLabel(activity));
    }

    @Test
    public void popupEditOpensTheEditScreen() {
        int id = store("Call Ann", "01/01/2031", "10:00");
        MainActivity activity = start();
        popup(activity, "Edit");
        assertEquals(Integer.toString(id), started(activity, ReminderEditActivity.class).getStringExtra("Reminder_ID"));
    }

    @Test
    public void popupShareSendsTheReminder() {
        store("Call Ann", "01/01/2031", "10:00");
        MainActivity activity = start();
        popup(activity, "Share");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("Call Ann\n01/01/2031 10:00", intent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void popupCopyAndDoneShowTheirToasts() {
        int id = store("Call Ann", "01/01/2031", "10:00");
        MainActivity activity = start();
        popup(activity, "Copy");
        // Both toast strings are formatted with the reminder's id as text.
        assertEquals(activity.getString(R.string.copy_memo, Integer.toString(id)), ShadowToast.getTextOfLatestToast());
        popup(activity, "Done");
        assertEquals(activity.getString(R.string.done_memo, Integer.toString(id)), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void popupDeleteRemovesTheReminderAndItsAlarm() {
        int id = store("Call Ann", "01/01/2031", "10:00");
        new AlarmReceiver().setAlarm(context(), Calendar.getInstance(), id);
        MainActivity activity = start();
        popup(activity, "Delete");
        assertNull(repository().getReminder(id));
        assertEquals(0, alarms().size());
        assertEquals(View.VISIBLE, emptyLabel(activity));
        // Deleting also refreshes the drawer's coming count.
        assertEquals("0", count(activity, R.id.nav_comming_issues));
    }

    @Test
    public void popupActsOnItsOwnReminderAfterAnotherPopupWasMade() {
        int ann = store("Call Ann", "01/01/2031", "10:00");
        int bob = store("Call Bob", "02/01/2031", "10:00");
        MainActivity activity = start();
        // Two listeners are built directly; making the second must not change the reminder the
        // first acts on, so deleting through the first removes only its own.
        MemoPopupListener annPopup = new MemoPopupListener(activity, Integer.toString(ann), repository());
        new MemoPopupListener(activity, Integer.toString(bob), repository());
        annPopup.onMenuItemClick(new RoboMenuItem(R.id.action_delete_memo));
        assertNull(repository().getReminder(ann));
        assertNotNull(repository().getReminder(bob));
    }

    @Test
    public void drawerCountItemsShowTheirToasts() {
        MainActivity activity = start();
        drawer(activity, R.id.nav_pass_issues);
        // Each count item answers with its own toast.
        assertEquals(activity.getString(R.string.pass_issue_not_yet_implemet), ShadowToast.getTextOfLatestToast());
        drawer(activity, R.id.nav_today_issues);
        assertEquals(activity.getString(R.string.today_issue_not_yet_implemet), ShadowToast.getTextOfLatestToast());
        drawer(activity, R.id.nav_comming_issues);
        assertEquals(activity.getString(R.string.comming_issue_not_yet_implemet), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void drawerOpensFeedbackSettingsAndAbout() {
        MainActivity activity = start();
        drawer(activity, R.id.nav_feedback);
        started(activity, FeedbackActivity.class);
        drawer(activity, R.id.nav_settings);
        // The started intent builds the settings screen, whose toolbar title is checked.
        PrefsActivity settings = Robolectric.buildActivity(PrefsActivity.class, started(activity, PrefsActivity.class)).setup().get();
        assertEquals("Settings", settings.getSupportActionBar().getTitle());
        drawer(activity, R.id.nav_about);
        started(activity, AboutActivity.class);
    }

    @Test
    public void drawerRateOpensTheMarketOrElseTheStorePage() {
        MainActivity activity = start();
        drawer(activity, R.id.nav_rate);
        // The first try is the market URI, which the test framework records without checking for a
        // handler.
        assertEquals(Uri.parse("market://details?id=com.prilevex.memento"), shadowOf(activity).getNextStartedActivity().getData());

        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.prilevex.memento"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // With a browser registered only for the web page, checkActivities makes starting an
        // intent nobody handles fail, so the market URI fails and the store web page is opened
        // instead.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(activity.getApplication()).checkActivities(true);
        drawer(activity, R.id.nav_rate);
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void drawerShareAppSendsTheStoreLink() {
        MainActivity activity = start();
        drawer(activity, R.id.nav_shared);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        // Only the link's ending is checked, so the text around it may change.
        assertEquals(true, intent.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.prilevex.memento"));
    }

    @Test
    public void alertDialogButtonsReachMainActivity() {
        MainActivity activity = start();
        // Parallel arrays: button i should produce toast i.
        int[] buttons = {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE};
        String[] toasts = {"Positive click!", "Neutral click!", "Negative click!"};
        for (int i = 0; i < buttons.length; i++) {
            // A new dialog each round, since clicking a button closes the previous one.
            AlertDialogFragment.newInstance("Call Ann").show(activity.getFragmentManager(), "alert");
            shadowOf(Looper.getMainLooper()).idle();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(buttons[i]).performClick();
            // Idles so the click's handler has shown its toast before it is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
    }
}
