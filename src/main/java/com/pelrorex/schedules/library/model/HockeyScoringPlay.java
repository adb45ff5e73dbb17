/*
 * Represents one hockey scoring play, turning its period label into a number the same way
 * HockeyPlay does.
 */
package com.pelrorex.schedules.library.model;

public class HockeyScoringPlay {

    private String p;
    private String c;
    private String t;
    private String d;
    private int pn;

    public String getClock() {
        return c;
    }

    public String getPeriod() {
        return p;
    }

    public String getDescription() {
        return d;
    }

    public String getTeamShortName() {
        return t;
    }

    public int getPeriodNum() {

        // A pn of 0 triggers the mapping, so 3rd gives 3 and OT gives 4; an unknown label stays 0
        // and is retried on later calls, and a nonzero pn is kept.
        if (pn == 0) {
            if ("1st".equals(p)) {
                pn = 1;
            } else if ("2nd".equals(p)) {
                pn = 2;
            } else if ("3rd".equals(p)) {
                pn = 3;
            } else if ("OT".equals(p)) {
                pn = 4;
            } else if ("SO".equals(p)) {
                pn = 5;
            }
        }
        return pn;
    }
}
