/*
 * Table of a baseball game's notable pitchers, filled by setPitchers from a box score. ButterKnife
 * binds the rows and labels once inflation finishes, so setPitchers may only be called after that.
 */
package com.pelrorex.schedules.library.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelrorex.schedules.library.model.BoxscoreMLB;
import com.pelrorex.schedules.library.model.Pitcher;

/**
 * The winning, losing and saving pitchers of a baseball game, one row each; rows without a
 * pitcher are hidden.
 */
public class GameBaseballNotablePitchersView extends TableLayout {
    /**
     * Bound in onFinishInflate; null until then.
     */
    TextView winnerView;
    TextView loserView;
    TextView saverView;
    View winnerRow;
    View loserRow;
    View saveRow;

    public GameBaseballNotablePitchersView(Context context) {
        super(context);
    }

    public GameBaseballNotablePitchersView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    /**
     * pitchers itself must not be null. The table shows even when all three rows end up hidden.
     */
    public void setPitchers(BoxscoreMLB.NotablePitchers pitchers) {
        setPitcher(winnerRow, winnerView, pitchers.winner);
        setPitcher(loserRow, loserView, pitchers.loser);
        setPitcher(saveRow, saverView, pitchers.save);
        setVisibility(VISIBLE);
    }

    private void setPitcher(View row, TextView view, Pitcher pitcher) {
        // A pitcher whose stats line is null hides the row as well.
        String line = pitcher == null ? null : pitcher.getStatsLineWithRecord();
        view.setText(line);
        row.setVisibility(line == null ? GONE : VISIBLE);
    }
}
