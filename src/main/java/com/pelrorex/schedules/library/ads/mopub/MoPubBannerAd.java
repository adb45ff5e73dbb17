/*
 * Wraps a MoPubView as a BannerAd. The view is built and configured in the constructor, but no ad
 * is requested until load() is called. Only failure is passed on to the base class through
 * onFailed; a successful load is just logged. destroy releases the base state and then the MoPub
 * view.
 */
package com.pelrorex.schedules.library.ads.mopub;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.baseball.mlb.scores.news.schedules.R;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;
import com.pelrorex.schedules.library.ads.AdListener;
import com.pelrorex.schedules.library.ads.BannerAd;

/**
 * MoPub banner; MoPub mediates further networks through custom events such as AmazonCustomBanner.
 */
public class MoPubBannerAd extends BannerAd implements MoPubView.BannerAdListener {
    private final MoPubView moPubView;

    public MoPubBannerAd(Activity activity, AdListener listener) {
        super(listener);
        moPubView = new MoPubView(activity);
        moPubView.setAdUnitId(activity.getString(R.string.key_mopub_banner));
        // No request is made here; callers must call load() after construction, unlike the native
        // ad classes, which request in their constructors.
        moPubView.setBannerAdListener(this);
    }

    @Override
    protected View getView() {
        return moPubView;
    }

    @Override
    public void load() {
        moPubView.loadAd();
    }

    @Override
    public void onBannerLoaded(MoPubView banner) {
        // Success is only logged, and the base class is not told of it.
        Log.i("MoPubBannerAd", "onBannerLoaded");
    }

    @Override
    public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
        Log.e("MoPubBannerAd", "onBannerFailed " + errorCode);
        onFailed();
    }

    @Override
    public void destroy() {
        // The base class is cleaned up before the MoPub view is destroyed.
        super.destroy();
        moPubView.destroy();
    }
}
