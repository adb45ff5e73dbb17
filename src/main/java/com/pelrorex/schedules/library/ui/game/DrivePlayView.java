/*
 * Renders one football play as a row of time, down-and-distance and description text.
 * onFinishInflate must run first, since it binds the three views that bindPlay writes into.
 * bindPlay fills them from a FootballPlay in one of two layouts chosen by the Game's isCFB flag.
 * It then picks the row background from the dark-theme setting and whether the play scored.
 */
package com.pelrorex.schedules.library.ui.game;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baseball.mlb.scores.news.schedules.R;
import com.pelrorex.schedules.library.model.FootballPlay;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.ui.views.TextViewFont;
import com.pelrorex.schedules.library.util.DeviceUtils;

public class DrivePlayView extends LinearLayout {
  @BindView(R.id.time) TextViewFont timeView;
  @BindView(R.id.down) TextViewFont downView;
  @BindView(R.id.description) TextViewFont descriptionView;

  public DrivePlayView(Context context) {
    super(context);
  }

  public DrivePlayView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public DrivePlayView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    ButterKnife.bind(this);

    // On tablets the time and description columns get weights 3 and 8, widening the description;
    // the down column keeps its inflated weight.
    if (DeviceUtils.isTablet()) {
      ((LayoutParams)timeView.getLayoutParams()).weight = 3;
      ((LayoutParams)descriptionView.getLayoutParams()).weight = 8;
    }
  }

  public void bindPlay(FootballPlay play, Game game) {
    int secondaryTextColor = ContextCompat.getColor(getContext(), Settings.get().darkTheme() ? R.color.game_play_secondary_dark : R.color.game_play_secondary_light);
    if (game.isCFB()) {
      timeView.setText("");
      downView.setText("");
      if (play.getDownAndDistance() != null) {
        // For a value such as "1st & 10 on OWN 25", data[0] is "1st & 10" for the down column and
        // data[1] is "OWN 25" for the time column; with no " on ", only the down text is set and
        // the time stays cleared.
        String[] data = play.getDownAndDistance().split(" on ");
        downView.setText(data[0]);
        if (data.length > 1) {
          timeView.setText(data[1]);
        }
      }
      descriptionView.setText(play.getDescription());
    } else {
      String time = TextUtils.isEmpty(play.getClock()) ? "0:00" : play.getClock();
      SpannableString quarterClock = new SpannableString(time + "\n" + play.getPeriodOrdinal());

      // The tint covers only the period: with time "5:12" the span starts at index 5, just past
      // the newline, and runs to the end.
      quarterClock.setSpan(new ForegroundColorSpan(secondaryTextColor), time.length() + 1, quarterClock.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
      timeView.setText(quarterClock);

      String ydLine = play.getDownAndDistance() == null ? "" : play.getDownAndDistance().replaceAll(" on ", "\n");
      // With no " on " in the text, indexOf gives -1 and spanIndex becomes 0, so the whole string
      // is tinted; a null value leaves an empty string with an empty span.
      int spanIndex = ydLine.indexOf("\n") + 1;
      SpannableString downAndDistance = new SpannableString(ydLine);
      downAndDistance.setSpan(new ForegroundColorSpan(secondaryTextColor), spanIndex, ydLine.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
      downView.setText(downAndDistance);
      descriptionView.setText(play.getDescription());
    }

    boolean darkTheme = Settings.get().darkTheme();
    // Scoring plays get the score background and other plays the plain item background, each in
    // the variant for the current theme.
    int bgColor = play.isScoringPlay() ?
        (darkTheme ? R.color.score_background_dark : R.color.score_background_light) :
        (darkTheme ? R.color.game_item_background_dark : R.color.game_item_background_light);
    setBackgroundColor(ContextCompat.getColor(getContext(), bgColor));
  }
}
