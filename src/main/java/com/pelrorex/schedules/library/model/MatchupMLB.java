/*
 * Holds probable-pitcher data as nested string lists; hasStats requires a non-null, non-empty
 * list.
 */
package com.pelrorex.schedules.library.model;

import java.util.List;

public class MatchupMLB {
    private List<List<String>> probs;

    public boolean hasStats() {
        return probs != null && !probs.isEmpty();
    }

    public List<List<String>> getProbables() {
        return probs;
    }
}
