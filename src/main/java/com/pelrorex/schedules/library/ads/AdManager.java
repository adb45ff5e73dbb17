package com.pelrorex.schedules.library.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.pelrorex.schedules.library.ads.admob.AdMobBannerAd;
import com.pelrorex.schedules.library.ads.admob.AdMobExpressProvider;
import com.pelrorex.schedules.library.ads.admob.AdMobNativeAd;
import com.pelrorex.schedules.library.ads.applovin.AppLovinNativeAds;
import com.pelrorex.schedules.library.ads.avocarrot.AvocarrotNativeAd;
import com.pelrorex.schedules.library.ads.facebook.FacebookNativeAd;
import com.pelrorex.schedules.library.ads.flurry.FlurryNativeAd;
import com.pelrorex.schedules.library.ads.inmobi.InMobiNativeAd;
import com.pelrorex.schedules.library.ads.mopub.MoPubBannerAd;
import com.pelrorex.schedules.library.ads.mopub.MoPubNativeAd;
import com.pelrorex.schedules.library.model.AdWaterfall;
import com.pelrorex.schedules.library.model.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Random;

/**
 * Which ad networks to try, in order, and the ads of each network. The order comes from the
 * server's waterfalls kept in Settings: one is picked by its percent, and without one the default
 * network alone is tried.
 */
public class AdManager {
    private static final List<String> BANNER_NETWORKS = Arrays.asList("mp", "adm");
    private static final List<String> NATIVE_NETWORKS = Arrays.asList("mpn", "fb", "fl", "av", "al", "im", "gn", "ge");

    private static AdManager instance;

    private final Random random = new Random();

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * The game list's networks, from the main waterfalls.
     */
    public Collection<String> getAdNetworks() {
        return pickWaterfall(Settings.get().getAllAdWaterfalls());
    }

    /**
     * The banner view's networks, from the banner waterfalls.
     */
    public Collection<String> getNetworkNames() {
        return pickWaterfall(Settings.get().getBannerAdWaterfalls());
    }

    /**
     * Percents add up: with 70 and 30, a roll of 0-69 picks the first and 70-99 the second. When
     * no waterfall is picked, the default network is tried alone.
     */
    private List<String> pickWaterfall(List<AdWaterfall> waterfalls) {
        if (waterfalls != null) {
            int roll = random.nextInt(100);
            for (AdWaterfall waterfall : waterfalls) {
                roll -= waterfall.getPercent();
                if (roll < 0 && waterfall.getAds() != null) return new ArrayList<>(waterfall.getAds());
            }
        }
        List<String> networks = new ArrayList<>();
        String defaultAd = Settings.get().getDefaultAd();
        if (!TextUtils.isEmpty(defaultAd)) networks.add(defaultAd);
        return networks;
    }

    public boolean isBannerNetwork(String network) {
        return BANNER_NETWORKS.contains(network);
    }

    public boolean isNativeNetwork(String network) {
        return NATIVE_NETWORKS.contains(network);
    }

    /**
     * Starts loading about rows native ads. A network this app does not have is reported as failed,
     * after the call returns, like a network that has no ad.
     */
    public Ad loadNativeAd(String network, Activity activity, AdListener listener, int rows) {
        switch (network) {
            case "mpn":
                return new MoPubNativeAd(activity, listener);
            case "fb":
                return new FacebookNativeAd(activity, listener);
            case "fl":
                return new FlurryNativeAd(activity, listener);
            case "av":
                return new AvocarrotNativeAd(activity, listener);
            case "al":
                return new AppLovinNativeAds(activity, listener, rows);
            case "im":
                return new InMobiNativeAd(activity, listener);
            case "gn":
                return new AdMobNativeAd(activity, listener);
            case "ge":
                return new AdMobExpressProvider(listener, rows);
            default:
                Log.e("AdManager", "no network " + network);
                new Handler(Looper.getMainLooper()).post(listener::onAdFailed);
                return null;
        }
    }

    /**
     * Null for a network that has no banner.
     */
    public BannerAd loadBannerAd(String network, Activity activity, AdListener listener) {
        if ("mp".equals(network)) return new MoPubBannerAd(activity, listener);
        if ("adm".equals(network)) return new AdMobBannerAd(activity, listener);
        return null;
    }
}
