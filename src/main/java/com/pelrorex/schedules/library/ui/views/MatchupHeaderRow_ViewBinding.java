/*
 * Binds MatchupHeaderRow's three column cells by id as required TextViewFont views, and clears
 * them on unbind; calling unbind a second time throws.
 */
package com.pelrorex.schedules.library.ui.views;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baseball.mlb.scores.news.schedules.R;

public class MatchupHeaderRow_ViewBinding<T extends MatchupHeaderRow> implements Unbinder {
  protected T target;

  public MatchupHeaderRow_ViewBinding(T target, View source) {
    this.target = target;

    target.col1View = Utils.findRequiredViewAsType(source, R.id.col1, "field 'col1View'", TextViewFont.class);
    target.col2View = Utils.findRequiredViewAsType(source, R.id.col2, "field 'col2View'", TextViewFont.class);
    target.col3View = Utils.findRequiredViewAsType(source, R.id.col3, "field 'col3View'", TextViewFont.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.col1View = null;
    target.col2View = null;
    target.col3View = null;

    this.target = null;
  }
}
