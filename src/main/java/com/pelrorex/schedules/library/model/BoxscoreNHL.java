package com.pelrorex.schedules.library.model;

import java.util.List;

/**
 * Team comparison rows and each team's goalie and skater tables (header row first).
 */
public class BoxscoreNHL implements Boxscore {
    private List<List<String>> teamStats;
    private Stats home;
    private Stats away;

    public static class Stats {
        public List<List<String>> goalie;
        public List<List<String>> skater;
    }

    @Override
    public List<List<String>> getTeamStats() {
        return teamStats;
    }

    public Stats getHomeStats() {
        return home;
    }

    public Stats getAwayStats() {
        return away;
    }
}
