/*
 * Represents one play in a baseball game's play-by-play, read from compact serialized fields, with
 * getters for the inning, count, outs, scoring flag and text in the current language.
 */
package com.pelrorex.schedules.library.model;

import com.pelrorex.schedules.library.util.AppUtils;

public class BaseballPlay {

    // Short field names are the keys of the serialized form.
    private int b;
    private String d;
    private String de;
    private String h;
    private String he;
    private int i;
    private String it;
    private int o;
    private int s;
    private boolean sp;
    private String t;

    public int getInning() {
        return i;
    }

    public String getInningType() {
        return it;
    }

    public String getInningDisplay() {
        // Any inning type other than "top", including null, is shown as the bottom half; inning 3
        // of type top gives "Top of the 3" followed by AppUtils.ordinalSuffix(3).
        return ("top".equals(it) ? "Top of the " : "Bottom of the ") + i + AppUtils.ordinalSuffix(i);
    }

    public String getDescription() {
        // The alternate-language field is chosen whenever AppUtils.isAlternateLanguage is true,
        // even if that field is null.
        return AppUtils.isAlternateLanguage() ? de : d;
    }

    public String getTitle() {
        return AppUtils.isAlternateLanguage() ? he : h;
    }

    public int getBalls() {
        return b;
    }

    public int getStrikes() {
        return s;
    }

    public int getOuts() {
        return o;
    }

    public boolean isScore() {
        return sp;
    }

    public boolean isEvent() {
        // Only a type of exactly "e" marks an event.
        return "e".equals(t);
    }
}
