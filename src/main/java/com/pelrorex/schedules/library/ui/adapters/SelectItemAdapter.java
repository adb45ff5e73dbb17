/*
 * Each row binds one OptionItem, whose label and checked state the view shows. Every row shares
 * the one click listener given to the constructor. No position reaches that listener, so it has to
 * tell rows apart from the clicked view itself.
 */
package com.pelrorex.schedules.library.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baseball.mlb.scores.news.schedules.R;
import com.pelrorex.schedules.library.ui.OptionItem;
import com.pelrorex.schedules.library.ui.views.SelectItemView;

import java.util.List;

/**
 * Rows of a select dialog; each row is a SelectItemView that reports its tap to the listener.
 */
public class SelectItemAdapter extends RecyclerView.Adapter<SelectItemAdapter.ViewHolder> {

    private final List<OptionItem> items;
    private final View.OnClickListener listener;

    public SelectItemAdapter(List<OptionItem> items, View.OnClickListener listener) {
        // The list is held as given, so its size and order at bind time decide the rows.
        this.items = items;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The root of the select_item layout must be a SelectItemView or this cast fails.
        SelectItemView view = (SelectItemView) LayoutInflater.from(parent.getContext()).inflate(R.layout.select_item, parent, false);
        view.setOnClickListener(listener);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ((SelectItemView) holder.itemView).bindItem(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(SelectItemView view) {
            super(view);
        }
    }
}
