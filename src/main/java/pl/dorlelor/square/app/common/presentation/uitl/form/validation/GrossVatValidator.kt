/*
 * Checks that the VAT field does not exceed the gross field by combining both fields' validation
 * states into one. The combined state is null when the rule fails, and in that case the error is
 * registered on the VAT field as a side effect; otherwise it is Amount.zero(). A change to the
 * gross field clears the VAT error through a collector started in each scope the notifier
 * supplies, and validate reads one combined state.
 */
package pl.dorlelor.square.app.common.presentation.uitl.form.validation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.presentation.uitl.form.FormValidatorSource
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

class GrossVatValidator(
    private val grossAmount: FormFieldValidator,
    val vatAmount: FormFieldValidator,
    private val errorMessage: RichText = Translations.TransferTranslations.vat.vatAmountGraterThanGross,
    scopeProvider: ChangeNotifier,
) : FormValidatorSource {

    override val validationStateSource = ValidationStateSource {
        combine(
            grossAmount.bridge.stateSource.validationState,
            vatAmount.bridge.stateSource.validationState,
        ) { gross, vat ->
            // The VAT amount must not exceed the gross amount.
            if ((vat as String).isNotEmpty() && (gross as String).isNotEmpty() && Amount.parse(vat) > Amount.parse(gross)) {
                vatAmount.bridge.register(errorMessage)
                null
            } else {
                Amount.zero()
            }
        }
    }

    init {
        scopeProvider.addOnChangeListener(::attach)
    }

    private fun attach(scope: CoroutineScope) {
        grossAmount.bridge.stateSource.validationState
            .onEach { vatAmount.bridge.register(null) }
            .launchIn(scope)
    }

    override suspend fun validate(): ValidationResult<Any?> {
        return validationStateSource.validationState.first()?.let { ValidationResult.Valid(it) } ?: run {
            vatAmount.bridge.register(errorMessage)
            ValidationResult.Invalid()
        }
    }
}
