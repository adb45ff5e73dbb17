/*
 * Declares the server endpoints as a Retrofit interface that returns RxJava Observables, so no
 * request is sent until a caller subscribes. Every call except ping sends a SPORTS header and
 * wraps the body in Response, so callers can check the HTTP status before reading the body.
 */
package com.pelrorex.schedules.library.network;

import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.NewsItem;
import com.pelrorex.schedules.library.network.responses.AppUpdateResponse;
import com.pelrorex.schedules.library.network.responses.LiveUpdateResponse;
import com.pelrorex.schedules.library.network.responses.PingResponse;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface ApiService {

    @GET("/ping")
    Observable<PingResponse> ping();

    /**
     * Retrofit drops query parameters whose value is null, so a null leagueId or since is left out
     * of the URL.
     */
    @GET("/req/app")
    Observable<Response<AppUpdateResponse>> updateApp(@Header("SPORTS") String sports, @Query("league_id") Long leagueId, @Query("since") String since);

    @GET("/req/live")
    Observable<Response<LiveUpdateResponse>> liveUpdates(@Header("SPORTS") String sports, @Query("league_id") Long leagueId);

    @GET("/req/game/{id}")
    Observable<Response<Game>> game(@Header("SPORTS") String sports, @Path("id") Long gameId);

    @GET("/news")
    Observable<Response<List<NewsItem>>> news(@Header("SPORTS") String sports, @Query("league") String league, @Query("teams") String teams);
}
