package com.pelrorex.schedules.library.util;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.Settings.Secure;

import com.pelrorex.schedules.library.SportsApp;

import java.util.Locale;

public class DeviceUtils {

    private static final String FLAVOR_NAME = "baseball";
    private static final String FLAVOR_STORE = "google";

    public static String getFlavorName() {
        return FLAVOR_NAME;
    }

    public static String getFlavorStore() {
        return FLAVOR_STORE;
    }

    public static String getFlavorVersion() {
        return AppUtils.getVersionName();
    }

    public static boolean isGoogleBuild() {
        return "google".equals(FLAVOR_STORE);
    }

    /**
     * One league's app, not the all-leagues app.
     */
    public static boolean isAllLeagues() {
        return false;
    }

    public static boolean isTeamApp() {
        return false;
    }

    public static boolean defaultDarkTheme() {
        return false;
    }

    public static boolean isFancyLayout() {
        return false;
    }

    /**
     * Landscape tablets and other screens at least 720dp wide.
     */
    public static boolean isWideScreen() {
        return SportsApp.getInstance().getResources().getConfiguration().screenWidthDp >= 720;
    }

    public static boolean isTablet() {
        return SportsApp.getInstance().getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /**
     * No purchase is known here, so the user is an unpaid one.
     */
    public static boolean isPremiumUser() {
        return false;
    }

    public static boolean isAdFree() {
        return isPremiumUser();
    }

    public static String getDeviceId() {
        return Secure.getString(SportsApp.getInstance().getContentResolver(), Secure.ANDROID_ID);
    }

    /**
     * True on the first call after installation; the launch is recorded then.
     */
    public static boolean isFirstLaunch() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(SportsApp.getInstance());
        boolean first = !prefs.getBoolean("launched", false);
        if (first) prefs.edit().putBoolean("launched", true).apply();
        return first;
    }

    public static boolean isStoreBuild() {
        return "amazon".equals(FLAVOR_STORE);
    }

    public static boolean isSamsungBuild() {
        return "samsung".equals(FLAVOR_STORE);
    }

    /**
     * Baseball games carry radio stations.
     */
    public static boolean isRadioSupported() {
        return "baseball".equals(FLAVOR_NAME);
    }

    /**
     * The server sends spreads and totals with this app's games.
     */
    public static boolean isBettingSupported() {
        return true;
    }

    public static boolean isBettingAvailable() {
        return Locale.US.getCountry().equals(Locale.getDefault().getCountry());
    }

    /**
     * Narrow screens have no room for long team names.
     */
    public static boolean isNameLengthLimited() {
        return SportsApp.getInstance().getResources().getConfiguration().screenWidthDp < 360;
    }

    public static boolean isCustomThemeAvailable() {
        return isTeamApp();
    }

    /**
     * The store page of the ad-free edition.
     */
    public static Intent getRemoveAdsIntent() {
        return new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + SportsApp.getInstance().getPackageName() + ".adfree"));
    }

    /**
     * The developer's page in the store this build comes from, or the website.
     */
    public static Intent getOtherAppsIntent() {
        String packageName = SportsApp.getInstance().getPackageName();
        String url = isGoogleBuild() ? "market://search?q=pub:Pelrorex"
                : isStoreBuild() ? "amzn://apps/android?showAll=1&p=" + packageName
                : isSamsungBuild() ? "samsungapps://ProductDetail/" + packageName
                : "https://apps.example/";
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    /**
     * Marks the version line of a debuggable build.
     */
    public static String getDebugSuffix() {
        return (SportsApp.getInstance().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 ? " debug" : "";
    }

    /** Phones list one day at a time; the schedule by weeks and days is for football weeks. */
    public static boolean isWeeklyMode() {
        return false;
    }

    public static boolean isMultiDayMode() {
        return false;
    }

    /** Rows carry their league's icon only where the list mixes leagues. */
    public static boolean showLeagueIcons() {
        return isAllLeagues();
    }
}
