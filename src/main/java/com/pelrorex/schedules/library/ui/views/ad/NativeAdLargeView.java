/*
 * Renders one native ad from any of six ad SDKs into a large card with a single main visual slot,
 * which is a plain image, a Facebook media view or a Flurry video container. Each bind method
 * first sets the visibility of those three views so that only the one it fills is shown. It then
 * copies the headline and call-to-action text and decides whether the AdChoices icon appears.
 * Facebook and MoPub binds clear the card's own click listener. AppLovin and InMobi binds install
 * one that opens clickUrl with an ACTION_VIEW intent. Flurry and Avocarrot binds leave any earlier
 * listener in place.
 */
package com.pelrorex.schedules.library.ui.views.ad;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.avocarrot.androidsdk.CustomModel;
import com.baseball.mlb.scores.news.schedules.R;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.flurry.android.ads.FlurryAdNative;
import com.mopub.nativeads.StaticNativeAd;
import com.pelrorex.schedules.library.ads.inmobi.InMobiNativeAdResponse;
import com.squareup.picasso.Picasso;

import java.util.Arrays;
import java.util.List;

/**
 * Large layout variant whose views are bound by id after inflation, so bind methods must only run
 * once inflation has finished.
 */
public class NativeAdLargeView extends NativeAdView {
    /**
     * Shown by every bind except Facebook and Flurry video ads.
     */
    @BindView(R.id.native_image)
    protected ImageView imageView;
    /**
     * Made visible only by bindFacebookAd; every other bind hides it.
     */
    @BindView(R.id.native_media)
    protected MediaView mediaView;
    /**
     * Made visible only for Flurry ads whose isVideoAd() is true.
     */
    @BindView(R.id.native_flurry_video)
    protected ViewGroup flurryVideoView;

    public NativeAdLargeView(Context context) {
        super(context);
    }

    public NativeAdLargeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeAdLargeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    @Override
    public List<View> getClickableViews() {
        // The button and both visual slots; the headline, sponsored text and AdChoices icon are
        // not in this list.
        return Arrays.asList(buttonView, imageView, mediaView);
    }

    @Override
    public void bindAppLovinAd(com.applovin.nativeAds.AppLovinNativeAd nativeAdData) {
        Log.e("NativeAdLargeView", "AppLovinNativeAd update " + nativeAdData.getImageUrl());

        // Hiding the other two slots matters when this view last showed a Facebook or Flurry video
        // ad.
        mediaView.setVisibility(GONE);
        flurryVideoView.setVisibility(GONE);
        imageView.setVisibility(VISIBLE);

        // A null URL skips loading, so imageView keeps whatever image was last drawn into it.
        if (nativeAdData.getImageUrl() != null) {
            Picasso
                    .with(getContext())
                    .load(nativeAdData.getImageUrl())
                    .into(imageView);
        }

        headlineView.setText(nativeAdData.getTitle());
        buttonView.setText(nativeAdData.getCtaText());
        // Read back by onAdClicked when the card is tapped.
        clickUrl = nativeAdData.getClickUrl();

        // AppLovin ads never show the AdChoices icon in this layout.
        adChoicesView.setVisibility(GONE);

        // The listener sits on the card itself, not on the views from getClickableViews.
        setOnClickListener(this::onAdClicked);
    }

