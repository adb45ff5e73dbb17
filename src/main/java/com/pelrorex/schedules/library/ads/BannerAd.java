package com.pelrorex.schedules.library.ads;

import android.view.View;
import android.view.ViewGroup;

/**
 * One network's banner: addTo puts its view in a container, load asks for the ad. A failure is
 * reported through the listener; destroy takes the view off the screen.
 */
public abstract class BannerAd implements Ad {
    private final AdListener listener;
    private boolean destroyed;

    protected BannerAd(AdListener listener) {
        this.listener = listener;
    }

    protected abstract View getView();

    public boolean addTo(ViewGroup container) {
        container.addView(getView());
        return true;
    }

    public abstract void load();

    protected void onFailed() {
        if (!destroyed) listener.onAdFailed();
    }

    @Override
    public void destroy() {
        destroyed = true;
        if (getView().getParent() instanceof ViewGroup) ((ViewGroup) getView().getParent()).removeView(getView());
    }
}
