/*
 * Fills a game's matchup tab: venue, betting line, TV and radio channels, and a table of
 * per-league matchup stats, falling back to an empty-state message. onViewCreated picks that
 * message from the game state and calls updateContent, which can run again on later updates. The
 * table is inflated only by a call that finds it empty, as a header row, a divider, and a row plus
 * divider for each stat line. Later calls only rebind the existing rows by index, so the child
 * order built here is what every index calculation relies on.
 */
package com.pelrorex.schedules.library.ui.fragments.game;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.baseball.mlb.scores.news.schedules.R;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.League;
import com.pelrorex.schedules.library.model.GameDetail;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.notification.NotificationCenter;
import com.pelrorex.schedules.library.ui.views.IconSpan;
import com.pelrorex.schedules.library.ui.views.MatchupHeaderRow;
import com.pelrorex.schedules.library.ui.views.MatchupRow;
import com.pelrorex.schedules.library.util.DisplayUtils;

import java.util.List;

public class MatchupFragment extends BaseGameFragment implements NotificationCenter.NotificationListener {

  @BindView(R.id.stadium) TextView stadiumView;
  @BindView(R.id.odds) TextView oddsView;
  @BindView(R.id.channels) TextView channelsView;
  @BindView(R.id.empty) TextView emptyView;
  @BindView(R.id.matchup_table) TableLayout matchupTable;

  public static MatchupFragment newInstance() {
    return new MatchupFragment();
  }

  @Override public void onViewCreated(View rootView, Bundle savedInstanceState) {
    super.onViewCreated(rootView, savedInstanceState);

    // A cancelled or postponed game gets a blank message; other games get text by season, then
    // league, checked in this order.
    if (getGame().isCancelledOrPostponed()) {
      emptyView.setText("");
    } else if (getGame().isPreSeason()) {
      emptyView.setText(R.string.game_empty_matchup_preseason);
    } else if (getGame().isMLB()) {
      emptyView.setText(R.string.game_empty_matchup_mlb);
    } else {
      emptyView.setText(R.string.game_empty_matchup);
    }

    updateContent();
  }

  @Override protected int getLayoutId() {
    return R.layout.fragment_game_matchup;
  }

  @Override public void updateContent() {
    Game game = getGame();

    // An empty stadium leaves the view's previous text in place.
    if (!TextUtils.isEmpty(game.getStadium())) {
      stadiumView.setText(game.getStadium());
    }

    updateOdds();
    updateChannels();

    GameDetail detail = getGame().getDetails();
    // Leagues other than the four checked here show the table but add no rows to it.
    if (detail != null && detail.hasMatchupStats()) {
      showMatchupTable();

      if (game.getLeagueId() == League.NFL) {
        updateFootballMatchup();
      } else if (game.getLeagueId() == League.NBA) {
        addMatchupRows(game.getBasketballDetails().getMatchup());
      } else if (game.getLeagueId() == League.NHL) {
        addMatchupRows(game.getHockeyDetail().getMatchup());
      } else if (game.getLeagueId() == League.MLB) {
        updateBaseballMatchup();
      }
    } else {
      showEmptyState();
    }
  }

  private void updateOdds() {
    Game game = getGame();

    if (Settings.get().showOdds() && game.hasOdds()) {
      // A null spread becomes empty. A spread other than PK gets the home team's short name in
      // front, and a non-empty total is appended. With spread "-3.5" and total "8.5" the text is
      // the short name followed by " -3.5 O/U 8.5"; with spread "PK" it is "PK O/U 8.5". When the
      // setting is off or there are no odds, the view is left untouched.
      String oddsText = game.getSpread() == null ? "" : game.getSpread();
      if (!TextUtils.isEmpty(oddsText) && !oddsText.equals("PK")) oddsText = game.getHomeTeam().getShortName() + " " + oddsText;

      if (!TextUtils.isEmpty(game.getTotal())) {
        oddsText += " O/U " + game.getTotal();
      }

      oddsView.setText(oddsText);
    }
  }

