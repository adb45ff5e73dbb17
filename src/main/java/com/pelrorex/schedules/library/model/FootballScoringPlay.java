/*
 * One scoring play: the period as a label and as a number, the scoring team's short name, the
 * score type and a description.
 */
package com.pelrorex.schedules.library.model;

public class FootballScoringPlay {
    private String period;
    private int periodNum;
    private String team;
    private String type;
    private String description;

    public String getPeriod() {
        return period;
    }

    public int getPeriodNum() {
        return periodNum;
    }

    public String getTeamShortName() {
        return team;
    }

    public String getScoreType() {
        return type;
    }

    public String getDescription() {
        return description;
    }
}
