/*
 * Holds user and app preferences in a single instance, loaded through BucketLoader on the first
 * get() and written back with save(). Field initializers give starting values, some taken from
 * DeviceUtils. Getters supply fallbacks for unset text. String codes decide where TV and radio
 * info appear. The theme color is resolved from the current team, a ThemeColor match or the
 * dark-theme flag, then shaded with alpha for sections and menus.
 */
package com.pelrorex.schedules.library.model;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;

import com.baseball.mlb.scores.news.schedules.R;
import com.pelrorex.schedules.library.AppState;
import com.pelrorex.schedules.library.data.BucketLoader;
import com.pelrorex.schedules.library.util.AppUtils;
import com.pelrorex.schedules.library.util.DeviceUtils;
import com.pelrorex.schedules.library.ui.ThemeColor;

import java.util.List;

public class Settings extends Bucket {
    private static final String TAG = "Settings";

    /**
     * Null until the first get(); after that every caller shares this object.
     */
    private static Settings instance;

    private boolean firstLoad = true;
    private int migrationVersion;

    private boolean showOdds = true;
    /**
     * Declared before themeColor, whose initializer reads it, so the dark default chooses "black"
     * over "blue" for non-team apps.
     */
    private boolean darkTheme = DeviceUtils.defaultDarkTheme();
    private boolean longTeamNames;
    /**
     * Both display codes accept "game_list", "game_screen" or "game_screen_list"; any other value
     * hides the item in both places.
     */
    private String showTV = "game_screen_list";
    private String showRadio = "game_screen";
    private String updatedSince = AppUtils.getString(R.string.update_since);
    private boolean hideTodayScores;
    private boolean showHiddenFeatures = false;
    /**
     * Copies showHiddenFeatures as it stands at that point in construction, so logos start hidden.
     */
    private boolean showLogos = showHiddenFeatures;
    private boolean keepScreenOn;
    private String timeZone;
    private int versionCode;
    private String serverTime;

    private String themeColor = DeviceUtils.isTeamApp() ? "default" : (darkTheme ? "black" : "blue");

    private Integer alarmTime = 10;

    /**
     * Team apps start with this on; other apps start with it off.
     */
    private boolean showTeamNotificationsOnLaunch = DeviceUtils.isTeamApp();
    private List<AdWaterfall> allAdWaterfalls;
    private List<AdWaterfall> bannerAdWaterfalls;
    private String defaultAd;
    private boolean largeNativeAds;
    @Deprecated
    public long googleSettingsWaitTime;

    public static Settings get() {
        // The first call loads from BucketLoader; setter changes then live only in this object
        // until save() writes them.
        if (instance == null) {
            instance = BucketLoader.getInstance().load(Settings.class);
        }
        return instance;
    }

    public static void save() {
        // Goes through get(), so calling it before any get() first loads the settings and then
        // saves them.
        Settings.get().saveBucket();
    }

    @Override
    public Class getBucketClass() {
        return Settings.class;
    }

    public boolean isFirstLoad() {
        return firstLoad;
    }

    public void setFirstLoad(boolean firstLoad) {
        this.firstLoad = firstLoad;
    }

    public int getMigrationVersion() {
        return migrationVersion;
    }

    public void setMigrationVersion(int version) {
        this.migrationVersion = version;
    }

    public String getUpdatedSince() {
        // Null or empty text falls back to the update_since string resource.
        return TextUtils.isEmpty(updatedSince) ? AppUtils.getString(R.string.update_since) : updatedSince;
    }

    public void setUpdatedSince(String updatedSince) {
        this.updatedSince = updatedSince;
    }

    public boolean darkTheme() {
        return darkTheme;
    }

    public void setDarkTheme(boolean darkTheme) {
        this.darkTheme = darkTheme;
    }

    public boolean showLongTeamNames() {
        return longTeamNames;
    }

    public void setLongTeamNames(boolean longTeamNames) {
        this.longTeamNames = longTeamNames;
    }

    public boolean showTvInGameList() {
        // "game_screen_list" turns on both the list and the game screen, while "game_list" turns
        // on only the list.
        return "game_list".equals(showTV) || "game_screen_list".equals(showTV);
    }

    public boolean showTvOnGameScreen() {
        return "game_screen".equals(showTV) || "game_screen_list".equals(showTV);
    }

    public void setShowTV(String showTV) {
        this.showTV = showTV;
    }

    public boolean showRadioInGameList() {
        return "game_list".equals(showRadio) || "game_screen_list".equals(showRadio);
    }

