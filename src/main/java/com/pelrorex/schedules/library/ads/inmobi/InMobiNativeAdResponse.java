/*
 * Plain holder that Gson fills from an InMobi ad's JSON by field name; the getters expose those
 * fields under clearer names.
 */
package com.pelrorex.schedules.library.ads.inmobi;

/**
 * An InMobi native ad's JSON content, read by Gson.
 */
public class InMobiNativeAdResponse {
    private String title;
    private String cta;
    private String landingURL;
    /**
     * The JSON key is "screenshots", and getImage returns it; renaming any of these fields would
     * stop Gson from filling it.
     */
    private Image screenshots;

    public String getTitle() {
        return title;
    }

    public String getCallToAction() {
        return cta;
    }

    public String getLandingUrl() {
        return landingURL;
    }

    public Image getImage() {
        return screenshots;
    }

    public static class Image {
        public String url;
    }
}
