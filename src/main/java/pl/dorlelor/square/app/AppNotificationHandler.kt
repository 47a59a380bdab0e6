/*
 * Routes each push payload. It always goes to BehaviourPushHandler first, then
 * PushNotificationService chooses between fetching messages and showing a notification.
 */
package pl.dorlelor.square.app

import android.content.Context
import pl.dorlelor.square.app.feature.pushnotification.service.PushNotificationService
import pl.dorlelor.square.app.helpers.isAppInForeground
import pl.dorlelor.square.app.integration.BehaviourPushHandler
import pl.dorlelor.square.app.push.PushMode

/**
 * Processes incoming push notification payloads.
 */
class AppNotificationHandler(
    private val notificationRepository: BehaviourPushHandler,
    private val pushNotificationService: PushNotificationService,
    private val applicationContext: Context
) {
    suspend fun handleNotification(details: String) {
        notificationRepository.handlePush(details)

        // In silent mode, messages are fetched only for a registered payload while the app is in
        // the background, and the notification is shown either way. Other modes only fetch.
        if (pushNotificationService.getToken(details) == PushMode.SILENT) {
            if (pushNotificationService.isRegistered(details) && !applicationContext.isAppInForeground()) {
                pushNotificationService.fetchMessages(details)
            }

            pushNotificationService.showNotification(details)
        } else {
            pushNotificationService.fetchMessages(details)
        }
    }
}
