// Stand-in for Flurry ads: com.flurry.android.ads.FlurryAdNative. No ad can be had here: every fetch
// answers "no fill" through the app's listener.
package com.flurry.android.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class FlurryAdNative {
    private FlurryAdNativeListener listener;
    private boolean destroyed;

    public FlurryAdNative(Context context, String adSpace) {
    }

    public void setListener(FlurryAdNativeListener listener) {
        this.listener = listener;
    }

    public void fetchAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed && listener != null) listener.onError(this, FlurryAdErrorType.FETCH, 0);
        });
    }

    public boolean isVideoAd() {
        return false;
    }

    public FlurryAdNativeAsset getAsset(String name) {
        return null;
    }

    public void setTrackingView(View view) {
    }

    public void destroy() {
        destroyed = true;
    }
}
