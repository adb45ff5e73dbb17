/*
 * Binds the express_container view found in an AdmobExpressHolder's item view to its container
 * field, failing if that view is missing or is not a ViewGroup, and clears the field on unbind so
 * that a second unbind throws.
 */
package com.pelrorex.schedules.library.ui.adapters;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baseball.mlb.scores.news.schedules.R;

public class GameListAdapter$AdmobExpressHolder_ViewBinding<T extends GameListAdapter.AdmobExpressHolder> implements Unbinder {
  protected T target;

  public GameListAdapter$AdmobExpressHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.express_container, "field 'container'", ViewGroup.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.container = null;

    this.target = null;
  }
}
