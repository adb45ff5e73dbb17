/*
 * Connects a ScoringPlayView to its team name, score type and description children, requiring each
 * by id and type. On unbind it nulls those fields and forgets the target.
 */
package com.pelrorex.schedules.library.ui.game;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baseball.mlb.scores.news.schedules.R;
import com.pelrorex.schedules.library.ui.views.TextViewFont;

public class ScoringPlayView_ViewBinding<T extends ScoringPlayView> implements Unbinder {
  protected T target;

  public ScoringPlayView_ViewBinding(T target, View source) {
    this.target = target;

    target.teamNameView = Utils.findRequiredViewAsType(source, R.id.team_name, "field 'teamNameView'", TextViewFont.class);
    target.scoreTypeView = Utils.findRequiredViewAsType(source, R.id.score_type, "field 'scoreTypeView'", TextViewFont.class);
    target.descriptionView = Utils.findRequiredViewAsType(source, R.id.description, "field 'descriptionView'", TextViewFont.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.teamNameView = null;
    target.scoreTypeView = null;
    target.descriptionView = null;

    this.target = null;
  }
}
