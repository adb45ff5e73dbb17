/*
 * Binds and clears the header holder's text view: the constructor finds the view with id text in
 * the source and stores it in the holder, and unbind nulls that field and drops its own target.
 */
package com.pelrorex.schedules.library.ui.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baseball.mlb.scores.news.schedules.R;

public class HockeyScoringPlaysAdapter$HeaderViewHolder_ViewBinding<T extends HockeyScoringPlaysAdapter.HeaderViewHolder> implements Unbinder {
  protected T target;

  public HockeyScoringPlaysAdapter$HeaderViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target null and throws, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textView = null;

    this.target = null;
  }
}
