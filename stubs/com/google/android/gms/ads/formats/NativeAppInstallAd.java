// Stand-in for Google Mobile Ads (play-services-ads 11): com.google.android.gms.ads.formats.NativeAppInstallAd.
package com.google.android.gms.ads.formats;

/**
 * The SDK class also declares getBody(), not stubbed.
 */
public abstract class NativeAppInstallAd extends NativeAd {
    public abstract CharSequence getHeadline();

    public abstract NativeAd.Image getIcon();

    public abstract CharSequence getCallToAction();

    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }
}
