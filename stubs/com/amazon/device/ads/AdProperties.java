// Stand-in for Amazon Mobile Ads: com.amazon.device.ads.AdProperties.
package com.amazon.device.ads;

public class AdProperties {
    AdProperties() {
    }
}
