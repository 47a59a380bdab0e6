/*
 * Declares the notification settings actions, with DefaultAction as the only one.
 */
package pl.dorlelor.square.app.feature.settings.notifications

import pl.dorlelor.square.app.action.ActionItem

sealed class NotificationsSettingsAction : ActionItem {
    object DefaultAction : NotificationsSettingsAction()
}
