package pl.dorlelor.square.app.feature.paybylink

import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.createEmptyHolder
import pl.dorlelor.square.app.common.domain.value
import pl.dorlelor.square.app.common.domain.currentValue
import pl.dorlelor.square.app.common.error.AppError
import pl.dorlelor.square.app.common.error.ErrorContainer
import pl.dorlelor.square.app.common.error.ErrorSource
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.base.ItemsProvider
import pl.dorlelor.square.app.widget.lists.button.Button

/**
 * The screen acts as its own error source. Its errors come only from the header's state, so a null
 * header means no errors.
 */
class PayByLinkScreen(
    val header: ItemList?,
    val infoSection: ItemList,
    val detailsSection: ItemList,
    val buttons: PayByLinkButtons,
    val backEntity: Placeholder,
) : ErrorContainer, ErrorSource {

    override val details: ReadOnlyStateHolder<Any?> = createEmptyHolder()

    /**
     * Pointing parent at itself makes this screen the top of its error source chain.
     */
    override val parent: ErrorSource = this

    // Errors shown among the header's current items.
    override val children: List<AppError>
        get() = (header?.items?.value as? List<*>)?.filterIsInstance<AppError>() ?: emptyList()

    /**
     * Items are exposed in a fixed order, proceed first and cancel second.
     */
    class PayByLinkButtons(proceed: Button, cancel: Button) : ItemsProvider {

        private val proceedButton: Button = proceed
        private val cancelButton: Button = cancel

        override val items: List<Button> = listOf(proceed, cancel)

        /** The buttons under the names the page variants pass: the download button proceeds. */
        companion object {
            operator fun invoke(downloadButton: Button, cancelButton: Button) = PayByLinkButtons(downloadButton, cancelButton)
        }
    }

    /**
     * The screen under the names the page variants pass: the picker list as paymentDetails (the header, whose errors the
     * screen reports), the summary as summaryRows, the payment's rows as cardForm, the dialog opened on back as openDialog.
     */
    companion object {
        operator fun invoke(
            paymentDetails: ItemList?,
            summaryRows: ItemList,
            cardForm: ItemList,
            bottomButtons: PayByLinkButtons,
            openDialog: Placeholder,
        ) = PayByLinkScreen(paymentDetails, summaryRows, cardForm, bottomButtons, openDialog)
    }

}
