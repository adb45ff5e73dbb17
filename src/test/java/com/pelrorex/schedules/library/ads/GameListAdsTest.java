/*
 * Drives the free app end to end under Robolectric against a local BackendServer whose settings
 * carry an ad waterfall, then inspects the game list it shows. startApp builds the waterfall into
 * the server's settings, runs the splash, launches the screen it opens and waits for games. The
 * first test lets every network fail and checks that each one logs one error, in waterfall order,
 * and that no ad row or banner appears. The second hands Facebook an ad through NativeAd.fill and
 * checks its row's texts and the links its clicks open.
 */
package com.pelrorex.schedules.library.ads;

import static com.pelrorex.schedules.library.AppTestBase.find;
import static com.pelrorex.schedules.library.AppTestBase.launch;
import static com.pelrorex.schedules.library.AppTestBase.pump;
import static com.pelrorex.schedules.library.AppTestBase.recordsWith;
import static com.pelrorex.schedules.library.AppTestBase.splash;
import static com.pelrorex.schedules.library.AppTestBase.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baseball.mlb.scores.news.schedules.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelrorex.backend.BackendServer;
import com.pelrorex.schedules.library.ui.adapters.GameListAdapter;
import com.pelrorex.schedules.library.ui.views.ad.NativeAdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The free app's game list from its start: the backend's waterfall is tried network by network.
 */
@RunWith(RobolectricTestRunner.class)
public class GameListAdsTest {
    /**
     * Set by startApp for each test and stopped in tearDown.
     */
    private BackendServer server;

    @After
    public void tearDown() {
        // Calling fill with all nulls undoes the ad the second test hands in, so a later test sees
        // no fill.
        com.facebook.ads.NativeAd.fill(null, null, null, null, null, null);
        // Stays null when startApp failed before the server started.
        if (server != null) server.stop();
    }

    /** Starts the backend with its records and this waterfall, then the app as the launcher does. */
    private Activity startApp(String... networks) throws Exception {
        // Builds {"wf":{"main":{"100":[networks]}}}: a single main waterfall with the full 100
        // percent, so the networks are tried in the given order.
        JsonArray order = new JsonArray();
        for (String network : networks) order.add(network);
        JsonObject mainWaterfalls = new JsonObject();
        mainWaterfalls.add("100", order);
        JsonObject wf = new JsonObject();
        wf.add("main", mainWaterfalls);
        // waits while another run on this machine holds the port
        server = startServer(120, recordsWith(settings -> {
            settings.add("wf", wf);
            settings.addProperty("fbmv", false);
        }));

        // The intent the splash starts, or null if none; the 300 and 100 are passed on to the
        // helper.
        Intent next = splash(null, 300, 100);
        assertNotNull("the splash screen opened no screen", next);
        Activity main = launch(next);
        // Pumps until the list's adapter has items, up to 100 times, then once more with 500 so
        // the ad waterfall can run after the games appear.
        for (int i = 0; i < 100 && adapter(main).getItemCount() == 0; i++) pump(100);
        pump(500);
        return main;
    }

    private static GameListAdapter adapter(Activity main) {
        return (GameListAdapter) ((RecyclerView) main.findViewById(R.id.game_list)).getAdapter();
    }

    @Test
    public void triesEachNetworkInOrderAndWithNoFillShowsTheGamesWithoutAds() throws Exception {
        ShadowLog.clear();
        // The expected tags line up one for one with these ten networks, so each network must log
        // exactly one error, and in turn.
        Activity main = startApp("mp", "ao", "mpn", "ge", "fb", "fl", "av", "al", "im", "gn");

        List<String> answered = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Only errors under these tags are kept, so other logging cannot disturb the order
            // check.
            if (item.type == Log.ERROR && Arrays.asList("MoPubBannerAd", "AdManager", "MoPubNativeAd", "AdMobExpressProvider",
                    "FacebookNativeAd", "FlurryNativeAd", "AvocarrotNativeAd", "AppLovinNativeAds", "InMobiNativeAd",
                    "AdMobNativeAd").contains(item.tag)) {
                answered.add(item.tag);
            }
        }
        assertEquals(Arrays.asList("MoPubBannerAd", "AdManager", "MoPubNativeAd", "AdMobExpressProvider", "FacebookNativeAd",
                "FlurryNativeAd", "AvocarrotNativeAd", "AppLovinNativeAds", "InMobiNativeAd", "AdMobNativeAd"), answered);
        GameListAdapter adapter = adapter(main);
        assertTrue(adapter.getGames().size() >= 2);
        // Equal counts mean no ad row was added to the list.
        assertEquals(adapter.getItemCount(), adapter.countNonAdItems());
        // The ad container stays empty, so no banner was placed.
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.ad)).getChildCount());
    }

    @Test
    public void showsAHandedAdInItsListRowAndItsClickOpensTheAdsLink() throws Exception {
        // The headline, button text, choices link and click link passed here are the values the
        // assertions below expect.
        com.facebook.ads.NativeAd.fill("Play Ball Tickets", "http://127.0.0.1:1/ad.png", "Buy Now",
                "http://127.0.0.1:1/adchoices.png", "http://ads.example.com/choices", "http://ads.example.com/tickets");
        // the express rows' failure must move the waterfall on once, so that Facebook's turn comes
        Activity main = startApp("mp", "ge", "mpn", "fb");

        GameListAdapter adapter = adapter(main);
        // More items than non-ad items means at least one ad row was inserted.
        assertTrue(adapter.getItemCount() > adapter.countNonAdItems());
        NativeAdView row = find(main.findViewById(R.id.game_list), NativeAdView.class);
        assertNotNull(row);
        assertEquals("Play Ball Tickets", ((TextView) row.findViewById(R.id.native_headline)).getText().toString());
        TextView button = row.findViewById(R.id.native_button);
        assertEquals("Buy Now", button.getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.native_ad_choices).getVisibility());

        button.performClick();
        // The button's click must start an ACTION_VIEW intent for the ad's click link.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://ads.example.com/tickets", opened.getDataString());

        // The choices icon opens the choices link instead.
        row.findViewById(R.id.native_ad_choices).performClick();
        assertEquals("http://ads.example.com/choices", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }
}
