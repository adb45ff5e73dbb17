/*
 * Binds NewsItemView's four child views by id: title, summary and time as TextViewFont, and the
 * image as ImageView. findRequiredViewAsType fails with an exception when a view is missing or has
 * another type, so the layout must provide all four. unbind nulls each field and then the target,
 * so each binding instance can be unbound once.
 */
package com.pelrorex.schedules.library.ui.views;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baseball.mlb.scores.news.schedules.R;

public class NewsItemView_ViewBinding<T extends NewsItemView> implements Unbinder {
  protected T target;

  public NewsItemView_ViewBinding(T target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextViewFont.class);
    target.summaryView = Utils.findRequiredViewAsType(source, R.id.summary,
            "field 'summaryView'", TextViewFont.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
    target.timeView = Utils.findRequiredViewAsType(source, R.id.time, "field 'timeView'", TextViewFont.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Throws on a repeated unbind, since target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.summaryView = null;
    target.imageView = null;
    target.timeView = null;

    this.target = null;
  }
}
