/*
 * Runs AdManager against values placed in the shared Settings object and checks which ad networks
 * it picks, in what order, and how each network answers under Robolectric. A test sets waterfalls
 * or a default network in Settings, then asks AdManager for network lists, sorts network codes
 * into banner and native, or loads ads on a built activity. Ad answers are posted to the main
 * looper, so tests idle it before counting callbacks. tearDown clears every Settings value these
 * tests set.
 */
package com.pelrorex.schedules.library.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.pelrorex.schedules.library.model.AdWaterfall;
import com.pelrorex.schedules.library.model.Settings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * The rules the ad waterfall rests on: which networks, in what order, and how a network answers.
 */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    /**
     * Counts each callback so a test can tell that an ad answered exactly once, and whether it was
     * a failure or a load.
     */
    static class CountingListener implements AdListener {
        int failed;
        int loaded;

        @Override public void onAdFailed() { failed++; }
        @Override public void onNativeAdsLoaded() { loaded++; }
    }

    @After
    public void tearDown() {
        // Resets the waterfalls and default ad after each test so one test's setup cannot shape
        // another's picks.
        Settings.get().setAllAdWaterfalls(null);
        Settings.get().setBannerAdWaterfalls(null);
        Settings.get().setDefaultAd(null);
    }

    /**
     * Copies the networks into an ArrayList, so the waterfall gets a resizable list rather than
     * the fixed-size view that Arrays.asList returns.
     */
    private static AdWaterfall waterfall(int percent, String... networks) {
        return new AdWaterfall(percent, new ArrayList<>(Arrays.asList(networks)));
    }

    @Test
    public void picksAWaterfallByItsPercentAndKeepsItsOrder() {
        // The 0-percent waterfall must never be chosen and the 100-percent one always;
        // getNetworkNames reads the banner waterfalls instead.
        Settings.get().setAllAdWaterfalls(Arrays.asList(waterfall(0, "fb"), waterfall(100, "mp", "ge", "fb")));
        Settings.get().setBannerAdWaterfalls(Collections.singletonList(waterfall(100, "adm", "mp")));

        // Twenty calls that all match show the pick is not left to chance when one waterfall holds
        // the whole 100 percent.
        for (int i = 0; i < 20; i++) {
            assertEquals(Arrays.asList("mp", "ge", "fb"), new ArrayList<>(AdManager.getInstance().getAdNetworks()));
        }
        assertEquals(Arrays.asList("adm", "mp"), new ArrayList<>(AdManager.getInstance().getNetworkNames()));
    }

    @Test
    public void withoutAWaterfallTriesTheDefaultNetworkAloneOrNone() {
        Settings.get().setDefaultAd("fb");
        assertEquals(Collections.singletonList("fb"), new ArrayList<>(AdManager.getInstance().getAdNetworks()));

        Settings.get().setDefaultAd(null);
        assertTrue(AdManager.getInstance().getAdNetworks().isEmpty());
    }

    @Test
    public void sortsNetworksIntoBannerAndNative() {
        AdManager manager = AdManager.getInstance();
        assertTrue(manager.isBannerNetwork("mp") && manager.isBannerNetwork("adm"));
        assertFalse(manager.isNativeNetwork("mp"));
        // "ge" is native only, while "mp" is banner only.
        for (String network : Arrays.asList("mpn", "fb", "fl", "av", "al", "im", "gn", "ge")) {
            assertTrue(network, manager.isNativeNetwork(network));
            assertFalse(network, manager.isBannerNetwork(network));
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A native network asked for a banner yields null rather than an ad.
        assertNull(manager.loadBannerAd("fb", activity, new CountingListener()));
    }

    @Test
    public void everyNetworkAnswersNoFillOnceAfterTheCallReturns() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        for (String network : Arrays.asList("mpn", "fb", "fl", "av", "al", "im", "gn", "ao")) {
            CountingListener listener = new CountingListener();
            Ad ad = AdManager.getInstance().loadNativeAd(network, activity, listener, 3);
            // Zero right after the call: the no-fill answer is posted, not delivered inside
            // loadNativeAd.
            assertEquals(network, 0, listener.failed);

            shadowOf(Looper.getMainLooper()).idle();

            assertEquals(network, 1, listener.failed);
            assertEquals(network, 0, listener.loaded);
            // Some networks may return null here; any ad that is returned must be a NativeAd
            // holding no ads.
            if (ad != null) assertEquals(network, 0, ((NativeAd) ad).getAdCount());
        }
        for (String network : Arrays.asList("mp", "adm")) {
            CountingListener listener = new CountingListener();
            BannerAd banner = AdManager.getInstance().loadBannerAd(network, activity, listener);
            // A banner must be attached to a parent and then loaded before it answers.
            assertTrue(banner.addTo(new android.widget.FrameLayout(activity)));
            banner.load();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(network, 1, listener.failed);
        }
    }

    @Test
    public void aDestroyedAdReportsNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CountingListener listener = new CountingListener();
        Ad ad = AdManager.getInstance().loadNativeAd("fb", activity, listener, 3);

        // Destroying the ad before the looper runs must drop its pending failure.
        ad.destroy();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, listener.failed);
    }
}
