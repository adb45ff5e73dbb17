/*
 * Loads one AdMob native ad through an AdLoader that takes both content and app-install formats,
 * stores whichever arrives via NativeAd.onLoaded, and binds it into the Google SDK NativeAdView of
 * the matching kind. The game list asks isContentAd for a slot to pick the row kind, then calls
 * bindAd with that row's view. The casts in bindAd hold only if that view matches the ad at the
 * same slot.
 */
package com.pelrorex.schedules.library.ads.admob;

import android.app.Activity;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.baseball.mlb.scores.news.schedules.R;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdView;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.pelrorex.schedules.library.ads.AdListener;
import com.pelrorex.schedules.library.ads.AdTypeProvider;
import com.pelrorex.schedules.library.ads.NativeAd;

import java.util.Collections;

/**
 * AdMob native ads, content or app install, shown in the Google rows of the game list.
 */
public class AdMobNativeAd extends NativeAd<com.google.android.gms.ads.formats.NativeAd> implements AdTypeProvider,
        NativeContentAd.OnContentAdLoadedListener, NativeAppInstallAd.OnAppInstallAdLoadedListener {

    public AdMobNativeAd(Activity activity, AdListener listener) {
        super(listener);
        // The request starts in the constructor, so it is already in flight when AdManager returns
        // this object; this class is registered as the loaded listener for both formats.
        new AdLoader.Builder(activity, activity.getString(R.string.key_admob_native_advanced))
                .forContentAd(this)
                .forAppInstallAd(this)
                .withAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Log.e("AdMobNativeAd", "onAdFailedToLoad " + errorCode);
                        onFailed();
                    }
                })
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onContentAdLoaded(NativeContentAd ad) {
        // Each callback adds a single ad. Because getAd wraps slots with a modulo, one loaded ad
        // fills every slot: slot 3 with one ad gives 3 % 1 = 0.
        onLoaded(Collections.singletonList(ad));
    }

    @Override
    public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
        onLoaded(Collections.singletonList(ad));
    }

    @Override
    public boolean isContentAd(int slot) {
        return getAd(slot) instanceof NativeContentAd;
    }

    @Override
    public void bindAd(NativeAdView view, int slot) {
        com.google.android.gms.ads.formats.NativeAd ad = getAd(slot);
        // The asset views are found by fixed ids in the row layout and registered on the SDK view
        // as its headline and call to action.
        TextView headlineView = view.findViewById(R.id.native_headline);
        TextView buttonView = view.findViewById(R.id.native_button);
        ImageView imageView = view.findViewById(R.id.native_image);
        view.setHeadlineView(headlineView);
        view.setCallToActionView(buttonView);
        if (ad instanceof NativeContentAd) {
            NativeContentAd contentAd = (NativeContentAd) ad;
            headlineView.setText(contentAd.getHeadline());
            buttonView.setText(contentAd.getCallToAction());
            // Only the first image is shown; an ad with no images leaves whatever drawable the
            // image view already had.
            if (!contentAd.getImages().isEmpty()) imageView.setImageDrawable(contentAd.getImages().get(0).getDrawable());
            ((NativeContentAdView) view).setImageView(imageView);
        } else {
            NativeAppInstallAd appInstallAd = (NativeAppInstallAd) ad;
            headlineView.setText(appInstallAd.getHeadline());
            buttonView.setText(appInstallAd.getCallToAction());
            // An app-install ad puts its icon in the same image view, registered as the icon view
            // instead of the image view.
            if (appInstallAd.getIcon() != null) imageView.setImageDrawable(appInstallAd.getIcon().getDrawable());
            ((NativeAppInstallAdView) view).setIconView(imageView);
        }
        // The ad is attached only after all of its asset views are registered on the view.
        view.setNativeAd(ad);
    }

    @Override
    public void destroy() {
        super.destroy();
        // super.destroy runs first, so a late onLoaded returns early instead of adding to the list
        // being walked here.
        for (com.google.android.gms.ads.formats.NativeAd ad : ads) ad.destroy();
    }
}
