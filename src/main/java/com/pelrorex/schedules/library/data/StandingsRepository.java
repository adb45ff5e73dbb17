/*
 * Reads teams from the AppState cache or from the teams table, writes them with the columns the
 * queries use, and merges standings updates into the stored teams. applyRecords loads every stored
 * team, applies each non-null map to the teams it names, and writes back only the teams that
 * changed. Ids in a map with no stored team are skipped.
 */
package com.pelrorex.schedules.library.data;

import android.content.ContentValues;
import android.support.v4.util.LongSparseArray;

import com.pelrorex.schedules.library.AppState;
import com.pelrorex.schedules.library.db.DatabaseHelper;
import com.pelrorex.schedules.library.model.RecordData;
import com.pelrorex.schedules.library.model.Team;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Teams with their records and ranks.
 */
public class StandingsRepository {

    private static StandingsRepository instance;

    public static synchronized StandingsRepository getInstance() {
        if (instance == null) {
            instance = new StandingsRepository();
        }
        return instance;
    }

    /**
     * Returns null when the id is not in the cache.
     */
    public Team getTeam(long id) {
        return AppState.getInstance().getTeams().get(id);
    }

    /**
     * The league's teams, in id order.
     */
    public List<Team> getTeams(long leagueId) {
        // The whole cache is scanned, and teams come out in key order, which LongSparseArray keeps
        // ascending.
        LongSparseArray<Team> teams = AppState.getInstance().getTeams();
        List<Team> result = new ArrayList<>();
        for (int i = 0; i < teams.size(); i++) {
            if (teams.valueAt(i).getLeagueId() == leagueId) {
                result.add(teams.valueAt(i));
            }
        }
        return result;
    }

    /**
     * All stored teams, with their favourite mark.
     */
    public List<Team> readTeams() {
        List<Team> teams = DatabaseHelper.getInstance().query(Team.class, "SELECT json FROM teams ORDER BY id");
        // Favorites are held apart from the team JSON, so they are merged in after reading.
        Set<Long> favorites = new HashSet<>(DatabaseHelper.getInstance().queryIds("SELECT id FROM favorites WHERE type = 'team'"));
        for (Team team : teams) {
            team.setFavorite(favorites.contains(team.getId()));
        }
        return teams;
    }

    /**
     * Each column copies a team field into the teams table; the queries use these columns to find
     * teams.
     */
    public void save(Team team) {
        ContentValues values = new ContentValues();
        values.put("id", team.getId());
        values.put("league_id", team.getLeagueId());
        values.put("conference_id", team.getConferenceId());
        values.put("division_id", team.getDivisionId());
        values.put("rank", team.getRank());
        // Temporary is stored as 1 or 0. ByeDao skips rows where it is 1.
        values.put("temporary", team.isTemporary() ? 1 : 0);
        DatabaseHelper.getInstance().put("teams", values, team);
    }

    public void deleteLeagueTeams(long leagueId) {
        // Only the teams table is touched here; favorites rows for these ids stay.
        DatabaseHelper.getInstance().getWritableDatabase().delete("teams", "league_id = ?", new String[]{String.valueOf(leagueId)});
    }

    /**
     * Stores the records, ranks, series records and standings figures of an update on the teams
     * they name. A null map changes nothing.
     */
    public void applyRecords(Map<Long, String> records, Map<Long, Integer> ranks,
                             Map<Long, Map<String, String>> seriesRecords, Map<Long, Map<String, Float>> recordData) {
        // With every map null, the database is not read at all.
        if (records == null && ranks == null && seriesRecords == null && recordData == null) {
            return;
        }
        Map<Long, Team> teams = new HashMap<>();
        // The teams are read from the database rather than the cache, so an edit to a cached team
        // that was not saved is not part of this merge.
        for (Team team : DatabaseHelper.getInstance().query(Team.class, "SELECT json FROM teams")) {
            teams.put(team.getId(), team);
        }
        // A team named in several maps is still saved once, because each id maps to a single
        // object that is added to the set.
        Set<Team> changed = new HashSet<>();
        if (records != null) {
            for (Map.Entry<Long, String> entry : records.entrySet()) {
                Team team = teams.get(entry.getKey());
                if (team != null) {
                    team.setRecord(entry.getValue());
                    changed.add(team);
                }
            }
        }
        if (ranks != null) {
            for (Map.Entry<Long, Integer> entry : ranks.entrySet()) {
                Team team = teams.get(entry.getKey());
                if (team != null) {
                    team.setRank(entry.getValue());
                    changed.add(team);
                }
            }
        }
        if (seriesRecords != null) {
            for (Map.Entry<Long, Map<String, String>> entry : seriesRecords.entrySet()) {
                Team team = teams.get(entry.getKey());
                if (team != null) {
                    team.setSeriesRecords(entry.getValue());
                    changed.add(team);
                }
            }
        }
        if (recordData != null) {
            for (Map.Entry<Long, Map<String, Float>> entry : recordData.entrySet()) {
                Team team = teams.get(entry.getKey());
                if (team != null) {
                    // The figures map is round-tripped through a JSON tree into RecordData, so
                    // each key fills the RecordData field of the same name, and keys with no
                    // matching field are dropped.
                    team.setRecordData(DatabaseHelper.getGson().fromJson(DatabaseHelper.getGson().toJsonTree(entry.getValue()), RecordData.class));
                    changed.add(team);
                }
            }
        }
        // Each changed team is written back in full, its JSON now carrying the new values.
        for (Team team : changed) {
            save(team);
        }
    }
}
