/*
 * Groups the widgets and state holders of the own-transfer form and makes the form one error node.
 * As a source, it is its own parent. Its children are the source and destination product pickers
 * plus the title and amount inputs. Its own error details live in a holder that starts empty.
 */
package pl.dorlelor.square.app.feature.payments.transfers.own.presentation

import pl.dorlelor.square.app.common.error.AppError
import pl.dorlelor.square.app.common.error.ErrorContainer
import pl.dorlelor.square.app.common.error.ErrorSource
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.createEmptyHolder
import pl.dorlelor.square.app.feature.instantonboarding.OnboardingFlow
import pl.dorlelor.square.app.feature.payments.transfers.SwitchInputModel
import pl.dorlelor.square.app.widget.CaptionedInput
import pl.dorlelor.square.app.widget.ProductPickerRowModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.TextButtonAction
import pl.dorlelor.square.app.widget.TextInputModel

class OwnTransferFormModel(
    val sourceModel: ProductPickerRowModel,
    val destinationModel: ProductPickerRowModel,
    val swapButton: TextButtonAction,
    val detailsHeader: RichText,
    val transferRecipient: TextInputModel,
    val transferTitle: TextInputModel,
    val transferAmount: TextInputModel,
    val futureModel: StateHolder<*>,
    val currencyConversion: StateHolder<*>,
    val transferCurrency: StateHolder<*>,
    val transferDate: CaptionedInput,
    val timeAndCost: StateHolder<*>,
    val transferConfig: SwitchInputModel?,
    val confirm: TextAction,
    val instantOnboarding: OnboardingFlow?,
) : ErrorContainer, ErrorSource {
    /**
     * Starts empty and is reachable only through details. It is the one piece of state the model
     * creates for itself.
     */
    private val errorState = createEmptyHolder<Any?>()

    override val details get() = errorState

    /**
     * Returns this same instance rather than any outer source.
     */
    override val parent: ErrorSource get() = this

    /**
     * A new list is built on every read. Only these four inputs appear, so the recipient, date and
     * currency inputs are not children.
     */
    override val children: List<AppError?> get() = listOf(
        sourceModel.productPicker,
        destinationModel.productPicker,
        transferTitle,
        transferAmount
    )
}
