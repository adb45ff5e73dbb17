/*
 * Binds PeriodTableView: it looks up the header, home and away TableRows and resolves the four
 * table colors. PeriodTableView.onFinishInflate later reads those colors to pick the header and
 * cell colors. unbind clears only the row references; the color fields are primitive ints and keep
 * their values.
 */
package com.pelrorex.schedules.library.ui.views;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TableRow;

import android.support.v4.content.res.ResourcesCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baseball.mlb.scores.news.schedules.R;

public class PeriodTableView_ViewBinding<T extends PeriodTableView> implements Unbinder {
  protected T target;

  public PeriodTableView_ViewBinding(T target, View source) {
    this.target = target;

    target.headerRow = Utils.findRequiredViewAsType(source, R.id.header_row, "field 'headerRow'", TableRow.class);
    target.homeRow = Utils.findRequiredViewAsType(source, R.id.home_row, "field 'homeRow'", TableRow.class);
    target.awayRow = Utils.findRequiredViewAsType(source, R.id.away_row, "field 'awayRow'", TableRow.class);

    // Colors are resolved through ResourcesCompat with the view's own context theme, so
    // theme-dependent color resources match that context.
    Context context = source.getContext();
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    target.tableHeaderDark = ResourcesCompat.getColor(res, R.color.period_table_header_dark, theme);
    target.tableHeaderLight = ResourcesCompat.getColor(res, R.color.period_table_header_light, theme);
    target.tableCellDark = ResourcesCompat.getColor(res, R.color.period_table_cell_dark, theme);
    target.tableCellLight = ResourcesCompat.getColor(res, R.color.period_table_cell_light, theme);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerRow = null;
    target.homeRow = null;
    target.awayRow = null;

    // Clearing target makes any later unbind throw.
    this.target = null;
  }
}
