// Stand-in for Facebook Audience Network: com.facebook.ads.NativeAd. No ad can be had here: a load
// answers "no fill" through the app's listener, unless a test has handed the stand-in an ad with
// fill(...); then the load answers with that ad's title, images, call to action, AdChoices and link.
package com.facebook.ads;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

public class NativeAd implements Ad {
    private static NativeAd filled;

    private AdListener adListener;
    private boolean destroyed;
    private String title;
    private String callToAction;
    private Image coverImage;
    private Image icon;
    private Image adChoicesIcon;
    private String adChoicesLinkUrl;
    private String link;

    public NativeAd(android.content.Context context, String placementId) {
    }

    /**
     * Test hook: the following loads answer with this ad; fill(null, ...) brings back "no fill".
     */
    public static void fill(String title, String imageUrl, String callToAction, String adChoicesIconUrl,
                            String adChoicesLinkUrl, String link) {
        if (title == null) {
            filled = null;
            return;
        }
        filled = new NativeAd(null, null);
        filled.title = title;
        filled.coverImage = new Image(imageUrl, 180);
        filled.icon = new Image(imageUrl, 48);
        filled.callToAction = callToAction;
        filled.adChoicesIcon = new Image(adChoicesIconUrl, 16);
        filled.adChoicesLinkUrl = adChoicesLinkUrl;
        filled.link = link;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        final NativeAd ad = filled;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed || adListener == null) return;
            if (ad == null) {
                adListener.onError(this, AdError.NO_FILL);
            } else {
                title = ad.title;
                coverImage = ad.coverImage;
                icon = ad.icon;
                callToAction = ad.callToAction;
                adChoicesIcon = ad.adChoicesIcon;
                adChoicesLinkUrl = ad.adChoicesLinkUrl;
                link = ad.link;
                adListener.onAdLoaded(this);
            }
        });
    }

    /**
     * A tap on any of the given views opens the ad's link.
     */
    public void registerViewForInteraction(View view, List<View> clickableViews) {
        for (View clickable : clickableViews) {
            clickable.setOnClickListener(v -> v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link))));
        }
    }

    public String getAdTitle() {
        return title;
    }

    public String getAdCallToAction() {
        return callToAction;
    }

    public Image getAdCoverImage() {
        return coverImage;
    }

    public Image getAdIcon() {
        return icon;
    }

    public Image getAdChoicesIcon() {
        return adChoicesIcon;
    }

    public String getAdChoicesLinkUrl() {
        return adChoicesLinkUrl;
    }

    @Override
    public void destroy() {
        destroyed = true;
    }

    public static class Image {
        private final String url;
        private final int height;

        Image(String url, int height) {
            this.url = url;
            this.height = height;
        }

        public String getUrl() {
            return url;
        }

        public int getHeight() {
            return height;
        }
    }
}
