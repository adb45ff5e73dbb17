/*
 * Holds one pitcher's stats and turns them into display text. Missing values get placeholder text:
 * "-.--" for ERA, "0-0" for record and "0" for innings. Those formatted parts are then joined into
 * one-line summaries, with an optional parenthesised note or the record after the name.
 */
package com.pelrorex.schedules.library.model;

import android.text.TextUtils;
import android.util.Log;

import com.pelrorex.schedules.library.util.AppUtils;

public class Pitcher {
    private static final String TAG = "Pitcher";
    private String name;
    private Float ip;
    private Integer er;
    private String era;
    private String record;
	private String hand;

    public String getERA() {
        // A null ERA and the literal "-.--" skip parsing. Any other text is parsed and reformatted
        // with ERA_FORMAT. If parsing fails, the raw text is logged and returned: in the catch
        // block, era again means the field, because the double exists only inside the try.
        if (era == null) {
            return "-.--";
        } else if ("-.--".equals(era)) {
            return era;
        }

        try {
            double era = Double.parseDouble(this.era);
            return AppUtils.ERA_FORMAT.format(era);
        } catch (Exception e) {
            Log.e(TAG, "getERA", e);
            return era;
        }

	}

    public String getRecord() {
        return record == null ? "0-0" : record;
    }

    public String getName() {
        return name;
    }

    public String getInningsPitched() {
        // A null innings value shows as "0" and is never passed to INNINGS_FORMAT.
        return ip == null ? "0" : AppUtils.INNINGS_FORMAT.format(ip);
    }

    public Integer getEarnedRuns() {
        return er;
    }

	public String getHand() {
		return hand;
	}

    public String getStatsLine() {
        return getStatsLine(null);
    }

    public String getStatsLine(String close) {
        // With no name there is no line at all. Otherwise, for example, name "Smith" and close "W"
        // give "Smith (W)  <era> ERA • <ip> IP". There are two spaces before the ERA, and the note
        // is left out when close is empty.
        if (TextUtils.isEmpty(name)) return null;
        String line = name;
        if (!TextUtils.isEmpty(close)) {
            line += " (" + close + ")";
        }
        line += "  " + getERA() + " ERA";
        if (getInningsPitched() != null) {
            line += " • " + getInningsPitched() + " IP";
        }
        return line;
    }

    public String getStatsLineWithRecord() {
        if (TextUtils.isEmpty(name)) return null;
        // Same layout as getStatsLine, but the parentheses hold the record, which becomes "0-0"
        // when unset.
        String line = name + " (" + getRecord() + ")";
        line += "  " + getERA() + " ERA";
        if (getInningsPitched() != null) {
            line += " • " + getInningsPitched() + " IP";
        }
        return line;
    }
}
