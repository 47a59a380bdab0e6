/*
 * Uses the transfer-mode chain's form state as the validation source and always reports the
 * selected mode as Valid.
 */
package pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.chain

import kotlinx.coroutines.flow.first

import pl.dorlelor.square.app.common.presentation.uitl.form.FormValidatorSource
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.feature.payments.transfers.Transfer.Mode

class TransferModeValidation(private val bridge: TransferModeChain) : FormValidatorSource {

    override val validationStateSource
        get() = bridge.formState

    override suspend fun validate(): ValidationResult<Any?> {
        // A null mode throws IllegalStateException instead of returning Invalid, so callers never
        // get an Invalid result from this check.
        val mode = validationStateSource.validationState.first()
            ?: throw IllegalStateException("Radio button should be always selected")
        return ValidationResult.Valid(mode)
    }
}
