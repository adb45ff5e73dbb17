/*
 * Connects a HockeyScoringPlayView to its layout by looking up the time, team, logo and
 * description children by id, each required with the stated type. It also resolves the two border
 * colors against the source context's resources and theme. unbind clears the four view fields and
 * the stored target; the color ints are left as they are.
 */
package com.pelrorex.schedules.library.ui.game;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import android.support.v4.content.res.ResourcesCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baseball.mlb.scores.news.schedules.R;
import com.pelrorex.schedules.library.ui.views.TextViewFont;

public class HockeyScoringPlayView_ViewBinding<T extends HockeyScoringPlayView> implements Unbinder {
  protected T target;

  public HockeyScoringPlayView_ViewBinding(T target, View source) {
    this.target = target;

    target.timeView = Utils.findRequiredViewAsType(source, R.id.time, "field 'timeView'", TextViewFont.class);
    target.teamView = Utils.findRequiredViewAsType(source, R.id.team, "field 'teamView'", TextViewFont.class);
    target.logoView = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logoView'", ImageView.class);
    target.descriptionView = Utils.findRequiredViewAsType(source, R.id.description, "field 'descriptionView'", TextViewFont.class);

    // These run inside ButterKnife.bind during the target's onFinishInflate, before it reads the
    // colors to set its line paint.
    Context context = source.getContext();
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    target.borderColorDark = ResourcesCompat.getColor(res, R.color.nfl_tab_dark, theme);
    target.borderColorLight = ResourcesCompat.getColor(res, R.color.game_period_table_border_light, theme);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.timeView = null;
    target.teamView = null;
    target.logoView = null;
    target.descriptionView = null;

    this.target = null;
  }
}
