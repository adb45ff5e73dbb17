package com.pelrorex.schedules.library.ads;

import com.pelrorex.schedules.library.ui.views.ad.NativeAdView;

import java.util.ArrayList;
import java.util.List;

/**
 * Native ads of one network. The subclass starts the network's request and reports its answer
 * through onLoaded or onFailed; slots beyond the loaded ads show them again from the first.
 */
public abstract class NativeAd<T> implements Ad, AdProvider {
    private final AdListener listener;
    protected final List<T> ads = new ArrayList<>();
    private boolean destroyed;

    protected NativeAd(AdListener listener) {
        this.listener = listener;
    }

    @Override
    public int getAdCount() {
        return ads.size();
    }

    @Override
    public AdListener getListener() {
        return listener;
    }

    protected T getAd(int slot) {
        return ads.get(slot % ads.size());
    }

    @Override
    public void bindAd(NativeAdView view, int slot) {
    }

    @Override
    public void bindAd(com.google.android.gms.ads.formats.NativeAdView view, int slot) {
    }

    protected void onLoaded(List<? extends T> loaded) {
        if (destroyed) return;
        ads.addAll(loaded);
        listener.onNativeAdsLoaded();
    }

    protected void onFailed() {
        if (!destroyed) listener.onAdFailed();
    }

    @Override
    public void destroy() {
        destroyed = true;
    }
}
