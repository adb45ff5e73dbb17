/*
 * Gives a league one or two standings pages, each a StandingsChildFragment told whether it groups
 * by conference; isConferencePage decides both the fragment's mode and the page title from the
 * position.
 */
package com.pelrorex.schedules.library.ui.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.baseball.mlb.scores.news.schedules.R;
import com.pelrorex.schedules.library.model.League;
import com.pelrorex.schedules.library.ui.fragments.standings.StandingsChildFragment;

/**
 * Standings pages of a league: by division and by conference, or by conference alone when the
 * league has no divisions.
 */
public class StandingsPagerAdapter extends FragmentPagerAdapter {

    private final League league;
    private final Context context;

    public StandingsPagerAdapter(League league, Context context, FragmentManager fm) {
        super(fm);
        this.league = league;
        this.context = context;
    }

    /**
     * With divisions, page 0 is the division page and page 1 the conference page; without them,
     * the single page 0 is the conference page.
     */
    private boolean isConferencePage(int position) {
        return !league.hasDivisions() || position == 1;
    }

    @Override
    public Fragment getItem(int position) {
        return StandingsChildFragment.newInstance(isConferencePage(position));
    }

    @Override
    public int getCount() {
        // Two pages only when the league has divisions.
        return league.hasDivisions() ? 2 : 1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(isConferencePage(position) ? R.string.standings_conference : R.string.standings_division);
    }
}
