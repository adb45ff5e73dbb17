/*
 * Models a sports league whose fields are filled from stored data, with getters and setters for
 * its identity, sport and season dates. Conferences load lazily from ConferenceRepository. Game
 * days and football weeks come from GameRepository and are cached until markGamesDirty forces a
 * reload. The date-search methods walk day by day over that cached list, bounded by
 * getFirstGameDay and getLastGameDay. The icon methods pick drawables by league id and by
 * Settings.get().darkTheme().
 */
package com.pelrorex.schedules.library.model;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.baseball.mlb.scores.news.schedules.R;
import com.pelrorex.schedules.library.AppState;
import com.pelrorex.schedules.library.SportsApp;
import com.pelrorex.schedules.library.data.ConferenceRepository;
import com.pelrorex.schedules.library.data.GameRepository;
import com.pelrorex.schedules.library.data.LeagueManager;
import com.pelrorex.schedules.library.util.AppUtils;
import com.pelrorex.schedules.library.util.DeviceUtils;
import com.pelrorex.schedules.library.util.DisplayUtils;

import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;

public class League {
    /**
     * League ids compared against the id field by isCollege and the icon lookups; they are not
     * consecutive, and any other id falls to the -1 or null branch.
     */
    public static final long NBA = 1;
    public static final long NFL = 3;
    public static final long NHL = 5;
    public static final long MLB = 6;
    public static final long CFB = 8;
    public static final long CBB = 9;

    private long id;
    private String name;
    private String short_name;
    private String season;
    private String sport;
    private List<Conference> conferences;
    private LocalDate preseason_start;
    private LocalDate regular_season_start;
    private LocalDate post_season_start;
    private LocalDate post_season_end;
    private String feeds;
    private String twitter_key;

    /**
     * Transient fields are runtime state that serialization skips; gameDays and weeks are caches
     * filled only by updateDaysAndWeeks.
     */
    protected transient boolean favorite;
    /**
     * Set by markGamesDirty and cleared by the next getGameDays or getWeeks call, which refreshes
     * both caches together.
     */
    private transient boolean gamesDirty;
    protected transient List<LocalDate> gameDays;
    protected transient Map<LocalDate, String> weeks;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getShortName() {
        return short_name;
    }

    public String getSport() {
        return sport;
    }

    public String getSeason() {
        return season;
    }

    public boolean isHockey() {
        return "hockey".equals(sport);
    }

    public boolean isBaseball() {
        return "baseball".equals(sport);
    }

    public boolean isFootball() {
        return "football".equals(sport);
    }

    public boolean isBasketball() {
        return "basketball".equals(sport);
    }

    public boolean isSoccer() {
        return "soccer".equals(sport);
    }

    public List<Conference> getConferences() {
        // Fetched on first use and kept; if the repository returns null, the next call asks again.
        if (conferences == null) {
            conferences = ConferenceRepository.getInstance().getConferences(id);
        }
        return conferences;
    }

    /**
     * A new LocalDate is built on every call from the stored field and AppUtils.getTimeZone().
     */
    public LocalDate getPreSeasonStart() {
        return new LocalDate(preseason_start, AppUtils.getTimeZone());
    }

    public LocalDate getRegularSeasonStart() {
        // Like the other season getters, a null field gives the current date in the app time zone,
        // since Joda-Time treats a null instant as now.
        return new LocalDate(regular_season_start, AppUtils.getTimeZone());
    }

    public LocalDate getPostSeasonStart() {
        return new LocalDate(post_season_start, AppUtils.getTimeZone());
    }

    public LocalDate getPostSeasonEnd() {
        return new LocalDate(post_season_end, AppUtils.getTimeZone());
    }

    public void setPreseasonStart(LocalDate preseason_start) {
        this.preseason_start = preseason_start;
    }

    public void setRegularSeasonStart(LocalDate regular_season_start) {
        this.regular_season_start = regular_season_start;
    }

    public void setPostSeasonStart(LocalDate post_season_start) {
        this.post_season_start = post_season_start;
    }

    public void setPostSeasonEnd(LocalDate post_season_end) {
        this.post_season_end = post_season_end;
    }

