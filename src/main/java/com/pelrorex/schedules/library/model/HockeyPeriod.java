package com.pelrorex.schedules.library.model;

/**
 * One line-score column: its label ("1st", "OT", "T" for the total) and each team's goals.
 */
public class HockeyPeriod {
    private String label;
    private String home;
    private String away;

    public String getLabel() {
        return label;
    }

    public String getHome() {
        return home;
    }

    public String getAway() {
        return away;
    }
}
