/*
 * Validates the fee cover choice by taking the first value of the fee bridge's validation state.
 * It fails with IllegalStateException if that value is null, and otherwise returns it as a valid
 * result.
 */
package pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.chain

import kotlinx.coroutines.flow.first

import pl.dorlelor.square.app.common.presentation.uitl.form.FormValidatorSource
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.feature.payments.transfers.TransferChargeType

class FeeCoverTypeValidator(
    private val bridge: FeeCoverTypeBridge
) : FormValidatorSource {
    override val validationStateSource: ValidationStateSource get() =
        bridge.form

    override suspend fun validate(): ValidationResult<Any?> {
        // first() suspends until the state emits once.
        val selected = validationStateSource.validationState.first()
        checkNotNull(selected) {
            "Radio button should be always selected"
        }
        return ValidationResult.Valid(selected)
    }
}
