// Stand-in for Amazon Mobile Ads: com.amazon.device.ads.AdSize.
package com.amazon.device.ads;

public class AdSize {
    /**
     * Only two of the library's preset banner sizes.
     */
    public static final AdSize SIZE_320x50 = new AdSize(320, 50);
    public static final AdSize SIZE_728x90 = new AdSize(728, 90);

    private final int width;
    private final int height;

    AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return "AdSize[" + width + "x" + height + "]";
    }
}
