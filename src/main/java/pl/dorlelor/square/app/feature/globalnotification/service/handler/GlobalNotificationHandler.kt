package pl.dorlelor.square.app.feature.globalnotification.service.handler

import pl.dorlelor.square.app.feature.globalnotification.service.GlobalNotificationEvent
import pl.dorlelor.square.app.feature.globalnotification.service.GlobalNotificationHandler as BaseNotificationHandler

/**
 * Handler that screens call directly: each event it is shown goes into the global notification stream it is
 * attached to. It listens to nothing itself.
 */
class GlobalNotificationHandler : BaseNotificationHandler() {

    fun show(event: GlobalNotificationEvent) = send(event)

    override fun onAttached() = Unit
}
