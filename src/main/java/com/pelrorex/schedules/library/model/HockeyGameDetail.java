/*
 * Carries one hockey game's period lines, plays, scoring plays, box score and matchup rows, and
 * answers the GameDetail presence checks from them. Each check treats a null list and an empty one
 * the same way.
 */
package com.pelrorex.schedules.library.model;

import java.util.List;

public class HockeyGameDetail implements GameDetail {

    private List<HockeyPeriod> ls;
    private List<HockeyPlay> plays;
    private List<HockeyScoringPlay> sp;
    private BoxscoreNHL box;
    private List<List<String>> match;

    public List<HockeyPeriod> getPeriods() {
        return ls;
    }

    public List<HockeyPlay> getPlays() {
        return plays;
    }

    public List<HockeyScoringPlay> getScoringPlays() {
        return sp;
    }

    public BoxscoreNHL getBoxscore() {
        return box;
    }

    public List<List<String>> getMatchup() {
        return match;
    }

    @Override
    public boolean hasMatchupStats() {
        return match != null && !match.isEmpty();
    }

    @Override
    public boolean hasScoringPlays() {
        return sp != null && !sp.isEmpty();
    }

    @Override
    public boolean hasPlays() {
        return plays != null && !plays.isEmpty();
    }

    @Override
    public boolean hasBoxscoreStats() {
        // Needs both a box score and a non-empty team stats list.
        return box != null && box.getTeamStats() != null && !box.getTeamStats().isEmpty();
    }

    @Override
    public List<List<String>> getBoxscoreTeamStats() {
        // Gives null rather than an empty list when hasBoxscoreStats is false.
        return hasBoxscoreStats() ? box.getTeamStats() : null;
    }
}
