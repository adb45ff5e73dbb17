package com.pelrorex.schedules.library.notification;

import android.os.Handler;
import android.os.Looper;

import com.pelrorex.schedules.library.SportsApp;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * In-app events for the screens that registered for them, delivered on the main thread, and the
 * clearing of the notifications the app has posted.
 */
public class NotificationCenter {

    /** Game screen pages that redraw from their game. */
    public interface NotificationListener {
    }

    public interface ScoreListener {
        void onGameUpdated();
    }

    public interface OnDataChangedListener {
        void onDataChanged();
    }

    public interface OnSettingsChangedListener {
        void onSettingsChanged();
    }

    public interface OnScheduleChangedListener {
        void onScheduleChanged();
    }

    private static NotificationCenter instance;

    private final List<Object> listeners = new CopyOnWriteArrayList<>();
    private final List<ScoreListener> scoreListeners = new CopyOnWriteArrayList<>();

    public static synchronized NotificationCenter getInstance() {
        if (instance == null) {
            instance = new NotificationCenter();
        }
        return instance;
    }

    public void register(Object listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void unregister(Object listener) {
        listeners.remove(listener);
    }

    public void addListener(ScoreListener listener) {
        if (!scoreListeners.contains(listener)) scoreListeners.add(listener);
    }

    public void removeListener(ScoreListener listener) {
        scoreListeners.remove(listener);
    }

    /**
     * The games to list changed (another filter or day): lists reload from their first day.
     */
    public void notifyRefresh() {
        onMainThread(() -> {
            for (Object listener : listeners) {
                if (listener instanceof OnScheduleChangedListener) ((OnScheduleChangedListener) listener).onScheduleChanged();
            }
        });
    }

    /**
     * Stored data changed (an update was applied, alarms were set): screens redraw.
     */
    public void update() {
        onMainThread(() -> {
            for (Object listener : listeners) {
                if (listener instanceof OnDataChangedListener) ((OnDataChangedListener) listener).onDataChanged();
            }
        });
    }

    /**
     * A setting that the screens show changed: they redraw with it.
     */
    public void notifySettingsChanged() {
        onMainThread(() -> {
            for (Object listener : listeners) {
                if (listener instanceof OnSettingsChangedListener) ((OnSettingsChangedListener) listener).onSettingsChanged();
            }
        });
    }

    /**
     * The open game was fetched again; fromPush tells a push message from a poll.
     */
    public void notifyGameUpdated(boolean fromPush) {
        onMainThread(() -> {
            for (ScoreListener listener : scoreListeners) listener.onGameUpdated();
        });
    }

    /**
     * Removes every notification the app shows.
     */
    public void cancelAll() {
        NotificationHelper.cancelAll(SportsApp.getInstance());
    }

    private static void onMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
