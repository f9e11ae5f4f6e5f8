/*
 * Text span that draws and measures its range with a given typeface, faking any bold or italic
 * that the text's previous typeface had but the given typeface lacks.
 */
package com.prilevex.memento.utils;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class CustomTypefaceSpan extends TypefaceSpan {
    private final Typeface typeface;

    public CustomTypefaceSpan(String family, Typeface type) {
        super(family);
        typeface = type;
    }

    private static void applyTypeface(Paint p, Typeface tf) {
        // Find the styles of the old paint typeface that the new typeface lacks.
        Typeface old = p.getTypeface();
        int oldStyle = old == null ? 0 : old.getStyle();
        // Keeps the styles the old face has and the new one lacks: old BOLD_ITALIC (3) with new
        // BOLD (1) gives 3 & ~1 = 2, so only italic is faked.
        int newStyle = oldStyle & ~tf.getStyle();

        // Fake the missing styles
        if ((newStyle & Typeface.BOLD) != 0) { p.setFakeBoldText(true); }
        if ((newStyle & Typeface.ITALIC) != 0) { p.setTextSkewX(-0.25f); }

        // Apply style.
        p.setTypeface(tf);
    }

    @Override
    public void updateDrawState(TextPaint ds) { applyTypeface(ds, typeface); }

    @Override
    public void updateMeasureState(TextPaint paint) { applyTypeface(paint, typeface); }

}
