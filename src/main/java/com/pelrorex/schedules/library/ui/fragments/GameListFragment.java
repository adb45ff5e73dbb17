/*
 * Shows a scrollable list of games for one day or one week, with a title bar whose arrows page by
 * the current range, a live-score poll and an ad slot. loadGames resolves the league from the
 * active Filter, picks and snaps the start day, queries GameDao in one of three filter branches,
 * titles the screen through updateTitle and hands the games to the adapter in one of four layouts.
 * onResume starts polling and the ad queue, and onPause stops both. Live responses go to AppState;
 * failures show a snackbar once and ask refreshLiveUpdates for a one-off retry. NotificationCenter
 * events and back-stack changes reload or refresh the list.
 */
package com.pelrorex.schedules.library.ui.fragments;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.baseball.mlb.scores.news.schedules.R;
import com.pelrorex.schedules.library.AppState;
import com.pelrorex.schedules.library.ads.Ad;
import com.pelrorex.schedules.library.ads.AdListener;
import com.pelrorex.schedules.library.ads.AdManager;
import com.pelrorex.schedules.library.ads.BannerAd;
import com.pelrorex.schedules.library.ads.NativeAd;
import com.pelrorex.schedules.library.ads.preloaded.PreloadedAd;
import com.pelrorex.schedules.library.db.ByeDao;
import com.pelrorex.schedules.library.db.ConferenceDao;
import com.pelrorex.schedules.library.db.DivisionDao;
import com.pelrorex.schedules.library.db.GameDao;
import com.pelrorex.schedules.library.model.Conference;
import com.pelrorex.schedules.library.model.Division;
import com.pelrorex.schedules.library.model.Filter;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.League;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.model.Team;
import com.pelrorex.schedules.library.network.ApiClient;
import com.pelrorex.schedules.library.network.responses.LiveUpdateResponse;
import com.pelrorex.schedules.library.notification.NotificationCenter;
import com.pelrorex.schedules.library.ui.adapters.GameListAdapter;
import com.pelrorex.schedules.library.ui.views.TitleBarView;
import com.pelrorex.schedules.library.util.Analytics;
import com.pelrorex.schedules.library.util.AppUtils;
import com.pelrorex.schedules.library.util.DeviceUtils;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.TimeUnit;

import org.joda.time.LocalDate;

import retrofit2.Response;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * Passes itself to the adapter, to NotificationCenter and to AdManager as the listener for taps,
 * data changes and ad results.
 */
