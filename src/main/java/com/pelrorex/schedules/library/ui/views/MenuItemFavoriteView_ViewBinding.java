/*
 * Binds MenuItemFavoriteView's child views. The superclass constructor binds the shared label, and
 * this constructor then looks up the favorite and alarm image views by id. unbind clears them
 * after the parent has cleared its own field.
 */
package com.pelrorex.schedules.library.ui.views;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.baseball.mlb.scores.news.schedules.R;

public class MenuItemFavoriteView_ViewBinding<T extends MenuItemFavoriteView> extends MenuItemView_ViewBinding<T> {
  public MenuItemFavoriteView_ViewBinding(T target, View source) {
    super(target, source);

    target.favoriteView = Utils.findRequiredViewAsType(source, R.id.favorite, "field 'favoriteView'", ImageView.class);
    target.alarmView = Utils.findRequiredViewAsType(source, R.id.alarm, "field 'alarmView'", ImageView.class);
  }

  @Override public void unbind() {
    MenuItemFavoriteView target = this.target;

    // The target is copied to a local first because super.unbind nulls this.target and throws if
    // the bindings were already cleared.
    super.unbind();

    target.favoriteView = null;
    target.alarmView = null;
  }
}
