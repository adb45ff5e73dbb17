// Stand-in for the Avocarrot SDK 3: com.avocarrot.androidsdk.AvocarrotCustomListener.
package com.avocarrot.androidsdk;

import java.util.List;

public abstract class AvocarrotCustomListener {
    public void onAdLoaded(List<CustomModel> ads) {
    }

    public void onAdError(AdError error) {
    }
}
