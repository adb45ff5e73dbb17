// Stand-in for the platform's hidden com.android.internal.util.Predicate (removed from Android in
// API 28), which ACRA 4.9.2's IOUtils still links against; without it ACRA.init fails on SDK 35.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
