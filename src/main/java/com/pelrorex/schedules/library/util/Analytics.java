/*
 * Static helpers that turn screens, clicks, settings and alarm choices into Firebase Analytics
 * events. Every tracking method goes through log, which sends at most one string parameter using
 * the application instance.
 */
package com.pelrorex.schedules.library.util;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelrorex.schedules.library.SportsApp;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.Team;

/**
 * Sends the app's screens, clicks and choices to Firebase analytics.
 */
public class Analytics {

    /**
     * A null param sends the event with an empty bundle.
     */
    private static void log(String event, String param, String value) {
        Bundle params = new Bundle();
        if (param != null) params.putString(param, value);
        FirebaseAnalytics.getInstance(SportsApp.getInstance()).logEvent(event, params);
    }

    /**
     * Ties later events to the given device id.
     */
    public static void identify(String deviceId, Activity activity) {
        FirebaseAnalytics.getInstance(activity).setUserId(deviceId);
    }

    public static void logEvent(String event) {
        log(event, null, null);
    }

    public static void trackEvent(String event) {
        log(event, null, null);
    }

    public static void trackEvent(String event, Activity activity) {
        log(event, null, null);
    }

    public static void trackScreen(String screen) {
        log("screen_view", "screen", screen);
    }

    public static void trackScreen(String screen, Activity activity) {
        log("screen_view", "screen", screen);
    }

    public static void trackMenu(String menu, Activity activity) {
        log("menu", "name", menu);
    }

    public static void trackFilter(String filter, Activity activity) {
        log("filter", "name", filter);
    }

    public static void trackClick(String name, Activity activity) {
        log("click", "name", name);
    }

    public static void trackNewsItem(String title, Activity activity) {
        log("news_item", "title", title);
    }

    public static void trackSetting(String name, boolean value, Activity activity) {
        // The setting's name is part of the event name: trackSetting("sound", true, a) logs
        // "setting_sound" with value "true".
        log("setting_" + name, "value", String.valueOf(value));
    }

    public static void trackSetting(String name, String value, Activity activity) {
        log("setting_" + name, "value", value);
    }

    public static void trackGameView(Game game, Activity activity) {
        // The game's id, as text.
        log("game_view", "game", String.valueOf(game.getId()));
    }

    public static void logNotificationsSet(Game game, String source) {
        // The id and the source are joined by a space: game 42 from "list" sends "42 list".
        log("notifications_set", "game", game.getId() + " " + source);
    }

    public static void logNotificationsSet(Team team, String source) {
        // Same event as for a game, with a "team" parameter in its place.
        log("notifications_set", "team", team.getId() + " " + source);
    }
}
