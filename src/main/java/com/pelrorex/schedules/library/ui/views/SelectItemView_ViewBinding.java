/*
 * ButterKnife view binding for SelectItemView: the constructor fills the target's label and
 * checkbox fields from the source view, and unbind clears them once.
 */
package com.pelrorex.schedules.library.ui.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baseball.mlb.scores.news.schedules.R;

public class SelectItemView_ViewBinding<T extends SelectItemView> implements Unbinder {
  protected T target;

  public SelectItemView_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or has another type, naming the field
    // in the message.
    target.labelView = Utils.findRequiredViewAsType(source, R.id.label, "field 'labelView'", TextView.class);
    target.checkboxView = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkboxView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.labelView = null;
    target.checkboxView = null;

    this.target = null;
  }
}
