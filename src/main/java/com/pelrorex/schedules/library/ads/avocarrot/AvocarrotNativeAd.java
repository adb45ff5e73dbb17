/*
 * Loads Avocarrot custom native ads with the app's key and placement, collects them through
 * NativeAd.onLoaded, and binds each slot in two steps: the app's view takes the ad first, then the
 * SDK's bindView attaches the ad to that view. The AvocarrotCustom object is kept for the
 * wrapper's whole life because bindAd and destroy both need it.
 */
package com.pelrorex.schedules.library.ads.avocarrot;

import android.app.Activity;
import android.util.Log;

import com.avocarrot.androidsdk.AdError;
import com.avocarrot.androidsdk.AvocarrotCustom;
import com.avocarrot.androidsdk.AvocarrotCustomListener;
import com.avocarrot.androidsdk.CustomModel;
import com.baseball.mlb.scores.news.schedules.R;
import com.pelrorex.schedules.library.ads.AdListener;
import com.pelrorex.schedules.library.ads.NativeAd;
import com.pelrorex.schedules.library.ui.views.ad.NativeAdView;

import java.util.List;

/**
 * Avocarrot native ads.
 */
public class AvocarrotNativeAd extends NativeAd<CustomModel> {
    private final AvocarrotCustom avocarrotCustom;

    public AvocarrotNativeAd(Activity activity, AdListener listener) {
        super(listener);
        avocarrotCustom = new AvocarrotCustom(activity, activity.getString(R.string.key_avocarrot),
                activity.getString(R.string.key_avocarrot_placement));
        avocarrotCustom.setListener(new AvocarrotCustomListener() {
            @Override
            public void onAdLoaded(List<CustomModel> ads) {
                onLoaded(ads);
            }

            @Override
            public void onAdError(AdError error) {
                Log.e("AvocarrotNativeAd", "onAdError " + error);
                onFailed();
            }
        });
        // The listener is set before loadAds, so no answer can arrive before it is in place.
        avocarrotCustom.loadAds();
    }

    @Override
    public void bindAd(NativeAdView view, int slot) {
        CustomModel ad = getAd(slot);
        view.bindAvocarrotAd(ad);
        // The view is filled before the SDK binds the ad to it.
        avocarrotCustom.bindView(ad, view);
    }

    @Override
    public void destroy() {
        super.destroy();
        // super.destroy has already marked the wrapper destroyed, so any answer that still arrives
        // is dropped.
        avocarrotCustom.clear();
    }
}
