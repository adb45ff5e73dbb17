/*
 * Keeps a home-screen widget showing one game from the selected league's current day or week.
 * Broadcast actions lead into updateGameWidget, which picks a game and fills a fresh RemoteViews
 * with names, records, scores and a sport-specific live status. It then pushes the result through
 * ScheduleAppWidgetProvider. To pick the game, it steps from the last shown id on next or
 * previous, otherwise keeps that id, otherwise chooses by game status. Two static fields are
 * shared across calls: lastGameId anchors navigation and the app-launch intent, and updateFuture
 * holds the pending live fetch, which redraws the widget and so re-arms itself while the shown
 * game still needs refreshing.
 */
package com.pelrorex.schedules.library.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.baseball.mlb.scores.news.schedules.R;
import com.pelrorex.schedules.library.AppState;
import com.pelrorex.schedules.library.data.GameRepository;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.GameStatus;
import com.pelrorex.schedules.library.model.League;
import com.pelrorex.schedules.library.model.Team;
import com.pelrorex.schedules.library.network.ApiClient;
import com.pelrorex.schedules.library.ui.game.FootballFieldView;
import com.pelrorex.schedules.library.util.AppUtils;
import com.pelrorex.schedules.library.util.DeviceUtils;
import com.pelrorex.schedules.library.util.ViewUtils;

import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.joda.time.LocalDate;

