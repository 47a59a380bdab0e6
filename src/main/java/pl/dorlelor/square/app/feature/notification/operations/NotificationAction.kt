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

        // The history list's buttons and rows (NotificationHistoryMapper), each the action for the notification it carries.
        fun ShowNotificationDetails(details: NotificationHistoryResponse.Details) = DetailsAction(details)

        fun AuthorizationOperation(meta: NotificationMeta.MobileAuthorization) = AuthorizationAction(meta)

        /** A payment request's accept button: the received request's details. */
        fun ConfirmPushHandlerNotification(meta: NotificationMeta.MobileP2PR) = P2PReceivedAction(meta)

        /** A payment request's reject button: the reject reason. */
        fun ConfirmP2PNotification(meta: NotificationMeta.MobileP2PR) = P2PAction(meta)

        fun MobileNotifyActionClick(meta: NotificationMeta.MobileNotify) = NotifyAction(meta)

        fun OpenVasTransportDetails(meta: NotificationMeta.MobileVasTransport) = VasTransportAction(meta)
    }
}
