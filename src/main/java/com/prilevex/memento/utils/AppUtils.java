package com.prilevex.memento.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.prilevex.memento.R;
import com.prilevex.memento.model.Reminder;

/**
 * Starts the app's screens and the send intents it hands to other apps.
 */
public class AppUtils {

    /**
     * Starts the given activity with the bundle, which may be null, as its extras.
     */
    public static void startActivity(Context context, Class<?> activity, Bundle bundle) {
        Intent intent = new Intent(context, activity);
        // A null bundle starts the activity with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    /**
     * Returns the package's version name, or null when it can't be read.
     */
    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A null version is passed on into the feedback subject.
            return null;
        }
    }

    public static void shareApp(Context context) {
        // The share text resource takes the package name as its argument.
        sendText(context, context.getString(R.string.share_app_text, context.getPackageName()), null);
    }

    public static void shareReminder(Context context, Reminder reminder) {
        sendText(context, context.getString(R.string.share_reminder_text,
                reminder.getText(), reminder.getDate(), reminder.getTime()), null);
    }

    public static void sendFeedback(Context context, String content) {
        sendText(context, content, context.getString(R.string.feedback_subject,
                context.getString(R.string.app_name), getAppVersion(context)));
    }

    private static void sendText(Context context, String text, String subject) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // With a subject, message/rfc822 narrows the choice to mail apps; without one, any app
        // that takes plain text can receive it.
        intent.setType(subject == null ? "text/plain" : "message/rfc822");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        if (subject != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        // No chooser is used; when no app handles ACTION_SEND, startActivity throws
        // ActivityNotFoundException.
        context.startActivity(intent);
    }
}
