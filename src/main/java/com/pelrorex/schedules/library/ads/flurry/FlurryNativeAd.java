/*
 * Fetches one Flurry native ad when constructed and reports the outcome to the NativeAd base:
 * onFetched becomes onLoaded with a one-item list, and onError is logged and becomes onFailed.
 * bindAd fills the row from the ad and sets the row as the ad's tracking view. destroy clears the
 * base state and then the Flurry object.
 */
package com.pelrorex.schedules.library.ads.flurry;

import android.app.Activity;
import android.util.Log;

import com.baseball.mlb.scores.news.schedules.R;
import com.flurry.android.ads.FlurryAdErrorType;
import com.flurry.android.ads.FlurryAdNative;
import com.flurry.android.ads.FlurryAdNativeListener;
import com.pelrorex.schedules.library.ads.AdListener;
import com.pelrorex.schedules.library.ads.NativeAd;
import com.pelrorex.schedules.library.ui.views.ad.NativeAdView;

import java.util.Collections;

/**
 * Flurry native ad.
 */
public class FlurryNativeAd extends NativeAd<FlurryAdNative> implements FlurryAdNativeListener {
    private final FlurryAdNative flurryAdNative;

    public FlurryNativeAd(Activity activity, AdListener listener) {
        super(listener);
        // The ad space name comes from a string resource, and the listener is set before fetchAd
        // so that the fetch result comes back here.
        flurryAdNative = new FlurryAdNative(activity, activity.getString(R.string.key_flurry_native));
        flurryAdNative.setListener(this);
        flurryAdNative.fetchAd();
    }

    @Override
    public void onFetched(FlurryAdNative nativeAd) {
        // The object passed in by the callback is the one stored, rather than the flurryAdNative
        // field.
        onLoaded(Collections.singletonList(nativeAd));
    }

    @Override
    public void onError(FlurryAdNative nativeAd, FlurryAdErrorType type, int errorCode) {
        Log.e("FlurryNativeAd", "onError " + type + " " + errorCode);
        onFailed();
    }

    @Override
    public void bindAd(NativeAdView view, int slot) {
        FlurryAdNative ad = getAd(slot);
        view.bindFlurryAd(ad);
        // The tracking view is set after binding, on the whole row rather than on single child
        // views.
        ad.setTrackingView(view);
    }

    @Override
    public void destroy() {
        super.destroy();
        flurryAdNative.destroy();
    }
}