public class GameListFragment extends BaseFragment implements AdListener,
        NotificationCenter.OnScheduleChangedListener,
        NotificationCenter.OnDataChangedListener,
        NotificationCenter.OnSettingsChangedListener,
        GameListAdapter.GameClickListener {

    private static final String TAG = "GameListFragment";
    /**
     * Holds the displayed games; hasUpcomingGames and showNativeAd read them back from here.
     */
    private GameListAdapter adapter;
    /**
     * Set on the first live-update failure so that later failures queue no further snackbar;
     * nothing in this class clears it.
     */
    private boolean errorShown;
    private LocalDate currentDay;
    /**
     * Stays 0 until updateTitle first runs, and then it is 1 or 7; shiftWeek moves currentDay by
     * this many days.
     */
    private int dayRange;
    /**
     * Set to AppState's league on every load and replaced only under a league filter in
     * all-leagues mode; team, conference and division filters change just the local league in
     * loadGames, so shiftWeek then uses AppState's bounds.
     */
    private League league;
    private Subscription liveUpdateSubscription;
    @BindView(R.id.titlebar) TitleBarView titleBar;
    @BindView(R.id.game_list) RecyclerView gameList;
    @BindView(R.id.ad) ViewGroup bannerAdView;
    /**
     * Time of the last accepted tap, used by onGameSelected to drop taps that follow within 500
     * ms.
     */
    long lastClickTime;
    /**
     * Set on each live response; refreshLiveUpdates skips any request made 5 s or less after it.
     */
    private long lastUpdateTime;
    /**
     * Kind of the previous network, so that switching between banner and native clears the slot
     * the old kind used.
     */
    private String lastAdNetwork;
    /**
     * Rebuilt from AdManager on each resume; each showNextAd call takes one entry, and once it is
     * empty no further network is tried.
     */
    private Queue<String> adNetworkQueue;
    private Ad currentAd;
    /**
     * Kept in a field so that onDestroyView removes the same instance; each back-stack change,
     * such as returning to this list, tries a live refresh.
     */
    private final FragmentManager.OnBackStackChangedListener backStackListener = this::refreshLiveUpdates;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_game_list;
    }

    private void onLiveUpdateResponse(Response<LiveUpdateResponse> response) {
        // Stamped before handling, so when handleLiveUpdate returns false the refreshLiveUpdates
        // call from onLiveUpdateFailed sees under 5 s elapsed and sends nothing.
        lastUpdateTime = System.currentTimeMillis();
        if (!AppState.getInstance().handleLiveUpdate(response)) onLiveUpdateFailed(null);
    }

    private void showMessage(int message) {
        AppUtils.showSnackbar(getMainActivity(), message, Snackbar.LENGTH_INDEFINITE);
    }

    /**
     * A null throwable means a response arrived but AppState rejected it.
     */
    private void onLiveUpdateFailed(Throwable throwable) {
        if (throwable != null) Log.e(TAG, "getLiveUpdatesFailed", throwable);
        if (!errorShown) {
            // Picks the server message while the device is online and the internet message
            // otherwise, shown after a 1000 ms delay.
            final int message = AppUtils.isOnline() ? R.string.no_server_connection : R.string.no_internet_connection;
            AppUtils.runDelayed(getActivity(), () -> showMessage(message), 1000);
            errorShown = true;
        }
        // Posted to the UI thread because failures arrive on an io thread.
        AppUtils.runOnUiThread(getMainActivity(), this::refreshLiveUpdates);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // false keeps the normal item order.
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        gameList.setLayoutManager(linearLayoutManager);
        adapter = new GameListAdapter(getActivity(), this);
        gameList.setAdapter(adapter);
        // Registers only once the adapter exists, since the callbacks use it.
        NotificationCenter.getInstance().register(this);
        getFragmentManager().addOnBackStackChangedListener(backStackListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume opens on getInitialDay and later resumes reopen the last day; roundDown
        // true snaps forward to a day with games.
        loadGames(currentDay == null ? getInitialDay() : currentDay, true, true, false);
        final Long time = AppState.getInstance().getLastUpdateTime();
        // poll for live updates while this screen is on top and games are in progress
        liveUpdateSubscription = Observable.interval(1L, 20L, TimeUnit.SECONDS)
                .filter(tick -> isAtRoot())
                .filter(tick -> hasUpcomingGames())
                .flatMap(tick -> ApiClient.getInstance().getLiveUpdates(time).doOnError(this::onLiveUpdateFailed).onErrorResumeNext(Observable.empty()))
                .compose(this.<Response<LiveUpdateResponse>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(this::onLiveUpdateResponse, this::onLiveUpdateFailed);


        // The queue is refilled on every resume, so ads start again from the first network after
        // each pause.
        if (!DeviceUtils.isAdFree()) {
            adNetworkQueue = new LinkedList<String>(AdManager.getInstance().getAdNetworks());
            this.showNextAd();
        }
    }

    /**
     * Returns today, but outside all-leagues mode it is clamped into the default league's season,
     * so a date before the first game day becomes the first game day.
     */
    public LocalDate getInitialDay() {
        LocalDate day = new LocalDate();
        if (!DeviceUtils.isAllLeagues()) {
            final League defaultLeague = AppState.getInstance().getLeague();
            if (day.isBefore(defaultLeague.getFirstGameDay())) day = defaultLeague.getFirstGameDay();
            else if (day.isAfter(defaultLeague.getLastGameDay())) day = defaultLeague.getLastGameDay();
        }
        return day;
    }

    /**
     * Forward moves only when the new day is not past the last game day. Backward loads with
     * roundDown false, so loadGames snaps to the current or previous day with games.
     */
    protected void shiftWeek(boolean next) {
        final League current = league;
        if (next) {
            final LocalDate lastGameDay = current == null ? AppState.getInstance().getLastGameDay() : current.getLastGameDay();
            final LocalDate nextDay = currentDay.plusDays(dayRange);
            if (!nextDay.isAfter(lastGameDay)) this.loadGames(nextDay, true, true, false);
        } else {
            final LocalDate firstGameDay = current == null ? AppState.getInstance().getFirstGameDay() : current.getFirstGameDay();
            final LocalDate previousDay = currentDay.minusDays(dayRange);
            // Daily range may not go before the first game day, while weekly range may go back to
            // a week before it. Example: first game Apr 1 and range 7 lets Apr 5 step back to Mar
            // 29, but not Mar 29 back to Mar 22.
            if ((dayRange != 1 || !previousDay.isBefore(firstGameDay)) && (dayRange != 7 || !previousDay.isBefore(firstGameDay.minusWeeks(1)))) {
                this.loadGames(previousDay, false, true, false);
            }
        }
    }

    @OnClick(R.id.title_next) public void onNextClicked() {
        shiftWeek(true);
    }

    @OnClick(R.id.title_previous) public void onPreviousClicked() {
        shiftWeek(false);
    }

    @Override
    public void onPause() {
        // Stops polling and releases the ad, and onResume starts both again.
        super.onPause();
        if (liveUpdateSubscription != null) {
            liveUpdateSubscription.unsubscribe();
            liveUpdateSubscription = null;
        }
        if (currentAd != null) {
            currentAd.destroy();
            currentAd = null;
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters before super so that no change events reach a list whose view is gone.
        NotificationCenter.getInstance().unregister(this);
        getFragmentManager().removeOnBackStackChangedListener(backStackListener);
        super.onDestroyView();
    }

    /**
     * Returns to today without analytics and may scroll to the top.
     */
    public void refresh() {
        this.reload(false, false);
    }

    public void reload(final boolean trackAnalytics, final boolean keepDay) {
        // With keepDay true and a day already shown it reloads that day and keeps the scroll
        // position; otherwise it jumps to today.
        loadGames(currentDay == null || !keepDay ? new LocalDate() : currentDay, true, trackAnalytics, keepDay);
    }

    /**
     * The only place in this class that sets dayRange and currentDay. Leagues that prefer weeks
     * always get range 7 and use the week's name when the day is a key of getWeeks. With a
     * subtitle, both go on two lines. For "Week 3" plus "Bears", chars 0–6 are at 0.9 size and
     * 6–12, including the newline, at 0.6.
     */
    protected void updateTitle(LocalDate day, boolean useDateRange, String subtitle, League league) {
        String title;
        if (league != null && league.preferScheduleAsWeek()) {
            Map<LocalDate, String> weeks = league.getWeeks();
            if (weeks.containsKey(day)) {
                title = weeks.get(day);
            } else {
                title = getString(R.string.week_of) + " " + day.toString("MMM d");
            }
            this.dayRange = 7;
            this.currentDay = day;
        } else {
            // Only the team-filter branch passes useDateRange true, which gives that view a 7-day
            // range.
            title = useDateRange ? getString(R.string.week_of) + " " + day.toString("MMM d") : AppUtils.formatDay(day);
            this.dayRange = useDateRange ? 7 : 1;
            this.currentDay = day;
        }
        if (!TextUtils.isEmpty(subtitle)) {
            final int length = title.length();
            SpannableString styledTitle = new SpannableString(title + "\n" + subtitle);
            styledTitle.setSpan(new RelativeSizeSpan(0.9f), 0, length, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            styledTitle.setSpan(new RelativeSizeSpan(0.6f), length, styledTitle.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            this.titleBar.setTitle(styledTitle);
        } else {
            this.titleBar.setTitle(title);
        }
    }

    /**
     * roundDown chooses whether snapping searches forward or backward for a day with games;
     * skipScroll keeps the list from scrolling to the top.
     */
    public void loadGames(LocalDate start, boolean roundDown, boolean trackAnalytics, boolean skipScroll) {
        League league = this.league = AppState.getInstance().getLeague();
        final Filter filter = Filter.get();
        Team team = null;
        // team, conference and division are each set only under their own filter, and the later
        // branches use them only under that same filter.
        if (filter.isTeamFilter()) team = AppState.getInstance().getTeams().get(filter.getFilterValue());
        Conference conference = null;
        if (filter.isConferenceFilter()) conference = ConferenceDao.getInstance().getConference(filter.getFilterValue());
        Division division = null;
        if (filter.isDivisionFilter()) division = DivisionDao.getInstance().getDivision(filter.getFilterValue());
        // In all-leagues mode the league comes from what the filter names, such as the team's
        // league under a team filter.
        if (DeviceUtils.isAllLeagues()) {
            if (filter.isLeagueFilter()) {
                league = this.league = AppState.getInstance().getLeagues().get(filter.getFilterValue());
            } else if (filter.isTeamFilter()) {
                league = team.getLeague();
            } else if (filter.isConferenceFilter()) {
                league = conference.getLeague();
            } else if (filter.isDivisionFilter()) {
                league = division.getLeague();
            }
        }
        boolean isWeek = league != null && league.preferScheduleAsWeek();
        LocalDate currentDay;
        if (league == null) {
            currentDay = start;
        } else if (league.isFootball()) {
            currentDay = AppUtils.startOfWeek(roundDown ? league.getCurrentOrNextDayWithGames(start) : league.getCurrentOrPreviousWeekWithGames(start), league.getDayWeekStarts());
        } else if (this.dayRange != 7) {
            currentDay = (roundDown ? league.getCurrentOrNextDayWithGames(start) : league.getCurrentOrPreviousDayWithGames(start));
        } else {
            currentDay = start;
        }
        boolean showByes;
        List<Game> games;
        String title;
        String analytics;
        boolean filterLeague;
        // The three branches are team filter; no filter, league filter or favorite leagues; and
        // conference, division or favorite teams.
        if (filter.isTeamFilter()) {
            showByes = false;
            String teamName;
            if (Settings.get().showLongTeamNames()) {
                teamName = team.getFullName();
            } else {
                teamName = team.getName();
            }
            // Football teams show the whole season and title the bar directly, skipping
            // updateTitle, so currentDay and dayRange keep their old values.
            if (league != null && league.isFootball()) {
                games = GameDao.getInstance().getTeamSchedule(team);
                this.titleBar.showTitle(teamName, true);
            } else {
                games = GameDao.getInstance().getTeamGames(team, currentDay);
                this.updateTitle(currentDay, true, teamName, league);
            }
            if (trackAnalytics) Analytics.trackFilter(team.getFullName(), this.getMainActivity());
        } else if (!filter.isConferenceFilter() && !filter.isDivisionFilter() && !filter.isFavoriteTeams()) {
            if (filter.isFavoriteLeagues()) {
                showByes = false;
                games = GameDao.getInstance().getFavoriteLeagueGames(currentDay);
                // Joins the short names of favorite leagues with a bullet, such as "first •
                // second" for two favorites.
                String leagueNames = "";
                int i = 0;
                final int size = AppState.getInstance().getLeagues().size();
                for (int j = 0; j < size; ++j) {
                    final League eachLeague = AppState.getInstance().getLeagues().valueAt(j);
                    if (eachLeague.isFavorite()) {
                        if (i > 0) leagueNames += " • ";
                        leagueNames += eachLeague.getShortName();
                        ++i;
                    }
                }
                // A null league makes updateTitle take the plain path, so this view pages one day
                // at a time.
                this.updateTitle(currentDay, false, leagueNames, null);
                if (trackAnalytics) Analytics.trackFilter(leagueNames, this.getMainActivity());
            } else {
                // Only this unfiltered or league-filter branch sets showByes, which enables
                // the football week layout with byes below. leagueId is null under the all-leagues
                // filter or when no league was resolved.
                showByes = true;
                filterLeague = filter.isLeagueFilter();
                final Long leagueId = (!filter.isAllLeagues() && league != null) ? league.getId() : null;
                // Week-preferring leagues load the seven days from currentDay, and other leagues
                // load the single day.
                if (isWeek) games = GameDao.getInstance().getGamesBetween(currentDay, currentDay.plusWeeks(1), leagueId);
                else games = GameDao.getInstance().getGamesOn(currentDay, leagueId);
                if (filterLeague && league != null) title = league.getShortName();
                else title = null;
                this.updateTitle(currentDay, false, title, league);
                if (trackAnalytics) {
                    if (DeviceUtils.isAllLeagues() && filterLeague && league != null) {
                        Analytics.trackFilter(league.getShortName(), this.getMainActivity());
                    } else {
                        Analytics.trackFilter("No Filter", this.getMainActivity());
                    }
                }
            }
        } else {
            showByes = false;
            if (filter.isConferenceFilter()) {
                // These two filter values take a query that is given no Conference; the title
                // still comes from the looked-up conference.
                if (filter.getFilterValue() == 137L || filter.getFilterValue() == 136L) {
                    games = GameDao.getInstance().getSpecialConferenceGames(currentDay, isWeek);
                } else {
                    games = GameDao.getInstance().getConferenceGames(conference, currentDay, isWeek);
                }
                title = conference.getDisplayName();
                analytics = title;
            } else if (filter.isDivisionFilter()) {
                games = GameDao.getInstance().getDivisionGames(division, currentDay, isWeek);
                title = division.getDisplayName();
                analytics = title;
            } else {
                games = GameDao.getInstance().getFavoriteTeamGames(currentDay, isWeek);
                analytics = "Favorite Teams";
                title = getString(R.string.favorite_teams);
            }
            this.updateTitle(currentDay, false, title, league);
            if (trackAnalytics) Analytics.trackFilter(analytics, this.getMainActivity());
        }
        // Byes are loaded only when the week's name starts with "Week"; otherwise the football
        // layout gets null byes.
        if (league != null && league.isFootball() && showByes) {
            List byes = null;
            final Map<LocalDate, String> weeks = league.getWeeks();
            if (weeks.containsKey(currentDay) && weeks.get(currentDay).startsWith("Week")) {
                byes = ByeDao.getInstance().getByes(currentDay);
            }
            this.adapter.setGamesWithByeTeams(games, byes, true);
        } else if (filter.isTeamFilter()) {
            adapter.setTeamGames(games, team);
        } else if (filter.isFavoriteTeams()) {
            adapter.setGamesGroupedByDay(games);
        } else {
            adapter.setGames(games);
        }
        // Scrolls to the top only when no game is live, so a live list keeps its place.
        if (!skipScroll && !this.hasUpcomingGames()) {
            this.gameList.smoothScrollToPosition(0);
        }
    }

    private boolean isAtRoot() {
        // True when no fragment is pushed over this list.
        return getFragmentManager().getBackStackEntryCount() == 0;
    }

    /**
     * True when any game is neither complete nor delayed and has a start at most five minutes away
     * or already past; games with no start are skipped. Example: a 19:00 start at 18:56 gives
     * 18:55, which is before now, so the result is true.
     */
    public boolean hasUpcomingGames() {
        final List<Game> games = adapter.getGames();
        if (games != null && !games.isEmpty()) {
            final Iterator<Game> iterator = games.iterator();
            while (iterator.hasNext()) {
                final Game game = iterator.next();
                if (!game.isCompleteOrDelayed() && game.getStart() != null && game.getStart().minusMinutes(5).isBeforeNow()) {
                    return true;
                }
            }
        }
        return false;
    }

    final void refreshLiveUpdates() {
        // Skips the request when the activity is gone or finishing, another fragment is on top, or
        // the last response came 5 s ago or less.
        if (this.getActivity() == null || this.getActivity().isFinishing() || this.getFragmentManager() == null || ((this.getFragmentManager().getBackStackEntryCount() != 0) || (System.currentTimeMillis() - this.lastUpdateTime <= 5000L))) {
            return;
        }
        final Long time = AppState.getInstance().getLastUpdateTime();
        // The 500 ms delay comes before the request is sent, and results go to the same handlers
        // the poll uses.
        ApiClient.getInstance().getLiveUpdates(time).delay(500L, TimeUnit.MILLISECONDS).compose(this.<Response<LiveUpdateResponse>>bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(this::onLiveUpdateResponse, this::onLiveUpdateFailed);
    }

    @Override
    public void onSettingsChanged() {
        // A settings change only redraws the current rows, with no new query.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDataChanged() {
        // A data change keeps the current day, while a schedule change goes back to today.
        this.reload(false, true);
    }

    @Override
    public void onScheduleChanged() {
        this.reload(false, false);
    }

    @Override
    public void onGameSelected(Game game) {
        // ignore repeated taps within half a second
        if (System.currentTimeMillis() - lastClickTime >= 500L) {
            lastClickTime = System.currentTimeMillis();
            GameFragment fragment = GameFragment.newInstance(game);
            getMainActivity().pushFragment(fragment);
        }
    }

    @Override
    public void onAdFailed() {
        Log.e(TAG, "onAdFailed");
        showNextAd();
    }

    @Override
    public void onNativeAdsLoaded() {
        Log.i(TAG, "onNativeAdsLoaded");
        // The callback is ignored once currentAd has moved on to a non-native network.
        if (this.currentAd instanceof NativeAd) {
            adapter.setAdProvider((NativeAd) currentAd);
        }
    }

    private void showNextAd() {
        Log.i(TAG, "showNextAdNetwork " + currentAd);
        // The old ad is destroyed before the next network is chosen, so only one ad is live at a
        // time.
        if (currentAd != null) {
            currentAd.destroy();
            currentAd = null;
        }
        if (!adNetworkQueue.isEmpty()) {
            // Returns before polling, so a detached fragment uses up no network.
            if (this.getActivity() == null || this.getActivity().isFinishing()) return;
            final String network = adNetworkQueue.poll();
            if (lastAdNetwork != null) {
                if (AdManager.getInstance().isBannerNetwork(network) && AdManager.getInstance().isNativeNetwork(lastAdNetwork)) {
                    adapter.setAdProvider(null);
                } else if (AdManager.getInstance().isNativeNetwork(network) && AdManager.getInstance().isBannerNetwork(lastAdNetwork)) {
                    bannerAdView.removeAllViews();
                    bannerAdView.setVisibility(View.GONE);
                }
            }
            lastAdNetwork = network;
            // A banner that fails at once falls through to the next network inside this call.
            if (AdManager.getInstance().isBannerNetwork(network)) {
                showBannerAd(network);
            } else {
                showNativeAd(network);
            }
        }
    }

    /**
     * Up to 10 games ask for 3 rows; above that the result is (count − 4) / 7 + 1 with integer
     * division, and never below 3. Example: 32 games give 28 / 7 + 1 = 5 rows, and 11 give 2,
     * raised to 3.
     */
    private void showNativeAd(String network) {
        int rows = 3;
        int itemCount = adapter.getGames().size();
        if (itemCount > 10) {
            itemCount -= 4;
            rows = Math.max(3, (int) Math.floor(itemCount/7) + 1);
        }
        currentAd = AdManager.getInstance().loadNativeAd(network, this.getActivity(), this, rows);
        // A preloaded ad is ready at once, so the adapter gets it now instead of waiting for a
        // callback.
        if (currentAd instanceof PreloadedAd) {
            onNativeAdsLoaded();
        }
        Log.i(TAG, "showNativeAd, got: "+currentAd);
    }

    private void showBannerAd(String network) {
        final BannerAd adView = AdManager.getInstance().loadBannerAd(network, this.getActivity(), this);
        // A missing banner or one that cannot be added moves on to the next network; only a banner
        // that was placed is shown, loaded and kept.
        if (adView == null) {
            showNextAd();
        } else {
            bannerAdView.removeAllViews();
            if (!adView.addTo(bannerAdView)) {
                adView.destroy();
                showNextAd();
            } else {
                bannerAdView.setVisibility(ViewGroup.VISIBLE);
                adView.load();
                currentAd = adView;
            }
        }
    }
}
