// Stand-in for com.google.firebase.messaging.FirebaseMessaging (Firebase push service). Nothing is
// sent anywhere: the subscribed topics are only kept, so a run can read them.
package com.google.firebase.messaging;

import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {
    private static FirebaseMessaging instance = null;

    private final Set<String> subscribedTopics = new LinkedHashSet<String>();

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null)
            instance = new FirebaseMessaging();
        return instance;
    }

    // There is no token to generate here, so the flag changes nothing.
    public void setAutoInitEnabled(boolean enabled) {
    }

    public synchronized void subscribeToTopic(String topic) {
        subscribedTopics.add(topic);
    }

    public synchronized void unsubscribeFromTopic(String topic) {
        subscribedTopics.remove(topic);
    }

    /**
     * A copy of the topics currently subscribed, in subscription order.
     */
    public synchronized Set<String> getSubscribedTopics() {
        return new LinkedHashSet<String>(subscribedTopics);
    }
}
