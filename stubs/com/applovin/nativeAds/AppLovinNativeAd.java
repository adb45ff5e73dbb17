// Stand-in for the AppLovin SDK (legacy native ads): com.applovin.nativeAds.AppLovinNativeAd.
package com.applovin.nativeAds;

public interface AppLovinNativeAd {
    String getImageUrl();

    String getIconUrl();

    String getTitle();

    String getCtaText();

    String getClickUrl();
}
