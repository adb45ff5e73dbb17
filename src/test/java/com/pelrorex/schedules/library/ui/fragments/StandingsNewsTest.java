/*
 * Launches MainActivity with the standings and news actions and reads what their fragments show.
 * Standings pages are told apart by the last column of their header row. Their texts come from the
 * StandingsAdapter's items, and the helper waits for the list to lay out rows before returning
 * them. Games-behind values are checked directly on Team objects built from JSON holding only a
 * win-loss record. News rows are read from the list's children, and a tap is checked through the
 * intent the activity starts.
 */
package com.pelrorex.schedules.library.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.baseball.mlb.scores.news.schedules.R;
import com.google.gson.Gson;
import com.pelrorex.schedules.library.AppTestBase;
import com.pelrorex.schedules.library.model.Team;
import com.pelrorex.schedules.library.ui.activities.MainActivity;
import com.pelrorex.schedules.library.ui.adapters.StandingsAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * Standings and news, opened by their launch actions, filled from the backend stand-in.
 */
public class StandingsNewsTest extends AppTestBase {

    @Test
    public void standingsListTeamsUnderTheirGroupsByRecordWithGamesBehind() throws Exception {
        MainActivity main = startApp("com.pelrorex.schedules.action.STANDINGS");
        // The standings screen is found by the tag "StandingsMLB"; its pager has a division page
        // and a conference page.
        StandingsFragment standings = (StandingsFragment) main.getSupportFragmentManager().findFragmentByTag("StandingsMLB");
        ViewPager pager = standings.getView().findViewById(R.id.view_pager);
        assertEquals("Division", pager.getAdapter().getPageTitle(0));
        assertEquals("Conference", pager.getAdapter().getPageTitle(1));

        // the stand-in counts the records from its finished games
        assertEquals(Arrays.asList(
                "American League", "AL East", "W", "L", "PCT", "GB", "DIV",
                "Yankees", "1", "0", "1.000", "-", "1-0",
                "Red Sox", "0", "1", ".000", "1", "0-1",
                "Blue Jays", "0", "1", ".000", "1", "0-0", null,
                "National League", "NL East", "W", "L", "PCT", "GB", "DIV",
                "Phillies", "1", "0", "1.000", "-", "0-0",
                "Mets", "1", "1", ".500", "0.5", "1-1",
                "Braves", "1", "1", ".500", "0.5", "1-1", null), cells(standings, "DIV"));

        // The conference page has no division row. The league is at index 0, headers at 1 to 5
        // with CONF last, then six cells per team: Yankees 6 to 11, Red Sox 12 to 17, Blue Jays 18
        // to 23, a null at 24, and the next league at 25.
        List<String> conference = cells(standings, "CONF");
        assertEquals(Arrays.asList("American League", "W", "L", "PCT", "GB", "CONF", "Yankees"), conference.subList(0, 7));
        assertEquals(Arrays.asList("Red Sox", "0", "1", ".000", "1", "0-1", "Blue Jays"), conference.subList(12, 19));
        assertEquals("National League", conference.get(25));
    }

    /** The texts of the page whose header row has the given last column, after it is shown. */
    private static List<String> cells(StandingsFragment standings, String column) throws Exception {
        for (Fragment page : standings.getChildFragmentManager().getFragments()) {
            RecyclerView list = page.getView().findViewById(R.id.standings_list);
            StandingsAdapter adapter = (StandingsAdapter) list.getAdapter();
            List<String> texts = new ArrayList<>();
            // Each item's text is taken as it is, so a null text stays in the list and marks the
            // end of a group.
            for (int i = 0; i < adapter.getItemCount(); i++) texts.add(adapter.getItem(i).getText());
            // A page is chosen by its item texts first; await then makes sure its list has rows on
            // screen before the texts are returned.
            if (texts.contains(column)) {
                await("standings rows", () -> list.getChildCount() > 0);
                return texts;
            }
        }
        // Reached only when no page's items contain the requested column text.
        throw new AssertionError("no standings page with " + column);
    }

    @Test
    public void gamesBehindCountsWinsAndLossesWithTheirSigns() {
        // 12-6 behind a leader at 11-4 is half a game, though it has won more
        assertEquals("0.5", team(12, 6).getGamesBehind(team(11, 4)));
        // The expected values fit ((leader wins - wins) + (losses - leader losses)) / 2: swapping
        // the teams gives (12-11) + (4-6) = -1, so -0.5.
        assertEquals("-0.5", team(11, 4).getGamesBehind(team(12, 6)));
        // (11-8) + (10-7) = 6, halved to 3 and shown without a decimal.
        assertEquals("3", team(8, 10).getGamesBehind(team(11, 7)));
        // (6-5) + (5-6) = 0, which shows as "-" rather than "0".
        assertEquals("-", team(5, 5).getGamesBehind(team(6, 6)));
        // With no leader the result is an empty string.
        assertEquals("", team(5, 5).getGamesBehind((Team) null));
    }

    private static Team team(int wins, int losses) {
        // Only record_data's w and l are given; Gson leaves every other field at its default.
        return new Gson().fromJson("{\"record_data\":{\"w\":" + wins + ",\"l\":" + losses + "}}", Team.class);
    }

    @Test
    public void newsShowsTheLeaguesItemsAndATapOpensTheLink() throws Exception {
        MainActivity main = startApp("com.pelrorex.schedules.action.NEWS");
        NewsFragment news = main.findFragment(NewsFragment.class);
        RecyclerView list = news.getView().findViewById(R.id.news_list);
        // Both the adapter's count and the laid-out children must reach 3 before any row is read.
        await("news rows", () -> list.getAdapter().getItemCount() == 3 && list.getChildCount() == 3);

        // newest first, the league's items only
        assertEquals("Braves hold off Mets", text(list, 0, R.id.title));
        assertEquals("Yankees and Red Sox open series at Fenway", text(list, 1, R.id.title));
        assertEquals("Phillies set rotation for the stretch", text(list, 2, R.id.title));
        assertEquals("Atlanta scored three in the sixth and the bullpen closed it out.", text(list, 0, R.id.summary));
        // The time line ends with " - by " and the author's name.
        assertTrue(text(list, 0, R.id.time).endsWith(" - by Staff"));

        // Clicking the second row starts an ACTION_VIEW intent whose data is that item's link.
        list.getChildAt(1).performClick();
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://news.example/mlb/yankees-red-sox", browser.getDataString());
    }

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }
}
