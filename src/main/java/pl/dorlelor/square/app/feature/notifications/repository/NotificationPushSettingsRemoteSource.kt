package pl.dorlelor.square.app.feature.notifications.repository

import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.feature.notifications.domain.NotificationsPushSettings
import pl.dorlelor.square.app.feature.notifications.domain.PushSkeleton

/**
 * Repozytorium subskrypcji pushy notyfikacji.
 */
interface NotificationPushSettingsRemoteSource {

    suspend fun getPushSettings(): NotificationsPushSettings

    suspend fun savePushSettings(settings: NotificationsPushSettings): ConfirmationResult

    /**
     * Only the remote source can clear push settings. The local source has no such method.
     */
    suspend fun clearPushSettings(): PushSkeleton
}
