package com.pelrorex.schedules.library.ui.adapters;

import android.support.v7.widget.RecyclerView;

/**
 * A list of one game's scoring plays under sticky period headers.
 */
public abstract class ScoringPlaysAdapter<VH extends RecyclerView.ViewHolder> extends HeaderedListAdapter<VH> {
}
