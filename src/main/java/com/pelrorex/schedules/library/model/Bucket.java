package com.pelrorex.schedules.library.model;

import com.pelrorex.schedules.library.data.BucketLoader;

/**
 * An object kept whole under its class, as JSON, by BucketLoader.
 */
public abstract class Bucket {

    public abstract Class getBucketClass();

    public void saveBucket() {
        BucketLoader.getInstance().save(this);
    }
}
