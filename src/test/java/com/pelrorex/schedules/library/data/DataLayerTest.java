/*
 * Exercises the data layer against the records a local backend serves, with RxJava calls made
 * blocking through toBlocking().single(). ScheduleLoader.load fills the league, team and game
 * stores for one league; fetchUpdates answers are applied to AppState both as a full load and as
 * an incremental update; getLiveUpdates answers go through handleLiveUpdate. Other tests check the
 * GameDao queries each screen makes, the news endpoint, the refresh-age rules read from the
 * "app_state" preferences, and a Filter stored and reloaded through BucketLoader. The ids and
 * counts asserted are those of the served records, relative to today in the app's time zone.
 */
package com.pelrorex.schedules.library.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.pelrorex.schedules.library.AppState;
import com.pelrorex.schedules.library.AppTestBase;
import com.pelrorex.schedules.library.ScheduleLoader;
import com.pelrorex.schedules.library.db.ByeDao;
import com.pelrorex.schedules.library.db.ConferenceDao;
import com.pelrorex.schedules.library.db.DivisionDao;
import com.pelrorex.schedules.library.db.GameDao;
import com.pelrorex.schedules.library.model.Filter;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.League;
import com.pelrorex.schedules.library.model.NewsItem;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.model.Team;
import com.pelrorex.schedules.library.network.ApiClient;
import com.pelrorex.schedules.library.network.responses.LiveUpdateResponse;
import com.pelrorex.schedules.library.util.AppUtils;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * The data jobs against the backend stand-in: full load, incremental and live updates, the
 * queries the screens make, news; then the refresh-age rules.
 */
public class DataLayerTest extends AppTestBase {

    public DataLayerTest() {
        super(120); // another run on this machine may hold the stand-in's port for a while
    }

    /**
     * Collects ids into a set, so query results are compared without regard to order.
     */
    private static Set<Long> ids(List<Game> games) {
        Set<Long> ids = new HashSet<>();
        for (Game game : games) ids.add(game.getId());
        return ids;
    }

    private static Set<Long> set(Long... ids) {
        return new HashSet<>(Arrays.asList(ids));
    }

    /** Every league, as a multi-league app would load it. */
    private static void loadAllLeagues() {
        // Unlike ScheduleLoader.load, which leaves a single league, this applies the whole update;
        // the queries below need the NFL, NHL and every other league's games.
        AppState.getInstance().apply(ApiClient.getInstance().fetchUpdates(null, null).toBlocking().single().body(), true);
    }

    @Test
    public void fullLoadFillsTheDatabase() {
        // The single value is the number of games stored: 9 for MLB.
        int games = ScheduleLoader.load(null).toBlocking().single();

        assertEquals(9, games);
        assertEquals(1, LeagueManager.getInstance().getLeagues().size());
        League mlb = LeagueManager.getInstance().getLeague(League.MLB);
        assertEquals("MLB", mlb.getShortName());
        assertEquals(mlb, AppState.getInstance().getLeague());
        assertEquals(2, mlb.getConferences().size());
        assertEquals(3, mlb.getConferences().get(0).getDivisions().get(0).getTeams().size());

        Game live = GameRepository.getInstance().getGame(60001);
        assertEquals("Red Sox", live.getHomeTeam().getName());
        assertEquals("Yankees", live.getAwayTeam().getName());
        assertTrue(live.hasLiveUpdates());
        assertEquals("B. Bello", live.getBaseballDetails().getHomeProbable().getName());
        // records are counted from yesterday's finals: NYY beat BOS 5-1
        assertEquals("1-0", StandingsRepository.getInstance().getTeam(6001).getRecord());
        // Boston lost yesterday's final, so it has no wins.
        assertEquals(0, StandingsRepository.getInstance().getTeam(6002).getWins());
        assertFalse(Settings.get().isFirstLoad());
        // A full load just finished, so a 60-minute refresh limit is not yet reached.
        assertFalse(AppState.getInstance().shouldRefresh(60));
    }

