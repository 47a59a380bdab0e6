/*
 * Routes push calls into the app-wide scope: parsing goes through its push details converter,
 * display goes through the system notifier, and the other calls go straight to scope methods. No
 * state is kept here, and the stored push settings are read again on each fetch.
 */
package pl.dorlelor.square.app.feature.pushnotification.service

import pl.dorlelor.square.app.common.eventbus.DisconnectedEvent
import pl.dorlelor.square.app.di.scope.AppScope
import pl.dorlelor.square.app.feature.notifications.repository.NotificationPushSettingsLocalSource
import pl.dorlelor.square.app.push.PushMode

internal class PushNotificationServiceImpl(
    private val globalScope: AppScope,
    private val notificationsDeviceSettingsRepository: NotificationPushSettingsLocalSource
) : PushNotificationService {

    /**
     * Does nothing when the system dependencies supply no notifier.
     */
    override fun setBadgeCount(count: Int) {
        globalScope
            .systemDependencies
            .getNotifier()
            ?.setBadgeCount(count)
    }

    override suspend fun fetchMessages(token: String) {
        val parser = globalScope.pushDetailsEventConverter
        val pushSettings = notificationsDeviceSettingsRepository.getPushSettings()
        // The stored push settings are passed with the token to the converter, and the built
        // notification is dropped when there is no notifier.
        val notification = parser.buildNotification(token, pushSettings)
        globalScope.systemDependencies.getNotifier()?.onPushNotification(notification)
    }

    override fun cancelNotification(token: String) {
        globalScope.setToken(token)
    }

    override fun getToken(pushDetails: String): PushMode {
        val notificationType = globalScope
            .pushDetailsEventConverter
            .parseNotificationType(pushDetails)

        // Only a NORMAL type publishes DisconnectedEvent on the global bus, but every type is
        // still returned to the caller.
        if (notificationType == PushMode.NORMAL) {
            globalScope.eventBusProvider.getGlobalEventBus().publish(DisconnectedEvent)
        }

        return notificationType
    }

    override fun showNotification(pushDetails: String) {
        globalScope.publishPushDetails(pushDetails)
    }

    override fun isRegistered(pushDetails: String): Boolean {
        return globalScope
            .pushDetailsEventConverter
            .isBlikOrDecoupledPush(pushDetails)
    }
}
