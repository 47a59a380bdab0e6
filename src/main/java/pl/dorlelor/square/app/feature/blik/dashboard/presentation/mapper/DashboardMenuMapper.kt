/*
 * Turns the permitted operations into the dashboard's menu entries, each pairing a translated
 * label and a service icon with a dashboard operation. buildMenuItems walks permittedOperations in
 * their given order and passes each action type to createMenuItem. createMenuItem recognises seven
 * action types and returns null for any other, so the finished menu can be shorter than the
 * permission list. Nothing is cached, so each call rebuilds the whole list.
 */
package pl.dorlelor.square.app.feature.blik.dashboard.presentation.mapper

import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.app.feature.blik.dashboard.presentation.DashboardAction
import pl.dorlelor.square.app.feature.blik.domain.BlikStatus
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.common.presentation.Icon
import pl.dorlelor.square.app.widget.lists.option.ImageDescriptionOption
import pl.dorlelor.square.lib.translations.Translations

class DashboardMenuMapper(
    private val permittedOperations: PermittedOperations,
    private val blikStatus: BlikStatus,
) {

    /**
     * Returns the entry for one action type, or null when that type has no menu entry. Callers
     * must drop the nulls.
     */
    private fun createMenuItem(action: ActionType): ImageDescriptionOption? {
        // Texts are read from Translations on each call, so they follow the language
        // current when the menu is built.
        return when(action) {
            // Each branch fixes the operation the entry carries, its icon and its label. Changing
            // a branch changes only that one entry.
            ActionType.MENU_P2P ->
                ImageDescriptionOption(
                    action = DashboardAction.DashboardOperation.ShowTicketCode,
                    iconName = ImageSource.IconImage(Icon.ServiceIcon.TRANSFER_PHONE),
                    descriptionText = Translations.Blik.dashboard.operations.phoneTransfer
                )
            ActionType.MENU_P2PR ->
                ImageDescriptionOption(
                    action = DashboardAction.DashboardOperation.CloseDashboard,
                    iconName = ImageSource.IconImage(Icon.ServiceIcon.TRANSFER_REQUEST),
                    descriptionText = Translations.Blik.dashboard.operations.transferRequest
                )
            ActionType.MENU_RECEIPT_SHARE ->
                ImageDescriptionOption(
                    action = DashboardAction.DashboardOperation.GenerateTicket,
                    iconName = ImageSource.IconImage(Icon.ServiceIcon.RECEIPT_SPLIT),
                    descriptionText = Translations.Blik.dashboard.operations.receiptShare
                )
            ActionType.MENU_P2PR_RECEIVED ->
                ImageDescriptionOption(
                    action = DashboardAction.DashboardOperation.CancelTicket,
                    iconName = ImageSource.IconImage(Icon.ServiceIcon.TRANSFER),
                    descriptionText = Translations.Blik.dashboard.operations.receivedTransferRequests
                )
            ActionType.MENU_CHEQUES ->
                ImageDescriptionOption(
                    action = DashboardAction.DashboardOperation.RefreshTicket,
                    iconName = ImageSource.IconImage(Icon.ServiceIcon.CHECK),
                    descriptionText = Translations.Blik.dashboard.operations.cheques
                )
            ActionType.MENU_LIMITS ->
                ImageDescriptionOption(
                    action = DashboardAction.DashboardOperation.OpenHelp,
                    iconName = ImageSource.IconImage(Icon.ServiceIcon.LIMITS),
                    descriptionText = Translations.Blik.dashboard.operations.limits
                )
            ActionType.MENU_SETTINGS ->
                ImageDescriptionOption(
                    action = DashboardAction.DashboardOperation.RetryTicket,
                    iconName = ImageSource.IconImage(Icon.ServiceIcon.SETTINGS),
                    descriptionText = Translations.Blik.dashboard.operations.settings
                )
            else -> {null}
        }
    }

    /**
     * Keeps the order of permittedOperations. An empty list, or one with no recognised types,
     * gives an empty menu, and a repeated type gives a repeated entry.
     */
    fun buildMenuItems(): List<ImageDescriptionOption> {
        // mapNotNull converts each type and discards the null results in one pass.
        return permittedOperations.mapNotNull { action ->
            createMenuItem(action)
        }
    }
}
