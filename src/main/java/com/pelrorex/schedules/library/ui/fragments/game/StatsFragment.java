/*
 * Shows a game's box score in a fragment, with updateContent choosing between an empty state and
 * the stats layout, then filling the period table, a shared team-stats table and per-league player
 * tables for each side. Player tables live inside homeStatsLayout and awayStatsLayout and are
 * found again by tag on each call. A later updateContent therefore rewrites the text of rows
 * already present instead of inflating new ones. Every table keeps a divider after each row, so
 * row n of the data sits at child 2n. Three tabs choose which of the away, home and team tables is
 * visible, and selectedTabId records the current one.
 */
package com.pelrorex.schedules.library.ui.fragments.game;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baseball.mlb.scores.news.schedules.R;
import com.pelrorex.schedules.library.util.DisplayUtils;
import com.pelrorex.schedules.library.util.AppUtils;
import com.pelrorex.schedules.library.model.BoxscoreMLB;
import com.pelrorex.schedules.library.model.BoxscoreNBA;
import com.pelrorex.schedules.library.model.BoxscoreNFL;
import com.pelrorex.schedules.library.model.BoxscoreNHL;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.League;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.model.Team;
import com.pelrorex.schedules.library.notification.NotificationCenter;
import com.pelrorex.schedules.library.ui.views.GameBaseballNotablePitchersView;
import com.pelrorex.schedules.library.ui.views.MatchupHeaderRow;
import com.pelrorex.schedules.library.ui.views.MatchupRow;
import com.pelrorex.schedules.library.ui.views.PeriodTableView;
import com.pelrorex.schedules.library.ui.views.TextViewFont;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class StatsFragment extends BaseGameFragment implements NotificationCenter.NotificationListener {

	@BindView(R.id.boxscore_layout) ViewGroup statsLayout;
	@BindView(R.id.team_stats_table) TableLayout teamStatsTable;
	@BindView(R.id.home_stats_layout) ViewGroup homeStatsLayout;
	@BindView(R.id.away_stats_layout) ViewGroup awayStatsLayout;
	@BindView(R.id.tab_away) TextView tabAwayView;
	@BindView(R.id.tab_home) TextView tabHomeView;
	@BindView(R.id.tab_teams) TextView tabGameView;
	@BindView(R.id.tabs) ViewGroup tabsLayout;
	@BindView(R.id.empty) TextView emptyView;
	@BindView(R.id.period_table) PeriodTableView periodTable;
	@BindView(R.id.notable_pitchers_stub) ViewStub notablePitchersStub;

	/**
	 * A ViewStub inflates only once, so the result is kept here and reused by later
	 * bindBaseballStats calls.
	 */
	private GameBaseballNotablePitchersView notablePitchersView;
	/**
	 * Id of the tab whose table is showing; onTabClick ignores taps on it.
	 */
	private int selectedTabId;

	public static StatsFragment newInstance() {
		return new StatsFragment();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The away tab starts selected to match selectedTabId, so a first tap on it does nothing.
		selectedTabId = R.id.tab_away;
		tabAwayView.setSelected(true);
		tabAwayView.setText(getGame().getAwayTeam().getName());
		tabHomeView.setText(getGame().getHomeTeam().getName());
		updateContent();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_game_stats;
	}

	@Override
	public void updateContent() {
		Game game = getGame();
		// College basketball and football get only the period table, and the tab row is hidden
		// whether or not details exist.
		if (game.isCBB() || game.isCFB()) {
			if (game.getDetails() != null) {
				showStats();
				periodTable.populate(game);
			} else {
				showEmptyState();
			}
			tabsLayout.setVisibility(View.GONE);
		} else if (game.getDetails() != null && game.getDetails().hasBoxscoreStats()) {
			showStats();
			periodTable.populate(game);
			renderTeamStats(game.getDetails().getBoxscoreTeamStats());
			if (game.getLeagueId() == League.NFL) {
				bindFootballStats();
			} else if (game.getLeagueId() == League.NBA) {
				bindBasketballStats();
			} else if (game.getLeagueId() == League.NHL) {
				bindHockeyStats();
			} else if (game.getLeagueId() == League.MLB) {
				bindBaseballStats();
			}
		} else {
			showEmptyState();
		}
	}

	private void showEmptyState() {
		statsLayout.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
		// Text is cleared only once the game has started; before that, whatever text the view held
		// stays.
		if (getGame().hasStarted()) {
			emptyView.setText("");
		}
	}

	private void showStats() {
		emptyView.setVisibility(View.GONE);
		statsLayout.setVisibility(View.VISIBLE);
	}

	@OnClick({R.id.tab_away, R.id.tab_home, R.id.tab_teams})
	public void onTabClick(View view) {
		if (view.getId() == selectedTabId)
			return;
		// All three tables are hidden and all tabs deselected, then only the tapped one is shown
		// and selected.
		homeStatsLayout.setVisibility(View.GONE);
		awayStatsLayout.setVisibility(View.GONE);
		teamStatsTable.setVisibility(View.GONE);
		tabGameView.setSelected(false);
		tabAwayView.setSelected(false);
		tabHomeView.setSelected(false);
		switch (view.getId()) {
			case R.id.tab_teams:
				teamStatsTable.setVisibility(View.VISIBLE);
				tabGameView.setSelected(true);
				selectedTabId = R.id.tab_teams;
				break;
			case R.id.tab_away:
				awayStatsLayout.setVisibility(View.VISIBLE);
				tabAwayView.setSelected(true);
				selectedTabId = R.id.tab_away;
				break;
			case R.id.tab_home:
				homeStatsLayout.setVisibility(View.VISIBLE);
				tabHomeView.setSelected(true);
				selectedTabId = R.id.tab_home;
				break;
		}
	}

	/**
	 * A row whose fourth entry is "-" is a section header titled by its first entry; other rows
	 * are matchup data. Row views are built once, and later calls only rebind text into them.
	 */
	private void renderTeamStats(List<List<String>> rows) {
		if (!isSeparatorRow(rows.get(0))) {
			// Prepends a blank-titled header so the table always opens with a header row showing
			// team names; this adds to the caller's list.
			rows.add(0, Arrays.asList(" ", "", "", "-"));
		}

		// Children are created only on the first render, so later updates assume the same row
		// layout.
		if (teamStatsTable.getChildCount() == 0) {
			LayoutInflater inflater = LayoutInflater.from(getActivity());
			for (int i = 0, size = rows.size(); i < size; i++) {
				if (isSeparatorRow(rows.get(i))) {
					// Passing i != 0 as addPadding means only the first header shows team names;
					// later headers get blank side columns and 12dp of top padding.
					addMatchupHeader(inflater, rows.get(i).get(0), i != 0);
				} else {
					inflater.inflate(R.layout.view_matchup_row, teamStatsTable, true);
					inflater.inflate(R.layout.view_boxscore_divider, teamStatsTable, true);
				}
			}
		}

		// Each data row owns two children (row or header plus divider), hence the step of 2.
		// Separator and empty rows also advance i but are not rebound.
		int i = 0;
		for (List<String> row : rows) {
			// Example: rows [header, A, B] built children header, divider, A, divider, B, divider,
			// so A is read at child 2 and B at child 4; the bound check skips rows beyond the
			// children built earlier.
			if (!row.isEmpty() && i < teamStatsTable.getChildCount()) {
				// Children that aren't MatchupRow are left as they are.
				if (teamStatsTable.getChildAt(i) instanceof MatchupRow) {
					((MatchupRow)teamStatsTable.getChildAt(i)).bindMatchup(row, getGame().getLeagueId());
				}
			}
			i += 2;
		}
		teamStatsTable.setStretchAllColumns(true);
	}

	private void addMatchupHeader(LayoutInflater inflater, String title, boolean addPadding) {
		MatchupHeaderRow row = (MatchupHeaderRow)inflater.inflate(R.layout.view_matchup_header_row, teamStatsTable, false);
		row.getCol1View().setText(addPadding ? " " : getGame().getAwayTeam().getNameModified());
		row.getCol3View().setText(addPadding ? " " : getGame().getHomeTeam().getNameModified());
		row.getCol2View().setText(title);
		if (addPadding) {
			row.setPadding(0, DisplayUtils.dpToPx(12), 0, 0);
		}
		teamStatsTable.addView(row);
		inflater.inflate(R.layout.view_boxscore_divider, teamStatsTable, true);
	}

	/**
	 * Rows shorter than four entries always count as data.
	 */
	private boolean isSeparatorRow(List<String> row) {
		return row.size() >= 4 && "-".equals(row.get(3));
	}

	private void bindBaseballStats() {
		BoxscoreMLB boxscore = getGame().getBaseballDetails().getBoxscore();
		// Player tables are added only when both sides have stats; the "pitcher" and "batter" tags
		// let a later call find and update the same tables.
		if (boxscore.getHomeStats() != null && boxscore.getAwayStats() != null) {
			addStatsTable("pitcher", boxscore.getHomeStats().pitcher, true);
			addStatsTable("batter", boxscore.getHomeStats().batter, true);
			addStatsTable("pitcher", boxscore.getAwayStats().pitcher, false);
			addStatsTable("batter", boxscore.getAwayStats().batter, false);
		}
		// Without notable pitchers, the view is hidden only if an earlier call inflated it.
		if (boxscore.hasNotablePitchers()) {
			if (notablePitchersView == null) {
				notablePitchersView = (GameBaseballNotablePitchersView)notablePitchersStub.inflate();
			}
			notablePitchersView.setPitchers(boxscore.getNotablePitchers());
		} else if (notablePitchersView != null) {
			notablePitchersView.setVisibility(View.GONE);
		}
	}

	private void bindBasketballStats() {
		BoxscoreNBA boxscore = getGame().getBasketballDetails().getBoxscore();
		// Away is built before home, and both use the same header list.
		if (boxscore.hasPlayerStats()) {
			addBasketballStats(boxscore.getPlayerStatsHeaders(), boxscore.getAwayPlayers(), false);
			addBasketballStats(boxscore.getPlayerStatsHeaders(), boxscore.getHomePlayers(), true);
		}
	}

	private void bindHockeyStats() {
		BoxscoreNHL boxscore = getGame().getHockeyDetail().getBoxscore();
		// Tagged "goalie" and "skater", so repeat calls update the same tables.
		if (boxscore.getHomeStats() != null && boxscore.getAwayStats() != null) {
			addStatsTable("goalie", boxscore.getHomeStats().goalie, true);
			addStatsTable("skater", boxscore.getHomeStats().skater, true);
			addStatsTable("goalie", boxscore.getAwayStats().goalie, false);
			addStatsTable("skater", boxscore.getAwayStats().skater, false);
		}
	}

	private void bindFootballStats() {
		Game game = getGame();
		BoxscoreNFL boxscore = game.getFootballDetail().getBoxscores();
		// Both sides are built only when both have stats, away before home.
		if (boxscore.getHomeStats() != null && boxscore.getAwayStats() != null) {
			addFootballStats(boxscore.getAwayStats(), game.getAwayTeam(), false);
			addFootballStats(boxscore.getHomeStats(), game.getHomeTeam(), true);
		}
	}

	private void addFootballStats(BoxscoreNFL.Stats stats, Team team, boolean isHome) {
		// Seven tables per side, each tagged with its stat group so updates reuse them.
		addStatsTable("pass", stats.pass, isHome);
		addStatsTable("rush", stats.rush, isHome);
		addStatsTable("rec", stats.rec, isHome);
		addStatsTable("kick", stats.kick, isHome);
		addStatsTable("kret", stats.kret, isHome);
		addStatsTable("pret", stats.pret, isHome);
		addStatsTable("def", stats.def, isHome);
	}

	/**
	 * Finds the table tagged tag in the side's layout, creating and appending it if absent.
	 * rows[0] is the header, and each of its entries names the column used to format the stats
	 * beneath it. The first fill adds a TableRow and a divider per entry. Later fills rewrite
	 * existing rows in place and append entries beyond them. Null or empty rows hide the table.
	 */
	private void addStatsTable(String tag, List<List<String>> rows, boolean isHome) {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		ViewGroup layout = isHome ? homeStatsLayout : awayStatsLayout;
		TableLayout tableLayout = (TableLayout)layout.findViewWithTag(tag);
		if (tableLayout == null) {
			// statsLayout only supplies layout parameters; attachToRoot is false, and the table is
			// added to the side layout instead.
			tableLayout = (TableLayout)inflater.inflate(R.layout.view_boxscore_table, statsLayout, false);
			tableLayout.setTag(tag);
			layout.addView(tableLayout);
		}
		if (rows != null && !rows.isEmpty()) {
			tableLayout.setVisibility(View.VISIBLE);
			// Header cells use 12sp.
			int textSize = 12;
			int i = 0;
			for (List<String> row : rows) {
				// Null on the first fill; i steps by 2 past each divider, so the third entry is
				// read at child 4.
				TableRow tableRow = (TableRow)tableLayout.getChildAt(i);
				boolean update = tableRow != null;
				if (tableRow == null) {
					tableRow = new TableRow(getContext());
				}
				int j = 0;
				// A row starting with "Bench" is the separator built by addBasketballStats and is
				// styled as a header below.
				boolean isBenchSection = !row.isEmpty() && "Bench".equals(row.get(0));
				for (String stat : row) {
					if (update) {
						// The header row on update is copied as is, with no formatting.
						if (i == 0) {
							((TextView)tableRow.getChildAt(j)).setText(stat);
						} else {
							// formatStat takes the column name at the same index in rows[0], so
							// every data row must line up with the header.
							String formattedStat = AppUtils.formatStat(rows.get(0).get(j), stat, getGame().getLeagueId());
							// The name column is cut as in the first render.
							if (j == 0 && stat.length() > 12) {
								formattedStat = stat.substring(0, 11) + getString(R.string.ellipse);
							}
							((TextView)tableRow.getChildAt(j)).setText(formattedStat);
						}
					} else if (i == 0) {
						TextView headerCell = (TextView)inflater.inflate(R.layout.view_boxscore_header_cell, tableRow, false);
						if (j == 0) {
							headerCell.setGravity(Gravity.LEFT);
						}
						headerCell.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
						tableRow.addView(headerCell);
						headerCell.setText(stat);
					} else {
						TextView cell = (j == 0) ? (TextView)inflater.inflate(R.layout.view_boxscore_player_label, tableRow, false)
								: (TextView)inflater.inflate(R.layout.view_boxscore_player_stat, tableRow, false);
						if (j == 0) {
							String playerName = stat;
							// Names longer than 12 characters keep their first 11 plus the
							// ellipsis string, so a 15-character name shows 11 characters and the
							// ellipsis.
							if (playerName.length() > 12) {
								playerName = stat.substring(0, 11) + getString(R.string.ellipse);
							}
							cell.setText(playerName);
						} else {
							String formattedStat = AppUtils.formatStat(rows.get(0).get(j), stat, getGame().getLeagueId());
							cell.setText(formattedStat);
						}
						tableRow.addView(cell);
					}
					// Styling runs on both fill and update, so a row that turns into or out of the
					// bench separator gains or loses the background. Every data cell is cast to
					// TextViewFont, so the label and stat layouts must inflate that type.
					if (i > 0) {
						TextViewFont cell = (TextViewFont)tableRow.getChildAt(j);
						if (isBenchSection) {
							if (j == 0) {
								cell.setFont("regular");
							}
							tableRow.getChildAt(j).setBackgroundColor(
								ContextCompat.getColor(getContext(),
								Settings.get().darkTheme() ? R.color.boxscore_header_dark : R.color.boxscore_header_light));
						} else {
							tableRow.getChildAt(j).setBackgroundColor(Color.TRANSPARENT);
							if (j == 0) {
								cell.setFont("medium");
							}
						}
					}
					j++;
				}
				// Only new rows are attached, each followed by a divider to keep two children per
				// entry.
				if (!update) {
					tableLayout.addView(tableRow);
					inflater.inflate(R.layout.view_boxscore_divider, tableLayout, true);
				}
				i += 2;
			}
			tableLayout.setStretchAllColumns(true);
		} else {
			// Hidden rather than removed so the tag lookup finds it next time.
			tableLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Sorts the players list in place with active players first. Those with stats are split into
	 * active and bench rows, and players with an empty stat list are left out. With no active
	 * rows, one "bench" table uses the plain headers; otherwise one "stats" table holds an "On
	 * Court" header, the active rows, a "Bench" separator and the bench rows. The table of the
	 * other mode is removed, so a side never shows both.
	 */
	private void addBasketballStats(List<String> headers,
			List<BoxscoreNBA.BoxscorePlayer> players, boolean isHome) {

		// Copied before headers is changed below; only its size matters, since every entry is
		// overwritten.
		List<String> benchHeaders = new ArrayList<>(headers);
		List<List<String>> rows = new ArrayList<>();
		List<List<String>> benchRows = new ArrayList<>();
		Collections.sort(players, this::comparePlayers);
		for (BoxscoreNBA.BoxscorePlayer player : players) {
			List<String> row = new ArrayList<>();
			if (!player.getStats().isEmpty()) {
				row.addAll(player.getStats());
				if (player.isActive()) {
					rows.add(row);
				} else {
					benchRows.add(row);
				}
			}
		}
		if (rows.isEmpty()) {
			benchRows.add(0, headers);
			layout(isHome).removeView(layout(isHome).findViewWithTag("stats"));
			addStatsTable("bench", benchRows, isHome);
		} else {
			// This also changes the list passed in as headers.
			headers.set(0, "On Court");
			rows.add(0, headers);
			// Starts at 1 because entry 0 becomes the "Bench" title.
			for (int j = 1; j < benchHeaders.size(); j ++) {
				benchHeaders.set(j, "");
			}
			benchHeaders.set(0, "Bench");
			benchRows.add(0, benchHeaders);

			rows.addAll(benchRows);
			layout(isHome).removeView(layout(isHome).findViewWithTag("bench"));
			addStatsTable("stats", rows, isHome);
		}
	}

	private ViewGroup layout(boolean isHome) {
		return isHome ? homeStatsLayout : awayStatsLayout;
	}

	/*package*/ int comparePlayers(BoxscoreNBA.BoxscorePlayer player1,
			BoxscoreNBA.BoxscorePlayer player2) {

		// Active players come first; players with the same status sort by position rank, then by
		// name. Example: an active C (rank 2) against an active F (rank 1) returns 1, so the F
		// sorts first.
		if (player1.isActive() == player2.isActive()) {
			int orderA = getPositionRank(player1.getPosition());
			int orderB = getPositionRank(player2.getPosition());
			if (orderA == orderB) {
				return player1.getName().compareTo(player2.getName());
			} else {
				return orderA > orderB ? 1 : -1;
			}
		} else {
			return player1.isActive() ? -1 : 1;
		}
	}

	private int getPositionRank(String position) {
		// F ranks 1, C ranks 2, any other position 3, and null or empty 4, so players without a
		// position sort last.
		return TextUtils.isEmpty(position) ? 4 : "F".equals(position) ? 1
				: "C".equals(position) ? 2 : 3;
	}
}
