// Stand-in for the Avocarrot SDK 3: com.avocarrot.androidsdk.CustomModel, one native ad's assets.
package com.avocarrot.androidsdk;

public class CustomModel {
    /**
     * Never set here, so every getter returns null.
     */
    private String imageUrl;
    private String iconUrl;
    private String title;
    private String ctaText;
    private final AdChoices adChoices = new AdChoices();

    public String getImageUrl() {
        return imageUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getCTAText() {
        return ctaText;
    }

    public AdChoices getAdChoices() {
        return adChoices;
    }
}