  private void updateChannels() {
    Game game = getGame();

    boolean showTv = Settings.get().showTvOnGameScreen() && game.hasChannels();
    boolean showRadio = Settings.get().showRadioOnGameScreen() && game.hasRadio();

    if (!showTv && !showRadio) {
      channelsView.setVisibility(View.GONE);
    } else {
      SpannableStringBuilder builder = new SpannableStringBuilder();

      if (showTv) {
        // the leading character is replaced by the icon span
        builder.append("a ").append(game.getChannel());

        IconSpan tvSpan = new IconSpan(getContext(), darkTheme ? R.drawable.icon_tv_light : R.drawable.icon_tv_dark);
        builder.setSpan(tvSpan, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
      }

      if (showRadio) {
        // The radio span must start at the radio line's own placeholder, so the offset counts the
        // TV text plus the newline. With TV channel "ESPN" the builder holds "a ESPN", length 6;
        // after the newline the radio placeholder sits at index 7 and the span covers 7 to 8.
        // Without TV the offset stays 0.
        int length = builder.length();
        if (length > 0) {
          builder.append("\n");
          length++;
        }

        builder.append("a ").append(game.getRadio());

        IconSpan radioSpan = new IconSpan(getContext(), darkTheme ? R.drawable.icon_radio_light : R.drawable.icon_radio_dark);
        builder.setSpan(radioSpan, length, length + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
      }

      channelsView.setText(builder);
      channelsView.setVisibility(View.VISIBLE);
    }
  }

  private void showEmptyState() {
    emptyView.setVisibility(View.VISIBLE);
    matchupTable.setVisibility(View.GONE);
  }

  private void showMatchupTable() {
    emptyView.setVisibility(View.GONE);
    matchupTable.setVisibility(View.VISIBLE);
  }

  private void updateBaseballMatchup() {
    fillMatchupTable(getGame().getBaseballDetails().getMatchup().getProbables(), getString(R.string.probable_pitchers));
  }

  private void addMatchupRows(List<List<String>> matchup) {
    fillMatchupTable(matchup, " ");
  }

  private void fillMatchupTable(List<List<String>>rows, String column2Header) {
    // The rows are built only while the table has no children, so their count comes from the first
    // data received; the bounds check below skips any rows beyond that count on later calls.
    if (matchupTable.getChildCount() == 0) {
      LayoutInflater inflater = LayoutInflater.from(getActivity());
      addHeaderRow(column2Header, inflater, true);

      for (int i = 0, n = rows.size(); i < n; i++) {
        inflater.inflate(R.layout.view_matchup_row, matchupTable, true);
        inflater.inflate(R.layout.view_boxscore_divider, matchupTable, true);
      }
    }

    // rows start after the header and its divider, each row is followed by a divider
    int rowIndex = 2;
    // With three stat rows the table holds 8 children: header 0, divider 1, then rows at 2, 4 and
    // 6, each followed by a divider, which is why the index starts at 2 and steps by 2.
    for (List<String> row : rows) {
      if (rowIndex < matchupTable.getChildCount()) {
        MatchupRow matchupRow = (MatchupRow) matchupTable.getChildAt(rowIndex);
        matchupRow.bindMatchup(row, getGame().getLeagueId());
        rowIndex += 2;
      }
    }

    matchupTable.setStretchAllColumns(true);
  }

  private void updateFootballMatchup() {
    Game game = getGame();

    // Football builds two sections in one table: an offense header with team names and its rows,
    // then a defense header without team names and its rows.
    if (matchupTable.getChildCount() == 0) {
      LayoutInflater inflater = LayoutInflater.from(getActivity());

      addHeaderRow("Offense/Game", inflater, true);

      for (int i = 0, n = game.getFootballDetail().getMatchup().getOff().size(); i < n; i++) {
        inflater.inflate(R.layout.view_matchup_row, matchupTable, true);
        inflater.inflate(R.layout.view_boxscore_divider, matchupTable, true);
      }

      addHeaderRow("Defense/Game", inflater, false);

      for (int i = 0, n = game.getFootballDetail().getMatchup().getDef().size(); i < n; i++) {
        inflater.inflate(R.layout.view_matchup_row, matchupTable, true);
        inflater.inflate(R.layout.view_boxscore_divider, matchupTable, true);
      }
    }

    // With 3 offense rows they sit at 2, 4 and 6 and sectionRowOff ends at 8, the defense header;
    // its divider is 9, so defense rows start at 10.
    int sectionRowOff = 2;
    for (List<String> row : game.getFootballDetail().getMatchup().getOff()) {
      if (!game.getFootballDetail().getMatchup().getOff().isEmpty()) {
        if (sectionRowOff < matchupTable.getChildCount()) {
          MatchupRow matchupRow = (MatchupRow) matchupTable.getChildAt(sectionRowOff);
          matchupRow.bindMatchup(row, getGame().getLeagueId());
          sectionRowOff += 2;
        }
      }
    }

    // skip the defense header and its divider
    int rowIndex = sectionRowOff + 2;
    for (List<String> row : game.getFootballDetail().getMatchup().getDef()) {
      if (!game.getFootballDetail().getMatchup().getDef().isEmpty()) {
        if (rowIndex < matchupTable.getChildCount()) {
          MatchupRow matchupRow = (MatchupRow) matchupTable.getChildAt(rowIndex);
          matchupRow.bindMatchup(row, getGame().getLeagueId());
          rowIndex += 2;
        }
      }
    }

    matchupTable.setStretchAllColumns(true);
  }

  /**
   * With hasTeams false both team columns are blank and a 10dp top margin is added. The row is
   * inflated against the table without being attached, so it gets the table's layout params, which
   * the margin cast relies on, and is then added explicitly; its divider is attached directly.
   */
  private void addHeaderRow(String column2Header, LayoutInflater inflater, boolean hasTeams) {
    Game game = getGame();

    MatchupHeaderRow headerRow = (MatchupHeaderRow) inflater.inflate(R.layout.view_matchup_header_row,
        matchupTable, false);

    headerRow.getCol1View().setText(hasTeams ? game.getAwayTeam().getNameModified() : "");
    headerRow.getCol3View().setText(hasTeams ? game.getHomeTeam().getNameModified() : "");
    headerRow.getCol2View().setText(column2Header);

    if (!hasTeams) {
      ViewGroup.MarginLayoutParams params = ((ViewGroup.MarginLayoutParams) headerRow.getLayoutParams());
      params.topMargin = DisplayUtils.dpToPx(10);
    }

    matchupTable.addView(headerRow);

    inflater.inflate(R.layout.view_boxscore_divider, matchupTable, true);
  }
}
