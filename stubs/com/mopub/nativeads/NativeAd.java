// Stand-in for the MoPub SDK: com.mopub.nativeads.NativeAd.
package com.mopub.nativeads;

import android.view.View;

public class NativeAd {
    private final BaseNativeAd baseNativeAd;

    NativeAd(BaseNativeAd baseNativeAd) {
        this.baseNativeAd = baseNativeAd;
    }

    public BaseNativeAd getBaseNativeAd() {
        return baseNativeAd;
    }

    /**
     * Empty; MoPub's prepare sets up impression tracking.
     */
    public void prepare(View view) {
    }

    public void destroy() {
    }
}
