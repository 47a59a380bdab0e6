/*
 * Holds every widget of the domestic basket edit screen, as the factory assembles it. It is also
 * an error source and container that names itself as parent. Its children are the amount row's
 * inner input and the title input, the two editable fields taken from the form bridge. The
 * read-only rows are not among them.
 */
package pl.dorlelor.square.app.feature.payments.basket.presentation.edit.domestic

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.error.ErrorContainer
import pl.dorlelor.square.app.common.error.ErrorSource
import pl.dorlelor.square.app.feature.payments.transfers.SwitchInputModel
import pl.dorlelor.square.app.widget.IconStyle
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.TextInputItem
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.lists.input.InputWithIconButton

class DomesticTransferEditModel(
    val senderHeader: RichText,
    val sourceModel: PickerWidget,
    val vatAccountLabel: RichText,
    val sourceSummary: PickerWidget?,
    val senderName: TextInputModel,
    val senderAddress: TextInputModel,
    val transfer: SwitchInputModel?,
    val transferDetails: IconStyle?,
    val recipientHeader: RichText,
    val recipientAccountNumber: TextInputModel,
    val recipientName: InputWithIconButton,
    val recipientMessage: TextInputModel?,
    val transactionDataHeader: RichText,
    val transferAmount: TextInputItem,
    val transferTitle: TextInputModel,
    val save: TextAction
): ErrorContainer, ErrorSource {

    /**
     * Each model gets its own empty holder, created once when the model is constructed.
     */
    override val details: ReadOnlyStateHolder<*> = FlowFactory.createEmptyHolder<Any?>()

    /**
     * The model is its own parent, so error lookups going up stop here.
     */
    override val parent: ErrorSource
        get() = this@DomesticTransferEditModel
    /**
     * Built again on every read. The amount row adds its inner input.
     */
    override val children: List<ErrorSource>
        get() = listOf(
            transferAmount.input,
            transferTitle
        )
}
