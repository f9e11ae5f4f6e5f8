/*
 * Drives the feedback and about screens under Robolectric. Feedback sends the typed text as a send
 * intent, with a subject made of the app name and version, and closes, or shows an error and stays
 * when the text is empty. About shows the version and loads the HTML page for the default locale's
 * language from the assets.
 */
package com.prilevex.memento;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class FeedbackAboutTest {

    /**
     * Builds the screen through its whole lifecycle, types the text and presses send.
     */
    private static FeedbackActivity sendFeedback(String content) {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.feedback_content)).setText(content);
        activity.findViewById(R.id.feedback_btn_send).performClick();
        return activity;
    }

    @Test
    public void feedbackSendsTheMessageAndCloses() {
        FeedbackActivity activity = sendFeedback("Works well");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("Works well", intent.getStringExtra(Intent.EXTRA_TEXT));
        // The subject joins the app name and the package's version name as this build has them.
        assertEquals("Memento 1.0 feedback", intent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyFeedbackShowsTheErrorAndStays() {
        FeedbackActivity activity = sendFeedback("");
        assertEquals("Please fill content here", ((EditText) activity.findViewById(R.id.feedback_content)).getError());
        // Failed validation starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aboutShowsTheVersionAndThePageOfTheLanguage() throws Exception {
        Locale locale = Locale.getDefault();
        try {
            // Each pair is a language and the asset page it should load; French has its own page,
            // English loads the plain one.
            for (String[] page : new String[][]{{"fr", "about.fr.html"}, {"en", "about.html"}}) {
                Locale.setDefault(new Locale(page[0]));
                AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
                assertEquals("Version 1.0", ((TextView) activity.findViewById(R.id.memento_version)).getText().toString());
                WebView webView = activity.findViewById(R.id.webview);
                assertEquals("file:///android_asset/" + page[1], shadowOf(webView).getLastLoadedUrl());
                // Opening the asset shows the file really exists, not only that its URL was built.
                activity.getAssets().open(page[1]).close();
            }
        } finally {
            // The default locale is restored so that later tests run with it.
            Locale.setDefault(locale);
        }
    }
}
