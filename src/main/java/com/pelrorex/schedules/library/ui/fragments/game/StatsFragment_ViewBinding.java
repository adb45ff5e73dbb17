/*
 * Wires a StatsFragment to its layout, with the constructor looking up each bound view by id and
 * giving the three tabs click listeners that forward to onTabClick. The tab views are also kept
 * here so unbind can detach those listeners. unbind then nulls every target field and the target
 * itself, and a second call throws.
 */
package com.pelrorex.schedules.library.ui.fragments.game;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baseball.mlb.scores.news.schedules.R;
import com.pelrorex.schedules.library.ui.views.PeriodTableView;

public class StatsFragment_ViewBinding<T extends StatsFragment> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the click listeners.
   */
  private View awayTabView;
  private View homeTabView;
  private View teamsTabView;

  /**
   * target is final because the anonymous listeners capture it.
   */
  public StatsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.statsLayout = Utils.findRequiredViewAsType(source, R.id.boxscore_layout, "field 'statsLayout'", ViewGroup.class);
    target.teamStatsTable = Utils.findRequiredViewAsType(source, R.id.team_stats_table, "field 'teamStatsTable'", TableLayout.class);
    target.homeStatsLayout = Utils.findRequiredViewAsType(source, R.id.home_stats_layout, "field 'homeStatsLayout'", ViewGroup.class);
    target.awayStatsLayout = Utils.findRequiredViewAsType(source, R.id.away_stats_layout, "field 'awayStatsLayout'", ViewGroup.class);
    // The same view serves both the field and the click handler, so findRequiredView is followed
    // by castView, and both uses appear in any error message.
    view = Utils.findRequiredView(source, R.id.tab_away, "field 'tabAwayView' and method 'onTabClick'");
    target.tabAwayView = Utils.castView(view, R.id.tab_away, "field 'tabAwayView'", TextView.class);
    awayTabView = view;
    // DebouncingOnClickListener drops closely repeated clicks before calling doClick.
    awayTabView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTabClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_home, "field 'tabHomeView' and method 'onTabClick'");
    target.tabHomeView = Utils.castView(view, R.id.tab_home, "field 'tabHomeView'", TextView.class);
    homeTabView = view;
    homeTabView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTabClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_teams, "field 'tabGameView' and method 'onTabClick'");
    target.tabGameView = Utils.castView(view, R.id.tab_teams, "field 'tabGameView'", TextView.class);
    teamsTabView = view;
    teamsTabView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTabClick(v);
      }
    });
    target.tabsLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabsLayout'", ViewGroup.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty, "field 'emptyView'", TextView.class);
    target.periodTable = Utils.findRequiredViewAsType(source, R.id.period_table, "field 'periodTable'", PeriodTableView.class);
    target.notablePitchersStub = Utils.findRequiredViewAsType(source, R.id.notable_pitchers_stub, "field 'notablePitchersStub'", ViewStub.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.statsLayout = null;
    target.teamStatsTable = null;
    target.homeStatsLayout = null;
    target.awayStatsLayout = null;
    target.tabAwayView = null;
    target.tabHomeView = null;
    target.tabGameView = null;
    target.tabsLayout = null;
    target.emptyView = null;
    target.periodTable = null;
    target.notablePitchersStub = null;

    // Clearing the listeners stops the tab views from holding listeners that reference the
    // fragment.
    awayTabView.setOnClickListener(null);
    awayTabView = null;
    homeTabView.setOnClickListener(null);
    homeTabView = null;
    teamsTabView.setOnClickListener(null);
    teamsTabView = null;

    this.target = null;
  }
}
