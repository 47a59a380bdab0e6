/*
 * Bundles the widget models that make up the phone transfer form and reports their errors as one
 * ErrorContainer. The screen is its own parent ErrorSource. Its children list collects the input
 * parts of the source, phone, recipient, title and amount fields, while the headers, date, infotip
 * and confirm action are left out.
 */
package pl.dorlelor.square.app.feature.payments.transfers.phone.presentation

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.error.AppError
import pl.dorlelor.square.app.common.error.ErrorContainer
import pl.dorlelor.square.app.common.error.ErrorSource
import pl.dorlelor.square.app.feature.instantonboarding.OnboardingFlow
import pl.dorlelor.square.app.widget.CaptionedInput
import pl.dorlelor.square.app.widget.ProductPickerRowModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.TextInputItem
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.lists.input.IconTextInput
import pl.dorlelor.square.app.widget.lists.input.InputWithIconButton

class PhoneTransferScreen(
    val sourceModel: ProductPickerRowModel,
    val phoneNumberHeader: RichText,
    val transferRecipient: InputWithIconButton,
    val transferRecipientPhoneNumber: IconTextInput,
    val detailsHeader: RichText,
    val transferTitle: TextInputModel,
    val transferAmount: TextInputItem,
    val transferDate: CaptionedInput,
    val detailsInfotip: StateHolder<*>,
    val confirm: TextAction,
    val instantOnboarding: OnboardingFlow?,
) : ErrorContainer, ErrorSource {
    
    /**
     * An empty holder from FlowFactory serves as details, so the screen carries no detail state of
     * its own.
     */
    private val errorHandler = FlowFactory.createEmptyHolder<Any?>()
    override val details: ReadOnlyStateHolder<*> get() = errorHandler
    override val parent: ErrorSource = this
    /**
     * The list is rebuilt on every read, so it reflects the current input object of each field.
     */
    override val children: List<AppError>
        get() = listOf(
            sourceModel.productPicker,
            transferRecipientPhoneNumber.textInput,
            transferRecipient.input,
            transferTitle,
            transferAmount.input,
        )
}
