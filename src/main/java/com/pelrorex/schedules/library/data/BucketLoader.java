/*
 * Saves and restores settings objects ("buckets") as Gson JSON in a private SharedPreferences file
 * named "buckets", keyed by the class's full name. load falls back to a new instance when nothing
 * is stored. save writes under the name from bucket.getBucketClass(), so that class must be the
 * same one later passed to load.
 */
package com.pelrorex.schedules.library.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelrorex.schedules.library.SportsApp;
import com.pelrorex.schedules.library.model.Bucket;
import com.pelrorex.schedules.library.util.JsonHelper;

/**
 * Keeps each Bucket as Gson JSON in SharedPreferences, under its bucket class name.
 */
public class BucketLoader {

    private static BucketLoader instance;

    public static synchronized BucketLoader getInstance() {
        if (instance == null) {
            instance = new BucketLoader();
        }
        return instance;
    }

    /**
     * The preferences are looked up on each call through the application instance, so nothing is
     * held between calls.
     */
    private SharedPreferences getPreferences() {
        return SportsApp.getInstance().getSharedPreferences("buckets", Context.MODE_PRIVATE);
    }

    /**
     * The stored bucket, or a new one with its defaults when none was saved.
     */
    public <T> T load(Class<T> bucketClass) {
        // The key is the full class name, so renaming or moving the class orphans its stored JSON.
        String json = getPreferences().getString(bucketClass.getName(), null);
        if (json != null) {
            return JsonHelper.getInstance().getMapper().fromJson(json, bucketClass);
        }
        try {
            // The class needs an accessible no-argument constructor; if it lacks one, the
            // reflection error is wrapped in IllegalStateException.
            return bucketClass.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public void save(Bucket bucket) {
        // apply() writes asynchronously, so a load in the same process sees the new value, but the
        // disk write may finish later.
        getPreferences().edit()
                .putString(bucket.getBucketClass().getName(), JsonHelper.getInstance().getMapper().toJson(bucket))
                .apply();
    }
}
