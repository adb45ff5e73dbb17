/*
 * A conference as the server nests it, whose league is looked up by id on demand and then cached.
 */
package com.pelrorex.schedules.library.model;

import java.util.List;

/**
 * A league's conference. The server nests divisions and teams in it; a conference without
 * divisions holds its teams directly.
 */
public class Conference {

    private long id;
    private long league_id;
    private String name;
    private List<Division> divisions;
    private List<Team> teams;

    /**
     * transient keeps the cached League out of serialization; getLeague fills it on first use.
     */
    private transient League league;

    public long getId() {
        return id;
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
     * Caches only a non-null result, so a null from League.getForId is looked up again on the next
     * call.
     */
    public League getLeague() {
        if (league == null) {
            league = League.getForId(league_id);
        }
        return league;
    }

    public List<Division> getDivisions() {
        return divisions;
    }

    public void setDivisions(List<Division> divisions) {
        this.divisions = divisions;
    }

    public List<Team> getTeams() {
        return teams;
    }

    public void setTeams(List<Team> teams) {
        this.teams = teams;
    }
}
