/*
 * Shows one hockey scoring play as a row with the time, the team logo or name, and the
 * description, with a one-pixel border line drawn along the bottom. onFinishInflate binds the
 * views and border colors, then builds the line paint for the current theme. bindPlay writes the
 * time, description and team from a HockeyScoringPlay and a Game.
 */
package com.pelrorex.schedules.library.ui.game;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.baseball.mlb.scores.news.schedules.R;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.HockeyScoringPlay;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.ui.views.TextViewFont;
import com.squareup.picasso.Picasso;

public class HockeyScoringPlayView extends FrameLayout {
  @BindView(R.id.time) TextViewFont timeView;
  @BindView(R.id.team) TextViewFont teamView;
  @BindView(R.id.logo) ImageView logoView;
  @BindView(R.id.description) TextViewFont descriptionView;
  private boolean darkTheme;
  private Paint linePaint;

  @BindColor(R.color.nfl_tab_dark) protected int borderColorDark;
  @BindColor(R.color.game_period_table_border_light) protected int borderColorLight;

  public HockeyScoringPlayView(Context context) {
    super(context);
  }

  public HockeyScoringPlayView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public HockeyScoringPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    ButterKnife.bind(this);

    // Has to come after the bind call, since the border colors are filled by the binding.
    linePaint = new Paint();
    darkTheme = Settings.get().darkTheme();
    linePaint.setColor(darkTheme ? borderColorDark : borderColorLight);
  }

  public void bindPlay(HockeyScoringPlay play, Game game) {
    String time = TextUtils.isEmpty(play.getClock()) ? "0:00" : play.getClock();
    // A shootout is detected here by the period string "SO"; any other period shows the clock, or
    // "0:00" when it is empty.
    if ("SO".equals(play.getPeriod())) { //don't show time for shootout
      timeView.setText("");
    } else {
      timeView.setText(time);
    }
    descriptionView.setText(play.getDescription());

    if (!TextUtils.isEmpty(play.getTeamShortName())) {
      String teamName = play.getTeamShortName();
      // With logos on, the logo view replaces the team text; the home logo is used when the short
      // name matches the home team, otherwise the away logo.
      if (Settings.get().showLogos()) {
        logoView.setVisibility(VISIBLE);
        teamView.setVisibility(GONE);
        int teamLogoRes = 0;
        if (game.getHomeTeam().getShortName().equals(teamName)) {
          teamLogoRes = game.getHomeTeam().getLogoRes();
        } else {
          teamLogoRes = game.getAwayTeam().getLogoRes();
        }
        // A load that throws is only logged, and the logo view stays visible.
        try {
          Picasso.with(getContext()).load(teamLogoRes).into(logoView);
        } catch (Exception e) {
          Log.e("HockeyScoringPlayView", "set logo ", e);
        }
      } else {
        logoView.setVisibility(GONE);
        teamView.setVisibility(VISIBLE);
        teamView.setText(teamName);
      }
    } else {
      // With no team name, the text is cleared and the logo hidden.
      teamView.setText("");
      logoView.setVisibility(GONE);
    }
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Draws the divider one pixel above the bottom edge, across the full width, in the theme's
    // border color.
    canvas.drawLine(0, getHeight() - 1, getWidth(), getHeight() - 1, linePaint);
  }
}
