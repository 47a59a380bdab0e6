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
