/*
 * ButterKnife binding that sets BasketballPlayView's time, team, logo and description fields from
 * the source view and sets them to null on unbind.
 */
package com.pelrorex.schedules.library.ui.game;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baseball.mlb.scores.news.schedules.R;
import com.pelrorex.schedules.library.ui.views.TextViewFont;

public class BasketballPlayView_ViewBinding<T extends BasketballPlayView> implements Unbinder {
  protected T target;

  public BasketballPlayView_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view is not of the stated type.
    target.timeView = Utils.findRequiredViewAsType(source, R.id.time, "field 'timeView'", TextViewFont.class);
    target.teamView = Utils.findRequiredViewAsType(source, R.id.team, "field 'teamView'", TextViewFont.class);
    target.logoView = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logoView'", ImageView.class);
    target.descriptionView = Utils.findRequiredViewAsType(source, R.id.description, "field 'descriptionView'", TextViewFont.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.timeView = null;
    target.teamView = null;
    target.logoView = null;
    target.descriptionView = null;

    // Dropping the target arms the check above.
    this.target = null;
  }
}
