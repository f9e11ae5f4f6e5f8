/*
 * Shows every stored reminder in a list sorted by date and time. From there the user can open a
 * reminder for editing, delete several at once through a long-press selection mode, and reach
 * other screens from a navigation drawer. Three of the drawer items carry counts of past, today's
 * and coming reminders. Reminders flow from ReminderRepository through
 * ReminderAdapter.loadReminders, which sorts them with ReminderDateComparator and fills
 * positionToIdMap so list positions can be turned back into reminder ids for editing and deletion.
 * The list is reloaded in onCreate, onResume and onActivityResult, and the drawer counts are
 * recomputed in onCreate, onPause and onResume.
 */
package com.prilevex.memento;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.view.ActionMode;
import androidx.core.view.MenuItemCompat;

import com.bignerdranch.android.multiselector.ModalMultiSelectorCallback;
import com.bignerdranch.android.multiselector.MultiSelector;
import com.bignerdranch.android.multiselector.SwappingHolder;

import com.prilevex.memento.broadcastreceiver.AlarmReceiver;
import com.prilevex.memento.model.Reminder;
import com.prilevex.memento.model.ReminderSortKey;
import com.prilevex.memento.model.ReminderStats;
import com.prilevex.memento.utils.AppUtils;
import com.prilevex.memento.utils.ReminderRepository;
import com.prilevex.memento.utils.ReminderTypeHelper;
import com.prilevex.memento.utils.TextStyler;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.navigation.NavigationView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    /**
     * Message for an empty repository; its visibility is set in onCreate, onResume and after a
     * bulk delete.
     */
    private TextView emptyText;

    /**
     * Counter views taken from the action views of three drawer items; they are assigned late in
     * onCreate and written by updateIssueCounts, so that method must not run before the
     * assignment.
     */
    private TextView passIssuesView, todayIssuesView, commingIssuesView;
    /**
     * The spans serve only as color holders: updateIssueCounts reads getForegroundColor from each
     * to color the counter text.
     */
    final ForegroundColorSpan passColor = new ForegroundColorSpan(Color.rgb(200, 49, 94));
    final ForegroundColorSpan commingColor = new ForegroundColorSpan(Color.rgb(18, 82, 136));
    final ForegroundColorSpan todayColor = new ForegroundColorSpan(Color.rgb(45, 255, 59));

    /**
     * Holds the activity itself, set in onCreate, so anonymous listeners can start screens where
     * this would mean the listener.
     */
    private Context appContext;

    private RecyclerView reminderList;
    private ReminderAdapter reminderAdapter;
    private TextView dateView;

    private AlarmReceiver alarmReceiver;
    /**
     * Kept in a field because SharedPreferences holds registered listeners only weakly, so a
     * listener kept in a local variable could be collected and stop receiving changes.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;
    private ReminderRepository reminderRepository;

    /**
     * Maps a position in the sorted list, counted from 0, to the repository id of the reminder
     * shown there. loadReminders fills it; row taps and the bulk delete read it to find which
     * reminder to edit or delete.
     */
    private LinkedHashMap<Integer,Integer> positionToIdMap = new LinkedHashMap<>();

    /**
     * Shared selection state for the contextual action mode; every ReminderViewHolder is built
     * with it, so taps and long presses on any row consult the same selection.
     */
    private MultiSelector actionModeSelection = new MultiSelector();
    /**
     * Callback for the action mode started by a long press on a row; the library base class tracks
     * the selection, while this subclass supplies the menu and handles its two actions.
     */
    private ActionMode.Callback actionModeCallback = new ModalMultiSelectorCallback(actionModeSelection) {
        @Override
        public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
            int itemId = menuItem.getItemId();
            // Discard deletes each selected reminder from the repository, removes its row and
            // cancels its alarm. The id is looked up in positionToIdMap before the list is
            // reloaded below, while positions still match the map.
            if (itemId == R.id.discard_reminder) {
                actionMode.finish();
                // Walk positions from the end so removals do not shift the ones still to check
                for (int position = positionToIdMap.size(); position >= 0; position--) {
                    // Selection is looked up by position with a fixed item id of 0L.
                    if (actionModeSelection.isSelected(position, 0L)) {
                        int reminderId = positionToIdMap.get(position);
                        Reminder reminder = reminderRepository.getReminder(reminderId);
                        reminderRepository.deleteReminder(reminder);
                        reminderAdapter.removeReminder(position);
                        // The alarm is cancelled with the reminder's own id, so a deleted reminder
                        // cannot still fire.
                        alarmReceiver.cancelAlarm(getApplicationContext(), reminderId);
                    }
                }
                actionModeSelection.clearSelections();
                // Rebuilds items and positionToIdMap from the repository so positions match the
                // remaining reminders. No notifyDataSetChanged is issued here; each removal above
                // was already notified through removeReminder.
                reminderAdapter.reloadReminders(getReminderLimit());
                // Shows the empty message once the last reminder is gone.
                if (reminderRepository.getAllReminders().isEmpty()) {
                    emptyText.setVisibility(View.VISIBLE);
                } else {
                    emptyText.setVisibility(View.GONE);
                }
                return true;
            } else if (itemId == R.id.save_reminder) {
                actionMode.finish();
                actionModeSelection.clearSelections();
                return true;
            }
            // False leaves any other menu item to other handlers.
            return false;
        }

        @Override
        public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
            // The action mode uses the same menu resource as the context menu; the handler above
            // reacts to its discard_reminder and save_reminder items.
            getMenuInflater().inflate(R.menu.menu_add_reminder, menu);
            return true;
        }
    };
    private InterstitialAd interstitialAd;

    /**
     * Passed to every list load; protected so a subclass can return another value.
     */
    protected int getReminderLimit(){
        return 100;
    }

    /**
     * Protected so a subclass can lay the list out differently; the default is a vertical,
     * non-reversed list.
     */
    protected RecyclerView.LayoutManager createLayoutManager(){
        return new LinearLayoutManager(this,  RecyclerView.VERTICAL, false);
    }

    /**
     * Calls i() only when b() returns true. It is called from onBackPressed and onDestroy and
     * needs loadInterstitialAd to have run first, or interstitialAd is still null.
     */
    private void showInterstitialAd() {
        if (interstitialAd.b()) {
            interstitialAd.i();
        }
    }

    /**
     * Creates a new ad object each call, sets its unit id from a string resource and starts a
     * request; onCreate calls it once.
     */
    public void loadInterstitialAd() {
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.f(getResources().getString(R.string.memento_interstitiel));
        this.interstitialAd.c(new AdRequest.Builder().d());
    }

    /**
     * Reached when the editor started by editReminder returns. The list is reloaded whatever the
     * request or result code, so changes made there show up.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        reminderAdapter.refreshReminders(getReminderLimit());
    }


    /**
     * Back first closes an open drawer instead of leaving the screen.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
        // Runs in both branches, after super.onBackPressed may already have started finishing the
        // activity.
        showInterstitialAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = this;
        setContentView(R.layout.activity_main);
        // Locks the screen to portrait.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Gives the abbreviated weekday, day of month, abbreviated month and four-digit year in
        // the default locale.
        SimpleDateFormat format=new SimpleDateFormat("EEE, d MMM yyyy");
        Date todaysDate = new Date();
        String today = format.format(todaysDate);
        loadInterstitialAd();
        // The date is written only when a date view is present.
        if (dateView != null)
            dateView.setText(today);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        // The listener only logs the key of each changed preference.
        preferenceListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
                Log.i("SharedPreferences", " key change: "+key);
            }
        };
        prefs.registerOnSharedPreferenceChangeListener(preferenceListener);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The toggle receives drawer open and close events; syncState then aligns the toolbar icon
        // with the drawer's current state.
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        // The repository is given the application context, so it does not keep the activity alive.
        reminderRepository = new ReminderRepository(this.getApplicationContext());
        final FloatingActionButton addButton = findViewById(R.id.add_reminder);
        reminderList = findViewById(R.id.reminder_list);

        emptyText = findViewById(R.id.no_reminder_text);

        // Sets only VISIBLE; onResume runs right after onCreate and sets the visibility either
        // way.
        if (reminderRepository.getAllReminders().isEmpty()) {
            emptyText.setVisibility(View.VISIBLE);
        }
        reminderList.setLayoutManager(createLayoutManager());
        // Registers the list for a context menu; long clicks on rows are also handled by each view
        // holder.
        registerForContextMenu(reminderList);
        reminderAdapter = new ReminderAdapter(this, reminderRepository);
        // Data is loaded before setAdapter, so the first layout already has rows.
        reminderAdapter.refreshReminders(getReminderLimit());

        reminderList.setAdapter(reminderAdapter);
        // The add screen is started without a result; a new reminder appears through the reload in
        // onResume.
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(),ReminderAddActivity.class);
                startActivity(intent);
            }
        });
        this.alarmReceiver = new AlarmReceiver();
        NavigationView navigationView = findViewById(R.id.nav_view);

        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {

            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                // Handle view item clicks here.
                int id = item.getItemId();
                // The three count items only show a toast. Feedback and settings open their
                // screens by explicit intent, about goes through AppUtils, and rate and share have
                // their own helpers.
                if (id == R.id.nav_pass_issues) {
                    Toast.makeText(getApplicationContext(),R.string.pass_issue_not_yet_implemet, Toast.LENGTH_LONG).show();
                } else if (id == R.id.nav_comming_issues) {
                    Toast.makeText(getApplicationContext(),R.string.comming_issue_not_yet_implemet, Toast.LENGTH_LONG).show();
                } else if (id == R.id.nav_today_issues) {
                    Toast.makeText(getApplicationContext(),R.string.today_issue_not_yet_implemet, Toast.LENGTH_LONG).show();
                } else if (id == R.id.nav_feedback) {
                    Intent intent = new Intent(appContext, FeedbackActivity.class);
                    startActivity(intent);
                } else if (id == R.id.nav_settings) {
                    Intent intent = new Intent(appContext, PrefsActivity.class);
                    startActivity(intent);
                } else if (id == R.id.nav_about) {
                    AppUtils.startActivity(appContext, AboutActivity.class, null);
                } else if (id == R.id.nav_rate) {
                    rateApp();
                } else if (id == R.id.nav_shared) {
                    AppUtils.shareApp(appContext);
                }

                // The drawer closes after any item, including ids not handled above.
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                drawer.closeDrawer(Gravity.START);
                return true;
            }
        });

        // The casts require each item's action view to be a TextView; these views must exist
        // before updateIssueCounts runs just below.
        commingIssuesView = (TextView) MenuItemCompat.getActionView(navigationView.getMenu().findItem(R.id.nav_comming_issues));
        passIssuesView = (TextView)MenuItemCompat.getActionView(navigationView.getMenu().findItem(R.id.nav_pass_issues));
        todayIssuesView = (TextView)MenuItemCompat.getActionView(navigationView.getMenu().findItem(R.id.nav_today_issues));
        updateIssueCounts();

        h.a.a.a_2.f(getPackageName());
        h.a.a.a_2.d(3);
        h.a.a.a_2.e(19);
        h.a.a.a_2.h(this);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // The context menu is built from the same menu resource as the action mode.
        getMenuInflater().inflate(R.menu.menu_add_reminder, menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy.
        showInterstitialAd();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Counts are redone on pause and resume, so the drawer follows reminders crossing from
        // coming to today to past as time moves on.
        updateIssueCounts();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateIssueCounts();
        // Reset on every resume so the message reflects adds and deletes made in other screens.
        if (reminderRepository.getAllReminders().isEmpty()) {
            emptyText.setVisibility(View.VISIBLE);
        } else {
            emptyText.setVisibility(View.GONE);
        }
        reminderAdapter.refreshReminders(getReminderLimit());
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    /**
     * Classifies each reminder with ReminderTypeHelper.compareToToday: 2 counts as past, 0 as
     * today, 1 as coming, and any other result is counted nowhere. For three reminders returning
     * 2, 0 and 1, each count is "1". Counts are stored as strings.
     */
    public ReminderStats countReminders() {

        List<Reminder> reminders = reminderRepository.getAllReminders();
        int passReminders = 0;
        int todayReminders = 0;
        int commingReminders = 0;

        for (int i=0; i < reminders.size(); i++) {
            Reminder reminder = reminders.get(i);
            int type = ReminderTypeHelper.compareToToday(reminder.getDate());
            if (type == 2) {
                passReminders++;
            } else if (type == 0) {
                todayReminders++;
            } else if (type == 1) {
                commingReminders++;
            }
        }

        ReminderStats stats = new ReminderStats();
        stats.setPassCount(Integer.toString(passReminders));
        stats.setTodayCount(Integer.toString(todayReminders));
        stats.setCommingCount(Integer.toString(commingReminders));
        return stats;
    }

    /**
     * Styles and fills the three counters. The counts reach setText as strings; setText with an
     * int would be read as a string resource id.
     */
    private void updateIssueCounts() {
        ReminderStats stats = countReminders();
        passIssuesView.setGravity(Gravity.CENTER_VERTICAL);
        passIssuesView.setTypeface(null, Typeface.BOLD);
        passIssuesView.setTextColor(passColor.getForegroundColor());

        passIssuesView.setText(stats.getPassCount());

        todayIssuesView.setGravity(Gravity.CENTER_VERTICAL);
        todayIssuesView.setTypeface(null, Typeface.BOLD);
        todayIssuesView.setTextColor(todayColor.getForegroundColor());
        todayIssuesView.setText(stats.getTodayCount());

        commingIssuesView.setGravity(Gravity.CENTER_VERTICAL);
        commingIssuesView.setTypeface(null, Typeface.BOLD);
        commingIssuesView.setTextColor(commingColor.getForegroundColor());
        commingIssuesView.setText(stats.getCommingCount());
    }


    /**
     * The three dialog-button callbacks only log and show a toast.
     */
    public void doNegativeClick() {
        Log.i("FragmentAlertDialog", "Negative click!");
        Toast.makeText(this, "Negative click!", Toast.LENGTH_LONG).show();

    }

    public void doNeutralClick() {
        Toast.makeText(this, "Neutral click!", Toast.LENGTH_LONG).show();
    }

    public void doPositiveClick() {
       Log.i("FragmentAlertDialog", "Positive click!");
        Toast.makeText(this, "Positive click!", Toast.LENGTH_LONG).show();
    }


    /**
     * Opens this package's store listing through the market scheme, with flags that keep it out of
     * history and in its own task and document. If no app handles that scheme,
     * ActivityNotFoundException is caught and the same listing opens as a web page instead.
     */
    private void rateApp() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    /**
     * The argument is the reminder id taken from positionToIdMap, not an adapter position; it is
     * sent as a string extra.
     */
    private void editReminder(int id) {
        // Request code 1 routes the return through onActivityResult, which reloads the list.
        String reminderId = Integer.toString(id);
        Intent intent = new Intent(this, ReminderEditActivity.class);
        intent.putExtra("Reminder_ID",reminderId);
        startActivityForResult(intent, 1);
    }

    /**
     * Adapter over items; getItemCount and onBindViewHolder read items, while the Filter writes
     * its output to filteredItems. It shares positionToIdMap and actionModeSelection with the
     * enclosing activity.
     */
    public class ReminderAdapter extends RecyclerView.Adapter<ReminderAdapter.ReminderViewHolder> implements Filterable {
        private ArrayList<ReminderItem> items;
        private ArrayList<ReminderItem> filteredItems;
        /**
         * The context passed to the constructor; it shadows the activity's field of the same name.
         */
        private Context appContext;
        private ReminderRepository reminderRepository;
        /**
         * Built on SwappingHolder with the activity's MultiSelector, so each row takes part in the
         * shared selection used by the action mode.
         */
        public class ReminderViewHolder extends SwappingHolder implements View.OnClickListener,  View.OnLongClickListener {
            private TextView titleView;
            private TextView subtitleView;
            private TextView dateTimeView;
            private TextView dueInView;
            private ImageView memo_image;
            private ImageView menu;
            private ImageView favorite;

            private ReminderAdapter owner;
            private c.a.a.b.a_2 colorGenerator = c.a.a.b.a_2.c;

            public ReminderViewHolder(View view, ReminderAdapter ownerAdapter) {
                super(view, actionModeSelection);
                view.setOnClickListener(this);
                view.setOnLongClickListener(this);
                view.setLongClickable(true);
                owner = ownerAdapter;
                titleView = view.findViewById(R.id.recycle_title);
                subtitleView = view.findViewById(R.id.recycle_time);
                dateTimeView = view.findViewById(R.id.recycle_date_time);
                dueInView = view.findViewById(R.id.recycle_repeat_info);
                memo_image = view.findViewById(R.id.active_image);
                menu = view.findViewById(R.id.item_menu);
                favorite = view.findViewById(R.id.favorite_memo);
            }

            /**
             * Expects the stored strings "true" or "false"; any other value leaves the image
             * unchanged, so a recycled row keeps the icon it had before.
             */
            public void setActiveIcon(String icon) {
                if (icon.equals("true")) {
                    memo_image.setImageResource(R.drawable.ic_notifications_none_black_24dp);
                } else if (icon.equals("false")) {
                    memo_image.setImageResource(R.drawable.active_none);
                }
            }

            public void setFavoriteIcon(String isFavorite) {
                if (isFavorite.equals("true")) {
                    favorite.setImageResource(R.drawable.ic_star_black_24dp);
                } else if (isFavorite.equals("false")) {
                    favorite.setImageResource(R.drawable.ic_star_border_black_24dp);
                }
            }

            /**
             * Wraps the date in a styled label from TextStyler.
             */
            public void setDateTime (String iteDatetime) {
                SpannableStringBuilder styleedText = TextStyler.createCalendarLabel(appContext, iteDatetime);
                dateTimeView.setText(styleedText);
            }


            /**
             * The repeat label is filled from a string resource with the value and unit. Any flag
             * other than "true" or "false" leaves the builder null, and that null is set as the
             * text.
             */
            public void setDueIn (String isRepeat, String repeatValue, String repeatUnit) {
                SpannableStringBuilder styleedText = null;

                if (isRepeat.equals("true")) {
                   styleedText = TextStyler.createRefreshLabel(
                            appContext, getString(R.string.remender_repeat, repeatValue, repeatUnit));
                } else if (isRepeat.equals("false")) {
                    styleedText = TextStyler.createRefreshLabel(
                            appContext, getString(R.string.repeat_off));
                }
                dueInView.setText(styleedText);
            }

            public void setTimeText (String iteTime) {
                SpannableStringBuilder styleedText = TextStyler.createClockLabel(appContext, iteTime);
                subtitleView.setText(styleedText);
            }



            /**
             * Sets the title, then takes its first character, or "A" for a null or empty title.
             * That character is upper-cased and passed on with a color from colorGenerator; a
             * title "memo" gives "M".
             */
            public void bindContactItem(String name) {
                titleView.setText(name);

                String letter = "A";
                if (name != null && !name.isEmpty()) {
                    letter = name.substring(0, 1);
                }
                int color = colorGenerator.b();
                c.a.a.a_2.a().a(letter.toUpperCase(), color);
            }



            @Override
            public void onClick(View v) {
                // tapSelection returns false when not in selection mode, so a plain tap opens the
                // editor. In selection mode the tap toggles this row, and once nothing is selected
                // the list is reloaded.
                if(!actionModeSelection.tapSelection(this)) {
                    // The view's adapter position is mapped through positionToIdMap to the
                    // reminder id.
                    int position = reminderList.getChildAdapterPosition(v);
                    int reminderId = positionToIdMap.get(position);
                    editReminder(reminderId);
                } else {
                    if (actionModeSelection.getSelectedPositions().isEmpty()){
                        owner.refreshReminders(getReminderLimit());
                    }
                }
            }

            @Override
            public boolean onLongClick(View v) {
                // A long press starts the action mode and selects this row; returning true
                // consumes the long click.
                MainActivity.this.startSupportActionMode(actionModeCallback);
                actionModeSelection.setSelected(this,true);
                return true;
            }
        }

        public ReminderAdapter(Context context, ReminderRepository repository) {
            appContext = context;
            items = new ArrayList<>();
            reminderRepository = repository;
        }

        /**
         * Each popup gets a listener bound to this row's reminder id and the repository.
         */
        private void showMemoMenu(View anchor, String memoId, ReminderRepository repo) {
            PopupMenu menu = new PopupMenu(appContext, anchor);
            menu.getMenuInflater().inflate(R.menu.menu_memo, menu.getMenu());
            menu.setOnMenuItemClickListener(new MemoPopupListener(appContext, memoId, repo));
            menu.show();
        }

        /**
         * Builds the rows sorted by date and time. Parallel lists hold each field in repository
         * order. Each sort key pairs a repository index with "date time". After sorting, a key's
         * index picks the row's fields, and the sorted position is mapped to the real id. If B is
         * earlier than A, keys (0,A),(1,B) sort to (1,B),(0,A), so position 0 shows B and maps to
         * B's id.
         */
        public List<ReminderItem> loadReminders(int maximum) {
            List<ReminderItem> reminderItems =new ArrayList<>();
            List<Reminder> reminders = reminderRepository.getAllReminders();
            List<String> id = new ArrayList<>();
            List<String> repeat = new ArrayList<>();
            List<String> time = new ArrayList<>();
            List<String> title = new ArrayList<>();
            List<String> date= new ArrayList<>();
            List<String> timeDate= new ArrayList<>();
            List<String> repeat_status= new ArrayList<>();
            List<String> repeat_value= new ArrayList<>();
            List<String> repeat_unit = new ArrayList<>();
            List<String> active = new ArrayList<>();
            List<Integer> real_id = new ArrayList<>();
            List<ReminderSortKey> keys = new ArrayList<>();

            for (Reminder r: reminders) {
                 id.add(Integer.toString(r.getId()));
                 title.add(r.getText());
                 timeDate.add(r.getDate()+ " " +r.getTime());
                 date.add(r.getDate());
                 time.add(r.getTime());
                 repeat_status.add(r.getRepeating());
                 repeat_value.add(r.getIntervalCount());
                 repeat_unit.add(r.getIntervalUnit());
                active.add(r.getAlarmEnabled());
                 real_id.add(r.getId());
             }
            // i advances with j, so each key records the reminder's index in repository order.
            int i=0;

            for (int j=0; j < title.size(); j++) {
                keys.add(new ReminderSortKey(i++, timeDate.get(j)));
            }
            // The sort throws IllegalArgumentException if any key fails to parse, so one bad
            // record stops the whole load.
            Collections.sort(keys, new ReminderDateComparator());
            // Restarted so sorted positions count from 0.
            i = 0;
            for (ReminderSortKey k : keys){
                int j = k.getIndex();
                reminderItems.add(new ReminderItem(id.get(j), title.get(j), date.get(j), time.get(j),
                        repeat_status.get(j), repeat_value.get(j),
                        repeat_unit.get(j), active.get(j)));
                positionToIdMap.put(i++, real_id.get(j));
             }
             return reminderItems;
        }

        /**
         * Both typefaces are created from assets each time a row is bound.
         */
        @Override
        public void onBindViewHolder(final ReminderViewHolder viewHolder, int i) {
            ReminderItem item = items.get(i);
            final Typeface customFontBoldItalic = Typeface.createFromAsset(getApplicationContext().getAssets(),
                    "roboto/Roboto-BlackItalic.ttf");
            final Typeface customFontMedium = Typeface.createFromAsset(getApplicationContext().getAssets(),
                    "roboto/Roboto-Italic.ttf");
            viewHolder.titleView.setTypeface(customFontBoldItalic);
            viewHolder.dueInView.setTypeface(customFontMedium);
            viewHolder.subtitleView.setTypeface(customFontMedium);
            viewHolder.dateTimeView.setTypeface(customFontMedium);
            viewHolder.bindContactItem(item.title);
            viewHolder.setDateTime(item.date);
            viewHolder.setTimeText(item.time);
            viewHolder.setDueIn(item.repeatEnabled,item.repeatValue,item.repeatUnit);
            viewHolder.setActiveIcon(item.active);
            viewHolder.setFavoriteIcon(item.active);
            viewHolder.favorite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(appContext, "Comming soon !!!", Toast.LENGTH_LONG).show();
                }
            });
            // The popup listener captures the id of the item bound to this row.
            viewHolder.menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                showMemoMenu(viewHolder.menu, item.id, reminderRepository);
                }
            });
        }

        @Override
        public ReminderViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
            View view = layoutInflater.inflate(R.layout.memos_item, viewGroup, false);
            return new ReminderViewHolder(view, this);
        }

        /**
         * Rebuilds items without notifying the RecyclerView; the caller is responsible for any
         * notification, as in the bulk delete.
         */
        public void reloadReminders(int maximum){
                items.clear();
                items.addAll(loadReminders(maximum));
        }

        /**
         * Does nothing on an empty list. A position outside the list throws
         * IndexOutOfBoundsException from ArrayList.remove.
         */
        public void removeReminder(int position){
            if(items.isEmpty())
                return;
            items.remove(position);
            notifyItemRemoved(position);
        }

        /**
         * Same rebuild as reloadReminders, followed by notifyDataSetChanged so every row is
         * redrawn.
         */
        public void refreshReminders(int maximum){
            items.clear();
            items.addAll(loadReminders(maximum));
            notifyDataSetChanged();
        }

         public class ReminderDateComparator implements
                Comparator {
            /**
             * Keys must parse as "dd/MM/yyyy H:mm", the 24-hour clock the times are stored in. A key
             * that fails to parse aborts the sort with IllegalArgumentException.
             */
            DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy H:mm");

            @Override
            public int compare(Object ob1, Object ob2) {
                String sortKey1 = ((ReminderSortKey) ob1).getSortKey();
                String sortKey2 = ((ReminderSortKey) ob2).getSortKey();
                try {
                         return dateFormat.parse(sortKey1)
                                .compareTo(dateFormat.parse(sortKey2));
                } catch (ParseException e) {
                    throw new IllegalArgumentException(e);
                }
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * performFiltering runs off the UI thread and publishResults on it. An empty query passes
         * every item through. Otherwise the query, taken as given, is matched against the
         * lower-cased title, repeat unit and subtitle, so "call" matches a title "Call mom".
         */
        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence charSequence) {
                    String query = charSequence.toString();

                    if (query.isEmpty()) {
                        filteredItems = items;

                    } else {
                        ArrayList<ReminderItem> listToFilter = new ArrayList<>();
                        for (ReminderItem item : items) {
                            if (item.title.toLowerCase().contains(query) ||
                                    item.repeatUnit.toLowerCase().contains(query) ||
                                    item.subtitle.toLowerCase().contains(query)) {
                                listToFilter.add(item);
                            }
                        }
                        filteredItems = listToFilter;
                    }

                    FilterResults filterResults = new FilterResults();
                    filterResults.values = filteredItems;
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                    filteredItems = (ArrayList<ReminderItem>) filterResults.values;
                    notifyDataSetChanged();
                }
            };
        }

        /**
         * One row's data as strings; id is the repository id in text form, and subtitle repeats
         * time.
         */
        public class ReminderItem{
          public String title;
         public String subtitle;
         public String id;
         public String  date;
         public String  time;
         public String  repeatEnabled;
         public String  repeatValue;
         public String   repeatUnit;
        public  String active;

         public ReminderItem(String id, String title, String date, String time,String repeatEnabled,
                             String repeatValue, String repeatUnit, String active){
             this.id = id;
             this.title = title;
             this.time = time;
             this.subtitle = time;
             this.date = date;
             this.repeatEnabled = repeatEnabled;
             this.repeatValue = repeatValue;
             this.repeatUnit = repeatUnit;
             this.active = active;
         }
}
}

}
