/*
 * Binds MenuItemView's label by id and keeps the target so unbind can null the field. Subclass
 * bindings extend both the constructor and unbind.
 */
package com.pelrorex.schedules.library.ui.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baseball.mlb.scores.news.schedules.R;

public class MenuItemView_ViewBinding<T extends MenuItemView> implements Unbinder {
  protected T target;

  public MenuItemView_ViewBinding(T target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textView = null;

    this.target = null;
  }
}
