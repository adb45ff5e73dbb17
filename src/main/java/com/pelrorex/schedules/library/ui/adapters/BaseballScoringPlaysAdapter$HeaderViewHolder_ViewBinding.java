/*
 * Binds the baseball scoring-plays header holder's text view from its inflated row and clears it
 * on unbind. The view with id text is required. Calling unbind a second time throws
 * IllegalStateException, because the target has already been set to null.
 */
package com.pelrorex.schedules.library.ui.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baseball.mlb.scores.news.schedules.R;

public class BaseballScoringPlaysAdapter$HeaderViewHolder_ViewBinding<T extends BaseballScoringPlaysAdapter.HeaderViewHolder>
  implements Unbinder {
  protected T target;

  public BaseballScoringPlaysAdapter$HeaderViewHolder_ViewBinding(T target, View source) {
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
