package com.pelrorex.schedules.library.ads;

/**
 * A provider whose ads come in two kinds, content or app install, each with its own row.
 */
public interface AdTypeProvider extends AdProvider {
    boolean isContentAd(int slot);
}
