/*
 * Binds a ScoresFragment's plays list and empty-state text by id from a source view, with
 * findRequiredViewAsType throwing if either view is absent or has the wrong type, and unbind
 * clears both fields again.
 */
package com.pelrorex.schedules.library.ui.fragments.game;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baseball.mlb.scores.news.schedules.R;

public class ScoresFragment_ViewBinding<T extends ScoresFragment> implements Unbinder {
  protected T target;

  public ScoresFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.playsList = Utils.findRequiredViewAsType(source, R.id.plays_list, "field 'playsList'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty, "field 'emptyView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.playsList = null;
    target.emptyView = null;

    this.target = null;
  }
}
