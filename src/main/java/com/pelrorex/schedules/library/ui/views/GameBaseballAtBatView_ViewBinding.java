/*
 * ButterKnife binding for GameBaseballAtBatView: the constructor looks up the pitcher, batter and
 * on-deck text views by id and type-checks them, and unbind clears those fields.
 */
package com.pelrorex.schedules.library.ui.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baseball.mlb.scores.news.schedules.R;

public class GameBaseballAtBatView_ViewBinding<T extends GameBaseballAtBatView> implements Unbinder {
  protected T target;

  public GameBaseballAtBatView_ViewBinding(T target, View source) {
    this.target = target;

    target.pitcherView = Utils.findRequiredViewAsType(source, R.id.pitcher, "field 'pitcherView'", TextView.class);
    target.batterView = Utils.findRequiredViewAsType(source, R.id.batter, "field 'batterView'", TextView.class);
    target.ondeckView = Utils.findRequiredViewAsType(source, R.id.ondeck, "field 'ondeckView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws rather than silently doing nothing, because the target reference was
    // already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pitcherView = null;
    target.batterView = null;
    target.ondeckView = null;

    this.target = null;
  }
}
