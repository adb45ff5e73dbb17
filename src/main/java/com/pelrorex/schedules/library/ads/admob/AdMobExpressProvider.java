package com.pelrorex.schedules.library.ads.admob;

import android.util.Log;

import com.pelrorex.schedules.library.ads.AdListener;
import com.pelrorex.schedules.library.ads.preloaded.PreloadedAd;

/**
 * AdMob Native Express rows: each row loads its own ad. A row's failure reaches the waterfall
 * through this provider, and not once it is destroyed.
 */
public class AdMobExpressProvider extends PreloadedAd<Void> implements AdListener {
    private final int rows;

    public AdMobExpressProvider(AdListener listener, int rows) {
        super(listener);
        this.rows = rows;
    }

    @Override
    public int getAdCount() {
        return rows;
    }

    @Override
    public AdListener getListener() {
        return this;
    }

    @Override
    public void onAdFailed() {
        Log.e("AdMobExpressProvider", "onAdFailed");
        onFailed();
    }
}
