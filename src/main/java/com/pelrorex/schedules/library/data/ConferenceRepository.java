/*
 * Builds a league's conferences for display. The conferences and their divisions come from the
 * database through ConferenceDao and DivisionDao, and the teams come from the in-memory team cache
 * in AppState, matched by their conference and division ids. No links are read from the stored
 * JSON, since that JSON omits them.
 */
package com.pelrorex.schedules.library.data;

import android.support.v4.util.LongSparseArray;

import com.pelrorex.schedules.library.AppState;
import com.pelrorex.schedules.library.db.ConferenceDao;
import com.pelrorex.schedules.library.db.DivisionDao;
import com.pelrorex.schedules.library.model.Conference;
import com.pelrorex.schedules.library.model.Division;
import com.pelrorex.schedules.library.model.Team;

import java.util.ArrayList;
import java.util.List;

/**
 * A league's conferences as the server nests them: each with its divisions and the teams of
 * both.
 */
public class ConferenceRepository {

    private static ConferenceRepository instance;

    public static synchronized ConferenceRepository getInstance() {
        if (instance == null) {
            instance = new ConferenceRepository();
        }
        return instance;
    }

    /**
     * The cache is read once and scanned in full for every conference, so the work grows with
     * conferences times teams.
     */
    public List<Conference> getConferences(long leagueId) {
        LongSparseArray<Team> teams = AppState.getInstance().getTeams();
        List<Conference> conferences = ConferenceDao.getInstance().getConferences(leagueId);
        for (Conference conference : conferences) {
            List<Team> conferenceTeams = new ArrayList<>();
            for (int i = 0; i < teams.size(); i++) {
                // Matching is by id only. For example, a cached team with conference id 12 is
                // attached to conference 12, wherever it was nested when saved.
                if (teams.valueAt(i).getConferenceId() == conference.getId()) {
                    conferenceTeams.add(teams.valueAt(i));
                }
            }
            conference.setTeams(conferenceTeams);
            List<Division> divisions = DivisionDao.getInstance().getDivisions(conference.getId());
            for (Division division : divisions) {
                List<Team> divisionTeams = new ArrayList<>();
                // Only teams already in this conference are checked, so a team whose division
                // belongs to a different conference appears in neither that division nor this one.
                for (Team team : conferenceTeams) {
                    if (team.getDivisionId() == division.getId()) {
                        divisionTeams.add(team);
                    }
                }
                // A division with no matching team gets an empty list, not null.
                division.setTeams(divisionTeams);
            }
            conference.setDivisions(divisions);
        }
        return conferences;
    }
}
