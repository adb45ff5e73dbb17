/*
 * Builds one standings table as a RecyclerView grid, taking the league from the parent
 * StandingsFragment and a conference flag from its arguments. StandingsAdapter supplies the rows.
 * A span lookup sizes each cell by its item type, so a team cell plus its stat cells fill exactly
 * one grid row. Cell widths depend on whether the device is a tablet and whether the league is
 * hockey.
 */
package com.pelrorex.schedules.library.ui.fragments.standings;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.baseball.mlb.scores.news.schedules.R;
import com.pelrorex.schedules.library.model.League;
import com.pelrorex.schedules.library.ui.adapters.StandingsAdapter;
import com.pelrorex.schedules.library.ui.fragments.BaseFragment;
import com.pelrorex.schedules.library.ui.fragments.StandingsFragment;
import com.pelrorex.schedules.library.ui.StandingsItem;
import com.pelrorex.schedules.library.util.DeviceUtils;

public class StandingsChildFragment extends BaseFragment {

    @BindView(R.id.standings_list)
    RecyclerView standingsList;

    private StandingsAdapter adapter;
    private boolean conference = false;

    /**
     * Use this factory rather than the constructor so the flag reaches the arguments bundle read
     * back in onViewCreated.
     */
    public static StandingsChildFragment newInstance(boolean conference) {
        StandingsChildFragment fragment = new StandingsChildFragment();
        fragment.conference = conference;
        // Kept in the arguments too, since the field is lost when the system recreates the fragment.
        Bundle args = new Bundle();
        args.putBoolean("conference", conference);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_standings_child;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reread from the arguments so a recreated fragment gets the same value; getArguments() is
        // only set when the fragment comes from newInstance.
        conference = getArguments().getBoolean("conference");

        // The parent fragment must be a StandingsFragment, or this cast throws.
        League league = ((StandingsFragment) getParentFragment()).getLeague();
        adapter = new StandingsAdapter(getContext(), league, conference);

        // Team and left header cells span teamSpan columns, every stat column spans otherSpan
        int teamSpan = 4;
        int otherSpan = 2;
        // Phones use narrower team cells for hockey and wider team and stat cells for other
        // leagues; tablets keep 4 and 2.
        if (!DeviceUtils.isTablet()) {
            if (league.isHockey()) {
                teamSpan = 3;
            } else {
                teamSpan = 9;
                otherSpan = 4;
            }
        }

        // The stat column count is 4 on tablets, 3 for hockey on phones and 5 otherwise, so rows
        // total 4 + 2*4 = 12 spans on a tablet, 3 + 2*3 = 9 for hockey on a phone and 9 + 4*5 = 29
        // for other leagues on a phone.
        int count = teamSpan + otherSpan * (DeviceUtils.isTablet() ? 4 : (league.isHockey() ? 3 : 5));
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), count);
        // Final copies so the anonymous lookup can capture the spans.
        int finalOtherSpan = otherSpan;
        int finalTeamSpan = teamSpan;
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                StandingsItem item = adapter.getItem(position);

                // Conference titles and spacers take the whole row.
                if (item.getType() == StandingsItem.ItemType.Conference ||
                        item.getType() == StandingsItem.ItemType.Space) {
                    return layoutManager.getSpanCount();
                } else if (item.getType() == StandingsItem.ItemType.Team || item.getType() == StandingsItem.ItemType.HeaderLeft) {
                    return finalTeamSpan;
                }
                return finalOtherSpan;
            }
        });
        standingsList.setLayoutManager(layoutManager);
        standingsList.setAdapter(adapter);
    }
}
