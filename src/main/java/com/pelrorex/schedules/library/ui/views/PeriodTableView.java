/*
 * Draws a box-score table with a header row plus away and home rows, one column per period.
 * populate decides whether the table shows at all, writes the team-label column, and then hands
 * off by league to a builder method. Each builder appends columns through addHeaderCell and
 * addRowCell, which create one TextViewFont per cell. Colors are picked once in onFinishInflate
 * from the bound color values and the theme setting, so a view keeps the theme it was inflated
 * with. Each column adds one cell to each of the three rows, and that keeps the rows aligned.
 */
package com.pelrorex.schedules.library.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TableLayout;
import android.widget.TableRow;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.baseball.mlb.scores.news.schedules.R;
import com.pelrorex.schedules.library.model.BaseballGameDetail;
import com.pelrorex.schedules.library.model.BasketballGameDetail;
import com.pelrorex.schedules.library.model.BasketballPeriod;
import com.pelrorex.schedules.library.model.DetailMlb;
import com.pelrorex.schedules.library.model.FootballGameDetail;
import com.pelrorex.schedules.library.model.FootballPeriod;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.HockeyGameDetail;
import com.pelrorex.schedules.library.model.HockeyPeriod;
import com.pelrorex.schedules.library.model.Settings;

public class PeriodTableView extends TableLayout {

    @BindColor(R.color.period_table_header_dark)
    protected int tableHeaderDark;

    @BindColor(R.color.period_table_header_light)
    protected int tableHeaderLight;

    @BindColor(R.color.period_table_cell_dark)
    protected int tableCellDark;

    @BindColor(R.color.period_table_cell_light)
    protected int tableCellLight;

    @BindView(R.id.header_row)
    protected TableRow headerRow;

    @BindView(R.id.home_row)
    protected TableRow homeRow;

    @BindView(R.id.away_row)
    protected TableRow awayRow;

    /**
     * Used for the label column and the totals or runs column. cellColor is used for the ordinary
     * period columns.
     */
    int headerColor;

    int cellColor;

    /**
     * Captured at inflation and not re-read in populate.
     */
    boolean darkTheme;

    public PeriodTableView(Context context) {
        super(context);
    }

    public PeriodTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        ButterKnife.bind(this);

        // This must run after ButterKnife.bind, because the four color fields are only set by the
        // binding.
        darkTheme = Settings.get().darkTheme();

