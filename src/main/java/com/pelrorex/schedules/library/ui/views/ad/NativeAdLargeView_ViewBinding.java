/*
 * Extends the base binding with the three visual slots of the large ad card. Each slot is required
 * by id and type in the inflated layout. Unbinding clears the base fields first and then these
 * three.
 */
package com.pelrorex.schedules.library.ui.views.ad;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baseball.mlb.scores.news.schedules.R;
import com.facebook.ads.MediaView;

public class NativeAdLargeView_ViewBinding<T extends NativeAdLargeView> extends NativeAdView_ViewBinding<T> {

    public NativeAdLargeView_ViewBinding(T target, View source) {
        super(target, source);

        target.imageView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.native_image, "field 'imageView'", ImageView.class);
        target.mediaView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.native_media, "field 'mediaView'", MediaView.class);
        target.flurryVideoView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.native_flurry_video, "field 'flurryVideoView'", ViewGroup.class);
    }

    /**
     * Unbind
     */
    @Override
    public void unbind() {
        // The target is copied before super.unbind(), which sets this.target to null. If bindings
        // were already cleared, super throws before these fields are touched.
        NativeAdLargeView target = this.target;

        super.unbind();

        target.imageView = null;
        target.mediaView = null;
        target.flurryVideoView = null;
    }
}
