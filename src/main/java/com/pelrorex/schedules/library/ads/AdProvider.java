package com.pelrorex.schedules.library.ads;

import com.pelrorex.schedules.library.ui.views.ad.NativeAdView;

/**
 * Loaded native ads that the game list puts in its ad rows, slot by slot.
 */
public interface AdProvider {
    int getAdCount();

    AdListener getListener();

    void bindAd(NativeAdView view, int slot);

    void bindAd(com.google.android.gms.ads.formats.NativeAdView view, int slot);
}
