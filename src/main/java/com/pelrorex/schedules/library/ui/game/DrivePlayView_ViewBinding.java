/*
 * Connects a DrivePlayView to the time, down and description children of its layout, failing if
 * any is missing or of another type. On unbind it nulls those fields and its own reference to the
 * target.
 */
package com.pelrorex.schedules.library.ui.game;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baseball.mlb.scores.news.schedules.R;
import com.pelrorex.schedules.library.ui.views.TextViewFont;

public class DrivePlayView_ViewBinding<T extends DrivePlayView> implements Unbinder {
  protected T target;

  public DrivePlayView_ViewBinding(T target, View source) {
    this.target = target;

    target.timeView = Utils.findRequiredViewAsType(source, R.id.time, "field 'timeView'", TextViewFont.class);
    target.downView = Utils.findRequiredViewAsType(source, R.id.down, "field 'downView'", TextViewFont.class);
    target.descriptionView = Utils.findRequiredViewAsType(source, R.id.description, "field 'descriptionView'", TextViewFont.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws here, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.timeView = null;
    target.downView = null;
    target.descriptionView = null;

    this.target = null;
  }
}
