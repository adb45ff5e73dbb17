// Stand-in for Flurry ads: com.flurry.android.ads.FlurryAdErrorType.
package com.flurry.android.ads;

public enum FlurryAdErrorType {
    FETCH
}
