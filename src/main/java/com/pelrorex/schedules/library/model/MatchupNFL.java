package com.pelrorex.schedules.library.model;

import java.util.List;

/**
 * Offense and defense per-game rows of a football matchup.
 */
public class MatchupNFL {
    private List<List<String>> off;
    private List<List<String>> def;

    public boolean hasStats() {
        return off != null && def != null && (!off.isEmpty() || !def.isEmpty());
    }

    public List<List<String>> getOff() {
        return off;
    }

    public List<List<String>> getDef() {
        return def;
    }
}
