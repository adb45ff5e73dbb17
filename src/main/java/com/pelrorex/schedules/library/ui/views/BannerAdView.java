/*
 * Shows one banner ad by trying the ad networks that AdManager lists, in order, until one of them
 * produces a view. When the layout is inflated, the view either hides itself for ad-free users or
 * queues every network name. showNextAdNetwork then takes networks off that queue one at a time. A
 * network that returns no ad, cannot attach its view, or later reports a failure through
 * onAdFailed is destroyed, and the next network is tried. Once the queue is empty, nothing more
 * happens.
 */
package com.pelrorex.schedules.library.ui.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.GraphRequest;
import com.pelrorex.schedules.library.ads.AdListener;
import com.pelrorex.schedules.library.ads.AdManager;
import com.pelrorex.schedules.library.ads.BannerAd;
import com.pelrorex.schedules.library.util.DeviceUtils;

import java.util.LinkedList;
import java.util.Queue;

public class BannerAdView extends FrameLayout implements AdListener {
    /**
     * Left null on ad-free devices because onFinishInflate never creates it there; otherwise it
     * holds the networks not yet tried.
     */
    Queue<String> pendingNetworks;
    BannerAd currentNetwork;

    public BannerAdView(Context context) {
        super(context);
    }

    public BannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (DeviceUtils.isAdFree()) {
            setVisibility(View.GONE);
        } else {
            pendingNetworks = new LinkedList<>();
            pendingNetworks.addAll(AdManager.getInstance().getNetworkNames());
            showNextAdNetwork();
        }
    }

    /**
     * The previous network is always destroyed before the next is polled, so at most one banner is
     * alive at a time. Each recursive call consumes one queue entry, so recursion stops after at
     * most as many calls as there are network names.
     */
    private void showNextAdNetwork() {
        if (this.currentNetwork != null) {
            this.currentNetwork.destroy();
            this.currentNetwork = null;
        }
        if (!pendingNetworks.isEmpty()) {
            String network = pendingNetworks.poll();
            // The cast requires the view's context to be an Activity; any other context throws
            // ClassCastException here.
            this.currentNetwork = AdManager.getInstance().loadBannerAd(network, (Activity) getContext(), this);
            if (this.currentNetwork == null) {
                showNextAdNetwork();
            } else {
                // Any older banner view is removed before the new one is attached, so the frame
                // holds only the current network's view.
                removeAllViews();
                boolean adViewCreated = currentNetwork.addTo(this);
                Log.e(GraphRequest.TAG, "showNextAdNetwork: adViewCreated=" + adViewCreated);
                if (!adViewCreated) {
                    showNextAdNetwork();
                } else {
                    setVisibility(View.VISIBLE);
                    currentNetwork.load();
                }
            }
        }
    }

    @Override
    public void onAdFailed() {
        Log.e(GraphRequest.TAG, "onAdFailed: ");
        showNextAdNetwork();
    }

    /**
     * Destroys the live banner when the view leaves the window, so a detached view keeps no ad
     * alive.
     */
    @Override
    public void onDetachedFromWindow() {
        if (this.currentNetwork != null) {
            this.currentNetwork.destroy();
            this.currentNetwork = null;
        }
        super.onDetachedFromWindow();
    }
}
