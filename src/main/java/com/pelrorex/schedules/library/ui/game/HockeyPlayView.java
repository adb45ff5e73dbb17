/*
 * Shows one hockey play as a row with the time, the team name or logo, and the description,
 * underlined by a one-pixel border line. onFinishInflate binds the views and colors, then derives
 * the line paint, score color and background color from the dark-theme setting. bindPlay fills the
 * row from a HockeyPlay and a Game. onDraw adds the bottom line using the paint set up at
 * inflation.
 */
package com.pelrorex.schedules.library.ui.game;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.baseball.mlb.scores.news.schedules.R;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.HockeyPlay;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.ui.views.TextViewFont;
import com.squareup.picasso.Picasso;

public class HockeyPlayView extends FrameLayout {
  @BindView(R.id.time) protected TextViewFont timeView;
  @BindView(R.id.description) protected TextViewFont descriptionView;
  @BindView(R.id.team_name) protected TextView teamName;
  @BindView(R.id.team_logo) protected ImageView teamLogo;
  private Paint linePaint;
  private int scoreColor;
  private int backgroundColor;
  private boolean darkTheme;

  /**
   * Filled by the binding from color resources; only the theme-matching color of each pair is
   * copied into the private fields above.
   */
  @BindColor(R.color.score_background_dark) protected int scoreColorDark;
  @BindColor(R.color.score_background_light) protected int scoreColorLight;
  @BindColor(R.color.penalty_background) protected int penaltyColor;
  @BindColor(R.color.game_item_background_dark) protected int backgroundColorDark;
  @BindColor(R.color.game_item_background_light) protected int backgroundColorLight;
  @BindColor(R.color.nfl_tab_dark) protected int borderColorDark;
  @BindColor(R.color.game_period_table_border_light) protected int borderColorLight;
  @BindColor(R.color.red) protected int red;

  public HockeyPlayView(Context context) {
    super(context);
  }

  public HockeyPlayView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public HockeyPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    ButterKnife.bind(this);

    // Must follow ButterKnife.bind, since the border and background colors read here are set by
    // the binding.
    linePaint = new Paint();
    darkTheme = Settings.get().darkTheme();
    linePaint.setColor(darkTheme ? borderColorDark : borderColorLight);
    scoreColor = darkTheme ? scoreColorDark : scoreColorLight;
    backgroundColor = darkTheme ? backgroundColorDark : backgroundColorLight;
  }

  public void bindPlay(HockeyPlay play, Game game) {
    if (!TextUtils.isEmpty(play.getTeamShortName())) {
      // Stays true unless a logo load is started, so logos being turned off, a resource id of 0 or
      // less, or a thrown exception all fall back to the team name text.
      boolean logoLoadError = true;
      if (Settings.get().showLogos()) {
        int logoRes = 0;
        // The play's team is matched to the home team by short name; any other name is treated as
        // the away team.
        if (game.getHomeTeam().getShortName().equals(play.getTeamShortName())) {
          logoRes = game.getHomeTeam().getLogoRes();
        } else {
          logoRes = game.getAwayTeam().getLogoRes();
        }
        if (logoRes > 0) {
          try {
            teamLogo.setVisibility(VISIBLE);
            Picasso.with(getContext()).load(logoRes).into(teamLogo);
            logoLoadError = false;
          } catch (Exception e) {
            Log.e("HockeyPlayView", "set logo ", e);
          }
        }
      }
      if (logoLoadError) {
        teamName.setText(play.getTeamShortName());
        teamName.setVisibility(VISIBLE);
        teamLogo.setVisibility(GONE);
      } else {
        teamName.setVisibility(GONE);
      }
    } else {
      teamName.setVisibility(GONE);
      teamLogo.setVisibility(GONE);
    }

    // Any period number above 4 clears the time; otherwise a missing clock shows as 00:00.
    if (play.getPeriodNum() > 4) { //don't show time for shootout
      timeView.setText("");
    } else {
      String time = TextUtils.isEmpty(play.getClock()) ? "00:00" : play.getClock();
      timeView.setText(time);
    }

    if (TextUtils.isEmpty(play.getLabel())) {
      descriptionView.setText(play.getDescription());
    } else if (play.isPenalty()) {
      // For a penalty the whole "label: description" text is red and only the label is bold; with
      // the label "Tripping", the bold span covers indices 0 to 8.
      SpannableString spannable = new SpannableString(play.getLabel() + ": " + play.getDescription());
      spannable.setSpan(new ForegroundColorSpan(red), 0, spannable.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
      spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, play.getLabel().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
      descriptionView.setText(spannable);
    } else {
      descriptionView.setText(play.getLabel() + ": " + play.getDescription());
    }

    // Scoring plays get the score background and other plays the plain one, both fixed for the
    // theme at inflation.
    setBackgroundColor(play.isScore() ? scoreColor : backgroundColor);
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Draws the divider one pixel above the bottom edge, across the full width.
    canvas.drawLine(0, getHeight() - 1, getWidth(), getHeight() - 1, linePaint);
  }
}
