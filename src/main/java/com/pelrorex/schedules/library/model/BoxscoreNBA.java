/*
 * Basketball boxscore: the team rows come through the Boxscore interface. The per-player rows come
 * as two team lists that share one header list.
 */
package com.pelrorex.schedules.library.model;

import java.util.List;

/**
 * Team comparison rows, the player table's column headers and each team's players.
 */
public class BoxscoreNBA implements Boxscore {
    private List<List<String>> teamStats;
    private List<String> headers;
    private List<BoxscorePlayer> home;
    private List<BoxscorePlayer> away;

    /**
     * One player: the stats row starts with the name; active means on court.
     */
    public static class BoxscorePlayer {
        private String name;
        private String position;
        private boolean active;
        /**
         * One row of the player table, read against the shared headers.
         */
        private List<String> stats;

        public String getName() {
            return name;
        }

        public String getPosition() {
            return position;
        }

        public boolean isActive() {
            return active;
        }

        public List<String> getStats() {
            return stats;
        }
    }

    @Override
    public List<List<String>> getTeamStats() {
        return teamStats;
    }

    /**
     * Needs non-empty headers and both team lists non-null; the team lists themselves may still be
     * empty.
     */
    public boolean hasPlayerStats() {
        return headers != null && !headers.isEmpty() && home != null && away != null;
    }

    public List<String> getPlayerStatsHeaders() {
        return headers;
    }

    public List<BoxscorePlayer> getHomePlayers() {
        return home;
    }

    public List<BoxscorePlayer> getAwayPlayers() {
        return away;
    }
}
