/*
 * Holds the activation screen's display values and inputs, and joins them into error reporting.
 * The screen names itself as its own parent and starts with an empty details holder. Its children
 * are the card number input and the password fields of the two PIN inputs.
 */
package pl.dorlelor.square.app.feature.card.presentation.activation

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.StaticDocumentPath
import pl.dorlelor.square.app.common.error.ErrorContainer
import pl.dorlelor.square.app.common.error.ErrorSource
import pl.dorlelor.square.app.widget.MaskedPassword
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.lists.option.StatusImageListItem

class ActivationScreen(
    val header: RichText,
    val imagePath: StaticDocumentPath,
    val imageCardNumber: RichText,
    val cardStatus: StatusImageListItem.ListItemStatus,
    val description: RichText,
    val cardNumberInput: TextInputModel,
    val pinInput: MaskedPassword,
    val repeatPinInput: MaskedPassword,
    val proceed: TextAction
) : ErrorSource, ErrorContainer {

    override val details = FlowFactory.createEmptyHolder<Any?>()
    override val parent: ErrorSource = this

    /**
     * A new list is built on each read, in the order card number, PIN, repeated PIN.
     */
    override val children
        get() = listOf(cardNumberInput, pinInput.password, repeatPinInput.password)
}
