// Stand-in for Flurry ads: com.flurry.android.ads.FlurryAdNativeAsset.
package com.flurry.android.ads;

import android.view.View;

public class FlurryAdNativeAsset {
    /**
     * Empty body: loads nothing.
     */
    public void loadAssetIntoView(View view) {
    }

    public String getValue() {
        return null;
    }
}
