/*
 * updateItems flattens the game's drives into one row list. It walks the drives from last to first
 * and each drive's plays from last to first, and records beside each play the index of its drive.
 * The two lists always have the same length and line up by position. Both the header id and the
 * header binding look the drive up by that index, so all plays of one drive share one header.
 */
package com.pelrorex.schedules.library.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.baseball.mlb.scores.news.schedules.R;
import com.pelrorex.schedules.library.model.FootballDrive;
import com.pelrorex.schedules.library.model.FootballPlay;
import com.pelrorex.schedules.library.ui.game.DriveHeaderView;
import com.pelrorex.schedules.library.ui.game.DrivePlayView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a football game's drives newest first, each under a drive header with its plays newest
 * first.
 */
public class FootballPlaysAdapter extends HeaderedListAdapter<RecyclerView.ViewHolder> {
    private List<FootballPlay> plays;
    // the index of each play's drive in the game's drive list, which is also its header id
    private List<Integer> driveIndexes;

    @Override public void updateItems() {
        List<FootballPlay> newPlays = new ArrayList<>();
        List<Integer> newIndexes = new ArrayList<>();
        List<FootballDrive> drives = game.getFootballDetail().getDrives();
        // With drives of 2 and 3 plays, the rows are drive 1's plays 2, 1, 0 and then drive 0's
        // plays 1, 0, with drive indexes 1, 1, 1, 0, 0.
        for (int d = drives.size() - 1; d >= 0; d--) {
            List<FootballPlay> drivePlays = drives.get(d).getPlays();
            // A drive whose play list is null starts p at -1, so it adds no rows and gets no
            // header.
            for (int p = drivePlays == null ? -1 : drivePlays.size() - 1; p >= 0; p--) {
                newPlays.add(drivePlays.get(p));
                newIndexes.add(d);
            }
        }
        this.plays = newPlays;
        this.driveIndexes = newIndexes;
        notifyDataSetChanged();
    }

    @Override public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
            .inflate(R.layout.view_drive_header, parent, false)) { };
    }

    @Override public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The index points into the game's current drive list, so setGame or updateItems has to
        // run whenever that list changes, before rows are bound again.
        FootballDrive drive = game.getFootballDetail().getDrives().get(driveIndexes.get(position));
        ((DriveHeaderView) holder.itemView).bind(drive, game);
    }

    @Override public long getHeaderId(int position) {
        return driveIndexes.get(position);
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
            .inflate(R.layout.view_drive_play, parent, false)) { };
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((DrivePlayView) holder.itemView).bindPlay(plays.get(position), game);
    }

    @Override public int getItemCount() {
        return plays == null ? 0 : plays.size();
    }
}
