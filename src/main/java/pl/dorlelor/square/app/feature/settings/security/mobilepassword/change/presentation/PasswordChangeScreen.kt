/*
 * Models the password change screen as one password section plus optional action buttons. Both
 * section kinds are their own error source and start with an empty error details holder; they
 * differ in which child they expose for errors.
 */
package pl.dorlelor.square.app.feature.settings.security.mobilepassword.change.presentation

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.error.ErrorContainer
import pl.dorlelor.square.app.common.error.ErrorDetails
import pl.dorlelor.square.app.common.error.ErrorSource
import pl.dorlelor.square.app.widget.MaskedPassword
import pl.dorlelor.square.app.widget.PatternInputModel
import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.base.ItemListModel
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.app.widget.lists.row.SpacedDescriptionRow

class PasswordChangeScreen(
    val passwordSection: PasswordSection,
    val buttons: ActionButtons?
) {
    sealed interface PasswordSection : ErrorContainer, ErrorSource

    /**
     * Shows a description row above a masked input and reports only the masked input's password as
     * its error child.
     */
    class PasswordInputRow(
        private val description: SecondaryTextRow,
        private val input: MaskedPassword
    ) : ItemList(listOf(description, input)), PasswordSection {

        /**
         * The section names itself as its parent rather than an enclosing object.
         */
        override val parent: ErrorSource = this
        override val details: ReadOnlyStateHolder<Set<ErrorDetails>?> =
            FlowFactory.createEmptyHolder()
        override val children: List<Any?>
            get() = listOf(input.password)
    }

    class PasswordInputSection(
        val description: SpacedDescriptionRow,
        val input: PatternInputModel
    ) : PasswordSection {

        override val parent: ErrorSource = this
        override val details: ReadOnlyStateHolder<Set<ErrorDetails>?> =
            FlowFactory.createEmptyHolder()
        /**
         * Unlike PasswordInputRow, the whole pattern input is the error child, not a field of it.
         */
        override val children: List<Any?>
            get() = listOf(input)
    }

    /**
     * Proceed comes before cancel in the list, which sets their order.
     */
    class ActionButtons(
        private val proceed: Button,
        private val cancel: Button
    ) : ItemListModel(listOf(proceed, cancel))
}
