/*
 * ButterKnife binding that fills BaseballPlayView's title and description fields from the source
 * view and clears them on unbind.
 */
package com.pelrorex.schedules.library.ui.game;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baseball.mlb.scores.news.schedules.R;
import com.pelrorex.schedules.library.ui.views.TextViewFont;

public class BaseballPlayView_ViewBinding<T extends BaseballPlayView> implements Unbinder {
  protected T target;

  public BaseballPlayView_ViewBinding(T target, View source) {
    this.target = target;

    // Both lookups throw if the view is missing or is not a TextViewFont.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextViewFont.class);
    target.descriptionView = Utils.findRequiredViewAsType(source, R.id.description, "field 'descriptionView'", TextViewFont.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.descriptionView = null;

    // Clearing the target makes any later unbind call fail the check above.
    this.target = null;
  }
}
