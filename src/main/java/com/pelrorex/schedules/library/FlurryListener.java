/*
 * Keeps one shared listener for Flurry; its only job is to pass the session-start callback on to
 * SportsApp's static hook.
 */
package com.pelrorex.schedules.library;

import com.flurry.android.FlurryAgentListener;

/**
 * Tells SportsApp when Flurry has started a session.
 */
public class FlurryListener implements FlurryAgentListener {
    /**
     * Created eagerly, so getInstance needs no locking.
     */
    private static final FlurryListener instance = new FlurryListener();

    public static FlurryListener getInstance() {
        return instance;
    }

    @Override
    public void onSessionStarted() {
        SportsApp.onFlurrySessionStarted();
    }
}
