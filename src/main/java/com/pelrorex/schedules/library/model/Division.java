/*
 * A division with its teams. Like Conference, it looks up its league by league_id on demand and
 * caches it.
 */
package com.pelrorex.schedules.library.model;

import java.util.List;

/**
 * A division of a conference, with its teams.
 */
public class Division {

    private long id;
    private long conference_id;
    private long league_id;
    private String name;
    private List<Team> teams;

    /**
     * transient keeps the cached League out of serialization.
     */
    private transient League league;

    public long getId() {
        return id;
    }

    public long getConferenceId() {
        return conference_id;
    }

    /**
     * DivisionDao.save stores conference_id and league_id as filter columns, so both need their
     * final values before saving.
     */
    public void setConferenceId(long conference_id) {
        this.conference_id = conference_id;
    }

    public long getLeagueId() {
        return league_id;
    }

    public void setLeagueId(long league_id) {
        this.league_id = league_id;
    }

    public String getDisplayName() {
        return name;
    }

    /**
     * Caches only a non-null result, so a failed lookup is retried on the next call.
     */
    public League getLeague() {
        if (league == null) {
            league = League.getForId(league_id);
        }
        return league;
    }

    public List<Team> getTeams() {
        return teams;
    }

    public void setTeams(List<Team> teams) {
        this.teams = teams;
    }
}
