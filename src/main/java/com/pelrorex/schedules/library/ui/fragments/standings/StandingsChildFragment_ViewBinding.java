/*
 * ButterKnife binding that sets the fragment's standingsList from the inflated view and clears it
 * again on unbind.
 */
package com.pelrorex.schedules.library.ui.fragments.standings;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baseball.mlb.scores.news.schedules.R;

public class StandingsChildFragment_ViewBinding<T extends StandingsChildFragment> implements Unbinder {
  protected T target;

  public StandingsChildFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the layout has no standings_list view or that view is not a RecyclerView.
    target.standingsList = Utils.findRequiredViewAsType(source, R.id.standings_list, "field 'standingsList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.standingsList = null;

    this.target = null;
  }
}
