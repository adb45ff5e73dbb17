// Stand-in for Amazon Mobile Ads: com.amazon.device.ads.AdRegistration.
package com.amazon.device.ads;

public class AdRegistration {
    public static void enableTesting(boolean enable) {
    }

    public static void setAppKey(String appKey) {
    }
}
