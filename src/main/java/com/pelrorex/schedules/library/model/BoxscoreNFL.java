package com.pelrorex.schedules.library.model;

import java.util.List;

/**
 * Team comparison rows and each team's passing, rushing, receiving, kicking, kick and punt return
 * and defense tables (header row first).
 */
public class BoxscoreNFL implements Boxscore {
    private List<List<String>> teamStats;
    private Stats home;
    private Stats away;

    public static class Stats {
        public List<List<String>> pass;
        public List<List<String>> rush;
        public List<List<String>> rec;
        public List<List<String>> kick;
        public List<List<String>> kret;
        public List<List<String>> pret;
        public List<List<String>> def;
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
