/*
 * Binds the select dialog's layout, header and list views into the fragment's fields, failing at
 * bind time if any id is missing or has another type, and nulls them again in unbind, which may
 * run only once.
 */
package com.pelrorex.schedules.library.ui.fragments.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baseball.mlb.scores.news.schedules.R;

public class SelectDialogFragment_ViewBinding<T extends SelectDialogFragment> implements Unbinder {
  protected T target;

  public SelectDialogFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layout = null;
    target.header = null;
    target.listView = null;

    this.target = null;
  }
}
