/*
 * Base for components that publish global notifications into a holder that is given to them later.
 */
package pl.dorlelor.square.app.feature.globalnotification.service

import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.writeCurrent

abstract class GlobalNotificationHandler {
    private lateinit var globalNotification: ReadOnlyStateHolder<GlobalNotificationEvent>

    fun setGlobalNotification(globalNotification: ReadOnlyStateHolder<GlobalNotificationEvent>) {
        this.globalNotification = globalNotification
        onAttached()
    }

    /**
     * Calling this before setGlobalNotification throws, because the lateinit holder is still
     * unset.
     */
    fun send(notification: GlobalNotificationEvent) {
        globalNotification.writeCurrent(notification)
    }

    abstract fun onAttached()
}
