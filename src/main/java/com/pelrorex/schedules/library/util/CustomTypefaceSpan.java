/*
 * Loads a font from the app's assets once, when the span is built, and sets it on the paint for
 * both measuring and drawing the spanned text.
 */
package com.pelrorex.schedules.library.util;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import com.pelrorex.schedules.library.SportsApp;

/**
 * Draws the spanned text in a font loaded from the app's assets.
 */
public class CustomTypefaceSpan extends MetricAffectingSpan {

    private final Typeface typeface;

    public CustomTypefaceSpan(String assetPath) {
        typeface = Typeface.createFromAsset(SportsApp.getInstance().getAssets(), assetPath);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setTypeface(typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        // Measuring with the same face keeps widths and line breaks matching the glyphs that are
        // drawn.
        paint.setTypeface(typeface);
    }
}
