/*
 * Shows a vertical list of news items, fetched from the API when the fragment resumes and again
 * every 120 seconds, and opens a tapped item's link in the host's browser. onViewCreated builds
 * the list and its adapter. onResume starts one polling chain whose requests run on an io thread
 * and whose responses reach updateNews on the main thread, and onPause unsubscribes it. The
 * subscription field is the shared state that stops onResume from starting a second poll while one
 * is live.
 */
package com.pelrorex.schedules.library.ui.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.baseball.mlb.scores.news.schedules.R;
import com.pelrorex.schedules.library.model.NewsItem;
import com.pelrorex.schedules.library.ui.adapters.NewsAdapter;
import com.pelrorex.schedules.library.ui.views.TitleBarView;
import com.pelrorex.schedules.library.network.ApiClient;
import com.pelrorex.schedules.library.util.Analytics;
import com.pelrorex.schedules.library.util.DeviceUtils;
import com.pelrorex.schedules.library.AppState;

import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Response;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NewsFragment extends BaseFragment {

    /**
     * Holds the live polling chain. It is null before the first resume and unsubscribed after
     * onPause, and either state lets onResume start a fresh chain.
     */
    private Subscription subscription;

    @BindView(R.id.titlebar)
    TitleBarView titleBar;
    @BindView(R.id.news_list)
    RecyclerView newsList;

    private NewsAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Analytics.trackScreen("News Opened");
        titleBar.setTitle(getString(R.string.news));

        RecyclerView.LayoutManager layout = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        newsList.setLayoutManager(layout);

        // A tap goes to openNews, which logs the item's title and hands its link to the host's
        // browser.
        adapter = new NewsAdapter(this::openNews);
        newsList.setAdapter(adapter);

        Analytics.trackEvent("news", getMainActivity());
    }


    private void openNews(NewsItem item) {
        Analytics.trackNewsItem(item.getTitle(), getMainActivity());
        getMainActivity().openBrowser(item.getLink());
    }

    @Override
    public void onResume() {
        super.onResume();

        // A poll is started only when none is running, so repeated resumes do not stack timers.
        if (subscription == null || subscription.isUnsubscribed()) {
            // The league is read once per chain, so a league change reaches the poll only after a
            // pause and a resume.
            String league = DeviceUtils.isAllLeagues() ? "all_leagues" :  AppState.getInstance().getLeague().getShortName();

            // Reload the news every 120 seconds while the fragment is shown
            subscription = Observable.interval(0L, 120L, TimeUnit.SECONDS)
                    .flatMap(tick -> fetchNews(league, tick))
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .takeUntil(this::isNotVisible)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::updateNews, NewsFragment::logNewsError);
        }
    }


    /**
     * Turns each interval tick into one news request. The tick value is ignored, and the second
     * argument to getNews is passed as null.
     */
    static Observable<Response<List<NewsItem>>> fetchNews(String league, Long ignore) {
        return ApiClient.getInstance().getNews(league, null);
    }

    private static void logNewsError(Throwable t) {
        Log.e("NewsFragment", "getNews", t);
    }

    /**
     * Used as the takeUntil test after each response. Once the fragment is not visible, that
     * response is still delivered and then the chain completes.
     */
    private Boolean isNotVisible(Response response) {
        return !isVisible();
    }

    @Override
    public void onPause() {
        super.onPause();

        // The field is null if the fragment pauses before any poll was started. Unsubscribing
        // stops the timer, so no further requests are made.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    private void updateNews(Response<List<NewsItem>> response) {
        // A non-2xx response or an empty body leaves the adapter untouched, so a failed refresh
        // keeps the last good items on screen.
        if (!response.isSuccessful() || response.body() == null) {
            Log.w("NewsFragment", "updateNews unsuccessful, " + response.code()  + ", " + response.message());
            return;
        }

        adapter.setItems(response.body());
    }

}
