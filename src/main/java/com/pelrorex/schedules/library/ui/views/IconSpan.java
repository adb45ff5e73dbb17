package com.pelrorex.schedules.library.ui.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.text.style.ImageSpan;

import com.pelrorex.schedules.library.util.DisplayUtils;

/**
 * Draws a small icon in place of the spanned character.
 */
public class IconSpan extends ImageSpan {
    public IconSpan(Context context, @DrawableRes int resId) {
        super(loadIcon(context, resId), ALIGN_BASELINE);
    }

    /**
     * Drawables without a size of their own (plain shapes) are drawn 14dp square.
     */
    private static Drawable loadIcon(Context context, int resId) {
        Drawable icon = ContextCompat.getDrawable(context, resId);
        int width = icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : DisplayUtils.dpToPx(14);
        int height = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : DisplayUtils.dpToPx(14);
        icon.setBounds(0, 0, width, height);
        return icon;
    }
}
