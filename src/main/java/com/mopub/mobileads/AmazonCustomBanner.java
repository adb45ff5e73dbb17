/*
 * Loads an Amazon banner as a MoPub custom event and reports every outcome through the
 * CustomEventBannerListener that MoPub passed in. loadBanner reads two local extras to pick test
 * mode and the banner size, runs the one-time SDK setup, then builds an AdLayout and starts the
 * load. The inner AmazonAdListener turns the SDK callbacks into MoPub calls on the stored
 * listener. onInvalidate undoes what loadBanner created.
 */
package com.mopub.mobileads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdListener;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.AdSize;
import com.amazon.device.ads.AdTargetingOptions;
import com.baseball.mlb.scores.news.schedules.R;
import com.mopub.common.util.Views;

import java.util.Map;

public class AmazonCustomBanner extends CustomEventBanner {

    /**
     * Set only on the successful path of loadBanner and cleared by onInvalidate, so null means
     * there is nothing to tear down.
     */
    private AdLayout adLayout;
    /**
     * Kept so the inner listener can forward results; it is assigned at the top of loadBanner,
     * before any load can call back.
     */
    private CustomEventBannerListener listener;

    @Override
    protected void loadBanner(Context context,
                              CustomEventBannerListener customEventBannerListener,
                              Map<String, Object> localExtras,
                              Map<String, String> serverExtras) {
        listener = customEventBannerListener;
        // Only the String "1" counts; a missing key, another string, or a non-String value such as
        // Integer 1 leaves test mode off.
        boolean testMode = "1".equals(localExtras.get("testMode"));
        // Uses the 320x50 size unless useLeaderboards is the String "1", which switches to 728x90.
        AdSize adSize = AdSize.SIZE_320x50;
        if ("1".equals(localExtras.get("useLeaderboards"))) {
            adSize = AdSize.SIZE_728x90;
        }

        String appKey = context.getString(R.string.key_amazon);

        // AdLayout needs an Activity, so any other kind of context is reported as an adapter
        // configuration error in the else branch.
        Activity activity = context instanceof Activity ? (Activity) context : null;
        if (activity != null && appKey != null) {
            // The SDK setup runs once per process, so a testMode value on a later load does not
            // change it.
            AmazonCustomCommon.init(appKey, testMode);
            Log.d("AmazonCustomBanner", "Loading (" + appKey + ", " + adSize + ")");

            adLayout = new AdLayout(activity, adSize);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            adLayout.setLayoutParams(lp);

            AdTargetingOptions request = new AdTargetingOptions();
            // The listener is attached before loadAd so that the load result reaches MoPub.
            adLayout.setListener(new AmazonAdListener());
            adLayout.loadAd(request);
        } else {
            listener.onBannerFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
        }
    }

    @Override
    protected void onInvalidate() {
        // Calling this twice, or before any load, does nothing, because adLayout is nulled after
        // teardown.
        if (adLayout != null) {
            Views.removeFromParent(adLayout);
            // Clearing the listener before destroy stops late SDK callbacks from reaching the
            // MoPub listener.
            adLayout.setListener(null);
            adLayout.destroy();
            adLayout = null;
        }
    }

    /**
     * Forwards SDK events to the outer listener field, which is read at callback time.
     */
    class AmazonAdListener implements AdListener {

        @Override
        public void onAdLoaded(Ad layout, AdProperties adProperties) {
            Log.d("AmazonCustomBanner", "Amazon banner loaded");
            // The cast assumes the SDK passes back an AdLayout, and that view is handed to MoPub
            // to display.
            listener.onBannerLoaded((AdLayout) layout);
        }

        @Override
        public void onAdFailedToLoad(Ad view, AdError error) {
            Log.d("AmazonCustomBanner", "Amazon banner failed - " + error.getMessage());
            // Each known SDK code maps to one MoPub code, for example REQUEST_ERROR becomes
            // ADAPTER_CONFIGURATION_ERROR and NETWORK_ERROR becomes NETWORK_INVALID_STATE. Any
            // code not listed is reported as UNSPECIFIED.
            AdError.ErrorCode code = error.getCode();
            if (code == AdError.ErrorCode.INTERNAL_ERROR) {
                listener.onBannerFailed(MoPubErrorCode.INTERNAL_ERROR);
            } else if (code == AdError.ErrorCode.REQUEST_ERROR) {
                listener.onBannerFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
            } else if (code == AdError.ErrorCode.NETWORK_ERROR) {
                listener.onBannerFailed(MoPubErrorCode.NETWORK_INVALID_STATE);
            } else if (code == AdError.ErrorCode.NO_FILL) {
                listener.onBannerFailed(MoPubErrorCode.NO_FILL);
            } else {
                listener.onBannerFailed(MoPubErrorCode.UNSPECIFIED);
            }
        }

        @Override
        public void onAdExpanded(Ad view) {
            Log.d("AmazonCustomBanner", "Amazon banner expanded");
            // An expansion is counted as a click, which is reported before the expanded event.
            listener.onBannerClicked();
            listener.onBannerExpanded();
        }

        @Override
        public void onAdCollapsed(Ad view) {
            Log.d("AmazonCustomBanner", "Amazon banner collapsed");
            listener.onBannerCollapsed();
        }

        /**
         * Only logs; no MoPub event is sent for a dismissal.
         */
        public void onAdDismissed(Ad ad) {
            Log.d("AmazonCustomBanner", "Amazon banner dismissed");
        }
    }
}