    @Test
    public void incrementalUpdateChangesAndRemovesGames() {
        ScheduleLoader.load(null).toBlocking().single();
        Game stale = GameRepository.getInstance().getGame(60001);
        // Spoils two local rows: 60001's home score becomes 0, and 60003 is saved again under
        // 60099, an id the server does not serve.
        stale.setHomeScore(0);
        GameRepository.getInstance().saveGame(stale);
        Game removed = GameRepository.getInstance().getGame(60003);
        removed.setId(60099);
        GameRepository.getInstance().saveGame(removed);

        // Asks for changes made in the last hour after the last update id.
        String since = DateTime.now().minusMinutes(60).toString();
        AppState.getInstance().applyResponse(ApiClient.getInstance()
                .fetchUpdates(AppState.getInstance().getLastUpdateId(), since).toBlocking().single());

        // The update restores the served home score of 3, drops the locally made 60099 and leaves
        // 60003 in place.
        assertEquals(Integer.valueOf(3), GameRepository.getInstance().getGame(60001).getHomeScore());
        assertNull(GameRepository.getInstance().getGame(60099));
        assertNotNull(GameRepository.getInstance().getGame(60003));
        assertNotNull(Settings.get().getUpdatedSince());
    }

    @Test
    public void liveUpdateStoresGamesInProgress() {
        ScheduleLoader.load(null).toBlocking().single();
        Game stale = GameRepository.getInstance().getGame(60001);
        stale.setHomeScore(1);
        // Clearing the status means the live answer must supply the inning and base runners
        // itself.
        stale.setGameStatus(null);
        GameRepository.getInstance().saveGame(stale);

        Response<LiveUpdateResponse> response = ApiClient.getInstance().getLiveUpdates(AppState.getInstance().getLastUpdateTime()).toBlocking().single();

        // True means the answer was accepted and its games stored.
        assertTrue(AppState.getInstance().handleLiveUpdate(response));
        Game live = GameRepository.getInstance().getGame(60001);
        assertEquals(Integer.valueOf(3), live.getHomeScore());
        assertEquals("Top 7th", live.getGamestatus().getInning());
        assertTrue(live.getGamestatus().runnerOnBase(3));
        // two snapshots of one game are one key
        assertTrue(new HashSet<>(Arrays.asList(stale)).contains(live));
        // a failed answer is refused and changes nothing
        assertFalse(AppState.getInstance().handleLiveUpdate(
                Response.<LiveUpdateResponse>error(500, ResponseBody.create(MediaType.parse("application/json"), "{}"))));
    }

    @Test
    public void queriesReturnTheGamesOfEachScreen() {
        loadAllLeagues();
        GameDao dao = GameDao.getInstance();
        // Game dates in the served records are relative to today in the app's time zone.
        LocalDate today = new LocalDate(AppUtils.getTimeZone());
        LocalDate yesterday = today.minusDays(1);

        assertEquals(set(60001L, 60002L, 60003L), ids(dao.getGamesOn(today, League.MLB)));
        // A null league matches every league: 11 games today in all.
        assertEquals(11, dao.getGamesOn(today, null).size());
        Team yankees = StandingsRepository.getInstance().getTeam(6001);
        assertEquals(set(60004L, 60001L, 60007L), ids(dao.getTeamGames(yankees, yesterday)));
        assertEquals(set(30004L, 30001L), ids(dao.getTeamSchedule(StandingsRepository.getInstance().getTeam(3001))));
        assertEquals(set(60004L, 60006L), ids(dao.getDivisionGames(DivisionDao.getInstance().getDivision(611), yesterday, false)));
        assertEquals(set(90001L, 90004L), ids(dao.getConferenceGames(ConferenceDao.getInstance().getConference(901), today, false)));
        assertEquals(set(90001L, 90002L, 90004L), ids(dao.getSpecialConferenceGames(today, false)));

        // football: the week that holds today, its name and its byes
        League nfl = LeagueManager.getInstance().getLeague(League.NFL);
        // Weeks are keyed by their start date, found from the league's own first day of the week.
        LocalDate weekStart = AppUtils.startOfWeek(today, nfl.getDayWeekStarts());
        assertEquals("Week 15", nfl.getWeeks().get(weekStart));
        assertEquals(set(30001L, 30002L, 30003L), ids(dao.getGamesBetween(weekStart, weekStart.plusWeeks(1), League.NFL)));
        // Byes come back as team ids, in order.
        assertEquals(Arrays.asList(3003L, 3004L), ByeDao.getInstance().getByes(weekStart));
        // MLB has games from yesterday through the day after tomorrow, in date order.
        assertEquals(Arrays.asList(yesterday, today, today.plusDays(1), today.plusDays(2)),
                LeagueManager.getInstance().getLeague(League.MLB).getGameDays());

        // favourites
        AppState.getInstance().setFavorite(StandingsRepository.getInstance().getTeam(6004), true);
        AppState.getInstance().setFavorite(LeagueManager.getInstance().getLeague(League.NHL), true);
        // Favourites still hold after reset, so they outlast it.
        AppState.getInstance().reset();
        assertTrue(AppState.getInstance().hasFavoriteTeams());
        // The boolean flag widens yesterday's result from one favourite game to three; both
        // results are pinned here.
        assertEquals(set(60002L), ids(dao.getFavoriteTeamGames(today, false)));
        assertEquals(set(60002L, 60005L, 60008L), ids(dao.getFavoriteTeamGames(yesterday, true)));
        assertEquals(set(50001L), ids(dao.getFavoriteLeagueGames(today)));
    }

