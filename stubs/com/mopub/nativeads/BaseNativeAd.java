// Stand-in for the MoPub SDK: com.mopub.nativeads.BaseNativeAd.
package com.mopub.nativeads;

public abstract class BaseNativeAd {
}
