/*
 * Binds the matchup tab's stadium, odds, channels, empty-message and table views into the
 * fragment, throwing at bind time if an id is missing or of another type. unbind nulls the same
 * five fields and clears target as its last step.
 */
package com.pelrorex.schedules.library.ui.fragments.game;

import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baseball.mlb.scores.news.schedules.R;

public class MatchupFragment_ViewBinding<T extends MatchupFragment> implements Unbinder {
  protected T target;

  public MatchupFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.stadiumView = Utils.findRequiredViewAsType(source, R.id.stadium, "field 'stadiumView'", TextView.class);
    target.oddsView = Utils.findRequiredViewAsType(source, R.id.odds, "field 'oddsView'", TextView.class);
    target.channelsView = Utils.findRequiredViewAsType(source, R.id.channels, "field 'channelsView'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty, "field 'emptyView'", TextView.class);
    target.matchupTable = Utils.findRequiredViewAsType(source, R.id.matchup_table, "field 'matchupTable'", TableLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The null check is what makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.stadiumView = null;
    target.oddsView = null;
    target.channelsView = null;
    target.emptyView = null;
    target.matchupTable = null;

    this.target = null;
  }
}
