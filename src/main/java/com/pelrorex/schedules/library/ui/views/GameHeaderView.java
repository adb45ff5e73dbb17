/*
 * Renders the top of a game screen: the two team names, optional logos, records, scores and a
 * central status line, followed by a sport-specific step. bindGame fills the shared parts from the
 * Game and from Settings. The sport step may then hide the status line and show a baseball or
 * football field, or rewrite the status with hockey or basketball period, clock and power-play
 * text. ButterKnife binding and the two colors captured in onFinishInflate must exist before
 * bindGame runs. The field views are inflated on the first live bind and kept for later binds.
 */
package com.pelrorex.schedules.library.ui.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baseball.mlb.scores.news.schedules.R;
import com.pelrorex.schedules.library.util.AppUtils;
import com.pelrorex.schedules.library.util.DisplayUtils;
import com.pelrorex.schedules.library.util.TextViewUpdater;
import com.pelrorex.schedules.library.model.FootballGameDetail;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.GameStatus;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.model.Team;
import com.pelrorex.schedules.library.ui.game.BaseballFieldView;
import com.pelrorex.schedules.library.ui.game.FootballFieldView;

public class GameHeaderView extends LinearLayout {
    @BindView(R.id.home_layout)
    ViewGroup homeLayout;
    @BindView(R.id.away_layout)
    ViewGroup awayLayout;
    @BindView(R.id.center_layout)
    ViewGroup centerLayout;
    @BindView(R.id.away_team)
    TextViewFont awayView;
    @BindView(R.id.home_team)
    TextViewFont homeView;
    @BindView(R.id.away_score)
    TextView awayScoreView;
    @BindView(R.id.home_score)
    TextView homeScoreView;
    @BindView(R.id.away_extra)
    TextView awayExtraView;
    @BindView(R.id.home_extra)
    TextView homeExtraView;
    @BindView(R.id.status)
    TextView statusView;
    /**
     * Null until the first live football bind inflates the stub; after that the same view is only
     * shown or hidden.
     */
    FootballFieldView footballField;
    BaseballFieldView baseballField;
    /**
     * Chosen once at inflation from the theme setting, so a theme change takes effect only on a
     * newly inflated view.
     */
    private int highlightColor;
    /**
     * The status text color from the layout, kept so that each bind can undo the highlight color
     * set for cancelled or delayed games.
     */
    private int statusColor;

    public GameHeaderView(final Context context) {
        super(context);
    }

