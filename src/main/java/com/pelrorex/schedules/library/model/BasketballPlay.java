/*
 * Represents one basketball play, read from compact serialized fields, and turns its period number
 * into short and long labels.
 */
package com.pelrorex.schedules.library.model;

import com.pelrorex.schedules.library.util.AppUtils;

public class BasketballPlay {

    // Short field names are the keys of the serialized form.
    private String c;
    private String d;
    private boolean h;
    private int q;
    private boolean s;
    private String t;

    public int getQuarter() {
        return q;
    }

    public String getClock() {
        return c;
    }

    public String getDescription() {
        return d;
    }

    public String getTeam() {
        return t;
    }

    public boolean isHome() {
        return h;
    }

    public String getQuarterShort() {
        // Periods 1 to 4 give Q1 to Q4 and period 5 gives OT. Periods of 6 or more count overtimes
        // from 4, so 6 gives OT2, and 0 gives Q0.
        return q < 5 ? "Q" + q : (q == 5 ? "OT" : "OT" + (q - 4));
    }

    public String getQuarterDisplay() {
        // In the long form, 0 gives an empty string, 3 gives 3 plus its ordinal suffix, 5 gives
        // OT, and 7 gives 3 plus its suffix followed by " OT".
        return q < 5 ? (q == 0 ? "" : q + AppUtils.ordinalSuffix(q)) :
                (q == 5 ? "OT" : ((q - 4) + AppUtils.ordinalSuffix(q - 4) + " OT"));
    }

    public boolean isScore() {
        return s;
    }
}
