/*
 * Pairs a percentage with an ordered list of ad network codes; on older Android versions it drops
 * some codes from that list when the object is built.
 */
package com.pelrorex.schedules.library.model;

import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public class AdWaterfall {

    int percent;
    List<String> ads;

    public AdWaterfall(int percent, List<String> ads) {
        this.percent = percent;
        // On API level 15 and below, every "mp", "ao" and "mpn" entry is removed from the passed
        // list itself, and that same list is then stored. The caller's list therefore changes and
        // must be mutable.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            // Matches are collected first and removed afterwards, because removing inside the
            // for-each loop would throw ConcurrentModificationException.
            List<String> remove = new ArrayList<>();
            for (String network : ads) {
                if ("mp".equals(network) || "ao".equals(network) || "mpn".equals(network)) {
                    remove.add(network);
                }
            }
            ads.removeAll(remove);
        }

        this.ads = ads;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public List<String> getAds() {
        return ads;
    }

    public void setAds(List<String> ads) {
        this.ads = ads;
    }

    @Override
    public String toString() {
        return "AdWaterfall{" +
                "percent=" + percent +
                ", ads=" + ads +
                '}';
    }
}
