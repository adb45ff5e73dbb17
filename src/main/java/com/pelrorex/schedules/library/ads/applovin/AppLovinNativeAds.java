/*
 * Requests as many AppLovin native ads as the list has ad rows, in a single call. The SDK's
 * answers are moved onto the UI thread before NativeAd handles them, and each slot is bound by
 * handing the ad to the app's own NativeAdView.
 */
package com.pelrorex.schedules.library.ads.applovin;

import android.app.Activity;
import android.util.Log;

import com.applovin.nativeAds.AppLovinNativeAd;
import com.applovin.nativeAds.AppLovinNativeAdLoadListener;
import com.applovin.sdk.AppLovinSdk;
import com.pelrorex.schedules.library.ads.AdListener;
import com.pelrorex.schedules.library.ads.NativeAd;
import com.pelrorex.schedules.library.ui.views.ad.NativeAdView;

import java.util.List;

/**
 * AppLovin native ads, one request for all rows. The rows open the ad's click URL themselves.
 */
public class AppLovinNativeAds extends NativeAd<AppLovinNativeAd> implements AppLovinNativeAdLoadListener {
    private final Activity activity;

    public AppLovinNativeAds(Activity activity, AdListener listener, int rows) {
        super(listener);
        this.activity = activity;
        AppLovinSdk.getInstance(activity).getNativeAdService().loadNativeAds(rows, this);
    }

    /**
     * The SDK answers off the main thread.
     */
    @Override
    public void onNativeAdsLoaded(List nativeAds) {
        // The raw List from the SDK is cast unchecked; onLoaded drops it if this wrapper was
        // destroyed in the meantime.
        activity.runOnUiThread(() -> onLoaded((List<AppLovinNativeAd>) nativeAds));
    }

    @Override
    public void onNativeAdsFailedToLoad(int errorCode) {
        Log.e("AppLovinNativeAds", "onNativeAdsFailedToLoad " + errorCode);
        activity.runOnUiThread(this::onFailed);
    }

    @Override
    public void bindAd(NativeAdView view, int slot) {
        // When fewer ads arrive than rows, slots wrap around: with 2 ads, slot 4 gives 4 % 2 = 0
        // and shows the first ad again.
        view.bindAppLovinAd(getAd(slot));
    }
}
