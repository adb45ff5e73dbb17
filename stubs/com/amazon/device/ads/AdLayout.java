// Stand-in for Amazon Mobile Ads: com.amazon.device.ads.AdLayout, the banner view. No ad can be had
// here: a load answers "no fill" through the app's listener, unless a test has handed the stand-in
// an answer with answerWith(...) (null: a loaded ad; a code: that error).
package com.amazon.device.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdLayout extends FrameLayout implements Ad {
    private static AdError.ErrorCode answer = AdError.ErrorCode.NO_FILL;

    private AdListener listener;
    private boolean destroyed;

    public AdLayout(Activity activity, AdSize adSize) {
        super(activity);
    }

    /**
     * Test hook: how the following loads answer.
     */
    public static void answerWith(AdError.ErrorCode code) {
        answer = code;
    }

    @Override
    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean loadAd(AdTargetingOptions options) {
        final AdError.ErrorCode code = answer;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed || listener == null) return;
            if (code == null) listener.onAdLoaded(this, new AdProperties());
            else listener.onAdFailedToLoad(this, new AdError(code, code == AdError.ErrorCode.NO_FILL ? "No ad to show" : code.name()));
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
    }
}
