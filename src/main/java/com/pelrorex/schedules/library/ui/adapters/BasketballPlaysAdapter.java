/*
 * Shows every play from a game's basketball details newest first, grouped under quarter or half
 * headers in a RecyclerView. updateItems copies and reverses the play list. When rows already
 * exist and the list has grown, it sends fine-grained change and insert notifications. Otherwise
 * it refreshes everything. Header ids are the raw quarter numbers, and quarterLabel turns them
 * into text that depends on whether the game is college basketball.
 */
package com.pelrorex.schedules.library.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baseball.mlb.scores.news.schedules.R;
import com.pelrorex.schedules.library.model.BasketballPlay;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.ui.game.BasketballPlayView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BasketballPlaysAdapter extends HeaderedListAdapter<RecyclerView.ViewHolder> {

    /**
     * Newest play first; null until the first updateItems, which getItemCount reports as zero
     * rows.
     */
    private List<BasketballPlay> plays;

    @Override public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        return createHeaderViewHolder(viewGroup);
    }

    @Override public void updateItems() {
        // The plays are reversed in this separate list, so the order of the list returned by the
        // game is left unchanged.
        List<BasketballPlay> newPlays = new ArrayList<>(game.getBasketballDetails().getPlays());
        Collections.reverse(newPlays);

        // Find the number of new plays added
        boolean wasConsumed = false;
        // getItemCount still reports the old list here, because plays is replaced only after delta
        // is computed. For example, going from 10 to 13 plays gives delta 3: row 0 changes, rows 1
        // to 3 are inserted, and the 9 rows from 4 to 12 are marked changed.
        if (getItemCount() > 0) {
            int delta = newPlays.size() - getItemCount();
            this.plays = newPlays;
            if (delta > 0) {
                // The top item now shows a newer play
                notifyItemChanged(0);
                // The new plays were added
                notifyItemRangeInserted(1, delta);
                // The rest of the plays change indexes
                notifyItemRangeChanged(delta + 1, newPlays.size() - delta - 1);

                wasConsumed = true;
            }
        }

        // Used on the first load, when the size is unchanged, or when the list shrank; all of
        // these need a full refresh.
        if (! wasConsumed) {
            this.plays = newPlays;
            notifyDataSetChanged();
        }
    }

    public HeaderViewHolder createHeaderViewHolder(ViewGroup parent) {
        ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext())
            .inflate(R.layout.view_scoring_period, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
        BasketballPlay play = plays.get(position);

        headerViewHolder.bindQuarter(play.getQuarter());
    }

    /**
     * Adjacent rows with the same quarter number share one header. Quarters 0 and 1 get separate
     * headers, even though both show the same first-period label.
     */
    @Override public long getHeaderId(int position) {
        return plays.get(position).getQuarter();
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BasketballPlayView view = (BasketballPlayView) LayoutInflater.from(parent.getContext())
            .inflate(R.layout.view_basketball_play, parent, false);
        return new BasketballPlayViewHolder(view);
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BasketballPlay play = plays.get(position);
        ((BasketballPlayViewHolder) holder).bindPlay(play, game);
    }

    @Override public int getItemCount() {
        return plays == null ? 0 : plays.size();
    }

    /**
     * Values 0 and 1 both mean the first period. Past regulation the overtime count is numbered: a
     * college game at 4 shows "Overtime 2", and any other game at 6 shows "Overtime 2".
     */
    private String quarterLabel(Integer quarter) {
        if (game.isCBB()) {
            switch (quarter) {
                case 0:
                case 1:
                    return "1st Half";
                case 2:
                    return "2nd Half";
                case 3:
                    return "Overtime";
                default:
                    return "Overtime " + (quarter - 2);
            }
        } else {
            switch (quarter) {
                case 0:
                case 1:
                    return "1st Quarter";
                case 2:
                    return "2nd Quarter";
                case 3:
                    return "3rd Quarter";
                case 4:
                    return "4th Quarter";
                case 5:
                    return "Overtime";
                default:
                    return "Overtime " + (quarter - 4);
            }
        }
    }

    /*** HeaderViewHolder */

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        /**
         * Inner, not static, because bindQuarter calls the adapter's quarterLabel, which reads the
         * adapter's game.
         */
        @BindView(R.id.text) TextView textView;

        HeaderViewHolder(ViewGroup parent) {
            super(parent);
            ButterKnife.bind(this, parent);
            textView.setBackgroundColor(Settings.get().getThemeSectionColor());
        }

        public void bindQuarter(Integer quarter) {
            textView.setText(quarterLabel(quarter));
        }
    }

    /**
     * Row holder: it only passes the play and the game to the row view, which draws them.
     */
    private static class BasketballPlayViewHolder extends RecyclerView.ViewHolder {
        BasketballPlayViewHolder(BasketballPlayView itemView) {
            super(itemView);
        }

        public void bindPlay(BasketballPlay play, Game game) {
            ((BasketballPlayView) itemView).bind(play, game);
        }
    }
}
