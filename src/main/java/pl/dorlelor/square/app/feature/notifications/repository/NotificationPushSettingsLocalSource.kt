package pl.dorlelor.square.app.feature.notifications.repository

import pl.dorlelor.square.app.feature.notifications.domain.NotificationsPushSettings

/**
 * Local counterpart of the remote source, but it has no clear method. Both methods suspend.
 */
interface NotificationPushSettingsLocalSource {

	suspend fun getPushSettings(): NotificationsPushSettings?

	suspend fun savePushSettings(notificationsPushSettings: NotificationsPushSettings)

}

