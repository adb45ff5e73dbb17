/*
 * Shows a game's play-by-play list, plus a live at-bat view for a baseball game in progress, with
 * an empty message when there is nothing to show. setupList picks a league-specific adapter once
 * in onViewCreated. updateContent then hands the game to that adapter and chooses between list and
 * empty state, and may run again as the game changes.
 */
package com.pelrorex.schedules.library.ui.fragments.game;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.BindView;

import com.baseball.mlb.scores.news.schedules.R;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.League;
import com.pelrorex.schedules.library.ui.adapters.BaseballPlaysAdapter;
import com.pelrorex.schedules.library.ui.adapters.BasketballPlaysAdapter;
import com.pelrorex.schedules.library.ui.adapters.FootballPlaysAdapter;
import com.pelrorex.schedules.library.ui.adapters.HeaderedListAdapter;
import com.pelrorex.schedules.library.ui.adapters.HockeyPlaysAdapter;
import com.pelrorex.schedules.library.ui.views.GameBaseballAtBatView;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

public class PlaysFragment extends BaseGameFragment {

  @BindView(R.id.plays_list) RecyclerView playsList;
  @BindView(R.id.empty) TextView emptyView;
  @BindView(R.id.baseball_atbat_stub) ViewStub baseballAtBatStub;

  private HeaderedListAdapter playsAdapter;
  /**
   * Created from the stub the first time it is needed and reused after that, since a ViewStub can
   * be inflated only once.
   */
  private GameBaseballAtBatView atBatView;

  public static PlaysFragment newInstance() {
    return new PlaysFragment();
  }

  @Override protected int getLayoutId() {
    return R.layout.fragment_game_plays;
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setupList();
    updateContent();
  }

  private void setupList() {
    LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
    playsList.setLayoutManager(manager);

    Game game = getGame();
    // Only these leagues get an adapter. For any other league playsAdapter stays null
    // and is passed to the decoration as it is.
    if (game.getLeagueId() == League.MLB) {
      playsAdapter = new BaseballPlaysAdapter();
      playsList.setAdapter(playsAdapter);
    } else if (game.getLeagueId() == League.NFL || game.getLeagueId() == League.CFB) {
      playsAdapter = new FootballPlaysAdapter();
      playsList.setAdapter(playsAdapter);
    } else if (game.getLeagueId() == League.NBA || game.getLeagueId() == League.CBB) {
      playsAdapter = new BasketballPlaysAdapter();
      playsList.setAdapter(playsAdapter);
    } else if (game.getLeagueId() == League.NHL) {
      playsAdapter = new HockeyPlaysAdapter();
      playsList.setAdapter(playsAdapter);
    }

    StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(playsAdapter);
    playsList.addItemDecoration(headersDecor);
  }

  @Override public void updateContent() {
    Game game = getGame();
    boolean isEmpty = false;

    // For a baseball game with details, a live at-bat counts as content. A game in progress with
    // no plays yet shows the at-bat view and the list area; a finished game with no plays shows
    // the empty message.
    if (game.isMLB() && game.getDetails() != null) {
      // without plays the list is only shown while the at-bat view is visible
      boolean noAtBat = true;
      // In progress means started and not complete; otherwise an at-bat view inflated earlier is
      // hidden.
      if (game.hasStarted() && !game.isComplete()) {
        if (atBatView == null) atBatView = (GameBaseballAtBatView) baseballAtBatStub.inflate();
        atBatView.bindGame(game);
        noAtBat = false;
      } else {
        if (atBatView != null) atBatView.setVisibility(View.GONE);
      }

      if (game.getDetails().hasPlays()) {
        playsList.setVisibility(View.VISIBLE);
        playsAdapter.setGame(getGame());
      } else {
        isEmpty = noAtBat;
      }

      if (isEmpty) {
        showEmptyState();
      } else {
        showPlaysList();
      }
    } else {
      // Other leagues, and baseball games without details, show the list only when details exist
      // and hold plays.
      if (game.getDetails() != null && game.getDetails().hasPlays()) {
        playsList.setVisibility(View.VISIBLE);
        playsAdapter.setGame(getGame());
        showPlaysList();
      } else {
        showEmptyState();
      }
    }
  }

  private void showEmptyState() {
    emptyView.setVisibility(View.VISIBLE);
    playsList.setVisibility(View.GONE);

    // Before the game starts, the message from the layout is kept; after it starts, college
    // basketball and college football get their own message and other leagues get blank text.
    if (getGame().hasStarted()) {
      if (getGame().isCBB() || getGame().isCFB()) {
        emptyView.setText(R.string.game_empty_plays_college);
      } else {
        emptyView.setText("");
      }
    }
  }

  private void showPlaysList() {
    emptyView.setVisibility(View.GONE);
    playsList.setVisibility(View.VISIBLE);
  }
}
