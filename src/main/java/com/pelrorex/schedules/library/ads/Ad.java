package com.pelrorex.schedules.library.ads;

/**
 * One network's ad, loading or loaded. destroy releases it; a destroyed ad reports nothing more.
 */
public interface Ad {
    void destroy();
}
