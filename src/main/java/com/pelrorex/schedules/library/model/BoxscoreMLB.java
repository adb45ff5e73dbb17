/*
 * Baseball boxscore data held as string tables, with checks that tell callers whether the optional
 * sections hold anything.
 */
package com.pelrorex.schedules.library.model;

import java.util.List;

/**
 * Team comparison rows, each team's pitcher and batter tables (header row first), and the
 * winning, losing and saving pitchers.
 */
public class BoxscoreMLB implements Boxscore {
    private List<List<String>> teamStats;
    private Stats home;
    private Stats away;
    private NotablePitchers notable;

    /**
     * One team's pitcher and batter tables, each a list of rows.
     */
    public static class Stats {
        public List<List<String>> pitcher;
        public List<List<String>> batter;
    }

    public static class NotablePitchers {
        public Pitcher winner;
        public Pitcher loser;
        public Pitcher save;
    }

    /**
     * False for a null list as well as an empty one.
     */
    public boolean hasTeamStats() {
        return teamStats != null && !teamStats.isEmpty();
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

    /**
     * True when any one of winner, loser or save is set, because a game can have only some of
     * them.
     */
    public boolean hasNotablePitchers() {
        return notable != null && (notable.winner != null || notable.loser != null || notable.save != null);
    }

    public NotablePitchers getNotablePitchers() {
        return notable;
    }
}
