/*
 * Table layout with three rows: the current pitcher, the batter and the on-deck batter of a live
 * baseball game. The text views are bound through ButterKnife when the view is inflated. bindGame
 * then reads each line from the game's baseball details and shows placeholder dashes whenever the
 * status, pitcher or batter is missing.
 */
package com.pelrorex.schedules.library.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baseball.mlb.scores.news.schedules.R;
import com.pelrorex.schedules.library.util.TextViewUpdater;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.GameStatus;

public class GameBaseballAtBatView extends TableLayout {
    @BindView(R.id.pitcher)
    TextView pitcherView;
    @BindView(R.id.batter)
    TextView batterView;
    @BindView(R.id.ondeck)
    TextView ondeckView;

    public GameBaseballAtBatView(Context context) {
        super(context);
    }

    public GameBaseballAtBatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Fills the three @BindView fields; bindGame would fail on null views if it ran before
        // this.
        ButterKnife.bind(this);
    }

    public void bindGame(Game game) {
        GameStatus gameStatus = game.getGamestatus();
        if (gameStatus == null) {
            clearViews();
            return;
        }
        // When the inning text contains "Top", the home team's short name is passed to the pitcher
        // lookup; otherwise the away team's is. The call needs a non-null inning string.
        String halfTeam = gameStatus.getInning().contains("Top") ? game.getHomeTeam().getShortName() : game.getAwayTeam().getShortName();
        String pitcher = game.getBaseballDetails().getGamePitcherLine(halfTeam);
        String batter = game.getBaseballDetails().getAtPlateLine(null);
        String ondeck = game.getBaseballDetails().getOnDeckLine(null);
        // Only the pitcher and batter are required. An empty on-deck line is still passed on to
        // its view.
        if (TextUtils.isEmpty(pitcher) || TextUtils.isEmpty(batter)) {
            clearViews();
            return;
        }
        TextViewUpdater.updateText(pitcherView, pitcher, false);
        TextViewUpdater.updateText(batterView, batter, false);
        TextViewUpdater.updateText(ondeckView, ondeck, false);
    }

    /**
     * Resets all three rows together, so the view never shows a pitcher from one state next to a
     * batter from another.
     */
    private void clearViews() {
        pitcherView.setText(" - -");
        batterView.setText(" - -");
        ondeckView.setText(" - -");
    }
}