    public GameHeaderView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public GameHeaderView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
        highlightColor = ContextCompat.getColor(getContext(), Settings.get().darkTheme() ? R.color.game_status_highlight_dark : R.color.game_status_highlight_light);
        // Read after ButterKnife.bind, because statusView is null before the binding runs.
        statusColor = statusView.getCurrentTextColor();
    }

    /**
     * Pads a one-digit score with a space on the side nearer the center: 7 gives " 7" for home and
     * "7 " for away. Scores of 12 or -5 already have two characters and are returned unchanged.
     */
    private String formatScore(int value, boolean homeTeam) {
        String stringValue = String.valueOf(value);
        if (stringValue.length() == 1) {
            if (homeTeam) {
                stringValue = " " + stringValue;
            } else {
                stringValue = stringValue + " ";
            }
        }
        return stringValue;
    }

    public void bindGame(Game game, final boolean animate) {
        Team homeTeam = game.getHomeTeam();
        Team awayTeam = game.getAwayTeam();
        // A game that is missing either team leaves every view as it was, including the
        // sport-specific parts.
        if (homeTeam == null || awayTeam == null) {
            return;
        }
        boolean isCollege = game.isCBB() || game.isCFB();
        if (isCollege) {
            awayView.setText(awayTeam.getShortName().toUpperCase());
            homeView.setText(homeTeam.getShortName().toUpperCase());
            // College games use short names at a fixed 19sp. The other branches do not reset this
            // size.
            awayView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
            homeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
        } else {
            if (Settings.get().showLongTeamNames()) {
                // Puts the location on the first line at 0.9 relative size and the modified name
                // on the second. The span covers the location's length and stops before the
                // newline.
                SpannableString awaySpan = new SpannableString(awayTeam.getLocation().toUpperCase() + "\n" + awayTeam.getNameModified().toUpperCase());
                awaySpan.setSpan(new RelativeSizeSpan(0.9f), 0, awayTeam.getLocation().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                SpannableString homeSpan = new SpannableString(homeTeam.getLocation().toUpperCase() + "\n" + homeTeam.getNameModified().toUpperCase());
                homeSpan.setSpan(new RelativeSizeSpan(0.9f), 0, homeTeam.getLocation().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                awayView.setMaxLines(2);
                homeView.setMaxLines(2);
                awayView.setText(awaySpan);
                homeView.setText(homeSpan);
            } else {
                awayView.setText(awayTeam.getNameModified().toUpperCase());
                homeView.setText(homeTeam.getNameModified().toUpperCase());
            }
        }

        if (Settings.get().showLogos()) {
            // Logos are sized to a 42dp square and drawn below each team name. A team without a
            // logo keeps whatever drawable its view already had.
            int iconSize = DisplayUtils.dpToPx(42);
            Drawable homeLogo = homeTeam.getLogoDrawable();
            if (homeLogo != null) {
                homeLogo.setBounds(0, 0, iconSize, iconSize);
                homeView.setCompoundDrawables(null, null, null, homeLogo);
            }
            Drawable awayLogo = awayTeam.getLogoDrawable();
            if (awayLogo != null) {
                awayLogo.setBounds(0, 0, iconSize, iconSize);
                awayView.setCompoundDrawables(null, null, null, awayLogo);
            }
        }

        // Records are hidden first and shown only outside the preseason, so preseason games never
        // show them.
        homeExtraView.setVisibility(GONE);
        awayExtraView.setVisibility(GONE);

        boolean preSeason = game.isPreSeason();
        if (!preSeason) {
            homeExtraView.setText(homeTeam.getRecordForGame(game));
            awayExtraView.setText(awayTeam.getRecordForGame(game));
            homeExtraView.setVisibility(VISIBLE);
            awayExtraView.setVisibility(VISIBLE);
        }

        if (game.hasLiveUpdates()) {
            // A null live score is shown as 0. Score changes go through TextViewUpdater, which
            // receives the animate flag.
            TextViewUpdater.updateText(homeScoreView, formatScore(game.getHomeScore() == null ? 0 : game.getHomeScore(), true), animate);
            TextViewUpdater.updateText(awayScoreView, formatScore(game.getAwayScore() == null ? 0 : game.getAwayScore(), false), animate);
            homeScoreView.setVisibility(VISIBLE);
            awayScoreView.setVisibility(VISIBLE);
        } else if (game.isComplete()) {
            // Completed games are not animated, and their scores are unboxed directly.
            homeScoreView.setText(formatScore(game.getHomeScore(), true));
            awayScoreView.setText(formatScore(game.getAwayScore(), false));
            homeScoreView.setVisibility(VISIBLE);
            awayScoreView.setVisibility(VISIBLE);
        } else {
            homeScoreView.setVisibility(GONE);
            awayScoreView.setVisibility(GONE);
            // Games that are neither live nor complete hide the scores and set the record text
            // again. Visibility stays as the preseason check set it.
            homeExtraView.setText(homeTeam.getRecordForGame(game));
            awayExtraView.setText(awayTeam.getRecordForGame(game));
        }

        // Only the first matching state updates the status. A game matching none leaves the
        // previous text and visibility in place.
        statusView.setTextColor(statusColor);
        // Scheduled games show "TBD" when the time is not known; otherwise they show the start
        // date and time on two lines.
        if (game.isScheduled()) {
            statusView.setVisibility(VISIBLE);
            String text;
            if (game.timeIsTBD()) {
                text = "TBD";
            } else {
                text = AppUtils.formatDateOnly(game.getStart()) + "\n" + AppUtils.formatTimeOnly(game.getStart());
            }
            statusView.setText(text);
        } else if (game.isComplete()) {
            statusView.setVisibility(VISIBLE);
            String text = getContext().getString(game.getStatusStringResource());
            // MLB games that ran past nine periods get the period count appended; for example,
            // period 11 gives the status text followed by " / 11".
            if (game.isMLB() && game.getCurrentPeriod() > 9) {
                text = text + " / " + game.getCurrentPeriod();
            }
            statusView.setText(text);
        } else if (game.isCancelledOrPostponed()) {
            statusView.setText(getContext().getString(game.getStatusStringResource()));
            statusView.setTextColor(highlightColor);
            statusView.setVisibility(VISIBLE);
        } else if (game.isDelayed()) {
            String delayText;
            // Delay text falls back in three steps: the status resource when there is no game
            // status, otherwise the ticker; then the top ticker if that is empty; then the generic
            // delayed string.
            if (game.getGamestatus() == null) {
                delayText = AppUtils.getString(game.getStatusStringResource());
            } else {
                delayText = game.getGamestatus().getTicker();
            }
            if (TextUtils.isEmpty(delayText) && game.getGamestatus() != null) {
                delayText = game.getGamestatus().getTopTicker();
            }
            if (TextUtils.isEmpty(delayText)) {
                delayText = getContext().getString(R.string.game_status_delayed);
            }
            statusView.setTextColor(highlightColor);
            statusView.setText(delayText);
            statusView.setVisibility(VISIBLE);
        }

        // Runs after the shared status step, so a live baseball or football game hides the status
        // line, and hockey or basketball may replace its text.
        if (game.isMLB()) {
            updateBaseball(game);
        } else if (game.isNFL() || game.isCFB()) {
            updateFootball(game);
        } else if (game.isNHL()) {
            updateHockey(game);
        } else if (game.isNBA() || game.isCBB()) {
            updateBasketball(game);
        }
    }

    /**
     * On a live game the status line gives way to the baseball field. The field is inflated only
     * once because a ViewStub leaves the hierarchy after inflate(), so a second findViewById for
     * the stub would return null.
     */
    private void updateBaseball(final Game game) {
        if (game.hasLiveUpdates()) {
            statusView.setVisibility(GONE);
            if (baseballField == null) {
                ViewStub stub = (ViewStub) findViewById(R.id.baseball_field_stub);
                baseballField = (BaseballFieldView) stub.inflate();
            } else {
                baseballField.setVisibility(VISIBLE);
            }
            // The field is updated only when a game status exists; otherwise it stays visible with
            // its previous state.
            if (game.hasGameStatus()) {
                baseballField.updateStatus(game.getGamestatus(), true);
            }
        } else if (baseballField != null) {
            baseballField.setVisibility(GONE);
        }
    }

    /**
     * Mirrors updateBaseball for the football field. It also shows a possession icon beside the
     * team that has the ball and replaces the records with timeout counts.
     */
    private void updateFootball(final Game game) {
        if (game.hasLiveUpdates()) {
            statusView.setVisibility(GONE);
            if (footballField == null) {
                ViewStub stub = (ViewStub) findViewById(R.id.football_field_stub);
                footballField = (FootballFieldView) stub.inflate();
            } else {
                footballField.setVisibility(VISIBLE);
            }
            GameStatus gameStatus = game.getGamestatus();
            if (gameStatus != null) {
                footballField.updateStatus(gameStatus, true,true);
                footballField.setVisibility(VISIBLE);
                int homeIcon = 0;
                int awayIcon = 0;
                boolean darkTheme = Settings.get().darkTheme();
                // Poss values other than "home" or "away" leave both icons at 0, which clears any
                // earlier possession icon.
                if ("home".equals(gameStatus.getPoss())) {
                    homeIcon = darkTheme ? R.drawable.possession_icon : R.drawable.possession_icon_light;
                }
                if ("away".equals(gameStatus.getPoss())) {
                    awayIcon = darkTheme ? R.drawable.possession_icon : R.drawable.possession_icon_light;
                }
                // The icon goes to the left of each score view. Resource id 0 means no drawable on
                // that side.
                homeScoreView.setCompoundDrawablesWithIntrinsicBounds(homeIcon, 0, 0, 0);
                awayScoreView.setCompoundDrawablesWithIntrinsicBounds(awayIcon, 0, 0, 0);
            }
            FootballGameDetail gameDetail = game.getFootballDetail();
            // Both timeout counts must be present; otherwise the record text set in bindGame
            // stays, for example "TO: 2" replaces the home record only when the away count exists
            // too.
            if (gameDetail != null && gameDetail.getHomeTimeouts() != null && gameDetail.getAwayTimeouts() != null) {
                homeExtraView.setText("TO: " + gameDetail.getHomeTimeouts());
                homeExtraView.setVisibility(VISIBLE);
                awayExtraView.setText("TO: " + gameDetail.getAwayTimeouts());
                awayExtraView.setVisibility(VISIBLE);
            }
        } else if (footballField != null) {
            footballField.setVisibility(GONE);
            homeScoreView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            awayScoreView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    /**
     * Builds the status from period and clock, each on its own line, then adds a highlighted
     * power-play block. For example, "2nd", "5:12" and a home power play give "2nd\n5:12\nPP <home
     * name>\n<strength>", with the last two lines colored.
     */
    private void updateHockey(final Game game) {
        if (game.hasLiveUpdates() && game.hasGameStatus()) {
            SpannableStringBuilder lines = new SpannableStringBuilder();
            if (!TextUtils.isEmpty(game.getGamestatus().getPeriod())) {
                lines.append(game.getGamestatus().getPeriod());
            }
            if (!TextUtils.isEmpty(game.getGamestatus().getClock())) {
                if (lines.length() > 0) {
                    lines.append("\n");
                }
                lines.append(game.getGamestatus().getClock());
            }
            if (!TextUtils.isEmpty(game.getGamestatus().getPowerPlayTeam())) {
                int spanStart = lines.length();
                String teamName;
                // Any power-play value other than "home" selects the away team.
                if ("home".equals(game.getGamestatus().getPowerPlayTeam())) {
                    teamName = game.getHomeTeam().getName();
                } else {
                    teamName = game.getAwayTeam().getName();
                }
                lines.append("\nPP ").append(teamName).append("\n").append(game.getGamestatus().getPowerPlayStrength());
                // The span starts at the newline before "PP", so the period and clock keep the
                // normal color.
                lines.setSpan(new ForegroundColorSpan(highlightColor), spanStart, lines.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            statusView.setText(lines);
            statusView.setVisibility(VISIBLE);
        }
    }

    /**
     * Puts the period and clock on separate lines and colors only the clock.
     */
    private void updateBasketball(final Game game) {
        if (game.hasLiveUpdates() && game.hasGameStatus()) {
            SpannableStringBuilder lines = new SpannableStringBuilder();
            int highlightStart = 0;
            if (!TextUtils.isEmpty(game.getGamestatus().getPeriod())) {
                lines.append(game.getGamestatus().getPeriod());
                // The extra 1 skips the newline added before the clock. For example, period "Q3"
                // has length 2, so the highlight starts at 3, where the clock "4:30" begins. With
                // no period, the highlight starts at 0.
                highlightStart = lines.length() + 1;
            }
            if (!TextUtils.isEmpty(game.getGamestatus().getClock())) {
                if (lines.length() > 0) {
                    lines.append("\n");
                }
                lines.append(game.getGamestatus().getClock());
                lines.setSpan(new ForegroundColorSpan(highlightColor), highlightStart, lines.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            statusView.setText(lines);
            statusView.setVisibility(VISIBLE);
        }
    }
}
