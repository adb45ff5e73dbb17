package com.pelrorex.schedules.library.network;

import com.baseball.mlb.scores.news.schedules.R;
import com.pelrorex.schedules.library.AppState;
import com.pelrorex.schedules.library.SportsApp;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.NewsItem;
import com.pelrorex.schedules.library.network.responses.AppUpdateResponse;
import com.pelrorex.schedules.library.network.responses.LiveUpdateResponse;
import com.pelrorex.schedules.library.util.DeviceUtils;
import com.pelrorex.schedules.library.util.JsonHelper;

import java.util.List;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;

/**
 * The sports backend, at the address in R.string.api_base_url. Every request but ping carries the
 * app's flavour name in the SPORTS header.
 */
public class ApiClient {

    private static ApiClient instance;

    private final ApiService service;

    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    private ApiClient() {
        service = new Retrofit.Builder()
                .baseUrl(SportsApp.getInstance().getString(R.string.api_base_url))
                .addConverterFactory(GsonConverterFactory.create(JsonHelper.getInstance().getMapper()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    private static String sports() {
        return DeviceUtils.getFlavorName();
    }

    /**
     * Leagues and the games changed since the given server time (all of them when since is null),
     * for one league or, with a null id, for all.
     */
    public Observable<Response<AppUpdateResponse>> fetchUpdates(Long leagueId, String since) {
        return service.updateApp(sports(), leagueId, since);
    }

    /**
     * Games in progress in the app's league. The live endpoint takes no time, so lastUpdateTime
     * is not sent.
     */
    public Observable<Response<LiveUpdateResponse>> getLiveUpdates(Long lastUpdateTime) {
        return getGameUpdates(AppState.getInstance().getLeagueId());
    }

    /**
     * Games in progress in one league, or in all with a null id.
     */
    public Observable<Response<LiveUpdateResponse>> getGameUpdates(Long leagueId) {
        return service.liveUpdates(sports(), leagueId);
    }

    public Observable<Response<Game>> getGame(long gameId) {
        return service.game(sports(), gameId);
    }

    public Observable<Response<List<NewsItem>>> getNews(String league, String teams) {
        return service.news(sports(), league, teams);
    }
}
