/*
 * Owns one shared notification state holder and hands it to handlers, so every attached handler
 * writes into the same holder.
 */
package pl.dorlelor.square.app.feature.globalnotification.service

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder

class GlobalNotificationDispatcher: GlobalNotificationProvider {
    private val notifications: ReadOnlyStateHolder<GlobalNotificationEvent> = FlowFactory.createIndexedState(limit = 100)

    override fun getNotification(): ReadOnlyStateHolder<GlobalNotificationEvent> =
        notifications

    /**
     * Handlers are attached in argument order, and each runs its onAttached hook as soon as it
     * receives the holder.
     */
    fun dispatch(vararg notificationsHandlers: GlobalNotificationHandler) {
        for (handler in notificationsHandlers) {
            handler.setGlobalNotification(getNotification())
        }
    }
}
