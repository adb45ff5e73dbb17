// Stand-in for Flurry ads: com.flurry.android.ads.FlurryAdNativeListener.
package com.flurry.android.ads;

/**
 * Library has more callbacks.
 */
public interface FlurryAdNativeListener {
    void onFetched(FlurryAdNative nativeAd);

    void onError(FlurryAdNative nativeAd, FlurryAdErrorType type, int errorCode);
}
