/*
 * Holds a baseball game's detail data: probable pitchers, play-by-play, the current pitcher and
 * batters, team details, the matchup and the box score. The GameDetail methods say whether each
 * section has content, so a screen can skip the empty ones. The text builders return plain
 * strings, an HTML-tagged string or a styled SpannableStringBuilder, and they return null or empty
 * text when their source is missing.
 */
package com.pelrorex.schedules.library.model;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TypefaceSpan;

import com.pelrorex.schedules.library.util.AppUtils;

import java.util.List;

public class BaseballGameDetail implements GameDetail {

    private Pitcher homeProbable;
    private Pitcher awayProbable;
    private List<BaseballPlay> pbp;

    private Pitcher pitcher;
    private Batter batter;
    private Batter onDeck;

    private DetailMlb home;
    private DetailMlb away;
    private MatchupMLB match;
    private BoxscoreMLB box;

    public boolean hasProbables() {
        // Both pitchers must be present, and at least one must have text in its ERA and name
        // joined together.
        return homeProbable != null && awayProbable != null &&
                (!TextUtils.isEmpty(homeProbable.getERA() + homeProbable.getName()) ||
                        !TextUtils.isEmpty(awayProbable.getERA() + awayProbable.getName()));
    }

    public boolean hasPlayers() {
        // Either one is enough: a pitcher alone or a batter alone counts.
        return pitcher != null || batter != null;
    }

    public List<BaseballPlay> getPlays() {
        return pbp;
    }

    public DetailMlb getHome() {
        return home;
    }

    public DetailMlb getAway() {
        return away;
    }

    public MatchupMLB getMatchup() {
        return match;
    }

    public String getGamePitcherLine(String pitches) {
        // Returns an empty string rather than null when there is no pitcher, so the result can be
        // shown directly.
        return pitcher == null ? "" : pitcher.getStatsLine(pitches);
    }

    public Pitcher getHomeProbable() {
        return homeProbable;
    }

    public Pitcher getAwayProbable() {
        return awayProbable;
    }

    @Override
    public boolean hasMatchupStats() {
        return match != null && match.hasStats();
    }

    @Override
    public boolean hasScoringPlays() {
        // True when at least one play scored.
        if (hasPlays()) for (BaseballPlay play : pbp) if (play.isScore()) return true;
        return false;
    }

    @Override
    public boolean hasPlays() {
        return pbp != null && !pbp.isEmpty();
    }

    @Override
    public boolean hasBoxscoreStats() {
        return box != null && box.hasTeamStats();
    }

    public BoxscoreMLB getBoxscore() {
        return box;
    }

    @Override
    public List<List<String>> getBoxscoreTeamStats() {
        // Null when hasBoxscoreStats is false, so callers must check that first or handle null.
        return hasBoxscoreStats() ? box.getTeamStats() : null;
    }

    public CharSequence getProbableSummary(String homeAbbr, String awayAbbr) {
        // Writes the away pitcher, then the home pitcher, each as "ABBR: name  record  ERA" with
        // only the name set in sans-serif. Six spaces separate the two only when the away part was
        // written. Returns an empty plain string when both pitchers are null, and an empty builder
        // when both exist but neither has a name.
        if (awayProbable != null || homeProbable != null) {
            SpannableStringBuilder sb = new SpannableStringBuilder();
            if (awayProbable != null && !TextUtils.isEmpty(awayProbable.getName())) {
                sb.append(awayAbbr).append(": ");
                int start = sb.length();
                sb.append(awayProbable.getName());
                int end = sb.length();
                sb.append("  ")
                        .append(awayProbable.getRecord())
                        .append("  ").append(awayProbable.getERA());
                sb.setSpan(new TypefaceSpan("sans-serif"), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            if (homeProbable != null && !TextUtils.isEmpty(homeProbable.getName())) {
                if (sb.length() > 0) {
                    sb.append("      ");
                }
                sb.append(homeAbbr).append(": ");
                int start = sb.length();
                sb.append(homeProbable.getName());
                int end = sb.length();
                sb.append("  ")
                        .append(homeProbable.getRecord())
                        .append("  ").append(homeProbable.getERA());
                sb.setSpan(new TypefaceSpan("sans-serif"), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            return sb;
        } else {
            return "";
        }
    }

    private String getProbableLine(Pitcher probable, String strike) {
        // Returns null when the pitcher is absent and an italic HTML placeholder when the name is
        // empty. Otherwise, record 10-5 and ERA 3.21 give "name  (10-5)  3.21 ERA".
        if (probable == null) {
            return null;
        } else {
            if (TextUtils.isEmpty(probable.getName())) {
                return "<i>Unknown</i>";
            } else {
                return probable.getName() +
                        "  (" + probable.getRecord() + ")  " +
                        probable.getERA() + " ERA";
            }
        }
    }

    public String getHomeProbableLine(String strike) {
        return getProbableLine(homeProbable, strike);
    }

    public String getAwayProbableLine(String strike) {
        return getProbableLine(awayProbable, strike);
    }

    public String getAtPlateLine(String hr) {
        return getBatterLine(batter, hr);
    }

    public String getOnDeckLine(String hr) {
        return getBatterLine(onDeck, hr);
    }

    private String getBatterLine(Batter batter, String hr) {
        // Returns no line when the batter has no name. The part in brackets appears only if hr or
        // position is set: hr 12 and position CF give " (12 CF)", and position alone gives "
        // (CF)".
        if (batter == null || TextUtils.isEmpty(batter.name)) {
            return null;
        } else {
            String line = batter.name;
            if (!TextUtils.isEmpty(batter.position) || !TextUtils.isEmpty(hr)) {
                line += " (";
                if (!TextUtils.isEmpty(hr)) {
                    line += hr;
                }
                if (!TextUtils.isEmpty(batter.position)) {
                    line += (!TextUtils.isEmpty(hr) ? " " : "") + batter.position;
                }
                line += ")";
            }
            boolean hasAvg = false;
            // The average, formatted by AppUtils.avgFormat, comes next when present. Hits and
            // at-bats are added only when ab > 0, after a bullet if an average was written and
            // after two spaces otherwise; 2 hits in 4 at-bats give "2-4".
            if (batter.avg != null) {
                hasAvg = true;
                line += "  " + AppUtils.avgFormat.format(batter.avg) + " AVG";
            }
            if (batter.ab != null && batter.ab > 0) {
                line += (hasAvg ? " \u2022 " : "  ") + batter.getHits() + "-" + batter.ab;
            }
            return line;
        }
    }
}
