/*
 * Connects a HockeyPlayView to its layout. The constructor looks up four required children by id
 * and type, then resolves eight color resources against the source view's context and theme into
 * the target's int fields. unbind clears only the view references and the stored target; the color
 * ints keep their values.
 */
package com.pelrorex.schedules.library.ui.game;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.v4.content.res.ResourcesCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baseball.mlb.scores.news.schedules.R;
import com.pelrorex.schedules.library.ui.views.TextViewFont;

public class HockeyPlayView_ViewBinding<T extends HockeyPlayView> implements Unbinder {
  protected T target;

  public HockeyPlayView_ViewBinding(T target, View source) {
    this.target = target;

    target.timeView = Utils.findRequiredViewAsType(source, R.id.time, "field 'timeView'", TextViewFont.class);
    target.descriptionView = Utils.findRequiredViewAsType(source, R.id.description, "field 'descriptionView'", TextViewFont.class);
    target.teamName = Utils.findRequiredViewAsType(source, R.id.team_name, "field 'teamName'", TextView.class);
    target.teamLogo = Utils.findRequiredViewAsType(source, R.id.team_logo, "field 'teamLogo'", ImageView.class);
    // Colors resolve through ResourcesCompat with the context's theme, so theme-dependent color
    // resources follow the theme of the view's context.
    Context context = source.getContext();
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    // These assignments run inside ButterKnife.bind, before the target's onFinishInflate reads the
    // colors to set its paint and backgrounds.
    target.scoreColorDark = ResourcesCompat.getColor(res, R.color.score_background_dark, theme);
    target.scoreColorLight = ResourcesCompat.getColor(res, R.color.score_background_light, theme);
    target.penaltyColor = ResourcesCompat.getColor(res, R.color.penalty_background, theme);
    target.backgroundColorDark = ResourcesCompat.getColor(res, R.color.game_item_background_dark, theme);
    target.backgroundColorLight = ResourcesCompat.getColor(res, R.color.game_item_background_light, theme);
    target.borderColorDark = ResourcesCompat.getColor(res, R.color.nfl_tab_dark, theme);
    target.borderColorLight = ResourcesCompat.getColor(res, R.color.game_period_table_border_light, theme);
    target.red = ResourcesCompat.getColor(res, R.color.red, theme);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.timeView = null;
    target.descriptionView = null;
    target.teamName = null;
    target.teamLogo = null;

    this.target = null;
  }
}
