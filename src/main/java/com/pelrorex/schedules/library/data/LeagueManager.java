/*
 * Gives access to the leagues and replaces a league from the server together with everything
 * nested in it. Reads for the screens come from the AppState cache. readLeagues and applySeasons
 * read the leagues table and add the favorite flag. save first deletes the league's conferences,
 * divisions and teams, then writes the league row, then walks the nested conferences, divisions
 * and teams. Each child is stamped with the ids of its parents, because links live in the table
 * columns, not in the stored JSON.
 */
package com.pelrorex.schedules.library.data;

import android.content.ContentValues;
import android.support.v4.util.LongSparseArray;

import com.pelrorex.schedules.library.AppState;
import com.pelrorex.schedules.library.db.ConferenceDao;
import com.pelrorex.schedules.library.db.DatabaseHelper;
import com.pelrorex.schedules.library.db.DivisionDao;
import com.pelrorex.schedules.library.model.Conference;
import com.pelrorex.schedules.library.model.Division;
import com.pelrorex.schedules.library.model.League;
import com.pelrorex.schedules.library.model.Team;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The leagues, and storing a league from the server with its conferences, divisions and teams.
 */
public class LeagueManager {

    private static LeagueManager instance;

    public static synchronized LeagueManager getInstance() {
        if (instance == null) {
            instance = new LeagueManager();
        }
        return instance;
    }

    public List<League> getLeagues() {
        // The list is copied from the cache in ascending id order, the order LongSparseArray
        // keeps.
        LongSparseArray<League> leagues = AppState.getInstance().getLeagues();
        List<League> result = new ArrayList<>();
        for (int i = 0; i < leagues.size(); i++) {
            result.add(leagues.valueAt(i));
        }
        return result;
    }

    public League getLeague(long id) {
        // Returns null for an id that is not in the cache.
        return AppState.getInstance().getLeagues().get(id);
    }

    /**
     * All stored leagues, with their favourite mark.
     */
    public List<League> readLeagues() {
        List<League> leagues = DatabaseHelper.getInstance().query(League.class, "SELECT json FROM leagues ORDER BY id");
        // Favorites come from their own table, since the favorite mark is not part of the stored
        // league JSON.
        Set<Long> favorites = new HashSet<>(DatabaseHelper.getInstance().queryIds("SELECT id FROM favorites WHERE type = 'league'"));
        for (League league : leagues) {
            league.setFavorite(favorites.contains(league.getId()));
        }
        return leagues;
    }

    /**
     * Replaces the league and everything nested in it. Teams take their league, conference and
     * division from where they are nested.
     */
    public void save(League league) {
        // The nested list is read before anything is written, because the league JSON leaves out
        // conferences.
        List<Conference> conferences = league.getConferences();
        ConferenceDao.getInstance().deleteLeagueConferences(league.getId());
        DivisionDao.getInstance().deleteLeagueDivisions(league.getId());
        // All of the league's old children are deleted before the new ones are written, so
        // conferences, divisions and teams missing from the update vanish from the database.
        StandingsRepository.getInstance().deleteLeagueTeams(league.getId());

        ContentValues values = new ContentValues();
        values.put("id", league.getId());
        values.put("sport", league.getSport());
        // The row is replaced as a whole, and the JSON leaves out the nested conferences.
        DatabaseHelper.getInstance().put("leagues", values, league);

        if (conferences == null) {
            // With no conferences, only the league row remains, because its children were already
            // deleted above.
            return;
        }
        for (Conference conference : conferences) {
            conference.setLeagueId(league.getId());
            ConferenceDao.getInstance().save(conference);
            if (conference.getDivisions() != null) {
                for (Division division : conference.getDivisions()) {
                    division.setLeagueId(league.getId());
                    // The division gets its parent ids before it is saved, so its columns match
                    // the conference it was nested in.
                    division.setConferenceId(conference.getId());
                    DivisionDao.getInstance().save(division);
                    saveTeams(division.getTeams(), league.getId(), conference.getId(), division.getId());
                }
            }
            // Divisionless teams are saved after the division teams. If a team appears in both
            // lists, this later write replaces the division copy and keeps the team's own division
            // id.
            saveTeams(conference.getTeams(), league.getId(), conference.getId(), 0);
        }
    }

    private void saveTeams(List<Team> teams, long leagueId, long conferenceId, long divisionId) {
        if (teams == null) {
            return;
        }
        for (Team team : teams) {
            team.setLeagueId(leagueId);
            team.setConferenceId(conferenceId);
            // A zero division id means there is no enclosing division; the team keeps whatever
            // division id it already had.
            if (divisionId != 0) {
                team.setDivisionId(divisionId);
            }
            StandingsRepository.getInstance().save(team);
        }
    }

    /**
     * A null map changes nothing; leagues missing from the map keep their season.
     */
    public void applySeasons(Map<Long, String> seasons) {
        if (seasons == null) {
            return;
        }
        // Leagues are read from the database rather than the cache, and only the ones named in the
        // map are rewritten.
        for (League league : readLeagues()) {
            if (seasons.containsKey(league.getId())) {
                league.setSeason(seasons.get(league.getId()));
                ContentValues values = new ContentValues();
                values.put("id", league.getId());
                values.put("sport", league.getSport());
                // The same columns are written as in save, so the replaced row keeps its sport.
                DatabaseHelper.getInstance().put("leagues", values, league);
            }
        }
    }
}
