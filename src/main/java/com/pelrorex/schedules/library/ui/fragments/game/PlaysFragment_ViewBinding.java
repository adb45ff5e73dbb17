/*
 * Binds the plays tab's list, empty-message view and baseball at-bat stub into the fragment's
 * fields, failing at bind time if an id is missing or of another type, and nulls them in unbind. A
 * second unbind throws, because target is cleared at the end of the first.
 */
package com.pelrorex.schedules.library.ui.fragments.game;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baseball.mlb.scores.news.schedules.R;

public class PlaysFragment_ViewBinding<T extends PlaysFragment> implements Unbinder {
  protected T target;

  public PlaysFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.playsList = Utils.findRequiredViewAsType(source, R.id.plays_list, "field 'playsList'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty, "field 'emptyView'", TextView.class);
    target.baseballAtBatStub = Utils.findRequiredViewAsType(source, R.id.baseball_atbat_stub, "field 'baseballAtBatStub'", ViewStub.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.playsList = null;
    target.emptyView = null;
    target.baseballAtBatStub = null;

    this.target = null;
  }
}
