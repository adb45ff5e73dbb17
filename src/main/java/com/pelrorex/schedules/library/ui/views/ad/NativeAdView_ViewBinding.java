/*
 * Fills the four shared NativeAdView fields by id from the inflated layout and nulls them again on
 * unbind. target stays set from construction until unbind ends. Subclass bindings read it before
 * calling super.unbind().
 */
package com.pelrorex.schedules.library.ui.views.ad;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.baseball.mlb.scores.news.schedules.R;
import com.pelrorex.schedules.library.ui.views.TextViewFont;

public class NativeAdView_ViewBinding<T extends NativeAdView> implements Unbinder {
    /**
     * Set to null at the end of unbind, which is how a repeated unbind is detected.
     */
    protected T target;

    public NativeAdView_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup requires a view with that id and of that type in source.
        target.headlineView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.native_headline, "field 'headlineView'", TextViewFont.class);
        target.buttonView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.native_button, "field 'buttonView'", TextViewFont.class);
        target.adChoicesView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.native_ad_choices, "field 'adChoicesView'", ImageView.class);
        target.sponsoredTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.native_sponsored, "field 'sponsoredTextView'", TextView.class);
    }

    /**
     * Unbind
     */
    @Override
    public void unbind() {
        T target = this.target;

        // A second unbind finds target null and throws instead of clearing fields again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.headlineView = null;
        target.buttonView = null;
        target.adChoicesView = null;
        target.sponsoredTextView = null;

        // Dropping the reference marks these bindings as cleared.
        this.target = null;
    }
}
