package h.a.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Stand-in for the rate-prompt library: counts the launches and keeps the first launch day, and
 * once both thresholds are passed asks, at each launch until the user rates, to rate the app in
 * the store.
 */
public class a_2 {

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private static String packageName;
    private static int daysUntilPrompt;
    private static int launchesUntilPrompt;

    public static void f(String name) {
        packageName = name;
    }

    public static void d(int days) {
        daysUntilPrompt = days;
    }

    public static void e(int launches) {
        launchesUntilPrompt = launches;
    }

    /**
     * Counts this launch, then shows the prompt when both thresholds are passed.
     */
    public static void h(final Context context) {
        final SharedPreferences prefs = context.getSharedPreferences("rate_prompt", Context.MODE_PRIVATE);
        long launches = prefs.getLong("launches", 0) + 1;
        long firstLaunch = prefs.getLong("first_launch", System.currentTimeMillis());
        prefs.edit().putLong("launches", launches).putLong("first_launch", firstLaunch).apply();
        if (prefs.getBoolean("rated", false) || launches < launchesUntilPrompt
                || System.currentTimeMillis() < firstLaunch + daysUntilPrompt * DAY_MILLIS) {
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage("Enjoying the app? Please rate it in the store.")
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean("rated", true).apply();
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + packageName)));
                    }
                })
                .setNegativeButton("Later", null)
                .show();
    }
}