    @Test
    public void newsComesBackForALeagueAndItsTeams() {
        List<NewsItem> news = ApiClient.getInstance().getNews("MLB", null).toBlocking().single().body();
        List<String> titles = new ArrayList<>();
        for (NewsItem item : news) titles.add(item.getTitle());
        assertEquals(Arrays.asList("Braves hold off Mets", "Yankees and Red Sox open series at Fenway",
                "Phillies set rotation for the stretch"), titles);
        assertNotNull(news.get(0).getDate());
        assertEquals(1, ApiClient.getInstance().getNews("MLB", "PHI").toBlocking().single().body().size());
        // The "all_leagues" key returns the news of every league: 5 items.
        assertEquals(5, ApiClient.getInstance().getNews("all_leagues", null).toBlocking().single().body().size());
    }

    @Test
    public void refreshAgeRules() {
        AppState state = AppState.getInstance();
        // Nothing has been loaded yet, so both checks say refresh and no update time is known.
        assertTrue(state.shouldRefresh(60));
        assertTrue(state.isStale(30));
        assertNull(state.getLastUpdateTime());

        long now = System.currentTimeMillis();
        // Writes the stored times directly: the full load 45 minutes ago and the last update 31
        // minutes ago.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_state", Context.MODE_PRIVATE).edit()
                .putLong("last_full_load_time", now - 45 * 60000L)
                .putLong("last_update_time", now - 31 * 60000L).commit();
        // shouldRefresh reads the full-load time: 45 < 60 gives false, 45 > 44 gives true. isStale
        // reads the update time: 31 > 30 gives true, 31 < 32 gives false. Had isStale read the
        // 45-minute full load, isStale(32) would be true.
        assertFalse(state.shouldRefresh(60));
        assertTrue(state.shouldRefresh(44));
        assertTrue(state.isStale(30));
        assertFalse(state.isStale(32));
        assertEquals(Long.valueOf(now - 31 * 60000L), state.getLastUpdateTime());
    }

    @Test
    public void bucketsKeepTheirValues() {
        Filter.get().setFilterType(Filter.Type.Conference);
        Filter.get().setFilterValue(901);
        // Stores the current Filter.get() values; BucketLoader.load below reads back what was
        // stored.
        Filter.save();

        Filter stored = BucketLoader.getInstance().load(Filter.class);
        assertTrue(stored.isConferenceFilter());
        assertEquals(901, stored.getFilterValue());
        assertFalse(stored.isAllLeagues());
        // A new Filter starts as all leagues.
        assertTrue(new Filter().isAllLeagues());
    }
}
