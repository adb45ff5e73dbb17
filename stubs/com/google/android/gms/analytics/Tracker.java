// Stand-in for Google Analytics' Tracker (com.google.android.gms:play-services-analytics): the
// members the app calls; nothing is recorded or sent.
package com.google.android.gms.analytics;

public class Tracker {
    public void enableExceptionReporting(boolean enable) {
    }

    public void enableAdvertisingIdCollection(boolean enable) {
    }

    public void enableAutoActivityTracking(boolean enable) {
    }
}
