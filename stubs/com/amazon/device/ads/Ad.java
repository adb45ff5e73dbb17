// Stand-in for Amazon Mobile Ads: com.amazon.device.ads.Ad.
package com.amazon.device.ads;

public interface Ad {
    void setListener(AdListener listener);

    boolean loadAd(AdTargetingOptions options);
}