    public static League getForId(long id) {
        // Outside all-leagues mode the id is ignored and the single league held by AppState is
        // returned.
        return !DeviceUtils.isAllLeagues() ? AppState.getInstance().getLeague() : LeagueManager.getInstance().getLeague(id);
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShortName(String short_name) {
        this.short_name = short_name;
    }

    public void setSeason(String season) {
        this.season = season;
    }

    public void setSport(String sport) {
        this.sport = sport;
    }

    /**
     * weeks is only refreshed for football, so for other sports it keeps its old value, which
     * stays null if never set.
     */
    public void updateDaysAndWeeks() {
        gameDays = GameRepository.getInstance().getGameDays(this);
        if (preferScheduleAsWeek())
            weeks = GameRepository.getInstance().getWeeks(this);
    }

    public List<LocalDate> getGameDays() {
        // The dirty flag is shared with getWeeks, so whichever of the two runs first after
        // markGamesDirty reloads both and clears the flag.
        if (gameDays == null || gamesDirty) {
            updateDaysAndWeeks();
            gamesDirty = false;
        }
        return gameDays;
    }

    public Map<LocalDate, String> getWeeks() {
        // For a non-football league weeks is never filled, so every call refetches the game days
        // and returns null.
        if (weeks == null || gamesDirty) {
            updateDaysAndWeeks();
            gamesDirty = false;
        }
        return weeks;
    }

    /**
     * Falls back to the pre-season start when there are no game days. Otherwise it steps forward
     * with plusDays(1) until currentDay is in getGameDays() or getLastGameDay().isAfter(currentDay) no longer
     * holds.
     */
    public LocalDate getCurrentOrNextDayWithGames(LocalDate currentDay) {
        if (getLastGameDay() == null || getGameDays() == null) {
            return getPreSeasonStart();
        }

        // Example with game days Apr 3 and Apr 5: from Apr 4 it moves to Apr 5 and stops because
        // Apr 5 is a game day; a date on or after the last game day comes back unchanged.
        while (getLastGameDay().isAfter(currentDay) && !getGameDays().contains(currentDay)) {
            currentDay = currentDay.plusDays(1);
        }
        return currentDay;
    }

    /**
     * Mirror of the forward search: it steps with minusDays(1) while getFirstGameDay().isBefore(currentDay) holds
     * and currentDay is not a game day. Unlike the forward version, it has no null guard.
     */
    public LocalDate getCurrentOrPreviousDayWithGames(LocalDate currentDay) {
        // Example with game days Apr 3 and Apr 5: from Apr 4 it steps back to Apr 3; a date on or
        // before the first game day comes back unchanged.
        while (getFirstGameDay().isBefore(currentDay) && !getGameDays().contains(currentDay)) {
            currentDay = currentDay.minusDays(1);
        }
        return currentDay;
    }

    // Looks up to a week ahead for games; if none are found, walks back to the previous day with games.
    public LocalDate getCurrentOrPreviousWeekWithGames(LocalDate currentDay) {
        // loopCount caps the forward walk at seven steps. If games turn up within that window,
        // that day is returned. If the cap is hit, the backward walk starts from the advanced
        // date, not the original one. For example, with no games in the next week, it ends on the
        // latest game day at or before seven days ahead.
        int loopCount = 0;
        while (getLastGameDay().isAfter(currentDay) && !getGameDays().contains(currentDay) && loopCount != 7) {
            currentDay = currentDay.plusDays(1);
            loopCount++;
        }

        if (loopCount == 7) {
            while (getFirstGameDay().isBefore(currentDay) && !getGameDays().contains(currentDay)) {
                currentDay = currentDay.minusDays(1);
            }
        }

        return currentDay;
    }

    public LocalDate getFirstGameDay() {
        List<LocalDate> gameDays = getGameDays();
        // Index 0 is taken as the earliest day, so the repository list must be in ascending order;
        // a null or empty list falls back to the pre-season start.
        return (gameDays != null && !gameDays.isEmpty()) ? gameDays.get(0) : getPreSeasonStart();
    }

    public LocalDate getLastGameDay() {
        List<LocalDate> gameDays = getGameDays();
        // The last element is taken as the latest day; with no game days this falls back to the
        // post-season end, which is never null because a new LocalDate is built.
        return (gameDays != null && !gameDays.isEmpty()) ? gameDays.get(gameDays.size() - 1) : getPostSeasonEnd();
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public String getFeeds() {
        return feeds;
    }

    public String[] getFeedArray() {
        // Splits on commas without trimming, so "a, b" gives "a" and " b", and an empty string
        // gives a single empty element.
        return feeds == null ? null : feeds.split(",");
    }

    public String getTwitterKey() {
        return twitter_key;
    }

    @Override
    public boolean equals(Object o) {
        // Two leagues are equal when their ids match, whatever their other fields hold.
        return o != null && o instanceof League && ((League) o).getId() == id;
    }

    public int getDayWeekStarts() {
        // Returns 2 for football and basketball and 1 for every other sport.
        return (isFootball() || isBasketball()) ? 2 : 1;
    }

    public boolean preferScheduleAsWeek() {
        return isFootball();
    }

    public void markGamesDirty() {
        gamesDirty = true;
    }

    public boolean isCollege() {
        return id == CBB || id == CFB;
    }

    public int getIconResource() {
        return getIconResource(false);
    }

    public int getIconResource(boolean force) {
        // The starting value is overwritten in every branch. force picks the light drawable
        // whatever the theme. College leagues reuse the NFL and NBA drawables, and an unknown id
        // returns -1.
        int iconResourceId = R.drawable.icon_nfl_dark2;
        int CFB_DARK_ICON = R.drawable.icon_nfl_dark2;
        int CBB_DARK_ICON = R.drawable.icon_nba_dark2;
        boolean darkTheme = Settings.get().darkTheme();

        if (id == NFL) {
            iconResourceId = !darkTheme || force ? R.drawable.icon_nfl_light : CFB_DARK_ICON;
        } else if (id == NBA) {
            iconResourceId = darkTheme && !force ? R.drawable.icon_nba_dark2 : R.drawable.icon_nba_light;
        } else if (id == NHL) {
            iconResourceId = darkTheme && !force ? R.drawable.icon_nhl_dark2 : R.drawable.icon_nhl_light;
        } else if (id == MLB) {
            iconResourceId = darkTheme && !force ? R.drawable.icon_mlb_dark2 : R.drawable.icon_mlb_light;
        } else if (id == CBB) {
            iconResourceId = !darkTheme || force ? R.drawable.icon_nba_light : CBB_DARK_ICON;
        } else if (id == CFB) {
            iconResourceId = !darkTheme || force ? R.drawable.icon_nfl_light : CFB_DARK_ICON;
        } else {
            iconResourceId = -1;
        }
        return iconResourceId;
    }

    public Drawable getNavIcon() {
        int resId;
        int CFB_DARK_ICON = R.drawable.icon_nfl_nav_dark2;
        int CBB_DARK_ICON = R.drawable.icon_nba_nav_dark2;

        boolean darkTheme = Settings.get().darkTheme();

        if (id == NFL) {
            // The NFL dark case reads the local named CFB_DARK_ICON, which holds the NFL dark nav
            // drawable.
            resId = darkTheme ? CFB_DARK_ICON : R.drawable.icon_nfl_nav_light;
        } else if (id == NBA) {
            resId = darkTheme ? R.drawable.icon_nba_nav_dark2 : R.drawable.icon_nba_nav_light;
        } else if (id == NHL) {
            resId = darkTheme ? R.drawable.icon_nhl_nav_dark2 : R.drawable.icon_nhl_nav_light;
        } else if (id == MLB) {
            resId = darkTheme ? R.drawable.icon_mlb_nav_dark2 : R.drawable.icon_mlb_nav_light;
        } else if (id == CBB) {
            resId = darkTheme ? CBB_DARK_ICON : R.drawable.icon_nba_nav_light;
        } else if (id == CFB) {
            resId = darkTheme ? CFB_DARK_ICON : R.drawable.icon_nfl_nav_light;
        } else {
            return null;
        }
        // Bounds are set by hand so the drawable can be placed without intrinsic sizing; the
        // height is 2dp more than the 10dp width.
        Drawable drawable = ContextCompat.getDrawable(SportsApp.getInstance(), resId);
        int size = DisplayUtils.dpToPx(10);
        drawable.setBounds(0, 0, size, size + DisplayUtils.dpToPx(2));
        return drawable;
    }

    public int getSmallAlertIcon() {
        int resId;
        // College leagues share the pro notification icons; unknown ids give -1.
        if (id == NFL) {
            resId = R.drawable.icon_nfl_notif;
        } else if (id == NBA) {
            resId = R.drawable.icon_nba_notif;
        } else if (id == NHL) {
            resId = R.drawable.icon_nhl_notif;
        } else if (id == MLB) {
            resId = R.drawable.icon_mlb_notif;
        } else if (id == CBB) {
            resId = R.drawable.icon_nba_notif;
        } else if (id == CFB) {
            resId = R.drawable.icon_nfl_notif;
        } else {
            resId = -1;
        }
        return resId;
    }

    public boolean hasDivisions() {
        // Every sport except soccer is treated as having divisions.
        return !isSoccer();
    }

    @Override
    public String toString() {
        // Reads fields directly rather than through getters, so printing a league triggers no
        // repository loads and shows caches as they stand, null included.
        return "League{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", short_name='" + short_name + '\'' +
                ", season='" + season + '\'' +
                ", sport='" + sport + '\'' +
                ", conferences=" + conferences +
                ", preseason_start=" + preseason_start +
                ", regular_season_start=" + regular_season_start +
                ", post_season_start=" + post_season_start +
                ", post_season_end=" + post_season_end +
                ", feeds='" + feeds + '\'' +
                ", twitter_key='" + twitter_key + '\'' +
                ", favorite=" + favorite +
                ", gamesDirty=" + gamesDirty +
                ", gameDays=" + gameDays +
                ", weeks=" + weeks +
                '}';
    }
}
