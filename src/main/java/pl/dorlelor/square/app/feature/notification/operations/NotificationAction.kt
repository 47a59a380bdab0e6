package pl.dorlelor.square.app.feature.notification.operations

import pl.dorlelor.square.app.action.ActionItem
import pl.dorlelor.square.app.feature.notifications.domain.NotificationHistoryResponse
import pl.dorlelor.square.app.feature.notifications.domain.NotificationMeta

/**
 * Every action a notification screen can raise. NotificationPresenter.createScreen turns each
 * subclass into one NotificationOperation, so a new subclass needs a branch there or it ends in
 * the unhandled fallback.
 */
sealed class NotificationAction: ActionItem {

    class P2PReceivedAction(val notification: NotificationMeta.MobileP2PR): NotificationAction()
    class DetailsAction(val notification: NotificationHistoryResponse.Details) : NotificationAction()
    object EmptyAction: NotificationAction()
    object DismissAction: NotificationAction()
    class NotifyAction(val meta: NotificationMeta.MobileNotify): NotificationAction()
    class P2PAction(val notification: NotificationMeta.MobileP2PR): NotificationAction()
    class AuthorizationAction(val notification: NotificationMeta.MobileAuthorization): NotificationAction()
    class VasTransportAction(val meta: NotificationMeta.MobileVasTransport): NotificationAction()

    /** The enable-notifications button of the operations list (NotificationPresenterFactory). */
    object EnableNotifications : NotificationAction()

    companion object {
        /**
         * The SMS-authorization prompt's button (NotificationPresenterFactory) is DismissAction: the one action that
         * opens the authorization method dashboard.
         */
        val DismissAcceptNotifications: NotificationAction get() = DismissAction
    }
}
