package com.pelrorex.schedules.library.model;

/**
 * Points per team in one quarter; null while the quarter has no score.
 */
public class FootballPeriod {
    private Integer home;
    private Integer away;

    public Integer getHomeScore() {
        return home;
    }

    public Integer getAwayScore() {
        return away;
    }
}
