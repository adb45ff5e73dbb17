/*
 * Looks up the title bar, pager and tab strip of a StandingsFragment's layout and writes them into
 * its @BindView fields. A missing id or a wrong type makes the required-view helper throw. unbind
 * nulls those fields and then target, so calling it twice throws IllegalStateException.
 */
package com.pelrorex.schedules.library.ui.fragments;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baseball.mlb.scores.news.schedules.R;
import com.pelrorex.schedules.library.ui.views.SportsTabLayout;
import com.pelrorex.schedules.library.ui.views.TitleBarView;

public class StandingsFragment_ViewBinding<T extends StandingsFragment> implements Unbinder {
  protected T target;

  public StandingsFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titleBar'", TitleBarView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SportsTabLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.viewPager = null;
    target.tabLayout = null;

    this.target = null;
  }
}
