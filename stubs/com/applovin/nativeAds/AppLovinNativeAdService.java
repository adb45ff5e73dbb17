// Stand-in for the AppLovin SDK (legacy native ads): com.applovin.nativeAds.AppLovinNativeAdService.
// No ad can be had here: every load answers "no fill" (204) through the app's listener.
package com.applovin.nativeAds;

import android.os.Handler;
import android.os.Looper;

public class AppLovinNativeAdService {
    public void loadNativeAds(int count, AppLovinNativeAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onNativeAdsFailedToLoad(204));
    }
}
