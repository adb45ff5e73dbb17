/*
 * Shows a game's football scoring plays in a RecyclerView, grouped under period headers.
 * updateItems takes the scoring-play list from the inherited game's football details and refreshes
 * every row. Grouping uses each play's numeric period, while the header text comes from the play's
 * period string. Each row is a ScoringPlayView bound through a holder that passes along the
 * adapter's game.
 */
package com.pelrorex.schedules.library.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baseball.mlb.scores.news.schedules.R;
import com.pelrorex.schedules.library.model.FootballScoringPlay;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.ui.game.ScoringPlayView;

import java.util.List;

public class FootballScoringPlaysAdapter extends ScoringPlaysAdapter<RecyclerView.ViewHolder> {
    /**
     * Null until updateItems runs; getItemCount then reports zero rows.
     */
    private List<FootballScoringPlay> scoringPlays;

    @Override public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return createPeriodViewHolder(parent);
    }

    @Override public void updateItems() {
        // Unlike the basketball adapter, the list is used in the order the game gives it, with no
        // filtering or reversing.
        this.scoringPlays = game.getFootballDetail().getScoringPlays();
        notifyDataSetChanged();
    }

    public PeriodViewHolder createPeriodViewHolder(ViewGroup parent) {
        ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext())
            .inflate(R.layout.view_scoring_period, parent, false);
        return new PeriodViewHolder(view);
    }

    @Override public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        PeriodViewHolder periodViewHolder = (PeriodViewHolder) holder;
        FootballScoringPlay play = scoringPlays.get(position);

        periodViewHolder.bindPeriod(play.getPeriod());
    }

    @Override public long getHeaderId(int position) {
        // Plays next to each other with the same period number share a header. The header's text
        // is taken from the period string of the play at that position.
        return scoringPlays.get(position).getPeriodNum();
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ScoringPlayView view = (ScoringPlayView) LayoutInflater.from(parent.getContext())
            .inflate(R.layout.view_scoring_play, parent, false);
        return new ScoringPlayViewHolder(view);
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ScoringPlayViewHolder playViewHolder = (ScoringPlayViewHolder) holder;
        playViewHolder.bindPlay(scoringPlays.get(position));
    }

    @Override public int getItemCount() {
        return scoringPlays == null ? 0 : scoringPlays.size();
    }

    @Override public int getItemViewType(int position) {
        // Every row has the same view type, and onCreateViewHolder does not look at it.
        return 1;
    }

    /*** PeriodViewHolder */

    class PeriodViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text) TextView textView;

        PeriodViewHolder(ViewGroup parent) {
            super(parent);
            ButterKnife.bind(this, parent);
            textView.setBackgroundColor(Settings.get().getThemeSectionColor());
        }

        public void bindPeriod(String period) {
            textView.setText(period);
        }
    }

    /**
     * Inner, not static, because bindPlay passes the adapter's game to the row view.
     */
    private class ScoringPlayViewHolder extends RecyclerView.ViewHolder {
        ScoringPlayViewHolder(ScoringPlayView itemView) {
            super(itemView);
        }

        public void bindPlay(FootballScoringPlay scoringPlay) {
            ((ScoringPlayView) itemView).bindPlay(scoringPlay, game);
        }
    }
}
