/*
 * Describes the tickets list screen as plain values: optional top-level parts, a ticket area that
 * is either an empty-state message or three ticket sections, and the item models those sections
 * hold. TicketsListBuilder fills it and leaves null the parts that should not appear.
 * SelectableTicketItem is a ticket item that can also act as a selection row and as an error,
 * answering all of those properties from one ToggleSwitchItem it owns.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.list

import pl.dorlelor.square.app.common.domain.AccessibilityProvider
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.error.AppError
import pl.dorlelor.square.app.common.presentation.ImageMessagePresentation
import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.ContentDescriptorModel
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.ToggleSwitchItem
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.lists.base.ItemsProvider
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.progress.countdownTimer.CountdownTimerModel
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.app.widget.lists.selection.SelectionItem

/**
 * As a data class it compares by its five parts, but TitledSection, TicketSections and
 * TicketListSection are plain classes, so two separately built models are equal only if they share
 * those section instances.
 */
data class TicketsListModel(
    val buyTicketButton: TextAction?,
    val ticketLists: TicketSection?,
    val archiveButton: TextAction?,
    val offlineInfotipModel: BorderedTextItem?,
    val inactivityInfo: ImageMessagePresentation?,
) {
    /**
     * Sealed so a renderer can switch exhaustively between the empty-state message and the three
     * ticket lists.
     */
    sealed class TicketSection {
        class TitledSection(
            private val title: ButtonHeader,
            private val text: SecondaryTextRow,
        ) : TicketSection(), ItemsProvider {
            /**
             * The order is fixed: the header row comes before the text row.
             */
            override val items: List<StateProvider> =
                listOf(title, text)
        }

        class TicketSections(
            val activeTicketsSection: TicketListSection,
            val favoriteTicketsSection: TicketListSection,
            val inactiveTicketsSection: TicketListSection,
        ) : TicketSection()
    }

    /**
     * Open so that SelectableTicketItem can extend it; the id defaults to
     * IdentifiablePlaceholder.default() unless one is passed.
     */
    open class TicketItemModel(
        val id: IdentifiablePlaceholder = IdentifiablePlaceholder.default(),
        val ticketName: RichText,
        val description: RichText,
        val subtitle2: RichText?,
        val note: RichText?,
        val countdownTimer: CountdownTimerModel?,
        val actionButton: TextAction?,
        val badge: ClickableMessageModel?,
        val highlighted: Boolean,
        val menu: ContentDescriptorModel?,
        val ticketState: TicketState,
    ) {
        enum class TicketState {
            BUY, INACTIVE, ACTIVE, ARCHIVE,
        }
    }

    /**
     * Only header and items are required; without other arguments the section has no button and an
     * infotip holder created read-only with a null value, meaning no infotip.
     */
    class TicketListSection(
        val header: RichText,
        val button: TextAction? = null,
        val infotip: StateHolder<BorderedTextItem?> = FlowFactory.createReadOnlyValue(null),
        val items: List<StateProvider>,
    )

    /**
     * A bare ticket row: note, timer, action button, badge and menu are always null and
     * highlighted is false, so only the name, description, subtitle and state vary.
     */
    class SelectableTicketItem(
        ticketName: RichText,
        description: RichText,
        subtitle: RichText?,
        ticketState: TicketItemModel.TicketState,
    ) : TicketItemModel(
        ticketName = ticketName,
        description = description,
        subtitle2 = subtitle,
        note = null,
        countdownTimer = null,
        actionButton = null,
        badge = null,
        highlighted = false,
        menu = null,
        ticketState = ticketState,
    ), SelectionItem, AppError {
        /**
         * Every selection property reads from this one delegate. The unchecked toggle descriptor comes
         * from it and is separate from the constructor's `subtitle`, which is passed up as
         * subtitle2.
         */
        private val selectionDelegate = ToggleSwitchItem()
        /**
         * The selection and error properties are read through on every access, so they follow the
         * delegate's current values rather than a snapshot.
         */
        override val code: String
            get() = selectionDelegate.code
        /**
         * The error side maps onto the same delegate values as the selection side: domainError is
         * errorMessage and details is focusOnError.
         */
        override val domainError
            get() = selectionDelegate.errorMessage
        override val details
            get() = selectionDelegate.focusOnError
        override val checkedToggleDescriptor: AccessibilityProvider
            get() = selectionDelegate.checkedToggleDescriptor
        override val uncheckedToggleDescriptor: AccessibilityProvider
            get() = selectionDelegate.uncheckedToggleDescriptor
        override val onClick: () -> Unit
            get() = selectionDelegate.onClick
        override val descriptor: AccessibilityProvider
            get() = selectionDelegate.descriptor
        override val isChecked
            get() = selectionDelegate.isChecked
        override val isEnabled
            get() = selectionDelegate.isEnabled
        override val title: String
            get() = selectionDelegate.apiFieldName
        override val apiFieldName: String
            get() = selectionDelegate.apiFieldName
        override val identifier: String
            get() = selectionDelegate.identifier
        override val errorMessage
            get() = selectionDelegate.errorMessage
        override val focusOnError
            get() = selectionDelegate.focusOnError

        companion object {
            /** The item under the names the inactive tickets form passes: the price is the subtitle. */
            operator fun invoke(name: RichText, merchant: RichText, price: RichText?, state: TicketItemModel.TicketState) =
                SelectableTicketItem(ticketName = name, description = merchant, subtitle = price, ticketState = state)
        }
    }

    /** The sections and items under the argument names the tickets list mapper passes (TicketListMapper.kt). */
    companion object
}
