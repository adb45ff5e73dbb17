/*
 * Reads and writes games in the games table through DatabaseHelper. Queries select the json column
 * and filter on the id, league, team and start columns that save fills in. Time spans are
 * half-open (start >= from and start < to) in epoch milliseconds of local midnights computed by
 * millis, so a game exactly at the next midnight belongs to the next day. The span queries share
 * the SELECT and ORDER fragments, and TEAM_IN applies one subquery of team ids to both the home
 * and away columns.
 */
package com.pelrorex.schedules.library.db;

import android.content.ContentValues;

import com.pelrorex.schedules.library.model.Conference;
import com.pelrorex.schedules.library.model.Division;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.Team;
import com.pelrorex.schedules.library.util.AppUtils;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

import java.util.List;

/**
 * Games by time span and by league, team, conference, division or favourites. A day runs from
 * its midnight to the next in the app's time zone; a week is the 7 days from the given day.
 * Results are ordered by start time.
 */
public class GameDao {

    /**
     * The two placeholders take the span's start and end millis, bound before any other argument,
     * so any ? in an appended clause must be bound after them.
     */
    private static final String SELECT = "SELECT json FROM games WHERE start >= ? AND start < ?";
    /**
     * Sorting by id after start keeps games with equal start times in a fixed order.
     */
    private static final String ORDER = " ORDER BY start, id";
    /**
     * %1$s inserts the same subquery twice, so a subquery with a ? needs its value bound twice, as
     * in getConferenceGames and getDivisionGames.
     */
    private static final String TEAM_IN = " AND (home_id IN (%1$s) OR away_id IN (%1$s))";

    private static GameDao instance;

    public static synchronized GameDao getInstance() {
        if (instance == null) {
            instance = new GameDao();
        }
        return instance;
    }

    private DatabaseHelper db() {
        return DatabaseHelper.getInstance();
    }

    /**
     * Converts the day to the millis of its first instant in AppUtils.getTimeZone, so the same
     * LocalDate gives different bounds in different zones.
     */
    static String millis(LocalDate day) {
        return String.valueOf(day.toDateTimeAtStartOfDay(AppUtils.getTimeZone()).getMillis());
    }

    /**
     * The end is exclusive: for a Monday, a week ends at the next Monday's midnight and a day ends
     * at Tuesday's.
     */
    private static LocalDate end(LocalDate day, boolean week) {
        return week ? day.plusDays(7) : day.plusDays(1);
    }

    public Game getGame(long id) {
        return db().queryOne(Game.class, "SELECT json FROM games WHERE id = ?", String.valueOf(id));
    }

    public void save(Game game) {
        ContentValues values = new ContentValues();
        values.put("id", game.getId());
        values.put("league_id", game.getLeagueId());
        values.put("home_id", game.getHomeId());
        values.put("away_id", game.getAwayId());
        // A null start is stored as SQL NULL, and such a game matches no span query because
        // comparisons with NULL are never true.
        values.put("start", game.getStart() == null ? null : game.getStart().getMillis());
        values.put("week", game.getWeek());
        db().put("games", values, game);
    }

    public void delete(long id) {
        db().getWritableDatabase().delete("games", "id = ?", new String[]{String.valueOf(id)});
    }

    public void deleteLeagueGames(long leagueId) {
        db().getWritableDatabase().delete("games", "league_id = ?", new String[]{String.valueOf(leagueId)});
    }

    /**
     * to is exclusive, so from Mar 1 to Mar 3 gives the games of Mar 1 and Mar 2. A null leagueId
     * drops the league clause.
     */
    public List<Game> getGamesBetween(LocalDate from, LocalDate to, Long leagueId) {
        if (leagueId == null) {
            return db().query(Game.class, SELECT + ORDER, millis(from), millis(to));
        }
        return db().query(Game.class, SELECT + " AND league_id = ?" + ORDER, millis(from), millis(to), String.valueOf(leagueId));
    }

    public List<Game> getGamesOn(LocalDate day, Long leagueId) {
        return getGamesBetween(day, day.plusDays(1), leagueId);
    }

    /**
     * No time bounds: every stored game in which the team plays home or away.
     */
    public List<Game> getTeamSchedule(Team team) {
        String id = String.valueOf(team.getId());
        return db().query(Game.class, "SELECT json FROM games WHERE home_id = ? OR away_id = ?" + ORDER, id, id);
    }

    /**
     * The team's games in the week that starts on day.
     */
    public List<Game> getTeamGames(Team team, LocalDate day) {
        String id = String.valueOf(team.getId());
        return db().query(Game.class, SELECT + " AND (home_id = ? OR away_id = ?)" + ORDER,
                millis(day), millis(end(day, true)), id, id);
    }

    /**
     * Uses exact instants instead of day boundaries; the span is still half-open.
     */
    public List<Game> getTeamGames(Team team, DateTime from, DateTime to) {
        String id = String.valueOf(team.getId());
        return db().query(Game.class, SELECT + " AND (home_id = ? OR away_id = ?)" + ORDER,
                String.valueOf(from.getMillis()), String.valueOf(to.getMillis()), id, id);
    }

    /**
     * League ids come from favorites rows of type 'league', and the span is always a single day.
     */
    public List<Game> getFavoriteLeagueGames(LocalDate day) {
        return db().query(Game.class, SELECT + " AND league_id IN (SELECT id FROM favorites WHERE type = 'league')" + ORDER,
                millis(day), millis(end(day, false)));
    }

    public List<Game> getFavoriteTeamGames(LocalDate day, boolean week) {
        return db().query(Game.class, SELECT + String.format(TEAM_IN, "SELECT id FROM favorites WHERE type = 'team'") + ORDER,
                millis(day), millis(end(day, week)));
    }

    public List<Game> getConferenceGames(Conference conference, LocalDate day, boolean week) {
        String id = String.valueOf(conference.getId());
        return db().query(Game.class, SELECT + String.format(TEAM_IN, "SELECT id FROM teams WHERE conference_id = ?") + ORDER,
                millis(day), millis(end(day, week)), id, id);
    }

    public List<Game> getDivisionGames(Division division, LocalDate day, boolean week) {
        String id = String.valueOf(division.getId());
        return db().query(Game.class, SELECT + String.format(TEAM_IN, "SELECT id FROM teams WHERE division_id = ?") + ORDER,
                millis(day), millis(end(day, week)), id, id);
    }

    /**
     * The games of the ranked (top 25) teams, which the special conferences list.
     */
    public List<Game> getSpecialConferenceGames(LocalDate day, boolean week) {
        // Ranks 1 to 25 inclusive. The subquery has no ?, so only the two span bounds are bound.
        return db().query(Game.class, SELECT + String.format(TEAM_IN, "SELECT id FROM teams WHERE rank BETWEEN 1 AND 25") + ORDER,
                millis(day), millis(end(day, week)));
    }

    /**
     * Start times of the league's games, earliest first.
     */
    public List<Long> getStartTimes(long leagueId) {
        // Rows with a null start are excluded here, so every returned value is a real time.
        return db().queryIds("SELECT start FROM games WHERE league_id = ? AND start IS NOT NULL ORDER BY start",
                String.valueOf(leagueId));
    }

    /**
     * The league's games that carry a week name, earliest first.
     */
    public List<Game> getWeekGames(long leagueId) {
        return db().query(Game.class, "SELECT json FROM games WHERE league_id = ? AND start IS NOT NULL AND week IS NOT NULL" + ORDER,
                String.valueOf(leagueId));
    }
}
