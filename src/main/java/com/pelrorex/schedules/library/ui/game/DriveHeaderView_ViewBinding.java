/*
 * Connects a DriveHeaderView to its layout and later lets go of it. The constructor looks up four
 * children of source by id, each of which must exist with the stated type, and writes them into
 * the target's package-visible fields. unbind nulls those fields and the stored target, so a
 * binding can be released once.
 */
package com.pelrorex.schedules.library.ui.game;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baseball.mlb.scores.news.schedules.R;
import com.pelrorex.schedules.library.ui.views.TextViewFont;

public class DriveHeaderView_ViewBinding<T extends DriveHeaderView> implements Unbinder {
  protected T target;

  public DriveHeaderView_ViewBinding(T target, View source) {
    this.target = target;

    target.teamView = Utils.findRequiredViewAsType(source, R.id.team, "field 'teamView'", TextViewFont.class);
    target.resultView = Utils.findRequiredViewAsType(source, R.id.result, "field 'resultView'", TextViewFont.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", TextViewFont.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.teamView = null;
    target.resultView = null;
    target.textView = null;
    target.layout = null;

    this.target = null;
  }
}
