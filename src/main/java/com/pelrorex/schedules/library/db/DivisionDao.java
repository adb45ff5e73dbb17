/*
 * Stores and reads divisions in the divisions table through the shared DatabaseHelper. Reads
 * return the json column, and save writes the division together with the id, conference_id and
 * league_id columns that the lookups and deletes filter on.
 */
package com.pelrorex.schedules.library.db;

import android.content.ContentValues;

import com.pelrorex.schedules.library.model.Division;

import java.util.List;

/**
 * Divisions, without their teams.
 */
public class DivisionDao {

    /**
     * Created on the first getInstance call; the synchronized getter keeps concurrent first calls
     * from making two instances.
     */
    private static DivisionDao instance;

    public static synchronized DivisionDao getInstance() {
        if (instance == null) {
            instance = new DivisionDao();
        }
        return instance;
    }

    public Division getDivision(long id) {
        return DatabaseHelper.getInstance().queryOne(Division.class, "SELECT json FROM divisions WHERE id = ?", String.valueOf(id));
    }

    /**
     * ORDER BY id returns a conference's divisions in the same order on every call.
     */
    public List<Division> getDivisions(long conferenceId) {
        return DatabaseHelper.getInstance().query(Division.class,
                "SELECT json FROM divisions WHERE conference_id = ? ORDER BY id", String.valueOf(conferenceId));
    }

    public void save(Division division) {
        ContentValues values = new ContentValues();
        values.put("id", division.getId());
        values.put("conference_id", division.getConferenceId());
        values.put("league_id", division.getLeagueId());
        DatabaseHelper.getInstance().put("divisions", values, division);
    }

    /**
     * Matches only the league_id column, which save fills from getLeagueId.
     */
    public void deleteLeagueDivisions(long leagueId) {
        DatabaseHelper.getInstance().getWritableDatabase().delete("divisions", "league_id = ?", new String[]{String.valueOf(leagueId)});
    }
}