import retrofit2.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ScheduleAppIntentReceiver extends BroadcastReceiver {

    /**
     * The pending delayed live fetch, or null when none is queued. It is set only by
     * schedulePeriodicUpdate and cleared after a response, after an error, or when the screen is
     * off or live updates are disabled.
     */
    private static ScheduledFuture updateFuture;
    /**
     * Id of the game last drawn; -1 means none yet. It anchors next and previous navigation, and
     * the provider reads it to add the "gid" extra to the launch intent.
     */
    static long lastGameId = -1;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.i("ScheduleAppIntentReceiv", "onReceive ACTION " + action);

        // Maps each action to the tri-state previousOrNext: null redraws the current game, true
        // steps forward, false steps back. Any other action does nothing.
        switch (action) {
            case "com.pelrorex.schedules.intent.action.UPDATE_WIDGET":
                refreshWidget(context, null);
                break;
            case "com.pelrorex.schedules.intent.action.NEXT_GAME":
                refreshWidget(context, true);
                break;
            case "com.pelrorex.schedules.intent.action.PREVIOUS_GAME":
                refreshWidget(context, false);
                break;
        }
    }

    /**
     * previousOrNext is passed through unchanged, so null still means "no navigation" further
     * down.
     */
    private static void refreshWidget(Context context, Boolean previousOrNext) {
        Log.i("ScheduleAppIntentReceiv", "updateWidgetListener " + previousOrNext);
        updateWidgetSafely(context, previousOrNext);
    }

    /**
     * The next and previous buttons broadcast back to this receiver, and the game area opens the
     * app. The launch intent built here still carries the previous lastGameId; updateGameWidget
     * rebuilds it once the new game is known.
     */
    private static RemoteViews buildWidgetViews(Context context) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.view_widget_layout);

        views.setOnClickPendingIntent(R.id.next, ScheduleAppWidgetProvider.getActionPendingIntent(context, "com.pelrorex.schedules.intent.action.NEXT_GAME"));
        views.setOnClickPendingIntent(R.id.previous, ScheduleAppWidgetProvider.getActionPendingIntent(context, "com.pelrorex.schedules.intent.action.PREVIOUS_GAME"));
        views.setOnClickPendingIntent(R.id.game_container, ScheduleAppWidgetProvider.getLaunchAppIntent(context));
        return views;
    }

    /**
     * Example: a start of 19:05 returns true from 19:03 onward. It stays true until the game is
     * complete or delayed. A game with no start time never triggers refreshing.
     */
    private static boolean needsPeriodicRefresh(Game game) {
        if (!game.isCompleteOrDelayed() && game.getStart() != null) {
            return game.getStart().minusMinutes(2).isBeforeNow();
        } else {
            return false;
        }
    }

    private static void schedulePeriodicUpdate(final Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // An existing future is never replaced, so repeated redraws while a fetch is queued do not
        // stack fetches. Each fetch runs 25 seconds after it is scheduled.
        if (pm.isScreenOn() && AppUtils.isLiveUpdatesEnabled()) {
            if (updateFuture == null) {
                updateFuture = AppUtils.getScheduler().schedule(() -> fetchAndUpdate(context), 25, TimeUnit.SECONDS);
            }
        } else {
            if (updateFuture != null) {
                updateFuture.cancel(true);
                updateFuture = null;
            }
        }
    }

    /**
     * Fetches updates for the selected league. Success goes to onServerResponse, and a failure is
     * logged and lets the next refresh schedule another fetch.
     */
    static void fetchAndUpdate(Context context) {
        // The request runs on the io scheduler and its result is delivered on the main thread,
        // where the widget is redrawn.
        ApiClient
                .getInstance()
                .getGameUpdates(AppState.getInstance().getLeagueId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(response -> onServerResponse(context, response),
                        throwable -> onServerError(throwable));
    }

    /**
     * Clearing updateFuture before refreshWidget lets the redraw schedule the next 25-second
     * fetch. This repeats as a polling loop for as long as the shown game passes
     * needsPeriodicRefresh and the screen stays on.
     */
    private static void onServerResponse(Context context, Response response) {
        AppState.getInstance().handleLiveUpdate(response);
        if (updateFuture != null) updateFuture.cancel(true);
        updateFuture = null;
        refreshWidget(context, null);
    }

    /**
     * Only the future is cleared and no redraw happens, so polling resumes on the next redraw from
     * any source.
     */
    static void onServerError(Throwable throwable) {
        Log.e("ScheduleAppIntentReceiv", "doServerUpdate", throwable);
        updateFuture = null;
    }

    /**
     * Entry point used by the provider's onUpdate. Unlike updateWidgetSafely it has no try/catch,
     * so exceptions reach the caller.
     */
    public static void updateWidget(Context context) {
        updateGameWidget(context, null);
    }

    public static void updateWidgetSafely(Context context, Boolean previousOrNext) {
        try {
            updateGameWidget(context, previousOrNext);
        }
        catch (Exception e) {
            Log.e("ScheduleAppIntentReceiv", "updateWidgetListener, updateGameView", e);
        }
    }

    private static void updateGameWidget(Context context, Boolean previousOrNext) {
        Log.i("ScheduleAppIntentReceiv", "updateGame");

        // Until AppState reports data loaded, nothing is drawn and the widget keeps whatever it
        // showed before.
        if (AppState.getInstance().isDataLoaded()) {
            League selectedLeague = AppState.getInstance().getLeague();
            LocalDate day = getWidgetDay(selectedLeague);

            Long leagueId = selectedLeague == null ? null : selectedLeague.getId();
            List<Game> games;
            // Week-based leagues list the games from the week start through one week later; other
            // leagues list a single day. With no league, leagueId is passed as null.
            if (selectedLeague != null && selectedLeague.preferScheduleAsWeek()) {
                games = GameRepository.getInstance().getGamesBetween(day, day.plusWeeks(1), leagueId);
            } else {
                games = GameRepository.getInstance().getGamesForDay(day, leagueId);
            }

            // An empty or null list also leaves the widget unchanged, because nothing is pushed.
            if (games != null && !games.isEmpty()) {
                Game game = null;

                RemoteViews views = buildWidgetViews(context);

                // Example with four games: if lastGameId is at index 3, next gives index 4, which
                // wraps to games[0]. If it is at index 0, previous gives -1, which wraps to
                // games[3]. If lastGameId is not in the list, game stays null and the default
                // choice below applies.
                if (previousOrNext != null) {
                    int indexChange = previousOrNext ? 1 : -1;
                    for (int i = 0; i < games.size(); i++) {
                        if (games.get(i).getId() == lastGameId) {
                            int index = i + indexChange;
                            if (index >= games.size()) {
                                // Wrap to 0
                                game = games.get(0);
                            } else if (index < 0) {
                                game = games.get(games.size() - 1);
                            } else {
                                game = games.get(index);
                            }
                            break;
                        }
                    }
                } else if (lastGameId != -1) {
                    for (int i = 0; i < games.size(); i++) {
                        if (games.get(i).getId() == lastGameId) {
                            game = games.get(i);
                            break;
                        }
                    }
                }

                if (game == null) {
                    // Prefer a live game, then the first delayed, then the first scheduled, else the last one
                    Game inProgress = null, scheduled = null, delayed = null;
                    // The loop stops at the first live game, so later games are never checked. A
                    // live game is never recorded as scheduled, because of the else-if. The
                    // delayed check runs for every game up to that point. Examples: [final,
                    // delayed, scheduled] picks the delayed game, [scheduled, live] picks the live
                    // one, and [final, final] falls to the last game.
                    for (Game iter : games) {
                        if (iter.hasLiveUpdates()) {
                            inProgress = iter;
                            break;
                        } else if (scheduled == null && iter.isScheduled()) {
                            scheduled = iter;
                        }
                        if (delayed == null && iter.isDelayed()) {
                            delayed = iter;
                        }
                    }

                    if (inProgress != null) {
                        game = inProgress;
                    } else if (delayed != null) {
                        game = delayed;
                    } else if (scheduled == null) {
                        game = games.get(games.size() - 1);
                    } else {
                        game = scheduled;
                    }
                }

                // Scheduling only happens here. Cancelling happens inside schedulePeriodicUpdate,
                // or in the response and error handlers.
                if (needsPeriodicRefresh(game)) {
                    schedulePeriodicUpdate(context);
                }

                if (DeviceUtils.isTablet()) {
                    views.setImageViewResource(R.id.league_icon, game.getLeague().getIconResource(true));
                    views.setViewVisibility(R.id.league_icon, View.VISIBLE);
                }

                // Set before the launch intent is rebuilt on the next line, so the intent's "gid"
                // extra matches the game drawn now rather than the previous one.
                lastGameId = game.getId();
                views.setOnClickPendingIntent(R.id.game_container, ScheduleAppWidgetProvider.getLaunchAppIntent(context));

                Team home = game.getHomeTeam();
                Team away = game.getAwayTeam();

                // Sport-specific parts start hidden or empty, and only the branch for this game's
                // sport and state turns them back on.
                views.setViewVisibility(R.id.baseball_field_layout, View.GONE);
                views.setViewVisibility(R.id.football_field_layout, View.GONE);
                views.setTextViewText(R.id.status_bottom, "");
                views.setTextViewText(R.id.time, "");
                views.setViewVisibility(R.id.home_triangle, View.GONE);
                views.setViewVisibility(R.id.away_triangle, View.GONE);

                if (home != null && away != null) {
                    // Records show only after the league's regular season has started, outside
                    // preseason, and never during a live game.
                    boolean showRecords = !game.isPreSeason() &&
                            new LocalDate().isAfter(home.getLeague().getRegularSeasonStart());
                    views.setTextViewText(R.id.away_name, away.getName());
                    views.setTextViewText(R.id.home_name, home.getName());
                    if (showRecords && !game.hasLiveUpdates()) {
                        views.setTextViewText(R.id.away_record, away.getRecord());
                        views.setTextViewText(R.id.home_record, home.getRecord());
                    } else {
                        views.setTextViewText(R.id.away_record, "");
                        views.setTextViewText(R.id.home_record, "");
                    }

                    setGameTimeText(game, views, context);

                    // Compound drawables are cleared first for the TV layout; later branches may
                    // add the TV icon or possession icons.
                    if (AppUtils.isTvLayout()) {
                        ViewUtils.setCompoundDrawable(views, R.id.status_bottom, 0, 0, 0, 0);
                        ViewUtils.setCompoundDrawable(views, R.id.home_name, 0, 0, 0, 0);
                        ViewUtils.setCompoundDrawable(views, R.id.away_name, 0, 0, 0, 0);
                    }

                    if (game.hasLiveUpdates()) {
                        views.setTextViewText(R.id.home_score, "" + game.getHomeScore());
                        views.setTextViewText(R.id.away_score, "" + game.getAwayScore());
                        GameStatus status = game.getGamestatus();

                        if (game.isMLB() && status != null) {
                            views.setViewVisibility(R.id.baseball_field_layout, View.VISIBLE);
                            views.setTextViewText(R.id.field_top_status, status.getInning());
                            // When outs are null or 3, a single space is shown. Otherwise, for
                            // example, balls 2 and strikes 1 give "2-1  " followed by the outs
                            // display.
                            views.setTextViewText(R.id.field_bottom_status,
                                    status.getOuts() == null || status.getOuts() == 3 ? " " : status.getBalls() + "-" + status.getStrikes() + "  " + status.getOutsDisplay ());
                            views.setViewVisibility(R.id.base_1, status.runnerOnBase(1) ? View.VISIBLE : View.GONE);
                            views.setViewVisibility(R.id.base_2, status.runnerOnBase(2) ? View.VISIBLE : View.GONE);
                            views.setViewVisibility(R.id.base_3, status.runnerOnBase(3) ? View.VISIBLE : View.GONE);

                            // The bottom line takes the first match: the ticker when delayed, then
                            // the pitcher with the batter appended when known, else the channel.
                            if (game.isDelayed()) {
                                views.setTextViewText(R.id.status_bottom, status.getTicker());
                            } else if (!TextUtils.isEmpty(status.getPitcher())) {
                                String pitchString = "Pitching: " + status.getPitcher();
                                if (!TextUtils.isEmpty(status.getBatter())) {
                                    pitchString = pitchString + "  \u2022  At Bat: " + status.getBatter();
                                }
                                views.setTextViewText(R.id.status_bottom, pitchString);
                            } else {
                                if (AppUtils.isTvLayout()) {
                                    ViewUtils.setCompoundDrawable(views, R.id.status_bottom, R.drawable.icon_tv_light, 0, 0, 0);
                                }
                                views.setTextViewText(R.id.status_bottom, game.getChannel());
                            }
                        } else if (game.isNBA() && status != null) {
                            // Example: period "3rd" and clock "5:12" give "3rd\n5:12". This
                            // overwrites the time text that setGameTimeText blanked for live
                            // games.
                            String topStatus = status.getPeriod();
                            if (!TextUtils.isEmpty(status.getClock())) {
                                topStatus = topStatus + "\n" + status.getClock();
                            }
                            views.setTextViewText(R.id.time, topStatus);
                            if (AppUtils.isTvLayout()) {
                                ViewUtils.setCompoundDrawable(views, R.id.status_bottom, R.drawable.icon_tv_light, 0, 0, 0);
                            }
                            views.setTextViewText(R.id.status_bottom, game.getChannel());
                        } else if (game.isNHL() && status != null) {
                            // NHL sets no channel, so the bottom line stays empty unless
                            // play-by-play text exists.
                            views.setTextViewText(R.id.time, status.getTime());
                            if (!TextUtils.isEmpty(status.getPbp())) {
                                views.setTextViewText(R.id.status_bottom, status.getPbp());
                            }
                        } else if (game.isNFL() && status != null) {
                            views.setViewVisibility(R.id.football_field_layout, View.VISIBLE);
                            views.setTextViewText(R.id.football_top_status, status.getTopTicker());
                            views.setTextViewText(R.id.football_bottom_status, status.getBotTicker());
                            // Possession icons.
                            int possHomeIcon = "home".equals(status.getPoss()) ? R.drawable.possession_icon_light : R.drawable.possession_icon_none;
                            int possAwayIcon = "away".equals(status.getPoss()) ? R.drawable.possession_icon_light : R.drawable.possession_icon_none;

                            if (AppUtils.isTvLayout()) {
                                ViewUtils.setCompoundDrawable(views, R.id.home_name, possHomeIcon, 0, 0, 0);
                                ViewUtils.setCompoundDrawable(views, R.id.away_name, possAwayIcon, 0, 0, 0);
                            }

                            // Make the ticker text highlighted in red zone.
                            views.setTextColor(R.id.football_bottom_status, status.isRedzone() ?
                                    context.getResources().getColor(R.color.game_status_highlight_light) :
                                    context.getResources().getColor(R.color.game_status_light));

                            // Any non-empty possession other than "home" is drawn with the
                            // right-to-left indicator. Its offset is measured from the right
                            // margin; the home indicator's offset is measured from the left.
                            // Margins are set only in the TV layout.
                            if (TextUtils.isEmpty(status.getPoss()) || status.getYards() == null || status.getYards() < 0) {
                                // No position indicators if possession is unknown.
                                views.setViewVisibility(R.id.indicator_lr, View.GONE);
                                views.setViewVisibility(R.id.indicator_rl, View.GONE);
                            } else {
                                int yardsOffset = FootballFieldView.yardsToOffset(status.getYards());
                                // Position indicators.
                                if ("home".equals(status.getPoss())) {
                                    views.setViewVisibility(R.id.indicator_lr, View.VISIBLE);
                                    views.setViewVisibility(R.id.indicator_rl, View.GONE);
                                    if (AppUtils.isTvLayout()) {
                                        ViewUtils.setMarginOffset(views, R.id.indicator_lr,
                                                yardsOffset, 0, 0, 0);
                                    }
                                } else {
                                    views.setViewVisibility(R.id.indicator_rl, View.VISIBLE);
                                    views.setViewVisibility(R.id.indicator_lr, View.GONE);
                                    if (AppUtils.isTvLayout()) {
                                        ViewUtils.setMarginOffset(views, R.id.indicator_rl,
                                                0, 0, yardsOffset, 0);
                                    }
                                }
                            }
                            views.setTextViewText(R.id.status_bottom, game.getChannel());
                        }
                    } else if (game.isComplete()) {
                        // The triangle marks the winner, and a tied score shows neither triangle.
                        views.setTextViewText(R.id.home_score, "" + game.getHomeScore());
                        views.setTextViewText(R.id.away_score, "" + game.getAwayScore());
                        if (AppUtils.isTvLayout()) {
                            ViewUtils.setCompoundDrawable(views, R.id.status_bottom, R.drawable.icon_tv_light, 0, 0, 0);
                        }
                        views.setTextViewText(R.id.status_bottom, game.getChannel());

                        if (game.getHomeScore() > game.getAwayScore()) {
                            views.setViewVisibility(R.id.home_triangle, View.VISIBLE);
                        } else if (game.getHomeScore() < game.getAwayScore()) {
                            views.setViewVisibility(R.id.away_triangle, View.VISIBLE);
                        }
                    } else {
                        // Games that are neither live nor complete show the channel and blank
                        // scores.
                        if (AppUtils.isTvLayout()) {
                            ViewUtils.setCompoundDrawable(views, R.id.status_bottom, R.drawable.icon_tv_light, 0, 0, 0);
                        }
                        views.setTextViewText(R.id.status_bottom, game.getChannel());
                        views.setTextViewText(R.id.home_score, "");
                        views.setTextViewText(R.id.away_score, "");
                    }

                    // Pushed only once a game with both teams has been filled in; the branch below
                    // pushes the cleared state.
                    ScheduleAppWidgetProvider.pushWidgetUpdate(context, views);
                } else {
                    // No teams available, clear out.
                    views.setTextViewText(R.id.away_name, "--");
                    views.setTextViewText(R.id.home_name, "--");
                    views.setTextViewText(R.id.away_record, "");
                    views.setTextViewText(R.id.home_record, "");
                    views.setTextViewText(R.id.away_score, "");
                    views.setTextViewText(R.id.home_score, "");
                    // setGameTimeText is not called on this path, so the time and bottom status
                    // stay empty as reset above.
                    ScheduleAppWidgetProvider.pushWidgetUpdate(context, views);
                }
            }
        }
    }

    /**
     * Chooses text by two questions: is the game on another day than today, and is the time TBD,
     * the game final, postponed or cancelled, or neither. For example, a game tomorrow with a
     * known time gets the full date and time. A complete game today gets only its status string. A
     * TBD game on another day gets "TBD" above the date.
     */
    protected static void setGameTimeText(Game game, RemoteViews views, Context context) {
        if (game.hasLiveUpdates()) {
            // the game time is rendered in the inning or period or pitch counts
            views.setTextViewText(R.id.time, "");
        } else if (!game.getStartDay().isEqual(new LocalDate())) {
            // show the month and day
            if (game.timeIsTBD()) {
                views.setTextViewText(R.id.time, "TBD\n" + AppUtils.formatDateOnly(game.getStart()));
            } else if (game.isComplete() || game.isPostponed() || game.isCancelled()) {
                // Always show game status if meaningful
                views.setTextViewText(R.id.time, context.getString(game.getStatusStringResource()) + "\n" + AppUtils.formatDateOnly(game.getStart()));
            } else {
                // show date and time
                views.setTextViewText(R.id.time, AppUtils.formatFullDateTime(game.getStart()));
            }
        } else {
            // show just time since the day is today
            if (game.timeIsTBD()) {
                views.setTextViewText(R.id.time, "TBD");
            } else if (game.isComplete() || game.isPostponed() || game.isCancelled()) {
                // Always show game status if meaningful
                views.setTextViewText(R.id.time, context.getString(game.getStatusStringResource()));
            } else {
                views.setTextViewText(R.id.time, AppUtils.formatTimeOnly(game.getStart()));
            }
        }
    }

    /**
     * For leagues with games, the day is today or the next day that has games. For week-based
     * leagues it is then moved back to the start of the league's week.
     */
    private static LocalDate getWidgetDay(League league) {
        // Without a league, the day is simply today.
        LocalDate day = league == null ? new LocalDate() : league.getCurrentOrNextDayWithGames(new LocalDate());
        if (league != null && league.preferScheduleAsWeek()) {
            day = AppUtils.startOfWeek(day, league.getDayWeekStarts());
        }
        return day;
    }
}
