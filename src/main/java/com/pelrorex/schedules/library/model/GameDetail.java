/*
 * Common view of a sport's game detail that lets callers ask which plays, scoring plays, box score
 * and matchup data exist.
 */
package com.pelrorex.schedules.library.model;

import java.util.List;

public interface GameDetail {

    public List<List<String>> getBoxscoreTeamStats();

    public boolean hasPlays();

    public boolean hasScoringPlays();

    public boolean hasBoxscoreStats();

    public boolean hasMatchupStats();
}
