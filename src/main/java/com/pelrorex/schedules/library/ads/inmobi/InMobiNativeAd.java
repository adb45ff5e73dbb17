/*
 * Loads one InMobi native ad when constructed. On success, the ad's JSON content is parsed with
 * Gson into an InMobiNativeAdResponse and passed to onLoaded as a one-item list; on failure, the
 * status code is logged and onFailed is called. bindAd only fills the row from the parsed response
 * and registers no view with the SDK. destroy clears the base state and then the SDK object.
 */
package com.pelrorex.schedules.library.ads.inmobi;

import android.app.Activity;
import android.util.Log;

import com.baseball.mlb.scores.news.schedules.R;
import com.google.gson.Gson;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiNative;
import com.pelrorex.schedules.library.ads.AdListener;
import com.pelrorex.schedules.library.ads.NativeAd;
import com.pelrorex.schedules.library.ui.views.ad.NativeAdView;

import java.util.Collections;

/**
 * InMobi native ad: the SDK hands over the ad's JSON, read here as an InMobiNativeAdResponse.
 */
public class InMobiNativeAd extends NativeAd<InMobiNativeAdResponse> implements InMobiNative.NativeAdListener {
    private final InMobiNative inMobiNative;

    public InMobiNativeAd(Activity activity, AdListener listener) {
        super(listener);
        // The placement id must be numeric: Long.parseLong throws NumberFormatException if the
        // resource holds anything else.
        inMobiNative = new InMobiNative(activity, Long.parseLong(activity.getString(R.string.key_inmobi_native)), this);
        inMobiNative.load();
    }

    @Override
    public void onAdLoadSucceeded(InMobiNative ad) {
        // The content goes through toString() and a new Gson instance, so only the fields declared
        // in InMobiNativeAdResponse survive; any other JSON keys are dropped.
        onLoaded(Collections.singletonList(new Gson().fromJson(ad.getAdContent().toString(), InMobiNativeAdResponse.class)));
    }

    @Override
    public void onAdLoadFailed(InMobiNative ad, InMobiAdRequestStatus status) {
        Log.e("InMobiNativeAd", "onAdLoadFailed " + status.getStatusCode());
        onFailed();
    }

    @Override
    public void bindAd(NativeAdView view, int slot) {
        view.bindInMobiAd(getAd(slot));
    }

    @Override
    public void destroy() {
        super.destroy();
        inMobiNative.destroy();
    }
}
