/*
 * Football game detail behind the GameDetail interface. The has checks guard each optional part
 * with null and empty tests, so callers can tell which sections have data before reading them.
 */
package com.pelrorex.schedules.library.model;

import java.util.List;

/**
 * Holds drives, scoring plays, periods, timeouts, matchup and boxscore for one football game.
 */
public class FootballGameDetail implements GameDetail {

    private List<FootballDrive> drives;
    private List<FootballScoringPlay> sp;
    private List<FootballPeriod> periods;
    /**
     * Boxed, so an unknown timeout count stays null instead of reading as 0.
     */
    private Integer homeTimeouts;
    private Integer awayTimeouts;
    private MatchupNFL match;
    private BoxscoreNFL box;

    public List<FootballDrive> getDrives() {
        return drives;
    }

    public List<FootballScoringPlay> getScoringPlays() {
        return sp;
    }

    public List<FootballPeriod> getPeriods() {
        return periods;
    }

    public Integer getHomeTimeouts() {
        return homeTimeouts;
    }

    public Integer getAwayTimeouts() {
        return awayTimeouts;
    }

    public MatchupNFL getMatchup() {
        return match;
    }

    public BoxscoreNFL getBoxscores() {
        return box;
    }

    @Override
    public boolean hasMatchupStats() {
        // Delegates to MatchupNFL.hasStats, which needs both lists present and at least one of
        // them non-empty.
        return match != null && match.hasStats();
    }

    @Override
    public boolean hasScoringPlays() {
        return sp != null && !sp.isEmpty();
    }

    @Override
    public boolean hasPlays() {
        // Goes by drives: a non-empty drive list is enough even if those drives hold no plays.
        return drives != null && !drives.isEmpty();
    }

    @Override
    public boolean hasBoxscoreStats() {
        return box != null && box.getTeamStats() != null && !box.getTeamStats().isEmpty();
    }

    @Override
    public List<List<String>> getBoxscoreTeamStats() {
        // Returns null rather than an empty list when there are no team rows, so callers have only
        // null to check.
        return hasBoxscoreStats() ? box.getTeamStats() : null;
    }
}
