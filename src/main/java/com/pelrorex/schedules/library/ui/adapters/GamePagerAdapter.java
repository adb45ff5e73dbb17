package com.pelrorex.schedules.library.ui.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.baseball.mlb.scores.news.schedules.R;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.ui.fragments.game.BaseGameFragment;
import com.pelrorex.schedules.library.ui.fragments.game.MatchupFragment;
import com.pelrorex.schedules.library.ui.fragments.game.PlaysFragment;
import com.pelrorex.schedules.library.ui.fragments.game.ScoresFragment;
import com.pelrorex.schedules.library.ui.fragments.game.StatsFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The game screen's tabs. Pro leagues open with the matchup and end with the box score, with the
 * plays as tab 1 (shown while the game is live) and the scoring plays after them where the sport
 * has them (MLB, NFL, NHL). College games get the plays and the line score.
 */
public class GamePagerAdapter extends FragmentPagerAdapter {
    private final List<BaseGameFragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public GamePagerAdapter(Game game, Context context, FragmentManager fragmentManager) {
        super(fragmentManager);
        if (!game.isCBB() && !game.isCFB()) {
            add(MatchupFragment.newInstance(), context.getString(R.string.game_tab_matchup));
        }
        add(PlaysFragment.newInstance(), context.getString(R.string.game_tab_plays));
        if (game.isMLB() || game.isNFL() || game.isNHL()) {
            add(ScoresFragment.newInstance(), context.getString(R.string.game_tab_scoring));
        }
        add(StatsFragment.newInstance(), context.getString(R.string.game_tab_boxscore));
    }

    private void add(BaseGameFragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // After a re-creation the fragment manager hands back its restored tab, which is the one
        // to refresh.
        BaseGameFragment fragment = (BaseGameFragment) super.instantiateItem(container, position);
        fragments.set(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    /**
     * Redraws every tab whose view exists from the game its GameFragment now holds.
     */
    public void refresh(boolean animate) {
        for (BaseGameFragment fragment : fragments) {
            if (fragment.getView() != null) {
                fragment.updateContent();
            }
        }
    }
}
