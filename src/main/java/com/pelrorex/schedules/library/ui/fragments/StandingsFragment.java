/*
 * Shows a league's standings as pages in a ViewPager with a tab strip. newInstance stores the
 * league both in a field and, by id, in the arguments. onViewCreated prefers the field and falls
 * back to LeagueManager when it is null, as happens when the system rebuilds the fragment with its
 * no-argument constructor. It then builds the pager adapter for that league.
 */
package com.pelrorex.schedules.library.ui.fragments;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.baseball.mlb.scores.news.schedules.R;
import com.pelrorex.schedules.library.data.LeagueManager;
import com.pelrorex.schedules.library.model.League;
import com.pelrorex.schedules.library.ui.adapters.StandingsPagerAdapter;
import com.pelrorex.schedules.library.ui.views.SportsTabLayout;
import com.pelrorex.schedules.library.ui.views.TitleBarView;
import com.pelrorex.schedules.library.util.Analytics;
import com.pelrorex.schedules.library.util.DeviceUtils;

public class StandingsFragment extends BaseFragment
{

    private League league;

    @BindView(R.id.titlebar)
    TitleBarView titleBar;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tab_layout)
    SportsTabLayout tabLayout;
    private StandingsPagerAdapter pagerAdapter;

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_standings;
    }

    public static StandingsFragment newInstance(League league)
    {
        StandingsFragment fragment = new StandingsFragment();
        Bundle args = new Bundle();
        // league.getId() is dereferenced right away, so a null league fails here rather than
        // later.
        args.putLong("league_id", league.getId());
        fragment.setArguments(args);
        fragment.league = league;
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        Analytics.logEvent("Standings Opened");
        if (league == null)
        {
            long leagueId = getArguments().getLong("league_id");
            league = LeagueManager.getInstance().getLeague(leagueId);
        }
        // If the id resolves to no league, the activity is asked to restart and the method returns
        // before any view is set up, leaving the pager without an adapter.
        if (league == null)
        {
            getMainActivity().restart();
            return;
        }

        titleBar.setTitle(getString(R.string.standings));
        pagerAdapter = new StandingsPagerAdapter(league, getContext(), getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to four pages on each side of the current one alive, so switching tabs does not
        // recreate those child fragments.
        viewPager.setOffscreenPageLimit(4);
        tabLayout.setupWithViewPager(viewPager);

        // On tablets the tab strip is hidden but stays wired to the pager.
        if (DeviceUtils.isTablet())
        {
            tabLayout.setVisibility(View.GONE);
        }

        Analytics.trackScreen("standings", getMainActivity());
    }

    /**
     * Can be null when the fragment was rebuilt and the id lookup found no league.
     */
    public League getLeague()
    {
        return league;
    }
}