    /**
     * Opens clickUrl with ACTION_VIEW. Uri.parse needs a non-null string, so this relies on the
     * bind having stored a URL.
     */
    final void onAdClicked(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickUrl));
        getContext().startActivity(intent);
    }

    @Override
    public void bindFacebookAd(NativeAd nativeAdData) {
        Log.e("NativeAdLargeView", "facebook update " + nativeAdData.getAdCoverImage());

        // Facebook is the only network that shows mediaView.
        mediaView.setVisibility(VISIBLE);
        imageView.setVisibility(GONE);
        flurryVideoView.setVisibility(GONE);

        NativeAd.Image coverImage = nativeAdData.getAdCoverImage();
        mediaView.setNativeAd(nativeAdData);
        // Autoplay is turned off after the ad is attached to the media view.
        mediaView.setAutoplay(false);

        // Sizes the media view to the cover image's pixel height, for example 628 px for a
        // 1200x628 cover. This is skipped when the view has no layout params yet.
        if (mediaView.getLayoutParams() != null) mediaView.getLayoutParams().height = coverImage.getHeight();

        // Set AdChoices
        if (nativeAdData.getAdChoicesIcon() != null && nativeAdData.getAdChoicesIcon().getUrl() != null)
            showAdChoices(nativeAdData.getAdChoicesIcon().getUrl(), nativeAdData.getAdChoicesLinkUrl());
        else adChoicesView.setVisibility(GONE);

        headlineView.setText(nativeAdData.getAdTitle());
        buttonView.setText(nativeAdData.getAdCallToAction());

        // Removes a card listener left by an earlier AppLovin or InMobi bind, so a tap cannot open
        // a stale clickUrl.
        setOnClickListener(null);
    }

    @Override
    public void bindFlurryAd(FlurryAdNative nativeAdData) {
        Log.e("NativeAdLargeView", "FlurryAdNative update ");

        // mediaView is always hidden here. Whether the image or the video slot shows depends on
        // isVideoAd().
        mediaView.setVisibility(GONE);

        if (nativeAdData.isVideoAd()) {
            imageView.setVisibility(GONE);
            flurryVideoView.setVisibility(VISIBLE);
            // Loads the named video asset into the container only if the ad provides it.
            if (nativeAdData.getAsset("videoUrl") != null) nativeAdData.getAsset("videoUrl").loadAssetIntoView(flurryVideoView);
        } else {
            imageView.setVisibility(VISIBLE);
            flurryVideoView.setVisibility(GONE);
            if (nativeAdData.getAsset("secHqImage") != null) nativeAdData.getAsset("secHqImage").loadAssetIntoView(imageView);
        }

        // Each asset is looked up by name and applied only if present; a missing asset leaves that
        // view's previous content.
        if (nativeAdData.getAsset("headline") != null) nativeAdData.getAsset("headline").loadAssetIntoView(headlineView);
        if (nativeAdData.getAsset("callToAction") != null) buttonView.setText(nativeAdData.getAsset("callToAction").getValue());
        // The branding logo goes into the AdChoices slot, and that slot is made visible below even
        // when this asset is missing.
        if (nativeAdData.getAsset("secHqBrandingLogo") != null) nativeAdData.getAsset("secHqBrandingLogo").loadAssetIntoView(adChoicesView);
        if (nativeAdData.getAsset("source") != null) nativeAdData.getAsset("source").loadAssetIntoView(sponsoredTextView);
        // No clickUrl or card listener is set, so whatever an earlier bind installed stays in
        // place.
        adChoicesView.setVisibility(VISIBLE);
    }

    @Override
    public void bindInMobiAd(InMobiNativeAdResponse nativeAdData) {
        Log.e("NativeAdLargeView", "InMobiNativeAdResponse update " + nativeAdData);

        mediaView.setVisibility(GONE);
        flurryVideoView.setVisibility(GONE);
        imageView.setVisibility(VISIBLE);

        // Both the image object and its url field must be non-null before loading.
        if (nativeAdData.getImage() != null && nativeAdData.getImage().url != null) {
            Picasso
                    .with(getContext())
                    .load(nativeAdData.getImage().url)
                    .into(imageView);
        }

        headlineView.setText(nativeAdData.getTitle());
        buttonView.setText(nativeAdData.getCallToAction());
        // Stored for openLinkView, which reads it back through getLink().
        clickUrl = nativeAdData.getLandingUrl();

        setOnClickListener(this::openLinkView);
    }

    /**
     * The listener is set on this card, so v is always this view and the cast succeeds.
     */
    private void openLinkView(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(((NativeAdLargeView) v).getLink()));
        getContext().startActivity(intent);
    }

    @Override
    public void bindAvocarrotAd(CustomModel nativeAdData) {
        Log.e("NativeAdLargeView", "Avocarrot update " + nativeAdData.getImageUrl());

        mediaView.setVisibility(GONE);
        flurryVideoView.setVisibility(GONE);
        imageView.setVisibility(VISIBLE);

        if (nativeAdData.getImageUrl() != null) {
            Picasso
                    .with(getContext())
                    .load(nativeAdData.getImageUrl())
                    .into(imageView);
        }

        // Like Flurry, this bind sets no clickUrl and no card listener.
        headlineView.setText(nativeAdData.getTitle());
        buttonView.setText(nativeAdData.getCTAText());

        // isAvailable() decides whether the icon and its redirection link are shown; otherwise the
        // slot is hidden.
        if (nativeAdData.getAdChoices().isAvailable())
            showAdChoices(nativeAdData.getAdChoices().getIconUrl(), nativeAdData.getAdChoices().getRedirectionUrl());
        else adChoicesView.setVisibility(GONE);
    }

    public void bindMopubAd(StaticNativeAd nativeAdData) {
        Log.e("NativeAdLargeView", "Mopub update " + nativeAdData.getMainImageUrl());

        mediaView.setVisibility(GONE);
        flurryVideoView.setVisibility(GONE);
        imageView.setVisibility(VISIBLE);

        if (nativeAdData.getMainImageUrl() != null) {
            Picasso
                    .with(getContext())
                    .load(nativeAdData.getMainImageUrl())
                    .into(imageView);
        }

        headlineView.setText(nativeAdData.getTitle());
        buttonView.setText(nativeAdData.getCallToAction());
        // The URL is stored, but the card listener is cleared just after, so the URL is only
        // reachable through getLink().
        clickUrl = nativeAdData.getClickDestinationUrl();

        setOnClickListener(null);

        // The icon is shown only when both the privacy icon image URL and its click-through URL
        // are non-null.
        if (nativeAdData.getPrivacyInformationIconClickThroughUrl() != null && nativeAdData.getPrivacyInformationIconImageUrl() != null)
            showAdChoices(nativeAdData.getPrivacyInformationIconImageUrl(), nativeAdData.getPrivacyInformationIconClickThroughUrl());
        else adChoicesView.setVisibility(GONE);
    }
}
