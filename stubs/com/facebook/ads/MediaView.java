// Stand-in for Facebook Audience Network: com.facebook.ads.MediaView, which shows a native ad's cover
// image (or video).
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class MediaView extends FrameLayout {
    private final ImageView coverView;

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        coverView = new ImageView(context);
        addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setNativeAd(NativeAd nativeAd) {
        NativeAd.Image cover = nativeAd.getAdCoverImage();
        if (cover != null && cover.getUrl() != null) Picasso.with(getContext()).load(cover.getUrl()).into(coverView);
    }

    /**
     * Ignored: this stub never plays video, only the cover image.
     */
    public void setAutoplay(boolean autoplay) {
    }
}
