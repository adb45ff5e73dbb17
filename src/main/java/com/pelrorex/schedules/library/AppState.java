package com.pelrorex.schedules.library;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LongSparseArray;

import com.baseball.mlb.scores.news.schedules.R;
import com.pelrorex.schedules.library.data.AlarmRepository;
import com.pelrorex.schedules.library.data.LeagueManager;
import com.pelrorex.schedules.library.data.StandingsRepository;
import com.pelrorex.schedules.library.db.DatabaseHelper;
import com.pelrorex.schedules.library.db.GameDao;
import com.pelrorex.schedules.library.model.AdWaterfall;
import com.pelrorex.schedules.library.model.Alarm;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.League;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.model.Team;
import com.pelrorex.schedules.library.network.responses.AppUpdateResponse;
import com.pelrorex.schedules.library.network.responses.LiveUpdateResponse;
import com.pelrorex.schedules.library.notification.NotificationCenter;
import com.pelrorex.schedules.library.util.DeviceUtils;

import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

/**
 * The leagues, teams and alarms in memory, read from the database on first use, and the
 * bookkeeping of updates: when the last one was applied and what it was for.
 */
public class AppState {

    private static final String PREFS = "app_state";
    private static final String LAST_UPDATE_TIME = "last_update_time";
    private static final String LAST_FULL_LOAD_TIME = "last_full_load_time";

    private static AppState instance;

    /** Set when the user cleared all notifications in the settings. */
    public boolean notificationsCleared;

    private volatile boolean dataLoaded;
    private LongSparseArray<League> leagues = new LongSparseArray<>();
    private LongSparseArray<Team> teams = new LongSparseArray<>();
    private Map<String, Alarm> alarms;

    public static synchronized AppState getInstance() {
        if (instance == null) {
            instance = new AppState();
        }
        return instance;
    }

