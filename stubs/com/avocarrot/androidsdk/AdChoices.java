// Stand-in for the Avocarrot SDK 3: com.avocarrot.androidsdk.AdChoices.
package com.avocarrot.androidsdk;

public class AdChoices {
    /**
     * Never set, so isAvailable is false.
     */
    private String iconUrl;
    private String redirectionUrl;

    public boolean isAvailable() {
        return iconUrl != null && redirectionUrl != null;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getRedirectionUrl() {
        return redirectionUrl;
    }
}
