/*
 * Requests MoPub native ads as soon as it is constructed. Each onNativeLoad publishes its ad as a
 * one-item list, and onNativeFail is logged and becomes onFailed. bindAd binds the ad's underlying
 * static ad to the row and then prepares the row for tracking. destroy releases the base state,
 * the request object and every ad held in the inherited ads list.
 */
package com.pelrorex.schedules.library.ads.mopub;

import android.app.Activity;
import android.util.Log;

import com.baseball.mlb.scores.news.schedules.R;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.StaticNativeAd;
import com.pelrorex.schedules.library.ads.AdListener;
import com.pelrorex.schedules.library.ads.NativeAd;
import com.pelrorex.schedules.library.ui.views.ad.NativeAdView;

import java.util.Collections;

/**
 * MoPub native ads.
 */
public class MoPubNativeAd extends NativeAd<com.mopub.nativeads.NativeAd> implements MoPubNative.MoPubNativeNetworkListener {
    private final MoPubNative moPubNative;

    public MoPubNativeAd(Activity activity, AdListener listener) {
        super(listener);
        moPubNative = new MoPubNative(activity, activity.getString(R.string.key_mopub_native), this);
        // The request starts at once; results arrive through the listener methods below.
        moPubNative.makeRequest();
    }

    @Override
    public void onNativeLoad(com.mopub.nativeads.NativeAd nativeAd) {
        onLoaded(Collections.singletonList(nativeAd));
    }

    @Override
    public void onNativeFail(NativeErrorCode errorCode) {
        Log.e("MoPubNativeAd", "onNativeFail " + errorCode);
        onFailed();
    }

    @Override
    public void bindAd(NativeAdView view, int slot) {
        com.mopub.nativeads.NativeAd ad = getAd(slot);
        // The base ad is cast to StaticNativeAd, so any other kind of base ad throws
        // ClassCastException here. prepare is called only after the row is bound.
        view.bindMopubAd((StaticNativeAd) ad.getBaseNativeAd());
        ad.prepare(view);
    }

    @Override
    public void destroy() {
        super.destroy();
        moPubNative.destroy();
        // Each loaded ad is destroyed as well as the request object, because the ads hold SDK
        // resources of their own.
        for (com.mopub.nativeads.NativeAd ad : ads) ad.destroy();
    }
}
