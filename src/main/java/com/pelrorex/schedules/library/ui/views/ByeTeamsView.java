/*
 * Linear layout that shows one comma-separated line of team names for a list of bye-team ids,
 * using the text view found by id after inflation.
 */
package com.pelrorex.schedules.library.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.baseball.mlb.scores.news.schedules.R;
import com.pelrorex.schedules.library.AppState;
import com.pelrorex.schedules.library.model.Team;

import java.util.List;

public class ByeTeamsView extends LinearLayout {

    private TextViewFont byeTeamsView;

    public ByeTeamsView(Context context) {
        super(context);
    }

    public ByeTeamsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ByeTeamsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        byeTeamsView = (TextViewFont) findViewById(R.id.bye_teams);
    }

    /**
     * Looks up each id in the AppState team map and skips ids that have no team. For example, ids
     * [3, 99, 7] with no team for 99 give "Name3, Name7". An empty list sets empty text. The
     * method needs onFinishInflate to have run first.
     */
    public void setByeTeams(List<Long> byeTeams) {
        StringBuilder teams = new StringBuilder();
        for (Long byeTeam : byeTeams) {
            Team team = AppState.getInstance().getTeams().get(byeTeam.longValue());
            if (team != null) {
                if (teams.length() > 0) {
                    teams.append(", ");
                }
                teams.append(team.getName());
            }
        }
        byeTeamsView.setText(teams);
    }
}
