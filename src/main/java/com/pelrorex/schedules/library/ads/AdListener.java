package com.pelrorex.schedules.library.ads;

/**
 * Told when a network fails, so the caller can move on to the next one, or when native ads are
 * ready to show. Banner callers only need the failure.
 */
public interface AdListener {
    void onAdFailed();

    default void onNativeAdsLoaded() {
    }
}
