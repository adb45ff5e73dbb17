// Stand-in for Amazon Mobile Ads: com.amazon.device.ads.AdTargetingOptions.
package com.amazon.device.ads;

public class AdTargetingOptions {
}
