package com.pelrorex.schedules.library.db;

import org.joda.time.LocalDate;

import java.util.List;

/**
 * Byes: the teams of a football league that plays in the week starting on a day but that have no
 * game of their own in it.
 */
public class ByeDao {

    private static ByeDao instance;

    public static synchronized ByeDao getInstance() {
        if (instance == null) {
            instance = new ByeDao();
        }
        return instance;
    }

    /**
     * Ids of the teams on a bye in the week that starts on day.
     */
    public List<Long> getByes(LocalDate day) {
        String from = GameDao.millis(day);
        String to = GameDao.millis(day.plusDays(7));
        return DatabaseHelper.getInstance().queryIds(
                "SELECT id FROM teams WHERE (temporary IS NULL OR temporary != 1)"
                        + " AND league_id IN (SELECT g.league_id FROM games g JOIN leagues l ON l.id = g.league_id"
                        + " WHERE l.sport = 'football' AND g.start >= ? AND g.start < ?)"
                        + " AND id NOT IN (SELECT home_id FROM games WHERE start >= ? AND start < ?)"
                        + " AND id NOT IN (SELECT away_id FROM games WHERE start >= ? AND start < ?)"
                        + " ORDER BY id",
                from, to, from, to, from, to);
    }
}
