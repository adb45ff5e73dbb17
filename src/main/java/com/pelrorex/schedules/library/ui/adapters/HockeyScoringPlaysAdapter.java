/*
 * Shows a hockey game's scoring plays in a RecyclerView, with a section header for each period.
 * updateItems reads the plays from the game's hockey detail and redraws everything, and every row
 * and header is then bound by position from that one list. getHeaderId and onBindHeaderViewHolder
 * both key on the play's period number, so header ids and header labels agree. The game used by
 * the row holders is the adapter's game field, which is not declared in this class.
 */
package com.pelrorex.schedules.library.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baseball.mlb.scores.news.schedules.R;
import com.pelrorex.schedules.library.model.HockeyScoringPlay;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.ui.game.HockeyScoringPlayView;

import java.util.List;

/**
 * Adapter for one hockey game's scoring plays, one row per play. The list stays null until
 * updateItems runs, and getItemCount reports 0 until then.
 */
public class HockeyScoringPlaysAdapter extends ScoringPlaysAdapter<RecyclerView.ViewHolder> {
    private List<HockeyScoringPlay> scoringPlays;

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return createHeaderViewHolder(parent);
    }

    @Override
    public void updateItems() {
        // The list reference is replaced outright, and rows show the new plays only after
        // notifyDataSetChanged.
        scoringPlays = game.getHockeyDetail().getScoringPlays();
        notifyDataSetChanged();
    }

    public HeaderViewHolder createHeaderViewHolder(ViewGroup parent) {
        // attachToRoot is false so that the RecyclerView adds the view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_scoring_period, parent, false);
        return new HeaderViewHolder((ViewGroup) v);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cast requires the root of view_hockey_scoring_play to be a HockeyScoringPlayView;
        // any other root throws ClassCastException here.
        HockeyScoringPlayView v = (HockeyScoringPlayView) LayoutInflater.from(parent.getContext()).inflate(R.layout.view_hockey_scoring_play, parent, false);
        return new ScoringPlayViewHolder(v);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((HeaderViewHolder) holder).bindPeriod(scoringPlays.get(position).getPeriodNum());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ScoringPlayViewHolder) holder).bind(scoringPlays.get(position));
    }

    // Plays are grouped under a header per period.
    @Override
    public long getHeaderId(int position) {
        // Plays at positions 0 to 3 that are all in period 2 each return 2 and so share one header
        // id.
        return scoringPlays.get(position).getPeriodNum();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row has type 1, so onCreateViewHolder ignores viewType.
        return 1;
    }

    @Override
    public int getItemCount() {
        // A null list means updateItems has not run yet.
        return scoringPlays == null ? 0 : scoringPlays.size();
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text) TextView textView;

        HeaderViewHolder(ViewGroup parent) {
            super(parent);
            ButterKnife.bind(this, parent);
            // The theme's section color is read once, when the holder is built, so a later theme
            // change reaches only holders made after it.
            textView.setBackgroundColor(Settings.get().getThemeSectionColor());
        }

        public void bindPeriod(int period) {
            int resId;
            // Periods 2 to 5 map to the 2nd, 3rd, overtime and shootout strings; any other number,
            // including 1, 0 or 6, falls to the 1st period string.
            switch (period) {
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
                default:
                    resId = R.string.hockey_period_1st;
                    break;
            }
            textView.setText(resId);
        }
    }

    class ScoringPlayViewHolder extends RecyclerView.ViewHolder {
        ScoringPlayViewHolder(HockeyScoringPlayView itemView) {
            super(itemView);
        }

        public void bind(HockeyScoringPlay play) {
            ((HockeyScoringPlayView) itemView).bindPlay(play, game);
        }
    }
}
