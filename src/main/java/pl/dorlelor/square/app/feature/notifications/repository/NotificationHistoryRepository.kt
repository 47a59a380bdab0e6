package pl.dorlelor.square.app.feature.notifications.repository

import pl.dorlelor.square.app.feature.notifications.domain.Counters
import pl.dorlelor.square.app.feature.notifications.domain.NotificationDetailsResponse
import pl.dorlelor.square.app.feature.notifications.domain.NotificationHistoryRequest
import pl.dorlelor.square.app.feature.notifications.domain.NotificationHistoryResponse

/**
 * Handlery obsługi ogłoszeń.
 */
interface NotificationHistoryRepository : NotificationPushSettingsRemoteSource {

    /**
     * Handler, który pobiera listę ogłoszeń.
     */
    suspend fun getHistory(request: NotificationHistoryRequest): NotificationHistoryResponse

    /**
     * A suspend call. Implementations must also provide the push settings methods inherited from
     * the remote source.
     */
    suspend fun getUnreadCount(): Counters

    suspend fun markAsRead(id: String): NotificationDetailsResponse
}
