package com.pelrorex.schedules.library.model;

import java.util.List;

/**
 * One drive: the team with the ball (short name), its plays, yards, time of possession and result.
 */
public class FootballDrive {
    private String team;
    private Integer yards;
    private String time;
    private String result;
    private List<FootballPlay> plays;

    public String getTeam() {
        return team;
    }

    public int getNumberOfPlays() {
        return plays == null ? 0 : plays.size();
    }

    public Integer getYards() {
        return yards;
    }

    public String getTime() {
        return time;
    }

    public String getResult() {
        return result;
    }

    public List<FootballPlay> getPlays() {
        return plays;
    }
}
