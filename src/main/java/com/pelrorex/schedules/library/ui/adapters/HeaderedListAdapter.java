package com.pelrorex.schedules.library.ui.adapters;

import android.support.v7.widget.RecyclerView;

import com.pelrorex.schedules.library.model.Game;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

/**
 * A list of one game's plays grouped under sticky section headers. setGame stores the game and
 * rebuilds the rows from it.
 */
public abstract class HeaderedListAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH>
        implements StickyRecyclerHeadersAdapter<VH> {

    protected Game game;

    public void setGame(Game game) {
        this.game = game;
        updateItems();
    }

    public abstract void updateItems();
}
