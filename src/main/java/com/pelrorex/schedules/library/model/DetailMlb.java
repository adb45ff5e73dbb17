package com.pelrorex.schedules.library.model;

/**
 * One team's line score: runs per inning, then runs, hits, errors and home runs.
 */
public class DetailMlb {
    private int[] innings;
    private int runs;
    private int hits;
    private int errors;
    private int hr;

    public int[] getInnings() {
        return innings;
    }

    public int getRuns() {
        return runs;
    }

    public int getHits() {
        return hits;
    }

    public int getErrors() {
        return errors;
    }

    public int getHomeRuns() {
        return hr;
    }
}
