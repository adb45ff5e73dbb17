/*
 * ButterKnife binding for GameHeaderView. The constructor fills its ten view fields from the
 * source view, checking each view's type. unbind nulls every field and clears the target so the
 * binding cannot be reused. Fields that are not annotated, such as the two field views and the
 * colors, are left untouched by both methods.
 */
package com.pelrorex.schedules.library.ui.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baseball.mlb.scores.news.schedules.R;

public class GameHeaderView_ViewBinding<T extends GameHeaderView> implements Unbinder {
  protected T target;

  public GameHeaderView_ViewBinding(T target, View source) {
    this.target = target;

    target.homeLayout = Utils.findRequiredViewAsType(source, R.id.home_layout, "field 'homeLayout'", ViewGroup.class);
    target.awayLayout = Utils.findRequiredViewAsType(source, R.id.away_layout, "field 'awayLayout'", ViewGroup.class);
    target.centerLayout = Utils.findRequiredViewAsType(source, R.id.center_layout, "field 'centerLayout'", ViewGroup.class);
    // The team views must be TextViewFont instances. A plain TextView with these ids fails this
    // lookup.
    target.awayView = Utils.findRequiredViewAsType(source, R.id.away_team, "field 'awayView'", TextViewFont.class);
    target.homeView = Utils.findRequiredViewAsType(source, R.id.home_team, "field 'homeView'", TextViewFont.class);
    target.awayScoreView = Utils.findRequiredViewAsType(source, R.id.away_score, "field 'awayScoreView'", TextView.class);
    target.homeScoreView = Utils.findRequiredViewAsType(source, R.id.home_score, "field 'homeScoreView'", TextView.class);
    target.awayExtraView = Utils.findRequiredViewAsType(source, R.id.away_extra, "field 'awayExtraView'", TextView.class);
    target.homeExtraView = Utils.findRequiredViewAsType(source, R.id.home_extra, "field 'homeExtraView'", TextView.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.status, "field 'statusView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise null fields that are already null
    // without any notice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.homeLayout = null;
    target.awayLayout = null;
    target.centerLayout = null;
    target.awayView = null;
    target.homeView = null;
    target.awayScoreView = null;
    target.homeScoreView = null;
    target.awayExtraView = null;
    target.homeExtraView = null;
    target.statusView = null;

    // Cleared last, so the check at the top of unbind throws on any later call.
    this.target = null;
  }
}
