/*
 * Serves games to the screens, the widget and the alarms by calling GameDao. The only network path
 * is refreshGame, which fetches one game on an IO thread, stores it and tells AppState that the
 * data changed. getGameDays and getWeeks derive calendar days and week starts from stored start
 * times, using the app's time zone from AppUtils.
 */
package com.pelrorex.schedules.library.data;

import android.util.Log;

import com.pelrorex.schedules.library.AppState;
import com.pelrorex.schedules.library.db.GameDao;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.League;
import com.pelrorex.schedules.library.model.Team;
import com.pelrorex.schedules.library.network.ApiClient;
import com.pelrorex.schedules.library.util.AppUtils;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.schedulers.Schedulers;

/**
 * Games for the screens, the widget and the alarms, over GameDao.
 */
public class GameRepository {

    private static GameRepository instance;

    public static synchronized GameRepository getInstance() {
        if (instance == null) {
            instance = new GameRepository();
        }
        return instance;
    }

    public Game getGame(long id) {
        return GameDao.getInstance().getGame(id);
    }

    /**
     * For ids that arrive as text (push messages).
     */
    public Game getGameById(String id) {
        // Long.parseLong throws NumberFormatException for text that is not a number.
        return getGame(Long.parseLong(id));
    }

    public void saveGame(Game game) {
        GameDao.getInstance().save(game);
    }

    /**
     * Fetches the game from the server in the background and stores it; the screens hear of it
     * through NotificationCenter.
     */
    public void refreshGame(long id) {
        // The subscription is not kept, so it cannot be cancelled; the call returns at once.
        ApiClient.getInstance().getGame(id)
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                    // A response that is unsuccessful or has an empty body is dropped without a
                    // log; only thrown errors reach the error handler below.
                    if (response.isSuccessful() && response.body() != null) {
                        saveGame(response.body());
                        // Listeners are notified only after the save, so they read the new game.
                        AppState.getInstance().notifyDataChanged();
                    }
                }, throwable -> Log.e("GameRepository", "refreshGame " + id, throwable));
    }

    public List<Game> getTeamGames(Team team, DateTime from, DateTime to) {
        return GameDao.getInstance().getTeamGames(team, from, to);
    }

    public List<Game> getGamesBetween(LocalDate from, LocalDate to, Long leagueId) {
        return GameDao.getInstance().getGamesBetween(from, to, leagueId);
    }

    public List<Game> getGamesForDay(LocalDate day, Long leagueId) {
        return GameDao.getInstance().getGamesOn(day, leagueId);
    }

    /**
     * The days the league has games on, earliest first.
     */
    public List<LocalDate> getGameDays(League league) {
        List<LocalDate> days = new ArrayList<>();
        // Only adjacent duplicates are removed, so this relies on the start times arriving in
        // ascending order. For example, starts at 13:00 and 19:00 on one day give one entry, and a
        // start on the next day adds a second.
        for (Long start : GameDao.getInstance().getStartTimes(league.getId())) {
            LocalDate day = new LocalDate(start.longValue(), AppUtils.getTimeZone());
            if (days.isEmpty() || !days.get(days.size() - 1).equals(day)) {
                days.add(day);
            }
        }
        return days;
    }

    /**
     * First day of each of the league's weeks, with the week's name (e.g. "Week 3"), in order.
     */
    public Map<LocalDate, String> getWeeks(League league) {
        Map<LocalDate, String> weeks = new LinkedHashMap<>();
        for (Game game : GameDao.getInstance().getWeekGames(league.getId())) {
            // Each game's start is turned into a local date and moved back to the league's week
            // start day. For example, with weeks starting on Tuesday, a Sunday game maps to the
            // Tuesday before it.
            LocalDate weekStart = AppUtils.startOfWeek(new LocalDate(game.getStart(), AppUtils.getTimeZone()), league.getDayWeekStarts());
            // The first game seen for a week sets its name, and later games of that week keep it.
            // The LinkedHashMap keeps weeks in the order the games arrive.
            if (!weeks.containsKey(weekStart)) {
                weeks.put(weekStart, game.getWeek());
            }
        }
        return weeks;
    }
}
