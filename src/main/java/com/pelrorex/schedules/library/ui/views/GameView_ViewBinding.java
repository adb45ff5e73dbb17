/*
 * Connects each annotated GameView field to the child view with the matching id in the inflated
 * hierarchy, and clears those fields on unbind. Every lookup is required: ButterKnife throws if a
 * view is missing or has another type, and its message includes the quoted field description. The
 * two field views are not bound here, because GameView inflates them from their stubs when needed.
 */
package com.pelrorex.schedules.library.ui.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baseball.mlb.scores.news.schedules.R;

public class GameView_ViewBinding<T extends GameView> implements Unbinder {
  protected T target;

  /**
   * Reached through ButterKnife.bind(this) in GameView.onFinishInflate, which runs after the
   * layout's children exist.
   */
  public GameView_ViewBinding(T target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ViewGroup.class);
    target.alarmView = Utils.findRequiredViewAsType(source, R.id.alarm, "field 'alarmView'", ImageView.class);
    target.tvRadioLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'tvRadioLayout'", ViewGroup.class);
    target.leagueIcon = Utils.findRequiredViewAsType(source, R.id.league_icon, "field 'leagueIcon'", ImageView.class);
    target.tvView = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tvView'", TextViewFont.class);
    target.radioView = Utils.findRequiredViewAsType(source, R.id.radio, "field 'radioView'", TextViewFont.class);
    target.awayScoreView = Utils.findRequiredViewAsType(source, R.id.away_score, "field 'awayScoreView'", TextViewFont.class);
    target.homeScoreView = Utils.findRequiredViewAsType(source, R.id.home_score, "field 'homeScoreView'", TextViewFont.class);
    // The right border is stored as a plain View, so it needs no type check.
    target.rightBorder = Utils.findRequiredView(source, R.id.right_border, "field 'rightBorder'");
    target.homeTriangleView = Utils.findRequiredViewAsType(source, R.id.home_triangle, "field 'homeTriangleView'", ImageView.class);
    target.awayTriangleView = Utils.findRequiredViewAsType(source, R.id.away_triangle, "field 'awayTriangleView'", ImageView.class);
    target.statusViewRight = Utils.findRequiredViewAsType(source, R.id.status_right, "field 'statusViewRight'", TextViewFont.class);
    target.statusViewBottom = Utils.findRequiredViewAsType(source, R.id.status_bottom, "field 'statusViewBottom'", TextViewFont.class);
    target.statusLayoutBottom = Utils.findRequiredViewAsType(source, R.id.status_bottom_layout, "field 'statusLayoutBottom'", ViewGroup.class);
    target.homeNameView = Utils.findRequiredViewAsType(source, R.id.home_name, "field 'homeNameView'", TextViewFont.class);
    target.awayNameView = Utils.findRequiredViewAsType(source, R.id.away_name, "field 'awayNameView'", TextViewFont.class);
    target.timeView = Utils.findRequiredViewAsType(source, R.id.time, "field 'timeView'", TextViewFont.class);
  }

  /**
   * Nulls each bound field and then the target. A second call finds the target null and throws.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.container = null;
    target.alarmView = null;
    target.tvRadioLayout = null;
    target.leagueIcon = null;
    target.tvView = null;
    target.radioView = null;
    target.awayScoreView = null;
    target.homeScoreView = null;
    target.rightBorder = null;
    target.homeTriangleView = null;
    target.awayTriangleView = null;
    target.statusViewRight = null;
    target.statusViewBottom = null;
    target.statusLayoutBottom = null;
    target.homeNameView = null;
    target.awayNameView = null;
    target.timeView = null;

    this.target = null;
  }
}
