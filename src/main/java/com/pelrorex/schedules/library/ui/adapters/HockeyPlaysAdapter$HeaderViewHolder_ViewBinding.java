/*
 * Binds the text view found in a HockeyPlaysAdapter header's view to its textView field, failing
 * if that view is missing or is not a TextView, and clears the field on unbind so that a second
 * unbind throws.
 */
package com.pelrorex.schedules.library.ui.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baseball.mlb.scores.news.schedules.R;

public class HockeyPlaysAdapter$HeaderViewHolder_ViewBinding<T extends HockeyPlaysAdapter.HeaderViewHolder> implements Unbinder {
  protected T target;

  public HockeyPlaysAdapter$HeaderViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textView = null;

    this.target = null;
  }
}
