/*
 * Shows one game as a list row: team names, scores or betting odds, start time or result, live
 * status, broadcast channels and an alarm button, all taken from the current `game`.
 * onFinishInflate binds the child views and resolves theme-dependent colors and small-screen text
 * sizes once. refresh first hides every optional element, then switches them back on in three
 * branches: games with live updates (laid out per league), completed games, and games not yet
 * started. The baseball and football field views are inflated from ViewStubs the first time a live
 * game needs them and kept for later refreshes. updateTeamView and setNameDrawables build each
 * team label and its side icons.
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
import android.text.style.TypefaceSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baseball.mlb.scores.news.schedules.R;
import com.pelrorex.schedules.library.util.AppUtils;
import com.pelrorex.schedules.library.util.DeviceUtils;
import com.pelrorex.schedules.library.util.DisplayUtils;
import com.pelrorex.schedules.library.model.GameStatus;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.model.Team;
import com.pelrorex.schedules.library.ui.AlarmClickListener;
import com.pelrorex.schedules.library.ui.game.BaseballFieldView;
import com.pelrorex.schedules.library.ui.game.FootballFieldView;

import org.joda.time.LocalDate;

public class GameView extends AbstractGameView {

    @BindView(R.id.container)
    ViewGroup container;

    @BindView(R.id.alarm)
    ImageView alarmView;

    @BindView(R.id.bottom_layout)
    ViewGroup tvRadioLayout;

    @BindView(R.id.league_icon)
    ImageView leagueIcon;


    @BindView(R.id.tv)
    TextViewFont tvView;

    @BindView(R.id.radio)
    TextViewFont radioView;

    @BindView(R.id.away_score)
    TextViewFont awayScoreView;

    @BindView(R.id.home_score)
    TextViewFont homeScoreView;

    @BindView(R.id.right_border)
    View rightBorder;

    @BindView(R.id.home_triangle)
    ImageView homeTriangleView;

    @BindView(R.id.away_triangle)
    ImageView awayTriangleView;

    @BindView(R.id.status_right)
    TextViewFont statusViewRight;

    @BindView(R.id.status_bottom)
    TextViewFont statusViewBottom;

    @BindView(R.id.status_bottom_layout)
    ViewGroup statusLayoutBottom;

    @BindView(R.id.home_name)
    TextViewFont homeNameView;

    @BindView(R.id.away_name)
    TextViewFont awayNameView;

    @BindView(R.id.time)
    TextViewFont timeView;

    /**
     * Stays null until refresh first shows a live football game; refresh then inflates it from its
     * stub and reuses it after that.
     */
    FootballFieldView footballFieldView;

    /**
     * Stays null until refresh first shows a live baseball game; refresh then inflates it from its
     * stub and reuses it after that.
     */
    BaseballFieldView baseballFieldView;

    /**
     * Converted to pixels once, when the view is constructed. updateTeamView uses the 24dp size
     * when long team names are on and the 18dp size otherwise.
     */
    int smallLogoSize = DisplayUtils.dpToPx(18);
    int largeLogoSize = DisplayUtils.dpToPx(24);

    /**
     * These colors are resolved in onFinishInflate. On a tablet with the dark theme, the highlight
     * and in-progress score colors still use the light variants.
     */
    int statusHighlightColor;
    int statusBottomColor;
    int statusColor;
    int scoreInProgressColor;
    int scoreColor;
    int recordColor;

    /**
     * The theme is read once, at inflate time. refresh and updateTvRadio use it to pick the dark
     * or light icon variants.
     */
    boolean darkMode;

    public GameView(Context context) {
        super(context);
    }

    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GameView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Binding has to come before any line below that touches a bound field; until then those
        // fields are null.
        ButterKnife.bind(this);

        darkMode = Settings.get().darkTheme();

        // Moves the bottom status text 4dp up inside its layout.
        statusViewBottom.setTranslationY(DisplayUtils.dpToPxFloat(-4));
        // Only the light theme applies a background from code; the dark theme keeps the background
        // set in the layout.
        if (!darkMode) {
            AppUtils.applyBackground(container, AppUtils.getBackground(false));
        }


        boolean isDark = Settings.get().darkTheme();
        boolean isTablet = DeviceUtils.isTablet();

        // The highlight and in-progress score colors use the dark variant only on a dark phone.
        // For example, dark on a phone gives the dark highlight, and dark on a tablet falls to the
        // light one. The other colors follow the theme alone.
        statusHighlightColor = ContextCompat.getColor(getContext(), isDark && (!isTablet) ? R.color.game_status_highlight_dark : R.color.game_status_highlight_light);
        statusBottomColor = ContextCompat.getColor(getContext(), isDark ? R.color.game_status_bottom_dark : R.color.game_status_bottom_light);
        statusColor = ContextCompat.getColor(getContext(), isDark ? R.color.game_status_dark : R.color.game_status_light);
        scoreInProgressColor = ContextCompat.getColor(getContext(), isDark && (!isTablet) ? R.color.game_score_in_progress_dark : R.color.game_score_in_progress_light);
        scoreColor = ContextCompat.getColor(getContext(), isDark ? R.color.game_score_dark : R.color.game_score_light);
        recordColor = ContextCompat.getColor(getContext(), isDark ? R.color.game_record_dark : R.color.game_record_light);

        // Dark tablets set the two light colors again here and also color the right border.
        if (isTablet && isDark) {
            statusHighlightColor = ContextCompat.getColor(getContext(), R.color.game_status_highlight_light);
            scoreInProgressColor = ContextCompat.getColor(getContext(), R.color.game_score_in_progress_light);
            rightBorder.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.game_border_right_team));
        }

        // Narrow screens (screenWidth at or under 800 in DisplayUtils' units) shrink the TV,
        // radio, status and time text to 13sp.
        if (DisplayUtils.screenWidth <= 800) {
            tvView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            radioView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            statusViewBottom.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            statusViewRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            timeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        }

    }

    @Override
    public void refresh() {
        Team home = game.getHomeTeam();
        Team away = game.getAwayTeam();

        // These three helpers run before the missing-team check below, so time, alarm and TV/radio
        // are updated even when a team is absent.
        updateTvRadio();
        updateTime();

        updateAlarm();

        // Resets every optional element to hidden so a reused row starts clean; the branches below
        // show only what the current game needs.
        statusViewRight.setVisibility(GONE);
        statusLayoutBottom.setVisibility(GONE);
        homeTriangleView.setVisibility(GONE);
        awayTriangleView.setVisibility(GONE);
        leagueIcon.setVisibility(GONE);

        if (baseballFieldView != null) {
            baseballFieldView.setVisibility(GONE);
        }

        if (footballFieldView != null) {
            footballFieldView.setVisibility(GONE);
        }

        // setNameDrawables keeps any slot it is given null for. Clearing here stops a logo,
        // favorite or possession icon from a previous game staying on the names.
        homeNameView.setCompoundDrawables(null, null, null, null);
        awayNameView.setCompoundDrawables(null, null, null, null);

        // If either team is missing, both names show "--" and refresh stops before any score or
        // status work.
        if (home == null || away == null) {
            Log.w("GameView", "updateView, team is NULL for game " + game);
            homeNameView.setText("--");
            awayNameView.setText("--");
            return;
        }

        updateTeamView(home, homeNameView);
        updateTeamView(away, awayNameView);

        if (DeviceUtils.showLeagueIcons() && game.getLeague() != null) {
            leagueIcon.setImageResource(game.getLeague().getIconResource());
            leagueIcon.setVisibility(VISIBLE);
        }

        // Resets the bottom status color, because the delayed-baseball branch switches it to the
        // highlight color.
        statusViewBottom.setTextColor(statusBottomColor);

        // A live game shows its current scores in the in-progress color unless the user hides
        // today's scores. The status layout then depends on the league.
        if (game.hasLiveUpdates()) {
            if (Settings.get().hideTodayScores()) {
                homeScoreView.setVisibility(GONE);
                awayScoreView.setVisibility(GONE);
            } else {
                homeScoreView.setText("" + game.getHomeScore());
                awayScoreView.setText("" + game.getAwayScore());
                homeScoreView.setVisibility(VISIBLE);
                awayScoreView.setVisibility(VISIBLE);
            }

            GameStatus gs = game.getGamestatus();

            statusViewRight.setVisibility(VISIBLE);

            awayScoreView.setTextColor(scoreInProgressColor);
            homeScoreView.setTextColor(scoreInProgressColor);

            if (gs != null) {
                // Basketball: the period goes on the right, with the clock on a second line when
                // present; period "3rd" and clock "4:12" give "3rd\n4:12". A non-empty status
                // string opens the bottom line.
                if (game.getLeague().isBasketball()) {
                    String rightText = gs.getPeriod();
                    if (!TextUtils.isEmpty(gs.getClock())) {
                        rightText += "\n" + gs.getClock();
                    }
                    statusViewRight.setText(rightText);

                    if (!TextUtils.isEmpty(gs.getStatus())) {
                        statusLayoutBottom.setVisibility(VISIBLE);
                        statusViewBottom.setText(gs.getStatus());
                    }

                } else if (game.getLeague().isHockey()) {
                    // Hockey: the time goes on the right. The bottom text is built from the ticker
                    // and the play-by-play line.
                    statusViewRight.setText(gs.getTime());

                    int lines = 1;
                    SpannableStringBuilder hockeyBottomText = new SpannableStringBuilder();

                    // The highlight span covers only the ticker itself, not the space appended
                    // after it.
                    if (!TextUtils.isEmpty(gs.getTicker())) {
                        hockeyBottomText.append(gs.getTicker()).append(" ");
                        hockeyBottomText.setSpan(new ForegroundColorSpan(statusHighlightColor), 0, gs.getTicker().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    }

                    // Play-by-play moves to a second line only when a ticker comes before it, and
                    // the max lines rises to 2 to match. Ticker "A" with pbp "B" gives "A \nB" on
                    // 2 lines; pbp alone stays on 1 line.
                    if (!TextUtils.isEmpty(gs.getPbp())) {
                        if (hockeyBottomText.length() > 0) {
                            lines = 2;
                            hockeyBottomText.append("\n");
                        }
                        hockeyBottomText.append(gs.getPbp());
                    }
                    if (hockeyBottomText.length() > 0) {
                        statusLayoutBottom.setVisibility(VISIBLE);
                        statusViewBottom.setMaxLines(lines);
                        statusViewBottom.setText(hockeyBottomText);
                    }


                } else if (game.getLeague().isBaseball()) {
                    // Baseball: the field view takes the place of the right status and the league
                    // icon.
                    statusViewRight.setVisibility(GONE);
                    leagueIcon.setVisibility(GONE);

                    // A ViewStub can only be inflated once and its id can no longer be found
                    // afterwards, so the inflated view is kept in the field and reused.
                    if (baseballFieldView == null) {
                        baseballFieldView = (BaseballFieldView) ((ViewStub) findViewById(R.id.baseball_field_stub)).inflate();
                    }
                    baseballFieldView.setVisibility(VISIBLE);
                    baseballFieldView.updateStatus(gs, gameChanged);

                    statusLayoutBottom.setVisibility(VISIBLE);
                    // A delayed game shows the ticker in the highlight color. Otherwise, when a
                    // pitcher is known, the line reads the pitching label, ": ", the pitcher, then
                    // " • " with the at-bat label and the batter if one is set.
                    if (game.isDelayed()) {
                        statusViewBottom.setText(gs.getTicker());
                        statusViewBottom.setTextColor(statusHighlightColor);
                    } else if (!TextUtils.isEmpty(gs.getPitcher())) {
                        SpannableStringBuilder atBatText = new SpannableStringBuilder(AppUtils.getString(R.string.pitching)).append(": ");
                        int start = atBatText.length();
                        atBatText.append(gs.getPitcher()).append(" ");
                        // The sans-serif span covers the pitcher name but stops before the
                        // trailing space.
                        atBatText.setSpan(new TypefaceSpan("sans-serif"), start, atBatText.length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                        if (!TextUtils.isEmpty(gs.getBatter())) {
                            atBatText.append(" \u2022  ").append(AppUtils.getString(R.string.at_bat)).append(" ");
                            start = atBatText.length();
                            atBatText.append(gs.getBatter());
                            atBatText.setSpan(new TypefaceSpan("sans-serif"), start, atBatText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        }
                        statusViewBottom.setText(atBatText);
                    } else {
                        // With no delay and no pitcher the bottom line is cleared, so text from an
                        // earlier refresh does not remain.
                        statusViewBottom.setText("");
                    }
                } else if (game.getLeague().isFootball()) {
                    // Football: the field view and the possession icons replace the right status,
                    // the time and the league icon.
                    statusViewRight.setText("");
                    leagueIcon.setVisibility(GONE);
                    timeView.setVisibility(GONE);
                    statusViewRight.setVisibility(GONE);
                    statusLayoutBottom.setVisibility(VISIBLE);

                    // The team with possession gets the themed icon and the other team gets the
                    // "none" icon. Both are given the same bounds (17dp by about 14.67dp,
                    // rounded), so the two rows match.
                    Drawable possession = ContextCompat.getDrawable(getContext(), darkMode ? R.drawable.possession_icon : R.drawable.possession_icon_light);
                    Drawable possessionNone = ContextCompat.getDrawable(getContext(), R.drawable.possession_icon_none);
                    Drawable possessionHome = possessionNone;
                    Drawable possessionAway = possessionNone;

                    if ("home".equals(gs.getPoss())) {
                        possessionHome = possession;
                    }

                    if ("away".equals(gs.getPoss())) {
                        possessionAway = possession;
                    }
                    possessionHome.setBounds(0, 0, DisplayUtils.dpToPx(17), DisplayUtils.roundDpToPx(14.666666f));
                    possessionAway.setBounds(0, 0, DisplayUtils.dpToPx(17), DisplayUtils.roundDpToPx(14.666666f));

                    // When logos are shown, updateTeamView already put the logo on the left, so
                    // possession goes on the right and replaces any favorite star. Without logos,
                    // possession takes the left slot.
                    if (Settings.get().showLogos()) {
                        setNameDrawables(homeNameView, null, possessionHome);
                        setNameDrawables(awayNameView, null, possessionAway);
                    } else {
                        setNameDrawables(homeNameView, possessionHome, null);
                        setNameDrawables(awayNameView, possessionAway, null);
                    }


                    if (footballFieldView == null) {
                        footballFieldView = (FootballFieldView) ((ViewStub) findViewById(R.id.football_field_stub)).inflate();
                    }
                    footballFieldView.setVisibility(VISIBLE);
                    footballFieldView.updateStatus(gs, false, gameChanged);

                    statusViewBottom.setVisibility(VISIBLE);
                    if (gameChanged) {
                        statusViewBottom.setText(gs.getStatus());
                    } else {
                        statusViewBottom.setText(gs.getStatus());
                    }
                }
            }
        } else if (game.isComplete()) {

            // Completed games hide their scores only if hiding is on and the game started today;
            // results from earlier days stay visible.
            if (Settings.get().hideTodayScores() && game.getStartDay().isEqual(new LocalDate())) {
                homeScoreView.setText("");
                awayScoreView.setText("");
                homeScoreView.setVisibility(GONE);
                awayScoreView.setVisibility(GONE);
                awayTriangleView.setVisibility(GONE);
                homeTriangleView.setVisibility(GONE);
            } else {
                homeScoreView.setText("" + game.getHomeScore());
                awayScoreView.setText("" + game.getAwayScore());
                homeScoreView.setVisibility(VISIBLE);
                awayScoreView.setVisibility(VISIBLE);

                awayScoreView.setTextColor(scoreColor);
                homeScoreView.setTextColor(scoreColor);

                // A triangle marks the winning side. A tie shows neither triangle, since both were
                // hidden at the start of refresh.
                if (game.getHomeScore() > game.getAwayScore()) {
                    homeTriangleView.setVisibility(VISIBLE);
                } else if (game.getHomeScore() < game.getAwayScore()) {
                    awayTriangleView.setVisibility(VISIBLE);
                }
            }
        } else {
            // Games not yet started can use the score slots for odds, with the spread in the home
            // slot and the total in the away slot, when odds are enabled and at least one of them
            // is non-empty.
            if (Settings.get().showOdds() && (!TextUtils.isEmpty(game.getSpread()) || !TextUtils.isEmpty(game.getTotal()))) {
                homeScoreView.setText(game.getSpread());
                awayScoreView.setText(game.getTotal());
                homeScoreView.setVisibility(VISIBLE);
                awayScoreView.setVisibility(VISIBLE);
            } else {
                homeScoreView.setVisibility(GONE);
                awayScoreView.setVisibility(GONE);
            }

            // Regular-season MLB games that are still on and have baseball details show a summary
            // built from both teams' short names.
            if (game.isMLB() && !game.isPreSeason() && !game.isCancelledOrPostponed() && game.getBaseballDetails() != null) {
                statusViewBottom.setText(game.getBaseballDetails().getProbableSummary(home.getShortName(), away.getShortName()));
                statusViewBottom.setVisibility(VISIBLE);
                statusLayoutBottom.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * The alarm button is hidden for games that are complete, have no set time, or are postponed
     * or cancelled. Otherwise its icon shows whether a game or team alarm exists, and one listener
     * handles both tap and long press.
     */
    protected void updateAlarm() {
        if (game.isComplete() || game.timeIsTBD() || game.isPostponed() || game.isCancelled()) {
            alarmView.setVisibility(GONE);
        } else {
            alarmView.setVisibility(VISIBLE);
            alarmView.setImageResource(AppUtils.getAlarmIcon(game.hasGameOrTeamAlarm()));
            AlarmClickListener alarmClickListener = new AlarmClickListener(game);
            alarmView.setOnClickListener(alarmClickListener);
            alarmView.setOnLongClickListener(alarmClickListener);
        }
    }

    /**
     * The time slot is hidden during live games. When a team is set on this view, the slot shows
     * the result from that team's side plus the date; without one it shows the status or the start
     * time.
     */
    protected void updateTime() {
        if (game.hasLiveUpdates()) {
            timeView.setVisibility(GONE);
        } else {
            if (team != null) {
                if (game.timeIsTBD()) {
                    timeView.setText("TBD\n" + AppUtils.formatDateOnly(game.getStart()));
                } else if (game.isComplete()) {
                    // The result is judged from the set team's side. If it is the home team and
                    // the score is 5–3 home, the text is "Win\n" plus the date; equal scores give
                    // "Tie".
                    boolean isHome = game.getHomeId() == team.getId();
                    String resultString;
                    if (game.getHomeScore().equals(game.getAwayScore())) {
                        resultString = "Tie";
                    } else {
                        if ((isHome && game.getHomeScore() > game.getAwayScore()) || (!isHome && game.getAwayScore() > game.getHomeScore())) {
                            resultString = "Win";

                        } else {
                            resultString = "Loss";
                        }
                    }
                    timeView.setText(resultString + "\n" + AppUtils.formatDateOnly(game.getStart()));
                } else if (game.isCancelledOrPostponed()) {
                    timeView.setText(getContext().getString(game.getStatusStringResource()) + "\n" + AppUtils.formatDateOnly(game.getStart()));
                } else {
                    timeView.setText(AppUtils.formatFullDateTime(game.getStart()));
                }
            } else {
                if (game.timeIsTBD()) {
                    timeView.setText("TBD");
                } else if (game.isComplete() || game.isPostponed() || game.isCancelled()) {
                    String timeText = getResources().getString(game.getStatusStringResource());
                    // MLB games that went past 9 periods get the final period appended; 11 gives
                    // the status text followed by " / 11".
                    if (game.isMLB() && game.isComplete() && game.getCurrentPeriod() > 9) {
                        timeText += " / " + game.getCurrentPeriod();
                    }
                    timeView.setText(timeText);
                } else {
                    timeView.setText(AppUtils.formatTimeOnly(game.getStart()));
                }
            }
            timeView.setVisibility(VISIBLE);
        }
    }

    /**
     * Builds the team label as a spannable: the name (or the two-line full name with a smaller
     * first line), then an optional rank, then an optional record. Afterwards it sets a logo on
     * the left and a favorite star on the right.
     */
    protected void updateTeamView(Team team, TextViewFont textView) {
        Drawable logo = null;
        Drawable favorite = null;

        String rankText = "";
        // Only a positive rank is shown; rank 5 becomes " (5)", drawn at 0.9 size.
        if (team.getRank() != null && team.getRank() > 0) {
            rankText = " (" + team.getRank() + ")";
        }

        SpannableStringBuilder teamName;
        // The long form is used only when the full name actually contains a line break; the part
        // before the break is shrunk to 0.7 size.
        if (Settings.get().showLongTeamNames() && team.getFullNameBreak().indexOf("\n") > -1) {
            teamName = new SpannableStringBuilder(team.getFullNameBreak());
            teamName.setSpan(new RelativeSizeSpan(0.7f), 0, team.getFullNameBreak().indexOf("\n"), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        } else {
            teamName = new SpannableStringBuilder(team.getName());
        }

        if (!TextUtils.isEmpty(rankText)) {
            teamName.append(rankText);
            teamName.setSpan(
                    new RelativeSizeSpan(.9f),
                    teamName.length() - rankText.length(),
                    teamName.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        // The record is left out for live and preseason games. offset skips the separating space,
        // so the 0.7 size and the record color cover only the record text.
        if (team.getRecord() != null && !game.hasLiveUpdates() && !game.isPreSeason()) {
            int offset = teamName.length() + 1;
            String record = team.getRecordForGame(game);
            teamName.append(" ").append(record);
            teamName.setSpan(new RelativeSizeSpan(0.7f), offset, teamName.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            teamName.setSpan(new ForegroundColorSpan(recordColor), offset, teamName.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        textView.setText(teamName);

        // The logo is sized to a square of the large or small logo size. If the team has no logo
        // drawable, the left slot stays empty.
        if (Settings.get().showLogos()) {
            logo = team.getLogoDrawable();
            if (logo != null) {
                int size;
                if (Settings.get().showLongTeamNames()) {
                    size = largeLogoSize;
                } else {
                    size = smallLogoSize;
                }
                logo.setBounds(0, 0, size, size);
            }
        }

        // The favorite star is skipped for the team this view is already shown for, and for teams
        // that are not favorites.
        if (team.isFavorite() && !team.equals(this.team)) {
            favorite = ContextCompat.getDrawable(getContext(), R.drawable.favorite_list);
            favorite.setBounds(0, 0, DisplayUtils.dpToPx(11), DisplayUtils.dpToPx(13));
        }

        setNameDrawables(textView, logo, favorite);

    }

    /**
     * Compound drawable slots are 0 left, 1 top, 2 right and 3 bottom. A null argument keeps
     * whatever the slot already holds, which is why refresh clears both name views first.
     */
    private void setNameDrawables(TextViewFont textView, Drawable leftDrawable, Drawable rightDrawable) {
        Drawable[] drawables = textView.getCompoundDrawables();
        if (leftDrawable != null) {
            drawables[0] = leftDrawable;
        }
        if (rightDrawable != null) {
            drawables[2] = rightDrawable;
        }
        textView.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    protected void updateTvRadio() {
        // Finished, postponed and cancelled games hide the whole TV/radio row.
        if (game.isComplete() || game.isPostponed() || game.isCancelled()) {
            tvRadioLayout.setVisibility(GONE);
        } else {
            // the leading placeholder character is replaced by the icon span
            if (Settings.get().showTvInGameList() && !TextUtils.isEmpty(game.getChannel())) {
                // The span covers only index 0, so the icon appears before the space and the
                // channel name.
                SpannableString spannable = new SpannableString("a " + game.getChannel());
                int icon = darkMode ? R.drawable.icon_tv_dark : R.drawable.icon_tv_light;
                spannable.setSpan(new IconSpan(getContext(), icon), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                tvView.setText(spannable);
                tvView.setVisibility(VISIBLE);
            } else {
                tvView.setVisibility(GONE);
            }
            if (Settings.get().showRadioInGameList() && !TextUtils.isEmpty(game.getRadio())) {
                SpannableString spannable = new SpannableString("a " + game.getRadio());
                int icon = darkMode ? R.drawable.icon_radio_dark : R.drawable.icon_radio_light;
                spannable.setSpan(new IconSpan(getContext(), icon), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                radioView.setText(spannable);
                radioView.setVisibility(VISIBLE);
            } else {
                radioView.setVisibility(GONE);
            }
            // The container is hidden when neither line has content, so an empty row takes no
            // space.
            if (tvView.getVisibility() == GONE && radioView.getVisibility() == GONE) {
                tvRadioLayout.setVisibility(GONE);
            } else {
                tvRadioLayout.setVisibility(VISIBLE);
            }
        }
    }

}
