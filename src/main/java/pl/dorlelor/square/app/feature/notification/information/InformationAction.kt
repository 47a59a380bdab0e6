package pl.dorlelor.square.app.feature.notification.information

import pl.dorlelor.square.app.action.ActionItem
import pl.dorlelor.square.app.feature.notifications.domain.NotificationMeta

/**
 * Actions from the information tab, turned into screens by
 * NotificationInformationPresenter.createScreen.
 */
sealed class InformationAction : ActionItem {
    object Dismiss : InformationAction()
    class OpenMobileInfo(val meta: NotificationMeta.MobileInfo) : InformationAction()
    class OpenRedirect(val redirectUrl: String) : InformationAction()

    companion object {
        /**
         * The enable-notifications button of the information list (NotificationPresenterFactory) is Dismiss: the
         * presenter turns it into NotificationInformation.Empty, which the screen opens the notification settings for.
         */
        val EnableNotifications: InformationAction get() = Dismiss

        /** An information's redirect (NotificationHistoryMapper). */
        fun OpenUrlRedirect(redirectUrl: String) = OpenRedirect(redirectUrl)
    }
}
