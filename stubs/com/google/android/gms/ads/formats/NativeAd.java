// Stand-in for Google Mobile Ads (play-services-ads 11): com.google.android.gms.ads.formats.NativeAd.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {
    public abstract void destroy();

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
