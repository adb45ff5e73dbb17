package com.pelrorex.schedules.library.util;

import android.text.TextUtils;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

/**
 * Sets a text view's text; with animate, a changed text fades in.
 */
public class TextViewUpdater {

    public static void updateText(TextView textView, CharSequence text, boolean animate) {
        boolean changed = !TextUtils.equals(textView.getText(), text);
        textView.setText(text);
        if (animate && changed) {
            AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
            fadeIn.setDuration(600);
            textView.startAnimation(fadeIn);
        }
    }
}
