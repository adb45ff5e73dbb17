/*
 * Fills a three-column matchup row from a list of strings and marks the stronger side with
 * triangle drawables. bindMatchup writes the stat label into the middle column and each side's
 * formatted value into an outer column. When the list has a fourth entry, setBetter chooses which
 * outer column shows a pointing triangle. The column views are inherited from MatchupHeaderRow.
 */
package com.pelrorex.schedules.library.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import com.baseball.mlb.scores.news.schedules.R;
import com.pelrorex.schedules.library.util.AppUtils;

import java.util.List;

public class MatchupRow extends MatchupHeaderRow {

    public MatchupRow(Context context) {
        super(context);
    }

    public MatchupRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A list with fewer than three entries leaves all columns unchanged. Entry 0 is the label, and
     * it is also passed to formatMatchupStat with entry 1 for col1 and with entry 2 for col3. For
     * example, a four-entry list whose last entry is "a" fills all three columns and then sets the
     * arrows.
     */
    public void bindMatchup(List<String> matchup, long leagueId) {

        if (matchup.size() >= 3) {
            col2View.setText(matchup.get(0));
            col1View.setText(AppUtils.formatMatchupStat(matchup.get(0), matchup.get(1), leagueId));
            col3View.setText(AppUtils.formatMatchupStat(matchup.get(0), matchup.get(2), leagueId));
        }

        if (matchup.size() >= 4) {
            setBetter(matchup.get(3));
        }
    }

    /**
     * "h" puts a left-pointing triangle after col3's text, and "a" puts a right-pointing triangle
     * before col1's text. Any other value, null included, shows the blank triangle on both. Both
     * columns are set on every call, so a reused row loses the arrow from its previous bind.
     */
    private void setBetter(String betterSide) {
        if ("h".equals(betterSide)) {
            col1View.setCompoundDrawablesWithIntrinsicBounds(R.drawable.triangle_none, 0, 0, 0);
            col3View.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.triangle_left, 0);
        } else if ("a".equals(betterSide)) {
            col1View.setCompoundDrawablesWithIntrinsicBounds(R.drawable.triangle_right, 0, 0, 0);
            col3View.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.triangle_none, 0);
        } else {
            col1View.setCompoundDrawablesWithIntrinsicBounds(R.drawable.triangle_none, 0, 0, 0);
            col3View.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.triangle_none, 0);
        }
    }

}
