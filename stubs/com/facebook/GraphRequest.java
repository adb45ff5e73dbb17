// Stand-in for the Facebook core SDK's GraphRequest (com.facebook.android:facebook-core): only the
// log tag the app uses.
package com.facebook;

public class GraphRequest {
    public static final String TAG = "GraphRequest";
}
