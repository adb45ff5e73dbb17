// Stand-in for Google Mobile Ads (play-services-ads 11): com.google.android.gms.ads.formats.NativeContentAd.
package com.google.android.gms.ads.formats;

import java.util.List;

/**
 * The SDK class also declares getBody(), not stubbed.
 */
public abstract class NativeContentAd extends NativeAd {
    public abstract CharSequence getHeadline();

    public abstract List<NativeAd.Image> getImages();

    public abstract CharSequence getCallToAction();

    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }
}
