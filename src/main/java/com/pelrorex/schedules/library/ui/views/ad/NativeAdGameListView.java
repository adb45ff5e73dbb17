/*
 * Fills one small ad row of the game list from any of six ad networks. Each network's bind method
 * maps its ad to an icon URL, headline, call to action and optional link, and passes them to the
 * shared bind, then shows an AdChoices mark when the network supplies one. Flurry loads its assets
 * straight into the views instead. The row opens the ad's link itself only when one was given.
 */
package com.pelrorex.schedules.library.ui.views.ad;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.applovin.nativeAds.AppLovinNativeAd;
import com.avocarrot.androidsdk.CustomModel;
import com.baseball.mlb.scores.news.schedules.R;
import com.facebook.ads.NativeAd;
import com.flurry.android.ads.FlurryAdNative;
import com.mopub.nativeads.StaticNativeAd;
import com.pelrorex.schedules.library.ads.inmobi.InMobiNativeAdResponse;
import com.squareup.picasso.Picasso;

import java.util.Arrays;
import java.util.List;

/**
 * Small native ad row of the game list: an icon, the headline and the call to action.
 */
public class NativeAdGameListView extends NativeAdView {
    /**
     * Filled by NativeAdGameListView_ViewBinding.
     */
    @BindView(R.id.native_icon)
    protected ImageView iconView;

    public NativeAdGameListView(Context context) {
        super(context);
    }

    public NativeAdGameListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeAdGameListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public List<View> getClickableViews() {
        // The button, the headline and the icon, in that order.
        return Arrays.asList(buttonView, headlineView, iconView);
    }

    private void bind(String iconUrl, CharSequence headline, CharSequence callToAction, String link) {
        // A null URL leaves iconView untouched, so it keeps whatever image it showed before.
        if (iconUrl != null) Picasso.with(getContext()).load(iconUrl).into(iconView);
        headlineView.setText(headline);
        buttonView.setText(callToAction);
        // openLink reads clickUrl when the row is tapped, so it holds the latest bound link.
        clickUrl = link;
        // Rows that carry their own link open it; the others leave taps to the network's SDK.
        setOnClickListener(link == null ? null : v -> openLink());
        // Hidden on every bind; the networks that supply a mark show it again after bind returns.
        adChoicesView.setVisibility(GONE);
    }

    private void openLink() {
        getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(clickUrl)));
    }

    @Override
    public void bindAppLovinAd(AppLovinNativeAd nativeAdData) {
        bind(nativeAdData.getIconUrl(), nativeAdData.getTitle(), nativeAdData.getCtaText(), nativeAdData.getClickUrl());
    }

    @Override
    public void bindFacebookAd(NativeAd nativeAdData) {
        // Facebook's icon may be missing. No link is passed, so taps on the row go to the SDK.
        bind(nativeAdData.getAdIcon() == null ? null : nativeAdData.getAdIcon().getUrl(), nativeAdData.getAdTitle(),
                nativeAdData.getAdCallToAction(), null);
        // Shown only when the icon has a URL.
        if (nativeAdData.getAdChoicesIcon() != null && nativeAdData.getAdChoicesIcon().getUrl() != null)
            showAdChoices(nativeAdData.getAdChoicesIcon().getUrl(), nativeAdData.getAdChoicesLinkUrl());
    }

    @Override
    public void bindFlurryAd(FlurryAdNative nativeAdData) {
        // Binding nulls clears the texts and the click listener and hides AdChoices before the
        // assets fill in what they have.
        bind(null, null, null, null);
        // Each asset is checked for null first, so an asset the ad lacks leaves its view empty.
        if (nativeAdData.getAsset("secImage") != null) nativeAdData.getAsset("secImage").loadAssetIntoView(iconView);
        if (nativeAdData.getAsset("headline") != null) nativeAdData.getAsset("headline").loadAssetIntoView(headlineView);
        if (nativeAdData.getAsset("callToAction") != null) buttonView.setText(nativeAdData.getAsset("callToAction").getValue());
        if (nativeAdData.getAsset("source") != null) nativeAdData.getAsset("source").loadAssetIntoView(sponsoredTextView);
    }

    @Override
    public void bindInMobiAd(InMobiNativeAdResponse nativeAdData) {
        // InMobi's landing URL goes in as the link, so the row opens it itself.
        bind(nativeAdData.getImage() == null ? null : nativeAdData.getImage().url, nativeAdData.getTitle(),
                nativeAdData.getCallToAction(), nativeAdData.getLandingUrl());
    }

    @Override
    public void bindAvocarrotAd(CustomModel nativeAdData) {
        bind(nativeAdData.getIconUrl(), nativeAdData.getTitle(), nativeAdData.getCTAText(), null);
        // Only when the network reports AdChoices as available.
        if (nativeAdData.getAdChoices().isAvailable())
            showAdChoices(nativeAdData.getAdChoices().getIconUrl(), nativeAdData.getAdChoices().getRedirectionUrl());
    }

    @Override
    public void bindMopubAd(StaticNativeAd nativeAdData) {
        bind(nativeAdData.getIconImageUrl(), nativeAdData.getTitle(), nativeAdData.getCallToAction(),
                nativeAdData.getClickDestinationUrl());
        // Both the privacy icon and its click-through URL are needed to show the mark.
        if (nativeAdData.getPrivacyInformationIconClickThroughUrl() != null && nativeAdData.getPrivacyInformationIconImageUrl() != null)
            showAdChoices(nativeAdData.getPrivacyInformationIconImageUrl(), nativeAdData.getPrivacyInformationIconClickThroughUrl());
    }
}
