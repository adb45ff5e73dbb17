/*
 * Reads and writes conference rows, keyed by id, with a league_id column used for lookups and bulk
 * deletes. The stored JSON leaves out divisions and teams, so a conference read here comes back
 * without them.
 */
package com.pelrorex.schedules.library.db;

import android.content.ContentValues;

import com.pelrorex.schedules.library.model.Conference;

import java.util.List;

/**
 * Conferences, without their divisions and teams (ConferenceRepository joins those).
 */
public class ConferenceDao {

    private static ConferenceDao instance;

    public static synchronized ConferenceDao getInstance() {
        if (instance == null) {
            instance = new ConferenceDao();
        }
        return instance;
    }

    public Conference getConference(long id) {
        // Returns null when no row has this id.
        return DatabaseHelper.getInstance().queryOne(Conference.class, "SELECT json FROM conferences WHERE id = ?", String.valueOf(id));
    }

    public List<Conference> getConferences(long leagueId) {
        // Rows come back in ascending id order.
        return DatabaseHelper.getInstance().query(Conference.class,
                "SELECT json FROM conferences WHERE league_id = ? ORDER BY id", String.valueOf(leagueId));
    }

    public void save(Conference conference) {
        ContentValues values = new ContentValues();
        values.put("id", conference.getId());
        // league_id is the column that getConferences and deleteLeagueConferences filter on.
        values.put("league_id", conference.getLeagueId());
        DatabaseHelper.getInstance().put("conferences", values, conference);
    }

    public void deleteLeagueConferences(long leagueId) {
        // Used by LeagueManager.save to clear a league's conferences before writing the new ones.
        DatabaseHelper.getInstance().getWritableDatabase().delete("conferences", "league_id = ?", new String[]{String.valueOf(leagueId)});
    }
}
