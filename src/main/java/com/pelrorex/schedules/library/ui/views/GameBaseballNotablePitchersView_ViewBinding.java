/*
 * ButterKnife binding for GameBaseballNotablePitchersView. The constructor fills the winner, loser
 * and save text views and their three rows from the source view. unbind nulls all six fields and
 * may run only once.
 */
package com.pelrorex.schedules.library.ui.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baseball.mlb.scores.news.schedules.R;

public class GameBaseballNotablePitchersView_ViewBinding<T extends GameBaseballNotablePitchersView> implements Unbinder {
  protected T target;

  public GameBaseballNotablePitchersView_ViewBinding(T target, View source) {
    this.target = target;

    target.winnerView = Utils.findRequiredViewAsType(source, R.id.winner, "field 'winnerView'", TextView.class);
    target.loserView = Utils.findRequiredViewAsType(source, R.id.loser, "field 'loserView'", TextView.class);
    target.saverView = Utils.findRequiredViewAsType(source, R.id.saver, "field 'saverView'", TextView.class);
    // The rows are fetched as plain Views with no type check, unlike the three text views above,
    // which must be TextViews.
    target.winnerRow = Utils.findRequiredView(source, R.id.winner_row, "field 'winnerRow'");
    target.loserRow = Utils.findRequiredView(source, R.id.loser_row, "field 'loserRow'");
    target.saveRow = Utils.findRequiredView(source, R.id.save_row, "field 'saveRow'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end of unbind, so a repeated call reaches this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.winnerView = null;
    target.loserView = null;
    target.saverView = null;
    target.winnerRow = null;
    target.loserRow = null;
    target.saveRow = null;

    this.target = null;
  }
}
