/*
 * Shows a game's scoring plays through a league-specific adapter, or an empty message when there
 * are none. onViewCreated builds the list once and calls updateContent, which can run again on
 * later updates; the tab reuses the plays tab's layout.
 */
package com.pelrorex.schedules.library.ui.fragments.game;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.baseball.mlb.scores.news.schedules.R;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.League;
import com.pelrorex.schedules.library.notification.NotificationCenter;
import com.pelrorex.schedules.library.ui.adapters.BaseballScoringPlaysAdapter;
import com.pelrorex.schedules.library.ui.adapters.FootballScoringPlaysAdapter;
import com.pelrorex.schedules.library.ui.adapters.HockeyScoringPlaysAdapter;
import com.pelrorex.schedules.library.ui.adapters.ScoringPlaysAdapter;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

public class ScoresFragment extends BaseGameFragment implements NotificationCenter.NotificationListener {

  @BindView(R.id.empty) TextView emptyView;
  @BindView(R.id.plays_list) RecyclerView playsList;

  private ScoringPlaysAdapter scoringAdapter;

  public static ScoresFragment newInstance() {
    return new ScoresFragment();
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setupList();
    updateContent();

    // This runs after updateContent, so on first display it replaces any text updateContent set;
    // later updateContent calls can replace it again. NHL and MLB get their own wording.
    int textId = R.string.game_empty_scores;

    if (getGame().getLeagueId() == League.MLB) {
      textId = R.string.game_empty_scores_mlb;
    } else if (getGame().getLeagueId() == League.NHL) {
      textId = R.string.game_empty_scores_nhl;
    }

    emptyView.setText(textId);
  }

  private void setupList() {
    LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
    playsList.setLayoutManager(manager);

    // Only these leagues get an adapter. For any other league scoringAdapter stays null and
    // updateContent always shows the empty state.
    if (getGame().getLeagueId() == League.NFL) {
      scoringAdapter = new FootballScoringPlaysAdapter();
      playsList.setAdapter(scoringAdapter);
    } else if (getGame().getLeagueId() == League.NHL) {
      scoringAdapter = new HockeyScoringPlaysAdapter();
      playsList.setAdapter(scoringAdapter);
    } else if (getGame().getLeagueId() == League.MLB) {
      scoringAdapter = new BaseballScoringPlaysAdapter();
      playsList.setAdapter(scoringAdapter);
    }

    StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(scoringAdapter);
    playsList.addItemDecoration(headersDecor);
  }

  @Override protected int getLayoutId() {
    return R.layout.fragment_game_plays;
  }

  @Override public void updateContent() {
    Game game = getGame();

    // During live updates the message switches to an in-game variant chosen by league.
    // showEmptyState then blanks the message for a started game, so the in-game text is seen only
    // in the empty state before the start.
    if (game.hasLiveUpdates()) {
      int textId = R.string.game_empty_scores_ingame;
      if (game.getLeagueId() == League.MLB) {
        textId = R.string.game_empty_scores_ingame_mlb;
      } else if (game.getLeagueId() == League.NHL) {
        textId = R.string.game_empty_scores_ingame_nhl;
      }

      emptyView.setText(textId);
    }

    // Any one of a missing adapter, missing details or no scoring plays is enough for the empty
    // state.
    if (scoringAdapter == null
        || game.getDetails() == null || !game.getDetails().hasScoringPlays()) {
      showEmptyState();
    } else {
      scoringAdapter.setGame(game);
      showScoresList();
    }
  }

  private void showEmptyState() {
    emptyView.setVisibility(View.VISIBLE);
    playsList.setVisibility(View.GONE);

    // Before the start, the message chosen earlier stays as it is.
    if (getGame().hasStarted()) {
      emptyView.setText("");
    }
  }

  private void showScoresList() {
    emptyView.setVisibility(View.GONE);
    playsList.setVisibility(View.VISIBLE);
  }
}
