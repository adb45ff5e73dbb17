/*
 * Each constant pairs the string saved in settings with a label resource and a colour. getLabel
 * looks the label up through the application instance on every call, and getColor returns the
 * stored colour as is.
 */
package com.pelrorex.schedules.library.ui;

import com.baseball.mlb.scores.news.schedules.R;
import com.pelrorex.schedules.library.SportsApp;

/**
 * Title bar colours the user can pick. The value is what Settings stores.
 */
public enum ThemeColor {
    /**
     * Colours are ARGB ints whose top byte 0xFF is full alpha, so 0xFF212121 is the colour
     * 0x212121 with no transparency.
     */
    Black("black", R.string.black, 0xFF212121),
    Blue("blue", R.string.blue, 0xFF1565C0),
    Red("red", R.string.red, 0xFFC62828),
    Green("green", R.string.green, 0xFF2E7D32),
    Purple("purple", R.string.purple, 0xFF6A1B9A),
    Orange("orange", R.string.orange, 0xFFEF6C00);

    private final String value;
    private final int labelRes;
    private final int color;

    ThemeColor(String value, int labelRes, int color) {
        this.value = value;
        this.labelRes = labelRes;
        this.color = color;
    }

    public String getValue() {
        return value;
    }

    public String getLabel() {
        return SportsApp.getInstance().getString(labelRes);
    }

    public int getColor() {
        return color;
    }
}
