/*
 * Screen model for the prepaid top-up form, holding one widget model per field from source product
 * through agreement and confirm action. It is both the error container and its own error source.
 * Validation errors can be routed to its inputs through children, and there is an optional instant
 * onboarding flow.
 */
package pl.dorlelor.square.app.feature.payments.transfers.prepaid.presentation

import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.createEmptyHolder
import pl.dorlelor.square.app.common.error.AppError
import pl.dorlelor.square.app.common.error.ErrorContainer
import pl.dorlelor.square.app.common.error.ErrorSource
import pl.dorlelor.square.app.feature.instantonboarding.OnboardingFlow
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.ProductPickerRowModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.TextInputItem
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.app.widget.lists.input.InputWithIconButton

class PrepaidTransferForm(
    val sourceModel: ProductPickerRowModel,
    val recipientHeader: RichText,
    val recipientName: InputWithIconButton,
    val recipientPhoneNumber: TextInputModel,
    val recipientCarrierPicker: PickerWidget,
    val amountPicker: StateHolder<out AppError?>,
    val amountInput: StateHolder<TextInputItem?>,
    val amountInfo: StateHolder<*>,
    val saveCheckbox: ToggleItem,
    val agreement: AgreementSection,
    val confirm: TextAction,
    val instantOnboarding: OnboardingFlow?,
) : ErrorContainer,
    ErrorSource {
    /**
     * Starts as an empty holder typed Any?, so any kind of detail value can be placed in it later.
     */
    override val details = createEmptyHolder<Any?>()

    // The form acts as its own error parent.
    override val parent: ErrorSource = this

    /**
     * A getter, so the list is rebuilt on each read from whatever the holders currently contain.
     * When amountInput holds null, its entry is null. The amount picker contributes its current
     * state object rather than a fixed widget.
     */
    override val children
        get() = listOf(
            sourceModel.productPicker,
            recipientName.input,
            recipientPhoneNumber,
            recipientCarrierPicker,
            amountPicker.current,
            amountInput.current?.input,
            agreement.checkbox,
        )

    /**
     * Groups the consent part of the form: header text, the checkbox that is also an error child,
     * documents of unspecified element type, and footer text.
     */
    class AgreementSection(
        val header: RichText,
        val checkbox: ToggleItem,
        val documents: List<*>,
        val footer: RichText,
    )
}
