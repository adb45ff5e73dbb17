/*
 * Registers the Amazon ads SDK once per process, and a static flag turns every later call into a
 * no-op, so only the first call's key and test mode take effect.
 */
package com.mopub.mobileads;

import android.util.Log;

import com.amazon.device.ads.AdRegistration;

public class AmazonCustomCommon {

    private static boolean initialized = false;

    private AmazonCustomCommon() {
    }

    /**
     * Test mode is enabled before the app key is set; once initialized, neither one can be changed
     * through this method.
     */
    public static void init(String appKey, boolean testMode) {
        if (!initialized) {
            Log.d("AmazonCustomCommon", "Amazon Ads - Initializing (" + appKey + ")");
            if (testMode) {
                Log.d("AmazonCustomCommon", "Amazon Ads - Enabling test mode");
                AdRegistration.enableTesting(true);
            }
            AdRegistration.setAppKey(appKey);
            initialized = true;
        }
    }
}
