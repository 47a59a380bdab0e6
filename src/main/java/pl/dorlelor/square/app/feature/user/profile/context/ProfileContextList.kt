/*
 * Holds the profile context list model, whose visible items are a live list combined from the
 * context-rows holder and the optional favourite-profile button holder. They are laid out as the
 * login QR header, the groups header, the context rows and then the button when it is present. The
 * initial value is built from the holders' current values in the same order, so the list is
 * complete before the flow first emits. The version rows and action buttons are kept apart in
 * rows, and the companion invoke operators build the list and its buttons under the presenter's
 * names.
 */
package pl.dorlelor.square.app.feature.user.profile.context

import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.toState
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.widget.lists.IconTextButtonItem
import pl.dorlelor.square.app.widget.lists.base.ItemListModel
import pl.dorlelor.square.app.widget.lists.base.ItemsProvider
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.button.ButtonGroup
import pl.dorlelor.square.app.widget.lists.row.FlaggedDescriptionRow
import pl.dorlelor.square.app.widget.lists.row.SpacedDescriptionRow
import pl.dorlelor.square.app.widget.lists.selection.CheckboxListItem

class ProfileContextList(
    val contexts: StateHolder<List<CheckboxListItem>>,
    val favouriteProfileButton: StateHolder<ButtonGroup?>,
    private val applicationVersion: SpacedDescriptionRow,
    private val systemVersion: SpacedDescriptionRow,
    private val groupsHeader: FlaggedDescriptionRow,
    private val loginQrHeader: IconTextButtonItem,
    private val buttons: ContextButtons,
) : ItemListModel(
    items = combine(contexts.flow, favouriteProfileButton.flow, ::Pair).map { (contextItems, button) ->
        buildList<Any> {
            // The order here must match the initial list below; otherwise the first frame and
            // later emissions would differ.
            add(loginQrHeader)
            add(groupsHeader)
            addAll(contextItems)
            // A null button group means no footer item, so the list then ends with the last
            // context row.
            if (button != null)
                add(button)
        }
    }.toState(
        buildList<Any> {
            add(loginQrHeader)
            add(groupsHeader)
            // Uses the holders' current values, so the starting list reflects whatever the
            // presenter wrote before collection began.
            addAll(contexts.current)
            val button = favouriteProfileButton.current
            if (button != null)
                add(button)
        }
    )
) {

    // Computed once at construction as the app version row, the system version row and then the
    // buttons; unlike items, it does not update.
    val rows: List<Any> = listOf(applicationVersion, systemVersion) + buttons.items

    class ContextButtons(
        private val logoutButton: Button,
        private val secondaryButton: Button?,
    ) : ItemsProvider {

        /**
         * listOfNotNull drops a null secondary button, so items is either the logout button alone
         * or the logout button followed by the secondary one.
         */
        private val buttons = listOfNotNull(logoutButton, secondaryButton)

        override val items: List<Button> get() = buttons

        /** The buttons under the names the context list presenter passes: logout, and the debug data-clearing one. */
        companion object {
            operator fun invoke(logout: Button, deleteData: Button?) = ContextButtons(logout, deleteData)
        }
    }

    /**
     * The list under the names the context list presenter passes: the context rows as items, the favourite-profile
     * button as footerButton, the copyright row as the groups header and the scan-QR row as the login QR header.
     */
    companion object {
        operator fun invoke(
            items: StateHolder<List<CheckboxListItem>>,
            footerButton: StateHolder<ButtonGroup?>,
            appVersion: SpacedDescriptionRow,
            systemVersion: SpacedDescriptionRow,
            copyright: FlaggedDescriptionRow,
            scanQrCode: IconTextButtonItem,
            buttons: ContextButtons,
        ) = ProfileContextList(items, footerButton, appVersion, systemVersion, copyright, scanQrCode, buttons)
    }
}
