/*
 * Binds GameFragment's title bar, header, pager and tab layout by id from the fragment's root
 * view, and clears them on unbind. findRequiredViewAsType fails at once if an id is missing or the
 * view has another type, so the fragment can use these fields without null checks while its view
 * is bound. Once unbind sets all four to null, only the fragment's own null checks on titleBarView
 * keep late callbacks from touching them.
 */
package com.pelrorex.schedules.library.ui.fragments;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baseball.mlb.scores.news.schedules.R;
import com.pelrorex.schedules.library.ui.views.GameHeaderView;
import com.pelrorex.schedules.library.ui.views.SportsTabLayout;
import com.pelrorex.schedules.library.ui.views.TitleBarView;

public class GameFragment_ViewBinding<T extends GameFragment> implements Unbinder {
  protected T target;

  public GameFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.titleBarView = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titleBarView'", TitleBarView.class);
    target.gameHeaderView = Utils.findRequiredViewAsType(source, R.id.game_header, "field 'gameHeaderView'", GameHeaderView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SportsTabLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBarView = null;
    target.gameHeaderView = null;
    target.viewPager = null;
    target.tabLayout = null;

    this.target = null;
  }
}
