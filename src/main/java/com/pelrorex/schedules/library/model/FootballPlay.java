package com.pelrorex.schedules.library.model;

import com.pelrorex.schedules.library.util.AppUtils;

public class FootballPlay {
    private String clock;
    private int period;
    private String down;
    private String description;
    private boolean scoring;

    public String getClock() {
        return clock;
    }

    /**
     * Periods 1 to 4 give "1st" to "4th", later ones "OT".
     */
    public String getPeriodOrdinal() {
        return period > 4 ? "OT" : period + AppUtils.ordinalSuffix(period);
    }

    /**
     * For example "3rd & 4 on NYG 35", or null for plays without a down.
     */
    public String getDownAndDistance() {
        return down;
    }

    public String getDescription() {
        return description;
    }

    public boolean isScoringPlay() {
        return scoring;
    }
}
