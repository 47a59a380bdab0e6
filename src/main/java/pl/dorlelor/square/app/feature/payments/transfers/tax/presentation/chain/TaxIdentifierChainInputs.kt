/*
 * Bundles the state holders, picker bridges and field validators that the tax identifier chain
 * needs into one object passed around as a single argument. It holds references only and has no
 * behaviour of its own.
 */
package pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.chain

import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge3
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator

/**
 * Every member must be supplied except formBridge, which defaults to null.
 */
class TaxIdentifierChainInputs(
    val taxOfficeNameModel: StateHolder<*>,
    val taxOfficePickerModel: StateHolder<*>,
    val accountNumberModel: StateHolder<*>,
    val microAccountInfoModel: StateHolder<*>,
    val formTypePickerBridge: PickerBridge3,
    val taxOfficePickerBridge: PickerBridge3,
    val accountNumberValidation: FormFieldValidator,
    val microAccountNumberValidation: FormFieldValidator,
    val formBridge: FormBridge? = null,
)
