/*
 * ButterKnife binding for BaseballScoringPlayView that finds its team, logo and description views
 * and resolves both border colors against the source view's theme.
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

public class BaseballScoringPlayView_ViewBinding<T extends BaseballScoringPlayView> implements Unbinder {
  protected T target;

  public BaseballScoringPlayView_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type.
    target.teamView = Utils.findRequiredViewAsType(source, R.id.team, "field 'teamView'", TextViewFont.class);
    target.logoView = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logoView'", ImageView.class);
    target.descriptionView = Utils.findRequiredViewAsType(source, R.id.description, "field 'descriptionView'", TextViewFont.class);

    // Colors are resolved through the context's resources and theme, so theme-dependent color
    // resources get the active theme's value.
    Context context = source.getContext();
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    target.borderColorDark = ResourcesCompat.getColor(res, R.color.nfl_tab_dark, theme);
    target.borderColorLight = ResourcesCompat.getColor(res, R.color.game_period_table_border_light, theme);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws if unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The color fields are plain ints and keep their values; only the view references are cleared.
    target.teamView = null;
    target.logoView = null;
    target.descriptionView = null;

    this.target = null;
  }
}
