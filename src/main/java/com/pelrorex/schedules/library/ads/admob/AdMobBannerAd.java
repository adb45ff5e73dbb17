/*
 * Wraps an AdMob AdView of standard banner size as a BannerAd. The constructor builds and wires
 * the view, load sends a plain request, and load failures reach the waterfall listener through
 * BannerAd.onFailed, which stays silent once the banner is destroyed.
 */
package com.pelrorex.schedules.library.ads.admob;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.baseball.mlb.scores.news.schedules.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.pelrorex.schedules.library.ads.AdListener;
import com.pelrorex.schedules.library.ads.BannerAd;

/**
 * AdMob banner.
 */
public class AdMobBannerAd extends BannerAd {
    private final AdView adView;

    public AdMobBannerAd(Activity activity, AdListener listener) {
        super(listener);
        adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(activity.getString(R.string.key_admob_banner));
        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("AdMobBannerAd", "onAdFailedToLoad " + errorCode);
                // Going through onFailed rather than the listener directly keeps a destroyed
                // banner from moving the waterfall on.
                onFailed();
            }
        });
    }

    @Override
    protected View getView() {
        return adView;
    }

    @Override
    public void load() {
        adView.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void destroy() {
        // super.destroy runs first, so the view leaves its container before the SDK view is
        // destroyed.
        super.destroy();
        adView.destroy();
    }
}
