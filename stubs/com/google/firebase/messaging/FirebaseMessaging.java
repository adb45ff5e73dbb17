// Stand-in for Firebase Cloud Messaging's topic calls (com.google.firebase:firebase-messaging): the topics
// this device follows are kept in memory, where the host (and a test) reads them.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    /** The topics followed, as the messaging host holds them. */
    public static final Set<String> topics = Collections.newSetFromMap(new ConcurrentHashMap<>());

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void subscribeToTopic(String topic) {
        topics.add(topic);
    }

    public void unsubscribeFromTopic(String topic) {
        topics.remove(topic);
    }
}
