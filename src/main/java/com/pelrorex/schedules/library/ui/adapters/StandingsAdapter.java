/*
 * Flattens a league's standings into one list of StandingsItem cells that a grid shows left to
 * right, row by row. The constructor walks the conferences, and addGroup sorts each group's teams
 * and then appends a name header, the stat headers and, for each team, a name cell followed by its
 * stat cells. getHeaders and getStats must return arrays of equal length, or every later row
 * slides out of its columns. The view type is the ItemType ordinal, which onCreateViewHolder turns
 * back into a layout and a style; onBindViewHolder only sets text. Items are built once, in the
 * constructor.
 */
package com.pelrorex.schedules.library.ui.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baseball.mlb.scores.news.schedules.R;
import com.pelrorex.schedules.library.model.Conference;
import com.pelrorex.schedules.library.model.Division;
import com.pelrorex.schedules.library.model.League;
import com.pelrorex.schedules.library.model.Team;
import com.pelrorex.schedules.library.ui.StandingsItem;
import com.pelrorex.schedules.library.ui.StandingsItem.ItemType;
import com.pelrorex.schedules.library.util.DeviceUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The standings grid of one league: per conference (and, on the division page, per division) a
 * header row and one row per team, best record first, with games behind the group's leader.
 * Each row is one team cell and as many stat cells as StandingsChildFragment's span count allows:
 * 4 on tablets, 3 for hockey and 5 otherwise on phones.
 */
public class StandingsAdapter extends RecyclerView.Adapter<StandingsAdapter.ViewHolder> {

    /**
     * Shared by every adapter; 0.6 prints as ".600".
     */
    private static final DecimalFormat pctFormat = new DecimalFormat(".000");

    private final Context context;
    private final League league;
    /**
     * True on the conference page: teams are grouped by conference, and the last phone column is
     * the conference record instead of the division record.
     */
    private final boolean conference;
    /**
     * Every cell in display order, so a grid position is an index into this list.
     */
    private final List<StandingsItem> items = new ArrayList<>();

    public StandingsAdapter(Context context, League league, boolean conference) {
        this.context = context;
        this.league = league;
        this.conference = conference;

        // A conference with no teams adds nothing at all, not even its spacer.
        for (Conference conf : league.getConferences()) {
            if (conf.getTeams().isEmpty()) continue;
            // A conference without divisions lists its teams on the division page too.
            if (conference || !league.hasDivisions() || conf.getDivisions().isEmpty()) {
                // Sorting acts on this copy, so the conference's own list keeps its order.
                addGroup(conf.getDisplayName(), new ArrayList<>(conf.getTeams()));
            } else {
                // On the division page a title row comes before the conference's divisions.
                items.add(new StandingsItem(ItemType.Conference, conf.getDisplayName()));
                for (Division division : conf.getDivisions()) {
                    addGroup(division.getDisplayName(), new ArrayList<>(division.getTeams()));
                }
            }
            // One spacer row closes each conference that was shown.
            items.add(new StandingsItem(ItemType.Space, null));
        }
    }

    private void addGroup(String name, List<Team> teams) {
        // An empty group adds no header either, so teams.get(0) below always finds a team.
        if (teams.isEmpty()) return;
        // Hockey example: 90 points ranks ahead of 88, and of two teams on 90, the one with 70
        // games played ranks ahead of the one with 72.
        if (league.isHockey()) {
            // Points first; fewer games played breaks a tie.
            Collections.sort(teams, (a, b) -> a.getHockeyPoints() != b.getHockeyPoints()
                    ? b.getHockeyPoints() - a.getHockeyPoints() : a.getGamesPlayed() - b.getGamesPlayed());
        } else {
            // Higher percentage first, and more wins break an exact tie: two .600 teams with 60
            // and 54 wins sort 60 first.
            Collections.sort(teams, (a, b) -> a.getWinningPercentage() != b.getWinningPercentage()
                    ? Float.compare(b.getWinningPercentage(), a.getWinningPercentage()) : b.getWins() - a.getWins());
        }
        // The first team after sorting is the one games behind is counted from.
        Team leader = teams.get(0);

        items.add(new StandingsItem(ItemType.HeaderLeft, name));
        // One header per stat column, so the header row is as wide as each team row.
        for (int header : getHeaders()) {
            items.add(new StandingsItem(ItemType.Header, context.getString(header)));
        }
        for (Team team : teams) {
            items.add(new StandingsItem(ItemType.Team, team.getName()));
            for (String stat : getStats(team, leader)) {
                items.add(new StandingsItem(ItemType.Stat, stat));
            }
        }
    }

    /**
     * Hockey gives 4 columns on tablets and 3 on phones; the other sports give 4 and 5, where the
     * phone's fifth is the conference or division record. Each case must match the length getStats
     * returns for it.
     */
    private int[] getHeaders() {
        if (league.isHockey()) {
            return DeviceUtils.isTablet()
                    ? new int[]{R.string.standings_w, R.string.standings_l, R.string.standings_otl, R.string.standings_pts}
                    : new int[]{R.string.standings_gp, R.string.standings_record, R.string.standings_pts};
        }
        return DeviceUtils.isTablet()
                ? new int[]{R.string.standings_w, R.string.standings_l, R.string.standings_pct, R.string.standings_gb}
                : new int[]{R.string.standings_w, R.string.standings_l, R.string.standings_pct, R.string.standings_gb,
                conference ? R.string.standings_conf : R.string.standings_div};
    }

    private String[] getStats(Team team, Team leader) {
        if (league.isHockey()) {
            return DeviceUtils.isTablet()
                    ? new String[]{"" + team.getWins(), "" + team.getLosses(), "" + team.getOverTimeLosses(), "" + team.getHockeyPoints()}
                    : new String[]{"" + team.getGamesPlayed(), team.getRecordFromData(), "" + team.getHockeyPoints()};
        }
        String wins = "" + team.getWins();
        String losses = "" + team.getLosses();
        String pct = pctFormat.format(team.getWinningPercentage());
        // Counted against the group's leader, so the leader's own row compares it with itself.
        String gamesBehind = team.getGamesBehind(leader);
        return DeviceUtils.isTablet()
                ? new String[]{wins, losses, pct, gamesBehind}
                : new String[]{wins, losses, pct, gamesBehind, conference ? team.getConferenceRecord() : team.getDivisionRecord()};
    }

    public StandingsItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The ordinal works as a view type because onCreateViewHolder indexes ItemType.values()
        // with it.
        return items.get(position).getType().ordinal();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemType type = ItemType.values()[viewType];
        // Conference titles and spacers have their own layouts; every other type shares the cell
        // layout.
        int layout = type == ItemType.Conference ? R.layout.standings_title
                : type == ItemType.Space ? R.layout.standings_space : R.layout.standings_cell;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        // Only TextView layouts are styled; the instanceof check leaves a layout of any other kind
        // as it is.
        if (view instanceof TextView) {
            TextView cell = (TextView) view;
            if (type == ItemType.HeaderLeft || type == ItemType.Team) {
                // Names on the left edge; stat cells keep the layout's own gravity.
                cell.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            }
            if (type == ItemType.HeaderLeft || type == ItemType.Header) {
                cell.setTypeface(Typeface.DEFAULT_BOLD);
            }
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Rows whose view is not a TextView get no text.
        if (holder.itemView instanceof TextView) {
            ((TextView) holder.itemView).setText(items.get(position).getText());
        }
    }

    /**
     * Holds nothing beyond the item view, since binding only reads itemView.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View view) {
            super(view);
        }
    }
}
