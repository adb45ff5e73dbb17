/*
 * Lists a hockey game's plays, newest first, under sticky period headers. updateItems takes the
 * plays from the game held by the base adapter and reverses a copy of them. It animates only the
 * plays added at the top when the list grows, and otherwise refreshes everything. getHeaderId
 * groups consecutive plays by period number, and bindPeriod turns that number into a period title.
 */
package com.pelrorex.schedules.library.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baseball.mlb.scores.news.schedules.R;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.HockeyPlay;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.ui.game.HockeyPlayView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HockeyPlaysAdapter extends HeaderedListAdapter<RecyclerView.ViewHolder> {
    private List<HockeyPlay> plays;


    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return createHeaderViewHolder(parent);
    }

    @Override
    public void updateItems() {
        List<HockeyPlay> newList = new ArrayList<HockeyPlay>(game.getHockeyDetail().getPlays());
        Collections.reverse(newList);

        boolean fullUpdate = true;
        if (getItemCount() > 0) {
            // animate the newly added plays at the top, otherwise refresh completely
            int change = newList.size() - getItemCount();
            plays = newList;
            fullUpdate = false;
            if (change > 0) {
                // game updated details with additional plays
                notifyItemChanged(0);
                notifyItemRangeInserted(1, change);
                notifyItemRangeChanged(change + 1, newList.size() - change - 1);
            } else {
                fullUpdate = true;
            }
        }

        if (fullUpdate) {
            plays = newList;
            notifyDataSetChanged();
        }

    }

    public HeaderViewHolder createHeaderViewHolder(ViewGroup parent) {
        ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_scoring_period, parent, false);

        return new HeaderViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        HockeyPlayView playView = (HockeyPlayView) LayoutInflater.from(parent.getContext()).inflate(
                R.layout.view_hockey_play, parent, false);
        return new PlayHolder(playView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HockeyPlay play = plays.get(position);
        ((PlayHolder)holder).bindPlay(play, game);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((HeaderViewHolder) holder).bindPeriod(plays.get(position).getPeriodNum());
    }

    @Override
    public long getHeaderId(int position) {
        // Plays with the same period number share one header.
        return plays.get(position).getPeriodNum();
    }

    @Override
    public int getItemCount() {
        return plays == null ? 0 : plays.size();
    }

    private static class PlayHolder extends RecyclerView.ViewHolder {

        PlayHolder(HockeyPlayView playView) {
            super(playView);
        }

        public void bindPlay(HockeyPlay play, Game game) {
            ((HockeyPlayView) itemView).bindPlay(play, game);
        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.text)
        TextView textView;

        HeaderViewHolder(ViewGroup headerView) {
            super(headerView);
            ButterKnife.bind(this, headerView);
            textView.setBackgroundColor(Settings.get().getThemeSectionColor());
        }

        public void bindPeriod(int period) {

            // Any period number outside 1 to 5 keeps this default title.
            int resId = R.string.hockey_period_1st;

            switch (period) {
                case 1:
                    resId = R.string.hockey_period_1st;
                    break;
                case 2:
                    resId = R.string.hockey_period_2nd;
                    break;
                case 3:
                    resId = R.string.hockey_period_3rd;
                    break;
                case 4:
                    resId = R.string.hockey_period_overtime;
                    break;
                case 5:
                    resId = R.string.hockey_period_shootout;
                    break;
            }

            textView.setText(resId);
        }
    }
}
