// Stand-in for the Avocarrot SDK 3: com.avocarrot.androidsdk.AvocarrotCustom, the native ad loader.
// No ad can be had here: every load answers "no fill" through the app's listener.
package com.avocarrot.androidsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AvocarrotCustom {
    private AvocarrotCustomListener listener;

    public AvocarrotCustom(Activity activity, String apiKey, String placementKey) {
    }

    public void setListener(AvocarrotCustomListener listener) {
        this.listener = listener;
    }

    public void loadAds() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onAdError(AdError.NO_FILL);
        });
    }

    public void bindView(CustomModel model, View view) {
    }

    public void clear() {
        listener = null;
    }
}
