package com.pelrorex.schedules.library.ads.preloaded;

import com.pelrorex.schedules.library.ads.AdListener;
import com.pelrorex.schedules.library.ads.NativeAd;

/**
 * Native ads that need no request before their rows are shown: the list gets them as soon as they
 * are made.
 */
public abstract class PreloadedAd<T> extends NativeAd<T> {
    protected PreloadedAd(AdListener listener) {
        super(listener);
    }
}
