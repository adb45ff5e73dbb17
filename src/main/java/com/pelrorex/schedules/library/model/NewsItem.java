/*
 * Plain holder of one news article's fields, read only through getters.
 */
package com.pelrorex.schedules.library.model;

import org.joda.time.DateTime;

/**
 * One news article as sent by the server's news feed.
 */
public class NewsItem {

    private String title;
    private String summary;
    private String link;
    /**
     * A Joda DateTime, so the JSON mapper that ApiClient hands to Retrofit from JsonHelper has to
     * parse it.
     */
    private DateTime date;
    private String by;
    private String image;

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getLink() {
        return link;
    }

    public DateTime getDate() {
        return date;
    }

    public String getBy() {
        return by;
    }

    /**
     * Returns the image field under the name getImg.
     */
    public String getImg() {
        return image;
    }
}