    private SharedPreferences getPreferences() {
        return SportsApp.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /*---------------------*/
    /* Refresh age         */
    /*---------------------*/

    private static boolean olderThan(long time, int minutes) {
        return time == 0 || System.currentTimeMillis() - time > minutes * 60000L;
    }

    /**
     * True when no full load was made yet or the last one is more than the given minutes old.
     */
    public boolean shouldRefresh(int minutes) {
        return olderThan(getPreferences().getLong(LAST_FULL_LOAD_TIME, 0), minutes);
    }

    /**
     * True when no update (full or incremental) was applied yet or the last one is more than the
     * given minutes old.
     */
    public boolean isStale(int minutes) {
        return olderThan(getPreferences().getLong(LAST_UPDATE_TIME, 0), minutes);
    }

    /**
     * When the last update was applied (device clock, ms), or null if none was.
     */
    public Long getLastUpdateTime() {
        long time = getPreferences().getLong(LAST_UPDATE_TIME, 0);
        return time == 0 ? null : time;
    }

    /**
     * The league the stored updates are asked for (null: all leagues); updates go on with it.
     */
    public Long getLastUpdateId() {
        return getLeagueId();
    }

    /*---------------------*/
    /* Caches              */
    /*---------------------*/

    /**
     * Reads leagues, teams (with their favourite marks) and alarms from the database.
     */
    public synchronized void load() {
        LongSparseArray<League> leagues = new LongSparseArray<>();
        for (League league : LeagueManager.getInstance().readLeagues()) {
            leagues.put(league.getId(), league);
        }
        LongSparseArray<Team> teams = new LongSparseArray<>();
        for (Team team : StandingsRepository.getInstance().readTeams()) {
            teams.put(team.getId(), team);
        }
        this.alarms = AlarmRepository.getInstance().getAlarms();
        this.leagues = leagues;
        this.teams = teams;
        dataLoaded = true;
    }

    private void ensureLoaded() {
        if (!dataLoaded) {
            load();
        }
    }

    public boolean isDataLoaded() {
        return dataLoaded;
    }

    /**
     * Drops the caches; they are read again on next use.
     */
    public synchronized void reset() {
        for (int i = 0; i < leagues.size(); i++) {
            leagues.valueAt(i).markGamesDirty();
        }
        dataLoaded = false;
    }

    public LongSparseArray<League> getLeagues() {
        ensureLoaded();
        return leagues;
    }

    public LongSparseArray<Team> getTeams() {
        ensureLoaded();
        return teams;
    }

    public Map<String, Alarm> getAlarms() {
        ensureLoaded();
        return alarms;
    }

    public boolean hasAlarm(String compoundId) {
        return getAlarms().containsKey(compoundId);
    }

    public Alarm getAlarm(String compoundId) {
        return getAlarms().get(compoundId);
    }

    /**
     * The app's own league (R.integer.league_id).
     */
    public League getLeague() {
        return getLeagues().get(SportsApp.getInstance().getResources().getInteger(R.integer.league_id));
    }

    /**
     * The league the server is asked about: the app's own, or null (all) in a multi-league app.
     */
    public Long getLeagueId() {
        return DeviceUtils.isAllLeagues() ? null : Long.valueOf(SportsApp.getInstance().getResources().getInteger(R.integer.league_id));
    }

    /**
     * The first team marked favourite, or null.
     */
    public Team getFavoriteTeam() {
        LongSparseArray<Team> teams = getTeams();
        for (int i = 0; i < teams.size(); i++) {
            if (teams.valueAt(i).isFavorite()) {
                return teams.valueAt(i);
            }
        }
        return null;
    }

    /**
     * The team of a team app: its favourite team. Null in other apps.
     */
    public Team getTeam() {
        return DeviceUtils.isTeamApp() ? getFavoriteTeam() : null;
    }

    /**
     * A team app's own theme is its team's.
     */
    public Team getCustomTheme() {
        return getTeam();
    }

    public boolean hasFavoriteTeams() {
        return getFavoriteTeam() != null;
    }

    public boolean hasFavoriteLeagues() {
        LongSparseArray<League> leagues = getLeagues();
        for (int i = 0; i < leagues.size(); i++) {
            if (leagues.valueAt(i).isFavorite()) {
                return true;
            }
        }
        return false;
    }

    public void setFavorite(Team team, boolean favorite) {
        team.setFavorite(favorite);
        saveFavorite("team", team.getId(), favorite);
    }

    public void setFavorite(League league, boolean favorite) {
        league.setFavorite(favorite);
        saveFavorite("league", league.getId(), favorite);
    }

    private static void saveFavorite(String type, long id, boolean favorite) {
        SQLiteDatabase db = DatabaseHelper.getInstance().getWritableDatabase();
        String[] args = {type, String.valueOf(id)};
        if (favorite) {
            db.execSQL("INSERT OR REPLACE INTO favorites (type, id) VALUES (?, ?)", args);
        } else {
            db.delete("favorites", "type = ? AND id = ?", args);
        }
    }

    /**
     * Earliest game day over all leagues, or null without leagues.
     */
    public LocalDate getFirstGameDay() {
        LocalDate first = null;
        LongSparseArray<League> leagues = getLeagues();
        for (int i = 0; i < leagues.size(); i++) {
            LocalDate day = leagues.valueAt(i).getFirstGameDay();
            if (first == null || day.isBefore(first)) {
                first = day;
            }
        }
        return first;
    }

    /**
     * Latest game day over all leagues, or null without leagues.
     */
    public LocalDate getLastGameDay() {
        LocalDate last = null;
        LongSparseArray<League> leagues = getLeagues();
        for (int i = 0; i < leagues.size(); i++) {
            LocalDate day = leagues.valueAt(i).getLastGameDay();
            if (last == null || day.isAfter(last)) {
                last = day;
            }
        }
        return last;
    }

    /*---------------------*/
    /* Updates             */
    /*---------------------*/

    /**
     * Applies an /req/app answer: leagues with their teams, changed games, removed games (rgames),
     * records, seasons and the server's settings. An unsuccessful answer changes nothing.
     */
    public void applyResponse(Response<AppUpdateResponse> response) {
        if (response != null && response.isSuccessful() && response.body() != null) {
            apply(response.body(), false);
        }
    }

    /**
     * Stores an update. A full load first drops the games of the leagues it brings, so the
     * database holds what the server holds. Returns the number of games stored.
     */
    public synchronized int apply(AppUpdateResponse update, boolean full) {
        SQLiteDatabase db = DatabaseHelper.getInstance().getWritableDatabase();
        int count = 0;
        db.beginTransaction();
        try {
            if (update.getLeagues() != null) {
                for (League league : update.getLeagues()) {
                    if (full) {
                        GameDao.getInstance().deleteLeagueGames(league.getId());
                    }
                    LeagueManager.getInstance().save(league);
                }
            }
            if (update.getGames() != null) {
                for (Game game : update.getGames()) {
                    GameDao.getInstance().save(game);
                    count++;
                }
            }
            if (update.getGameIdsToRemove() != null) {
                for (Long id : update.getGameIdsToRemove()) {
                    GameDao.getInstance().delete(id);
                }
            }
            LeagueManager.getInstance().applySeasons(update.getSeasons());
            StandingsRepository.getInstance().applyRecords(update.getRecords(), update.getRanks(),
                    update.getSeriesRecords(), update.getRecordData());
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        Settings settings = Settings.get();
        if (update.getServerTime() != null) {
            settings.setServerTime(update.getServerTime());
            settings.setUpdatedSince(update.getServerTime());
        }
        if (update.getDefaultAd() != null) {
            settings.setDefaultAd(update.getDefaultAd());
        }
        settings.setAllAdWaterfalls(toWaterfalls(update.getAllAdWaterfalls()));
        settings.setBannerAdWaterfalls(toWaterfalls(update.getBannerAdWaterfalls()));
        if (update.canShowHiddenFeatures()) {
            settings.setShowHiddenFeatures();
        }
        settings.setLargeNativeAds(update.useLargeNativeAds());
        if (full) {
            settings.setFirstLoad(false);
        }
        Settings.save();

        long now = System.currentTimeMillis();
        SharedPreferences.Editor editor = getPreferences().edit().putLong(LAST_UPDATE_TIME, now);
        if (full) {
            editor.putLong(LAST_FULL_LOAD_TIME, now);
        }
        editor.apply();

        reset();
        load();
        notifyDataChanged();
        return count;
    }

    private static List<AdWaterfall> toWaterfalls(Map<Integer, List<String>> waterfalls) {
        if (waterfalls == null) {
            return null;
        }
        List<AdWaterfall> result = new ArrayList<>();
        for (Map.Entry<Integer, List<String>> entry : waterfalls.entrySet()) {
            result.add(new AdWaterfall(entry.getKey(), entry.getValue()));
        }
        return result;
    }

    /**
     * Applies a /req/live answer: the games in progress and the records. Returns false for an
     * unsuccessful or empty answer.
     */
    public boolean handleLiveUpdate(Response<LiveUpdateResponse> response) {
        if (response == null || !response.isSuccessful() || response.body() == null) {
            return false;
        }
        LiveUpdateResponse update = response.body();
        synchronized (this) {
            SQLiteDatabase db = DatabaseHelper.getInstance().getWritableDatabase();
            db.beginTransaction();
            try {
                if (update.getGames() != null) {
                    for (Game game : update.getGames()) {
                        GameDao.getInstance().save(game);
                    }
                }
                StandingsRepository.getInstance().applyRecords(update.getRecords(), null,
                        update.getSeriesRecords(), update.getRecordData());
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            if (update.getServerTime() != null) {
                Settings.get().setServerTime(update.getServerTime());
            }
            load();
        }
        notifyDataChanged();
        return true;
    }

    /**
     * Tells the screens, on the main thread, that stored data changed.
     */
    public void notifyDataChanged() {
        new Handler(Looper.getMainLooper()).post(() -> NotificationCenter.getInstance().update());
    }
}
