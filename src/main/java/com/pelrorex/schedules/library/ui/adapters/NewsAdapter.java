/*
 * setItems swaps in a new list and redraws every row, and each row is a NewsItemView bound to the
 * item at its position. The click listener is attached once per created view and asks the view
 * which item it shows, so a tap reports the item currently bound rather than the one the view was
 * created for.
 */
package com.pelrorex.schedules.library.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.baseball.mlb.scores.news.schedules.R;
import com.pelrorex.schedules.library.model.NewsItem;
import com.pelrorex.schedules.library.ui.views.NewsItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * News rows; a tap on a row hands its item to the listener.
 */
public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {

    private final NewsListener listener;
    private List<NewsItem> items = new ArrayList<>();

    public NewsAdapter(NewsListener listener) {
        this.listener = listener;
    }

    public void setItems(List<NewsItem> items) {
        // The given list is held by reference, so later changes the caller makes to it show only
        // after another notify.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The root of the news_item layout must be a NewsItemView or this cast fails.
        NewsItemView view = (NewsItemView) LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item, parent, false);
        view.setOnClickListener(v -> listener.onNewsSelected(((NewsItemView) v).getItem()));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ((NewsItemView) holder.itemView).bindItem(items.get(position));
    }

    @Override
    public int getItemCount() {
        // Starts as an empty list, so there are zero rows before setItems; setItems must not be
        // given null, or this call fails.
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(NewsItemView view) {
            super(view);
        }
    }

    public interface NewsListener {
        void onNewsSelected(NewsItem item);
    }
}
