package pl.dorlelor.square.app.feature.blik.limits.edit

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.error.ErrorContainer
import pl.dorlelor.square.app.common.error.ErrorSource
import pl.dorlelor.square.app.widget.TextInputItem
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.lists.base.ItemsProvider
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.AbstractTextRow
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow

class EditLayout(
    val sections: EditSections,
    val buttons: ActionButtons,
) {

    companion object {
        /** The layout under the argument names the limit edit mapper passes: the buttons as buttonSection. */
        operator fun invoke(sections: EditSections, buttonSection: ActionButtons) = EditLayout(sections = sections, buttons = buttonSection)
    }

    class EditSections(
        private val header: ButtonHeader,
        private val description: AbstractTextRow,
        private val currentAmountLimit: MultiTitleRow,
        private val currentAmountUsed: MultiTitleRow,
        private val amountInput: TextInputItem,
        private val limitHint: MultiTitleRow?,
        private val usageHint: MultiTitleRow?,
        private val footer: TextInputModel?,
    ) : ItemsProvider, ErrorContainer, ErrorSource {

        companion object {
            /**
             * The sections under the argument names the limit edit mapper passes: the header as relatedRow, the
             * description as labelRow, the current limit and used amount rows, the amount field, the quantity limit
             * and used quantity rows as the two hints and the quantity field as the footer.
             */
            operator fun invoke(
                relatedRow: ButtonHeader,
                labelRow: AbstractTextRow,
                currentLimitRow: MultiTitleRow,
                amountUsedRow: MultiTitleRow,
                amountField: TextInputItem,
                limitQuantityRow: MultiTitleRow?,
                usedQuantityRow: MultiTitleRow?,
                quantityFieldModel: TextInputModel?,
            ) = EditSections(
                header = relatedRow,
                description = labelRow,
                currentAmountLimit = currentLimitRow,
                currentAmountUsed = amountUsedRow,
                amountInput = amountField,
                limitHint = limitQuantityRow,
                usageHint = usedQuantityRow,
                footer = quantityFieldModel,
            )
        }

        /**
         * Null hint and footer rows are dropped, so this holds five to eight items, always in this
         * display order.
         */
        override val items: List<StateProvider> =
            listOfNotNull(
                header,
                description,
                currentAmountLimit,
                currentAmountUsed,
                amountInput,
                limitHint,
                usageHint,
                footer
            )

        override val details: ReadOnlyStateHolder<*> = FlowFactory.createEmptyHolder<Any?>()

        // The sections act as their own error parent.
        override val parent: ErrorSource = this

        /**
         * Error children are the input fields only. The amount item's model must be a
         * TextInputModel, or this cast throws.
         */
        override val children: List<TextInputModel> get() = listOfNotNull(
            amountInput.item as TextInputModel,
            footer,
        )
    }

    class ActionButtons(
        val confirm: Button,
        val cancel: Button,
    ) : ItemsProvider {

        companion object {
            /** The buttons under the argument names the limit edit mapper passes. */
            operator fun invoke(confirmButton: Button, cancelButton: Button) = ActionButtons(confirm = confirmButton, cancel = cancelButton)
        }

        /**
         * Rebuilt on each read, with confirm always before cancel.
         */
        override val items: List<Button>
            get() = listOf(
                confirm,
                cancel,
            )
    }
}
