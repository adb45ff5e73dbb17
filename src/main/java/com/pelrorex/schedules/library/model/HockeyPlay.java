/*
 * Represents one hockey play entry and turns its period label into a period number.
 */
package com.pelrorex.schedules.library.model;

public class HockeyPlay {

    private String q;
    private String c;
    private String d;
    private String l;
    private boolean s;
    private boolean pe;
    private String t;
    private int p;

    public String getClock() {
        return c;
    }

    public String getPeriod() {
        return q;
    }

    public int getPeriodNum() {

        // A p of 0 means not yet derived: 1st, 2nd and 3rd map to 1 to 3, OT to 4 and SO to 5, and
        // the result is stored in p. Any other label leaves 0 and is checked again on each call,
        // and a nonzero p is returned unchanged.
        if (p == 0) {
            if ("1st".equals(q)) {
                p = 1;
            } else if ("2nd".equals(q)) {
                p = 2;
            } else if ("3rd".equals(q)) {
                p = 3;
            } else if ("OT".equals(q)) {
                p = 4;
            } else if ("SO".equals(q)) {
                p = 5;
            }
        }
        return p;
    }

    public String getDescription() {
        return d;
    }

    public String getLabel() {
        return l;
    }

    public boolean isScore() {
        return s;
    }

    public boolean isPenalty() {
        return pe;
    }

    public String getTeamShortName() {
        return t;
    }
}