    public boolean showRadioOnGameScreen() {
        return "game_screen".equals(showRadio) || "game_screen_list".equals(showRadio);
    }

    public void setShowRadio(String showRadio) {
        this.showRadio = showRadio;
    }

    public boolean hideTodayScores() {
        return hideTodayScores;
    }

    public void setHideTodayScores(boolean hideTodayScores) {
        this.hideTodayScores = hideTodayScores;
    }

    public boolean showLogos() {
        return showLogos;
    }

    public void setShowLogos(boolean showLogos) {
        this.showLogos = showLogos;
    }

    public boolean showHiddenFeatures() {
        return showHiddenFeatures;
    }

    public void setShowHiddenFeatures() {
        // One-way: it also turns logos on, and no method here turns hidden features off again.
        Log.e(TAG, "setShowHiddenFeatures: ");
        this.showHiddenFeatures = true;
        this.showLogos = true;
    }

    public boolean keepScreenOn() {
        return keepScreenOn;
    }

    public void setKeepScreenOn(boolean keepScreenOn) {
        this.keepScreenOn = keepScreenOn;
    }

    public boolean showOdds() {
        return showOdds;
    }

    public void setShowOdds(boolean showOdds) {
        this.showOdds = showOdds;
    }

    public String getTimeZone() {
        // A null zone is reported as "auto".
        return timeZone == null ? "auto" : timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public int getThemeColor() {
        // Team color is used only in a team app with a current team and themeColor "default".
        // Otherwise the first ThemeColor whose value matches is used. With no match, Black or Blue
        // is chosen by the dark theme.
        if (DeviceUtils.isTeamApp() && AppState.getInstance().getTeam() != null && "default".equals(themeColor)) {
            return AppState.getInstance().getTeam().getColorResource();
        } else {
            for (ThemeColor tc : ThemeColor.values()) {
                if (tc.getValue().equals(themeColor)) {
                    return tc.getColor();
                }
            }
        }

        return darkTheme() ? ThemeColor.Black.getColor() : ThemeColor.Blue.getColor();
    }

    public int getThemeColor(String alpha) {
        // For an opaque color, toHexString gives eight digits "ffRRGGBB". substring(2) drops the
        // alpha pair, so alpha "60" yields "#60RRGGBB".
        return Color.parseColor("#" + alpha + Integer.toHexString(getThemeColor()).substring(2));
    }

    public int getThemeSectionColor() {
        // Hex alpha 60 is 96 of 255, about 38 percent opacity in dark theme; 25 is 37 of 255,
        // about 15 percent in light theme.
        return darkTheme ? getThemeColor("60") : getThemeColor("25");
    }

    public int getThemeMenuColor() {
        // Alpha 40 is about 25 percent opacity and 35 about 21 percent.
        return darkTheme ? getThemeColor("40") : getThemeColor("35");
    }

    public String getThemeColorValue() {
        return themeColor;
    }

    public void setThemeColor(String themeColor) {
        this.themeColor = themeColor;
    }

    public List<AdWaterfall> getAllAdWaterfalls() {
        return allAdWaterfalls;
    }

    public void setAllAdWaterfalls(List<AdWaterfall> allAdWaterfalls) {
        this.allAdWaterfalls = allAdWaterfalls;
    }

    public List<AdWaterfall> getBannerAdWaterfalls() {
        return bannerAdWaterfalls;
    }

    public void setBannerAdWaterfalls(List<AdWaterfall> bannerAdWaterfalls) {
        this.bannerAdWaterfalls = bannerAdWaterfalls;
    }

    public String getDefaultAd() {
        return defaultAd;
    }

    public void setDefaultAd(String defaultAd) {
        this.defaultAd = defaultAd;
    }

    public boolean useLargeNativeAds() {
        return largeNativeAds;
    }

    public void setLargeNativeAds(boolean largeNativeAds) {
        this.largeNativeAds = largeNativeAds;
    }

    public Integer getAlarmTime() {
        // Starts at 10; the setter takes a primitive int, so it cannot set the value to null.
        return alarmTime;
    }

    public void setAlarmTime(int alarmTime) {
        this.alarmTime = alarmTime;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public boolean showTeamNotificationsOnLaunch() {
        return showTeamNotificationsOnLaunch;
    }

    public void setShowTeamNotificationsOnLaunch(boolean showTeamNotificationsOnLaunch) {
        this.showTeamNotificationsOnLaunch = showTeamNotificationsOnLaunch;
    }

    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }
}
