// Stand-in for Flurry Analytics' FlurryAgentListener (com.flurry.android:analytics): the member the
// app implements.
package com.flurry.android;

public interface FlurryAgentListener {
    void onSessionStarted();
}
