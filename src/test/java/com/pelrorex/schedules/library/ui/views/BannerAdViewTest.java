package com.pelrorex.schedules.library.ui.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.ads.AdView;
import com.mopub.mobileads.MoPubView;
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

@RunWith(RobolectricTestRunner.class)
public class BannerAdViewTest {

    @After
    public void tearDown() {
        Settings.get().setBannerAdWaterfalls(null);
    }

    @Test
    public void showsEachBannerNetworkInTurnAndNoneOnceAllHaveNoFill() {
        Settings.get().setBannerAdWaterfalls(Collections.singletonList(
                new AdWaterfall(100, new ArrayList<>(Arrays.asList("fb", "mp", "adm")))));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BannerAdView bannerAdView = new BannerAdView(activity);
        shadowOf(Looper.getMainLooper()).idle();

        bannerAdView.onFinishInflate();

        // "fb" has no banner and is skipped; MoPub's banner is shown first
        assertEquals(View.VISIBLE, bannerAdView.getVisibility());
        assertEquals(1, bannerAdView.getChildCount());
        assertTrue(bannerAdView.getChildAt(0) instanceof MoPubView);

        // MoPub answers no fill: AdMob's banner takes its place
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(1, bannerAdView.getChildCount());
        assertTrue(bannerAdView.getChildAt(0) instanceof AdView);

        // AdMob answers no fill too: nothing is left to show
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, bannerAdView.getChildCount());
    }
}
