/*
 * Push notification operations, most keyed by a string id; fetchMessages takes a Kotlin
 * Continuation, so it is a suspending call with an Object result.
 */
package pl.dorlelor.square.app.feature.pushnotification.service;

import kotlin.coroutines.Continuation;

import pl.dorlelor.square.app.push.PushMode;

public interface PushNotificationService {

    void setBadgeCount(int count);

    PushMode getToken(String id);

    boolean isRegistered(String id);

    void cancelNotification(String id);

    Object fetchMessages(String id, Continuation continuation);

    void showNotification(String id);

}
