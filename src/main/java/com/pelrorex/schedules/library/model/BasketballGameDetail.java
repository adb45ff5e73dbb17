/*
 * Holds a basketball game's play-by-play, periods, matchup rows and box score, and answers the
 * GameDetail questions about which sections have content.
 */
package com.pelrorex.schedules.library.model;

import java.util.List;

public class BasketballGameDetail implements GameDetail {

    private List<BasketballPlay> pbp;
    private List<BasketballPeriod> periods;
    private List<List<String>> match;
    private BoxscoreNBA box;

    public List<BasketballPeriod> getPeriods() {
        return periods;
    }

    public List<BasketballPlay> getPlays() {
        return pbp;
    }

    public BoxscoreNBA getBoxscore() {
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
        // Always false, so no scoring-plays section is offered for basketball even though each
        // play carries a score flag.
        return false;
    }

    @Override
    public boolean hasPlays() {
        return pbp != null && !pbp.isEmpty();
    }

    @Override
    public boolean hasBoxscoreStats() {
        // Needs a non-empty team stats list; getBoxscoreTeamStats returns null whenever this is
        // false.
        return box != null && box.getTeamStats() != null && !box.getTeamStats().isEmpty();
    }

    @Override
    public List<List<String>> getBoxscoreTeamStats() {
        return hasBoxscoreStats() ? box.getTeamStats() : null;
    }
}
