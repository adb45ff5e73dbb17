/*
 * Shows only the scoring plays from a game's baseball details in a RecyclerView, grouped under
 * half-inning headers. updateItems filters the inherited game's play list into a new list and
 * refreshes every row. getHeaderId gives each position a group key, and the header holder shows
 * the inning text of the play at that position. Each row is a BaseballScoringPlayView bound to its
 * play and the game.
 */
package com.pelrorex.schedules.library.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baseball.mlb.scores.news.schedules.R;
import com.pelrorex.schedules.library.model.BaseballPlay;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.ui.game.BaseballScoringPlayView;

import java.util.ArrayList;
import java.util.List;

public class BaseballScoringPlaysAdapter extends ScoringPlaysAdapter<RecyclerView.ViewHolder> {
    /**
     * Null until updateItems first runs; getItemCount treats that as an empty list.
     */
    private List<BaseballPlay> plays;

    @Override public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return createHeaderViewHolder(parent);
    }

    @Override public void updateItems() {
        List<BaseballPlay> baseballPlays = new ArrayList<>();
        // The inherited game must be set before updateItems is called; plays for which isScore is
        // false are dropped, and the original order is kept.
        for (BaseballPlay play : game.getBaseballDetails().getPlays()) {
            if (play.isScore()) baseballPlays.add(play);
        }
        this.plays = baseballPlays;
        notifyDataSetChanged();
    }

    public HeaderViewHolder createHeaderViewHolder(ViewGroup parent) {
        ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext())
            .inflate(R.layout.view_scoring_period, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
        // The header shows the inning text of whichever play sits at the position it is asked for.
        BaseballPlay play = plays.get(position);

        headerViewHolder.bindInningDisplay(play);
    }

    @Override public long getHeaderId(int position) {
        // Top halves are grouped under 1000 + inning, bottom halves under 2000 + inning
        int offset = "top".equals(plays.get(position).getInningType()) ? 1000 : 2000;
        // For example, a scoring play in the top of the 3rd gets 1003 and one in the bottom of the
        // 3rd gets 2003, so the two halves get separate headers. Any inning type other than "top"
        // falls into the 2000 group.
        return plays.get(position).getInning() + offset;
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseballScoringPlayView view = (BaseballScoringPlayView) LayoutInflater.from(
            parent.getContext()).inflate(R.layout.view_baseball_scoring_play, parent, false);
        return new BaseballPlayViewHolder(view);
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseballPlayViewHolder playViewHolder = (BaseballPlayViewHolder) holder;
        playViewHolder.bindPlay(plays.get(position), game);
    }

    @Override public int getItemCount() {
        return plays == null ? 0 : plays.size();
    }

    /*** HeaderViewHolder */

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text) TextView textView;

        HeaderViewHolder(ViewGroup parent) {
            super(parent);
            ButterKnife.bind(this, parent);
            // The section color is read once, when the holder is created; a recycled holder keeps
            // the color it was built with.
            textView.setBackgroundColor(Settings.get().getThemeSectionColor());
        }

        public void bindInningDisplay(BaseballPlay play) {
            textView.setText(play.getInningDisplay());
        }
    }

    /**
     * Row holder: it only passes the play and the game to the row view, which draws them.
     */
    private static class BaseballPlayViewHolder extends RecyclerView.ViewHolder {
        BaseballPlayViewHolder(BaseballScoringPlayView itemView) {
            super(itemView);
        }

        public void bindPlay(BaseballPlay play, Game game) {
            ((BaseballScoringPlayView) itemView).bind(play, game);
        }
    }
}
