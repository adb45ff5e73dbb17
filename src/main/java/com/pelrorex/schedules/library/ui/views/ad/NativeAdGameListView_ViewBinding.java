/*
 * ButterKnife binding for NativeAdGameListView on top of the NativeAdView binding: the parent
 * binds the shared views first, then the icon is bound, and unbind clears the icon after the
 * parent has unbound.
 */
package com.pelrorex.schedules.library.ui.views.ad;

import android.view.View;
import android.widget.ImageView;

import com.baseball.mlb.scores.news.schedules.R;

public class NativeAdGameListView_ViewBinding<T extends NativeAdGameListView> extends NativeAdView_ViewBinding<T> {

    public NativeAdGameListView_ViewBinding(T target, View source) {
        super(target, source);

        target.iconView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.native_icon, "field 'iconView'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Kept in a local before super.unbind runs, so the icon field is cleared on the same
        // target.
        NativeAdGameListView target = this.target;

        super.unbind();

        target.iconView = null;
    }
}
