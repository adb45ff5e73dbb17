// Stand-in for Google Mobile Ads (play-services-ads 11): com.google.android.gms.ads.NativeExpressAdView.
package com.google.android.gms.ads;

import android.content.Context;

public final class NativeExpressAdView extends BaseAdView {
    public NativeExpressAdView(Context context) {
        super(context);
    }
}
