/*
 * updateItems copies the game's plays, reverses the copy so the latest play comes first, and
 * redraws. The game comes from setGame in HeaderedListAdapter. Each row binds one play. The
 * sticky-header library asks getHeaderId for each row, groups neighbouring rows with equal ids
 * under one header, and binds that header from the play at the row's position.
 */
package com.pelrorex.schedules.library.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.baseball.mlb.scores.news.schedules.R;
import com.pelrorex.schedules.library.model.BaseballPlay;
import com.pelrorex.schedules.library.ui.game.BaseballPlayHeaderView;
import com.pelrorex.schedules.library.ui.game.BaseballPlayView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shows every baseball play newest first, grouped under half-inning headers with the batting team.
 */
public class BaseballPlaysAdapter extends HeaderedListAdapter<RecyclerView.ViewHolder> {
    private List<BaseballPlay> plays;

    @Override public void updateItems() {
        // Copying first means the reverse never reorders the list the game details hold; the game
        // and its baseball details must be set before this runs.
        List<BaseballPlay> newPlays = new ArrayList<>(game.getBaseballDetails().getPlays());
        Collections.reverse(newPlays);
        this.plays = newPlays;
        notifyDataSetChanged();
    }

    @Override public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
            .inflate(R.layout.view_baseball_play_header, parent, false)) { };
    }

    @Override public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseballPlay play = plays.get(position);
        // the away team bats in the top half
        ((BaseballPlayHeaderView) holder.itemView).bind(play.getInningDisplay(),
            "top".equals(play.getInningType()) ? game.getAwayTeam() : game.getHomeTeam());
    }

    /**
     * A top-of-the-3rd play gets 1003 and a bottom-of-the-3rd play gets 2003, so the two halves of
     * an inning get separate headers; any inningType other than "top" counts as a bottom half.
     */
    @Override public long getHeaderId(int position) {
        // Same ids as the scoring plays: 1000 + inning for top halves, 2000 + inning for bottoms.
        int offset = "top".equals(plays.get(position).getInningType()) ? 1000 : 2000;
        return plays.get(position).getInning() + offset;
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
            .inflate(R.layout.view_baseball_play, parent, false)) { };
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BaseballPlayView) holder.itemView).bind(plays.get(position), game);
    }

    @Override public int getItemCount() {
        // Zero until updateItems first runs, so the list can be attached before a game is set.
        return plays == null ? 0 : plays.size();
    }
}
