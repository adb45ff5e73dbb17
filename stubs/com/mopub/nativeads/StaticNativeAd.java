// Stand-in for the MoPub SDK: com.mopub.nativeads.StaticNativeAd, a native ad's text and image assets.
package com.mopub.nativeads;

public abstract class StaticNativeAd extends BaseNativeAd {
    /**
     * Nothing sets these fields here, so each getter returns null; MoPub's class gives subclasses
     * setters for them.
     */
    private String mainImageUrl;
    private String iconImageUrl;
    private String title;
    private String callToAction;
    private String clickDestinationUrl;
    private String privacyInformationIconClickThroughUrl;
    private String privacyInformationIconImageUrl;

    public String getMainImageUrl() {
        return mainImageUrl;
    }

    public String getIconImageUrl() {
        return iconImageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public String getClickDestinationUrl() {
        return clickDestinationUrl;
    }

    public String getPrivacyInformationIconClickThroughUrl() {
        return privacyInformationIconClickThroughUrl;
    }

    public String getPrivacyInformationIconImageUrl() {
        return privacyInformationIconImageUrl;
    }
}
