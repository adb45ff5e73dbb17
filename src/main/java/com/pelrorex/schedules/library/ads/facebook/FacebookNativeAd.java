/*
 * Requests one Facebook Audience Network native ad as soon as it is constructed, and turns the
 * SDK's callbacks into the shared NativeAd flow: onAdLoaded becomes onLoaded with a one-item list,
 * and onError becomes onFailed. Later, bindAd fills a row's view from the loaded ad and hands its
 * clickable views to the SDK. destroy clears the base state first and then releases the SDK ad.
 */
package com.pelrorex.schedules.library.ads.facebook;

import android.app.Activity;
import android.util.Log;

import com.baseball.mlb.scores.news.schedules.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.pelrorex.schedules.library.ads.AdListener;
import com.pelrorex.schedules.library.ads.NativeAd;
import com.pelrorex.schedules.library.ui.views.ad.NativeAdView;

import java.util.Collections;

/**
 * Facebook Audience Network native ad. Taps on the row's clickable views go through the SDK.
 */
public class FacebookNativeAd extends NativeAd<com.facebook.ads.NativeAd> implements com.facebook.ads.AdListener {
    private final com.facebook.ads.NativeAd nativeAd;

    public FacebookNativeAd(Activity activity, AdListener listener) {
        super(listener);
        // The placement id is read from a string resource, and the listener is attached before
        // loadAd so that the load result reaches this object.
        nativeAd = new com.facebook.ads.NativeAd(activity, activity.getString(R.string.key_facebook_native));
        nativeAd.setAdListener(this);
        nativeAd.loadAd();
    }

    @Override
    public void onError(Ad ad, AdError error) {
        Log.e("FacebookNativeAd", "onError " + error.getErrorMessage());
        onFailed();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The callback's ad argument is not used; the held field is what gets published, so the
        // list always holds this single ad.
        onLoaded(Collections.singletonList(nativeAd));
    }

    @Override
    public void bindAd(NativeAdView view, int slot) {
        com.facebook.ads.NativeAd ad = getAd(slot);
        view.bindFacebookAd(ad);
        // Registering only after the view is bound hands the row's clickable views to the SDK,
        // which then handles the taps.
        ad.registerViewForInteraction(view, view.getClickableViews());
    }

    @Override
    public void destroy() {
        super.destroy();
        nativeAd.destroy();
    }
}
