/*
 * ButterKnife binding for BaseballPlayHeaderView that looks up its four child views in the source
 * view and sets them to null on unbind.
 */
package com.pelrorex.schedules.library.ui.game;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baseball.mlb.scores.news.schedules.R;
import com.pelrorex.schedules.library.ui.views.TextViewFont;

public class BaseballPlayHeaderView_ViewBinding<T extends BaseballPlayHeaderView> implements Unbinder {
  protected T target;

  public BaseballPlayHeaderView_ViewBinding(T target, View source) {
    this.target = target;

    // innerLayout is a plain View, so only that it exists is checked, not its type.
    target.innerLayout = Utils.findRequiredView(source, R.id.inner_layout, "field 'innerLayout'");
    target.leftView = Utils.findRequiredViewAsType(source, R.id.left, "field 'leftView'", TextViewFont.class);
    target.rightView = Utils.findRequiredViewAsType(source, R.id.right, "field 'rightView'", TextViewFont.class);
    target.logoView = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logoView'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws if unbind was already called.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.innerLayout = null;
    target.leftView = null;
    target.rightView = null;
    target.logoView = null;

    // Dropping the target marks these bindings as cleared for the check above.
    this.target = null;
  }
}
