/*
 * Builds the screen states for the information list and the operations list of notifications. Both
 * use one enable-notifications prompt. It appears only while notifications are off and the
 * ENABLE_NOTIFICATIONS operation is permitted, and a flag picks which action its button sends. The
 * operations list can also carry an SMS authorization prompt, built only when the authorization
 * method is SMS. The object keeps no state, and each method builds a new state from its arguments.
 */
package pl.dorlelor.square.app.feature.notification

import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.app.common.presentation.ImageMessagePresentation
import pl.dorlelor.square.app.feature.common.presentation.Icon
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.notification.information.InformationAction
import pl.dorlelor.square.app.feature.notifications.domain.AuthorizationMethod
import pl.dorlelor.square.app.feature.notifications.information.NotificationListState
import pl.dorlelor.square.app.feature.notifications.operations.NotificationsArgs
import pl.dorlelor.square.app.widget.EmptyStateSection
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.WidgetIcon
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.lib.translations.Translations

object NotificationPresenterFactory {

    /**
     * Returns null when notifications are already enabled, whatever the permissions. The operation
     * flag only changes the button's action: true sends the operations list's EnableNotifications,
     * false sends the information list's one. For example, enabled=false, operation=true with
     * ENABLE_NOTIFICATIONS permitted gives a bordered item whose button sends the operations
     * action.
     */
    private fun buildEnableNotificationsItem(
        enabled: Boolean,
        operation: Boolean,
        operations: PermittedOperations
    ): BorderedTextItem? {
        return if (!enabled && operations.contains(ActionType.ENABLE_NOTIFICATIONS)) {
            BorderedTextItem(
                icon = WidgetIcon.Model(
                    iconName = Translations.Notifications.texts.enableNotifications.icon
                ),
                action = TextAction(
                    text = Translations.Notifications.texts.enableNotifications.button,
                    action = if (operation) {
                        pl.dorlelor.square.app.feature.notification.operations.NotificationAction.EnableNotifications
                    } else {
                        InformationAction.EnableNotifications
                    }
                ),
            )
        } else {
            null
        }
    }

    private fun buildSmsAuthorizationItem(
        method: AuthorizationMethod
    ): ImageMessagePresentation? {
        // Any other authorization method gives no prompt. The prompt's button sends
        // DismissAcceptNotifications.
        return if (method == AuthorizationMethod.SMS) {
            ImageMessagePresentation(
                image = ImageSource.IconImage(Icon.ServiceIcon.SERVICES),
                title = Translations.Notifications.texts.smsAuthorization.title,
                message = Translations.Notifications.texts.smsAuthorization.message,
                action = TextAction(
                    text = Translations.Notifications.texts.smsAuthorization.button,
                    action = pl.dorlelor.square.app.feature.notification.operations.NotificationAction.DismissAcceptNotifications
                )
            )
        } else {
            null
        }
    }

    fun createInformationNotifications(
        infoNotifications: EmptyStateSection,
        enabled: Boolean,
        permittedOperations: PermittedOperations,
    ): NotificationListState {
        // The information list always passes false, so its prompt sends the information action.
        return NotificationListState(
            list = infoNotifications,
            section = buildEnableNotificationsItem(enabled, false, permittedOperations)
        )
    }

    fun createOperationNotifications(
        operationNotifications: EmptyStateSection,
        authorizationMethod: AuthorizationMethod,
        enabled: Boolean,
        tag: String?,
        permittedOperations: PermittedOperations,
    ): NotificationsArgs {
        // The operations list passes true. The enable prompt goes into listConfig and the SMS
        // prompt into presentation, and either can be null on its own.
        return NotificationsArgs(
            list = operationNotifications,
            presentation = buildSmsAuthorizationItem(authorizationMethod),
            listConfig = buildEnableNotificationsItem(enabled, true, permittedOperations),
            tag = tag,
        )
    }
}

/** The prompt in this factory's argument names: image, title, message and the action button. */
private fun ImageMessagePresentation(
    image: ImageSource,
    title: RichText,
    message: RichText,
    action: TextAction?,
) = ImageMessagePresentation(imageResource = image, header = title, message = message, button = action)
