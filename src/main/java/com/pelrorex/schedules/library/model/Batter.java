/*
 * A batter's line, of which only hits are exposed.
 */
package com.pelrorex.schedules.library.model;

public class Batter {
    String name;
    String position;
    Float avg;
    Integer ab;
    Integer h;

    /**
     * Reads a null hit count as 0 instead of failing on unboxing.
     */
    public int getHits() {
        return h == null ? 0 : h;
    }
}
