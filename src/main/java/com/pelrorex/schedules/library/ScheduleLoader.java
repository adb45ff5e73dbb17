package com.pelrorex.schedules.library;

import com.pelrorex.schedules.library.network.ApiClient;

import java.io.IOException;

import rx.Observable;

/**
 * The first full load: every league, team and game the server holds for the app's league (all
 * leagues in a multi-league app) goes into the database. Emits the number of games stored.
 */
public class ScheduleLoader {

    public interface Listener {
        void openBrowser(String url);
    }

    public static Observable<Integer> load(Listener listener) {
        return ApiClient.getInstance().fetchUpdates(AppState.getInstance().getLeagueId(), null)
                .map(response -> {
                    if (!response.isSuccessful() || response.body() == null) {
                        throw new RuntimeException(new IOException("schedule load failed: HTTP " + response.code()));
                    }
                    return AppState.getInstance().apply(response.body(), true);
                });
    }
}
