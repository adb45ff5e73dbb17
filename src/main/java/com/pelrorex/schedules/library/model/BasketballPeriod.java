/*
 * One period of a basketball line score: its name and each team's points.
 */
package com.pelrorex.schedules.library.model;

public class BasketballPeriod {
    private String name;
    private int home;
    private int away;

    public String getPeriodName() {
        return name;
    }

    public int getHomeScore() {
        return home;
    }

    public int getAwayScore() {
        return away;
    }
}