        headerColor = darkTheme ? tableHeaderDark : tableHeaderLight;
        cellColor = darkTheme ? tableCellDark : tableCellLight;
    }

    /**
     * The table is hidden for a scheduled game without live updates, a missing team, or a
     * postponed or cancelled game. The rows are cleared on each call, so repopulating a reused
     * view does not append columns. A game that matches no league branch shows only the label
     * column.
     */
    public void populate(Game game) {
        if ((game.isScheduled() && !game.hasLiveUpdates()) || game.getAwayTeam() == null
                || game.getHomeTeam() == null || game.isPostponed() || game.isCancelled()) {
            setVisibility(GONE);
            return;
        }

        // MLB games use short team names. Other leagues use full or short names per the long-names
        // setting.
        String awayColLabel = game.isMLB() ? game.getAwayTeam().getShortName()
                : Settings.get().showLongTeamNames() ? game.getAwayTeam().getFullName()
                : game.getAwayTeam().getName();
        String homeColLabel = game.isMLB() ? game.getHomeTeam().getShortName()
                : Settings.get().showLongTeamNames() ? game.getHomeTeam().getFullName()
                : game.getHomeTeam().getName();

        setVisibility(VISIBLE);

        homeRow.removeAllViews();
        awayRow.removeAllViews();
        headerRow.removeAllViews();

        TextViewFont v;
        addHeaderCell("", headerColor);
        v = addRowCellWithGravity(awayColLabel, headerColor, false, Gravity.LEFT);
        v.setFont("medium");
        v.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        v = addRowCellWithGravity(homeColLabel, headerColor, true, Gravity.LEFT);
        v.setFont("medium");
        v.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

        // Stretching all columns makes the cells share the table's width.
        setStretchAllColumns(true);

        if (game.isMLB()) {
            populateBaseball(game);
        } else if (game.isNFL() || game.isCFB()) {
            populateFootball(game);
        } else if (game.isNBA() || game.isCBB()) {
            populateBasketball(game);
        } else if (game.isNHL()) {
            populateHockey(game);
        }
    }

    /**
     * Shows at least 9 inning columns, and only the away array's length can raise the count above
     * 9. For example, 10 away innings and 9 home innings give 10 columns, and the home row shows a
     * blank " " in the tenth. Missing details leave every inning blank. R, H, E and HR columns
     * then follow.
     */
    private void populateBaseball(Game game) {
        DetailMlb away = null;
        DetailMlb home = null;
        BaseballGameDetail detail = game.getBaseballDetails();
        if (detail != null) {
            away = detail.getAway();
            home = detail.getHome();
        }

        int[] aInnings = away == null ? new int[]{} : away.getInnings();
        int[] hInnings = home == null ? new int[]{} : home.getInnings();

        int innings = Math.max(9, aInnings.length);

        for (int i = 0; i < innings; i++) {
            addHeaderCell((i + 1) + "", cellColor);
            addRowCell(hInnings.length > i ? hInnings[i] + "" : " ", cellColor, true);
            addRowCell(aInnings.length > i ? aInnings[i] + "" : " ", cellColor, false);
        }

        // When a side's details are missing, its R, H, E and HR cells show "-". The runs column
        // uses the header color and medium font to stand out.
        String aRuns = away == null ? "-" : away.getRuns() + "";
        String hRuns = home == null ? "-" : home.getRuns() + "";
        String aHits = away == null ? "-" : away.getHits() + "";
        String hHits = home == null ? "-" : home.getHits() + "";
        String aErr = away == null ? "-" : away.getErrors() + "";
        String hErr = home == null ? "-" : home.getErrors() + "";
        String aHR = away == null ? "-" : away.getHomeRuns() + "";
        String hHR = home == null ? "-" : home.getHomeRuns() + "";

        TextViewFont v;
        v = addHeaderCell("R", headerColor);
        v.setFont("medium");
        v = addRowCell(hRuns, headerColor, true);
        v.setFont("medium");
        v = addRowCell(aRuns, headerColor, false);
        v.setFont("medium");

        addHeaderCell("H", cellColor);
        addRowCell(hHits, cellColor, true);
        addRowCell(aHits, cellColor, false);

        addHeaderCell("E", cellColor);
        addRowCell(hErr, cellColor, true);
        addRowCell(aErr, cellColor, false);

        addHeaderCell("HR", cellColor);
        addRowCell(hHR, cellColor, true);
        addRowCell(aHR, cellColor, false);
    }

    /**
     * Each reported period becomes a column labelled by periodLabel, so a fifth period is "OT". A
     * null score shows "-" and adds nothing to the total. Fewer than four periods are padded with
     * "-" columns up to the 4th. For example, away scores 7 and 0 with home scores 3 and 10 fill
     * 1st and 2nd, pad 3rd and 4th, and give Tot 7 and 13.
     */
    private void populateFootball(Game game) {
        FootballGameDetail detail = game.getFootballDetail();

        int periodCount = 0;
        int aTotal = 0;
        int hTotal = 0;

        if (detail != null && detail.getPeriods() != null) {
            for (FootballPeriod period : detail.getPeriods()) {
                addHeaderCell(periodLabel(periodCount + 1), cellColor);
                addRowCell(period.getAwayScore() == null ? "-" : period.getAwayScore() + "", cellColor, false);
                addRowCell(period.getHomeScore() == null ? "-" : period.getHomeScore() + "", cellColor, true);
                if (period.getHomeScore() != null)
                    hTotal += period.getHomeScore();
                if (period.getAwayScore() != null)
                    aTotal += period.getAwayScore();

                periodCount += 1;
            }
        }

        if (periodCount < 4) {
            for (int i = periodCount; i < 4; i++) {
                addHeaderCell(periodLabel(i + 1), cellColor);
                addRowCell("-", cellColor, false);
                addRowCell("-", cellColor, true);
            }
        }

        TextViewFont v;
        v = addHeaderCell("Tot", headerColor);
        v.setFont("medium");
        v = addRowCell(aTotal + "", headerColor, false);
        v.setFont("medium");
        v = addRowCell(hTotal + "", headerColor, true);
        v.setFont("medium");
    }

    /**
     * Columns come straight from the reported periods with their own labels. There is no padding
     * or computed total, and empty score strings show as "-". A period labelled "T", or "total" in
     * any case, is drawn in medium font as the total column.
     */
    private void populateHockey(Game game) {
        HockeyGameDetail detail = game.getHockeyDetail();

        if (detail != null && detail.getPeriods() != null) {
            for (HockeyPeriod period : detail.getPeriods()) {
                String hScore = TextUtils.isEmpty(period.getHome()) ? "-" : period.getHome();
                String aScore = TextUtils.isEmpty(period.getAway()) ? "-" : period.getAway();
                TextViewFont headerCell = addHeaderCell(period.getLabel(), cellColor);
                TextViewFont awayCell = addRowCell(aScore, cellColor, false);
                TextViewFont homeCell = addRowCell(hScore, cellColor, true);

                if (("T".equals(period.getLabel()) || "total".equalsIgnoreCase(period.getLabel()))) {
                    headerCell.setFont("medium");
                    awayCell.setFont("medium");
                    homeCell.setFont("medium");
                }
            }
        }
    }

    /**
     * Headers use each period's own name, and the totals sum every reported period. Missing
     * periods are padded with "-" up to regulation: two halves labelled "H1"/"H2" for college
     * games, or four quarters labelled by periodLabel otherwise. For example, a college game with
     * one reported period adds an "H2" column before Tot.
     */
    private void populateBasketball(Game game) {
        BasketballGameDetail detail = game.getBasketballDetails();

        int periodCount = 0;
        int aTotal = 0;
        int hTotal = 0;

        if (detail != null && detail.getPeriods() != null) {
            for (BasketballPeriod period : detail.getPeriods()) {
                addHeaderCell(period.getPeriodName(), cellColor);
                addRowCell(period.getAwayScore() + "", cellColor, false);
                addRowCell(period.getHomeScore() + "", cellColor, true);

                hTotal += period.getHomeScore();
                aTotal += period.getAwayScore();

                periodCount += 1;
            }
        }

        int regulationPeriods = game.isCBB() ? 2 : 4;
        if (periodCount < regulationPeriods) {
            for (int i = periodCount; i < regulationPeriods; i++) {
                if (game.isCBB()) {
                    addHeaderCell("H" + (i + 1), cellColor);
                } else {
                    addHeaderCell(periodLabel(i + 1), cellColor);
                }
                addRowCell("-", cellColor, false);
                addRowCell("-", cellColor, true);
            }
        }

        TextViewFont v;
        v = addHeaderCell("Tot", headerColor);
        v.setFont("medium");
        v = addRowCell(aTotal + "", headerColor, false);
        v.setFont("medium");
        v = addRowCell(hTotal + "", headerColor, true);
        v.setFont("medium");
    }

    /**
     * Maps a 1-based period number to its label. For example, 1 gives "1st", 4 gives "4th", 5
     * gives "OT", 6 gives "OT2" and 7 gives "OT3".
     */
    private String periodLabel(int i) {
        return i == 1 ? "1st" : i == 2 ? "2nd" : i == 3 ? "3rd"
                : i == 4 ? "4th" : i == 5 ? "OT" : "OT" + (i - 4);
    }

    /**
     * Header cells are centered.
     */
    private TextViewFont addHeaderCell(String text, int color) {
        return addHeaderCellWithGravity(text, Gravity.CENTER, color);
    }

    private TextViewFont addHeaderCellWithGravity(String text, int gravity, int color) {
        TextViewFont view = new TextViewFont(getContext());
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        view.setGravity(gravity);
        headerRow.addView(view);
        return view;
    }

    private TextViewFont addRowCell(String text, int color, boolean home) {
        return addRowCellWithGravity(text, color, home, Gravity.CENTER);
    }

    /**
     * Creates a new 13sp cell for each call, and the home flag picks the row. Callers must add one
     * header cell and one cell to each row per column, or the columns shift out of line.
     */
    private TextViewFont addRowCellWithGravity(String text, int color, boolean home, int gravity) {
        TextViewFont view = new TextViewFont(getContext());
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        view.setGravity(gravity);
        if (home) {
            homeRow.addView(view);
        } else {
            awayRow.addView(view);
        }
        return view;
    }

}
