/*
 * Notification history access: fetching history for a request, counting unread items and marking
 * one item read by id. It also inherits the remote push-settings operations, and every method uses
 * the Continuation-and-Object shape of Kotlin suspend functions.
 */
package pl.dorlelor.square.app.feature.notifications.repository;

import kotlin.coroutines.Continuation;

import pl.dorlelor.square.app.feature.notifications.domain.NotificationHistoryRequest;

/**
 * Handlery obsługi ogłoszeń.
 */
public interface NotificationHistoryRepository extends NotificationPushSettingsRemoteSource {

    /**
     * Handler, który pobiera listę ogłoszeń.
     */
    public Object getHistory(NotificationHistoryRequest notificationHistoryRequest, Continuation continuation);

    public Object getUnreadCount(Continuation continuation);

    public Object markAsRead(String id, Continuation continuation);

}
