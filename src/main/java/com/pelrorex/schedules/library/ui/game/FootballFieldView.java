/*
 * Draws the live football status: two ticker lines around a small field graphic, with a possession
 * marker placed along it. onFinishInflate looks up the child views and fixes the theme colors and
 * text sizes. updateStatus then writes the tickers. When possession and yards are known, it shows
 * the marker for the side with the ball at a margin computed by yardsToOffset.
 */
package com.pelrorex.schedules.library.ui.game;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baseball.mlb.scores.news.schedules.R;
import com.pelrorex.schedules.library.model.GameStatus;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.ui.views.TextViewFont;
import com.pelrorex.schedules.library.util.DisplayUtils;

public class FootballFieldView extends LinearLayout {
  TextViewFont topStatusView;
  TextViewFont bottomStatusView;
  ImageView leftIndicator;
  ImageView rightIndicator;
  int highlightColor;
  int statusColor;
  boolean darkTheme;
  /**
   * Field geometry in pixels, converted once from dp when the class is initialized and shared by
   * every instance.
   */
  private static float leftInset = DisplayUtils.dpToPx(8.33333F);
  private static float fieldLength = DisplayUtils.dpToPx(36.33333F);
  private static float indicatorWidth = DisplayUtils.dpToPx(4.0F);

  public FootballFieldView(Context context) {
    super(context);
  }

  public FootballFieldView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public FootballFieldView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();

    topStatusView = (TextViewFont)findViewById(R.id.field_top_status);
    bottomStatusView = (TextViewFont)findViewById(R.id.field_bottom_status);
    leftIndicator = (ImageView)findViewById(R.id.indicator_lr);
    rightIndicator = (ImageView)findViewById(R.id.indicator_rl);
    darkTheme = Settings.get().darkTheme();

    // A screen width of 800 or less gets smaller ticker text, 13sp on top and 12sp below.
    if (DisplayUtils.screenWidth <= 800) {
      topStatusView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
      bottomStatusView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
    }

    // Colors come from the theme read once at inflation, so a later theme change does not reach a
    // view that is already inflated.
    highlightColor = ContextCompat.getColor(getContext(), darkTheme ? R.color.game_status_highlight_dark : R.color.game_status_highlight_light);
    statusColor = ContextCompat.getColor(getContext(), darkTheme ? R.color.game_status_dark : R.color.game_status_light);
  }

  public void updateStatus(GameStatus status, boolean regularFont, boolean animated) {
    // In the red zone the bottom ticker uses the highlight color; otherwise it uses the normal
    // status color.
    int color = status.isRedzone() ? highlightColor : statusColor;

    topStatusView.setText(status.getTopTicker());
    bottomStatusView.setText(status.getBotTicker());
    bottomStatusView.setTextColor(color);

    // The marker needs a non-empty possession value and yards that are known and non-negative;
    // otherwise both markers are hidden.
    if (!TextUtils.isEmpty(status.getPoss()) && status.getYards() != null && status.getYards() >= 0) {
      // For "home" the right marker is offset from the right edge; any other possession value uses
      // the left marker offset from the left edge, with the same formula.
      if ("home".equals(status.getPoss())) {
        leftIndicator.setVisibility(GONE);
        rightIndicator.setVisibility(VISIBLE);

        MarginLayoutParams params = (MarginLayoutParams)rightIndicator.getLayoutParams();
        params.rightMargin = yardsToOffset(status.getYards());
      } else {
        leftIndicator.setVisibility(VISIBLE);
        rightIndicator.setVisibility(GONE);

        MarginLayoutParams params = (MarginLayoutParams)leftIndicator.getLayoutParams();
        params.leftMargin = yardsToOffset(status.getYards());
      }
    } else {
      leftIndicator.setVisibility(GONE);
      rightIndicator.setVisibility(GONE);
    }

    // regularFont switches both tickers to the regular font at 12sp, which also replaces any
    // narrow-screen sizes set at inflation.
    if (regularFont) {
      bottomStatusView.setFont("regular");
      topStatusView.setFont("regular");
      topStatusView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
      bottomStatusView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
    }
  }

  /**
   * Maps yards to a margin by linear interpolation along the field: 100 yards gives x0, 0 yards
   * gives x0 plus the full step, and 50 yards lands at x0 + step / 2. The cast truncates the float
   * result toward zero.
   */
  public static int yardsToOffset(int yards) {
    float x0 = leftInset - indicatorWidth / 2;
    float stepX = 100f - yards;
    float step = fieldLength - indicatorWidth / 2;
    return (int)(x0 + stepX / 100f * step);
  }
}
