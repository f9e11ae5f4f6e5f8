/*
 * Builds labels that put an icon glyph from the string resources before a text. The glyph is
 * coloured and drawn with the icon font, while the rest uses a heavy Roboto face. The three
 * methods differ only in which icon resource they use.
 */
package com.prilevex.memento.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.prilevex.memento.R;

public class TextStyler {

    /**
     * One span object shared by every label built here as the icon colour.
     */
    final static ForegroundColorSpan iconColor = new ForegroundColorSpan(Color.rgb(13,71,120));

    public static SpannableStringBuilder createCalendarLabel(Context c, String text) {
        Typeface customTypeface = Typeface.createFromAsset(c.getAssets(), "roboto/Roboto-Black.ttf");
        Typeface iconTypeface = Typeface.createFromAsset(c.getAssets(), "fonts/fontawesome-webfont.ttf");
        // The label is the icon, two spaces, then the text, so the spans assume the icon resource
        // is one character long.
        SpannableStringBuilder finalText = new SpannableStringBuilder(c.getString(R.string.icon_calendar) + "  " + text);
        // Exclusive-inclusive spans also cover text later inserted at their end but not at their
        // start.
        finalText.setSpan(iconColor, 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        finalText.setSpan(new CustomTypefaceSpan("", iconTypeface), 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // Runs from just after the icon to text.length() + 3, which is the builder's end for a
        // one-character icon: for text of length 5 the label has 8 characters and the span covers
        // 1 to 8, the two spaces included.
        finalText.setSpan(new CustomTypefaceSpan("", customTypeface), 1, text.length() + 3, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return finalText;
    }

    public static SpannableStringBuilder createRefreshLabel(Context c, String text) {
        Typeface customTypeface = Typeface.createFromAsset(c.getAssets(), "roboto/Roboto-Black.ttf");
        Typeface iconTypeface = Typeface.createFromAsset(c.getAssets(), "fonts/fontawesome-webfont.ttf");
        SpannableStringBuilder finalText = new SpannableStringBuilder(c.getString(R.string.icon_refresh) + "  " + text);
        finalText.setSpan(iconColor, 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        finalText.setSpan(new CustomTypefaceSpan("", iconTypeface), 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        finalText.setSpan(new CustomTypefaceSpan("", customTypeface), 1, text.length() + 3, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return finalText;
    }

    public static SpannableStringBuilder createClockLabel(Context c, String text) {
        Typeface customTypeface = Typeface.createFromAsset(c.getAssets(), "roboto/Roboto-Black.ttf");
        Typeface iconTypeface = Typeface.createFromAsset(c.getAssets(), "fonts/fontawesome-webfont.ttf");
        SpannableStringBuilder finalText = new SpannableStringBuilder(c.getString(R.string.icon_clock_o) + "  " + text);
        finalText.setSpan(iconColor, 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        finalText.setSpan(new CustomTypefaceSpan("", iconTypeface), 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        finalText.setSpan(new CustomTypefaceSpan("", customTypeface), 1, text.length() + 3, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return finalText;
    }

}
