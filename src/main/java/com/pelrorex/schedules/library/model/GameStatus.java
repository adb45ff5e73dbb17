/*
 * Holds one live-game snapshot parsed from JSON, with fields for baseball, football and hockey
 * situations; most getters hand back fields as parsed. fromString is the parsing entry point:
 * empty input or a parse error yields null, and errors are logged and passed to the ACRA error
 * reporter rather than thrown. A few helpers turn the counts and base flags into display text.
 */
package com.pelrorex.schedules.library.model;

import android.text.TextUtils;
import android.util.Log;

import com.pelrorex.schedules.library.util.JsonHelper;

import org.acra.ACRA;

public class GameStatus {

    private final static String TAG = "GameStatus";
    private String time;
    private String inning;
    private String ticker;
    private String status;
    private String topTicker;
    private String botTicker;
    private String count;
    private Integer strikes;
    private Integer balls;
    private String runners;
    private String pitcher;
    private String batter;
    private String detail;
    private String yardLine;
    private Integer yards;
    private String togo;
    private String down;
    private String period;
    private String pbp;
    private Boolean redzone;
    private String clock;
    private Integer outs;
    private String poss;
    private String ppTeam;
    private String ppStrength;
    /**
     * getBases returns this array itself, so changes made by a caller show up in this object.
     */
    private int[] bases;

    public String getTime() {
        return time;
    }

    public String getTicker() {
        return ticker;
    }

    public String getStatus() {
        return status;
    }

    public String getInning() {
        return inning;
    }

    public String getCount() {
        return count;
    }

    public Integer getBalls() {
        return balls;
    }

    public Integer getStrikes() {
        return strikes;
    }

    public Integer getOuts() {
        return outs;
    }

    public String getRunners() {
        return runners;
    }

    public String getPitcher() {
        return pitcher;
    }

    public String getBatter() {
        return batter;
    }

    public int[] getBases() {
        return bases;
    }

    public String getPbp() {
        return pbp;
    }

    public String getPeriod() {
        return period;
    }

    public String getClock() {
        return clock;
    }

    public Integer getYards() {
        return yards;
    }

    public String getYardLine() {
        return yardLine;
    }

    public Boolean isRedzone() {
        // A missing redzone gives false, so callers never get null despite the Boolean return
        // type.
        return redzone != null && redzone;
    }

    public String getTogo() {
        return togo;
    }

    public String getDown() {
        return down;
    }

    public String getTopTicker() {
        return topTicker;
    }

    public String getBotTicker() {
        return botTicker;
    }

    public String getDetail() {
        return detail;
    }

    public String getPoss() {
        return poss;
    }

    public String getPowerPlayTeam() {
        return ppTeam;
    }

    public String getPowerPlayStrength() {
        return ppStrength;
    }

    public boolean runnerOnBase(int base) {
        // base is 1-based, so base 1 reads bases[0]. A value of 1 means occupied. A base past the
        // array length, or no bases sent, gives false.
        return bases != null && bases.length >= base ? bases[base-1] == 1 : false;
    }

    public String getOutsDisplay() {
        // Null gives an empty string; 0 gives No Outs, 1 gives 1 Out, and 2 gives 2 Outs.
        return outs == null ? "" : outs == 1 ? "1 Out" : outs == 0 ? "No Outs" : outs + " Outs";
    }

    public String getCountDisplay() {
        // Balls come first: 2 balls and 1 strike give 2-1. If either count is missing the result
        // is an empty string.
        return strikes != null && balls != null ? balls + "-" + strikes : "";
    }

    public static GameStatus fromString(String json) {
        try {
            // Null or empty json skips parsing and returns null.
            if (!TextUtils.isEmpty(json)) {
                return JsonHelper.getInstance().getMapper().fromJson(json, GameStatus.class);
            }

        } catch (Exception e) {
            Log.e(TAG, "fromString: " + json, e);
            ACRA.getErrorReporter().handleException(e);
        }
        return null;
    }
}
