/*
 * Shows one football scoring play as a row of team, score type and description. onFinishInflate
 * binds the three views and reweights them on tablets. bindPlay shows the scoring team as a logo
 * drawn beside empty text, or as its short name when logos are off or no logo drawable is found.
 */
package com.pelrorex.schedules.library.ui.game;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baseball.mlb.scores.news.schedules.R;
import com.pelrorex.schedules.library.model.FootballScoringPlay;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.ui.views.TextViewFont;
import com.pelrorex.schedules.library.util.DeviceUtils;
import com.pelrorex.schedules.library.util.DisplayUtils;

public class ScoringPlayView extends LinearLayout {
  @BindView(R.id.team_name) TextViewFont teamNameView;
  @BindView(R.id.score_type) TextViewFont scoreTypeView;
  @BindView(R.id.description) TextViewFont descriptionView;

  public ScoringPlayView(Context context) {
    super(context);
  }

  public ScoringPlayView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ScoringPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    ButterKnife.bind(this);

    // Tablet weights 3, 1 and 7 give the description the widest column and the score type the
    // narrowest.
    if (DeviceUtils.isTablet()) {
      ((LayoutParams)teamNameView.getLayoutParams()).weight = 3;
      ((LayoutParams)scoreTypeView.getLayoutParams()).weight = 1;
      ((LayoutParams)descriptionView.getLayoutParams()).weight = 7;
    }
  }

  public void bindPlay(FootballScoringPlay play, Game game) {
    if (Settings.get().showLogos()) {
      teamNameView.setText("");
      // The home logo is chosen when the short names match; any other name gets the away logo.
      Drawable logo = game.getHomeTeam().getShortName().equals(play.getTeamShortName()) ?
        game.getHomeTeam().getLogoDrawable() :
        game.getAwayTeam().getLogoDrawable();

      if (logo != null) {
        // Bounds must be set because setCompoundDrawables uses the drawable's own bounds; here the
        // logo is a 22dp square placed at the right of the text.
        logo.setBounds(0, 0, DisplayUtils.dpToPx(22), DisplayUtils.dpToPx(22));
        teamNameView.setCompoundDrawables(null, null, logo, null);
      } else {
        teamNameView.setText(play.getTeamShortName());
      }
    } else {
      teamNameView.setText(play.getTeamShortName());
    }

    scoreTypeView.setText(play.getScoreType());
    descriptionView.setText(play.getDescription());
  }
}
