/*
 * Abstract base for a FrameLayout that shows one native ad. It holds the headline, button,
 * sponsored text and AdChoices views shared by every layout, plus the clickUrl a subclass stores
 * while binding. It declares one abstract bind method per ad SDK. Subclasses choose the visual
 * slot and the click handling. showAdChoices gives them a common way to show the AdChoices icon
 * and make it open its link.
 */
package com.pelrorex.schedules.library.ui.views.ad;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.avocarrot.androidsdk.CustomModel;
import com.baseball.mlb.scores.news.schedules.R;
import com.facebook.ads.NativeAd;
import com.flurry.android.ads.FlurryAdNative;
import com.mopub.nativeads.StaticNativeAd;
import com.pelrorex.schedules.library.ads.inmobi.InMobiNativeAdResponse;
import com.pelrorex.schedules.library.ui.views.TextViewFont;
import com.squareup.picasso.Picasso;

import java.util.List;

public abstract class NativeAdView extends FrameLayout {
    @BindView(R.id.native_headline)
    protected TextViewFont headlineView;
    @BindView(R.id.native_button)
    protected TextViewFont buttonView;
    @BindView(R.id.native_sponsored)
    protected TextView sponsoredTextView;
    @BindView(R.id.native_ad_choices)
    protected ImageView adChoicesView;

    /**
     * Null until a bind stores one, and kept unchanged across later binds that don't set it.
     */
    protected String clickUrl;

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Fills the shared view fields by id once the layout exists; every bind method
        // dereferences them.
        ButterKnife.bind(this);
    }

    public String getLink() {
        return clickUrl;
    }

    /**
     * Each layout returns its own list of tap-target views.
     */
    public abstract List<View> getClickableViews();

    public abstract void bindAppLovinAd(com.applovin.nativeAds.AppLovinNativeAd nativeAdData);

    public abstract void bindFacebookAd(NativeAd nativeAdData);

    public abstract void bindFlurryAd(FlurryAdNative nativeAdData);

    public abstract void bindInMobiAd(InMobiNativeAdResponse nativeAdData);

    public abstract void bindAvocarrotAd(CustomModel nativeAdData);

    public abstract void bindMopubAd(StaticNativeAd nativeAdData);

    /**
     * Shows the icon and loads it from iconUrl with Picasso. The link is parsed once here rather
     * than on each tap, so a null linkUrl fails at bind time.
     */
    protected void showAdChoices(String iconUrl, String linkUrl) {
        adChoicesView.setVisibility(VISIBLE);
        Picasso
                .with(getContext())
                .load(iconUrl)
                .into(adChoicesView);

        // Parsed once so that the click lambda captures a ready Uri.
        final Uri uri = Uri.parse(linkUrl);
        adChoicesView.setOnClickListener(v -> openUri(uri, v));
    }

    /**
     * Starts an ACTION_VIEW activity from this view's context for the captured Uri.
     */
    private void openUri(Uri uri, View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        getContext().startActivity(intent);
    }
}
