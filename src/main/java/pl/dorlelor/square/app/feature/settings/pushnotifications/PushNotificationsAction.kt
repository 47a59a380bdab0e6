/*
 * Actions of the push notifications screen: an idle one, an update that carries a GuardedTask, and
 * a dismissal.
 */
package pl.dorlelor.square.app.feature.settings.pushnotifications

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask

sealed class PushNotificationsAction : CommonMarker {

    object Idle : PushNotificationsAction()

    class UpdateAction(val action: GuardedTask) : PushNotificationsAction()

    object Dismissed : PushNotificationsAction()
}
