/*
 * Serves the notification history repository by forwarding each call straight to the session
 * client's APIs. Results and exceptions pass through unchanged, with no caching or mapping. Most
 * calls go to notificationsApi, while clearing push settings uses a separate push API.
 */
package pl.dorlelor.square.app.feature.notifications.repository

import pl.dorlelor.square.app.feature.notifications.domain.NotificationHistoryRequest
import pl.dorlelor.square.app.feature.notifications.domain.NotificationsPushSettings
import pl.dorlelor.square.app.network.client.SessionClient

class NotificationsRepositoryImpl(
    private val sessionClient: SessionClient,
) : NotificationHistoryRepository {

    /**
     * The return types are inferred from the API calls, so changing an API signature changes this
     * class's public types too.
     */
    override suspend fun getPushSettings() = sessionClient.notificationsApi.getSettings()
    override suspend fun savePushSettings(settings: NotificationsPushSettings) =
        sessionClient.notificationsApi.editSettings(settings)

    override suspend fun getUnreadCount() = sessionClient.notificationsApi.getCounters()
    /**
     * Marking a notification as read is served by the details request for the same id.
     */
    override suspend fun markAsRead(id: String) = sessionClient.notificationsApi.getDetails(id)
    override suspend fun getHistory(request: NotificationHistoryRequest) =
        sessionClient.notificationsApi.fetchNotificationHistory(request)

    /**
     * The push API is fetched through getPushApi() on every call rather than held in a field.
     */
    override suspend fun clearPushSettings() = sessionClient.getPushApi().clearPushSettings()
}
