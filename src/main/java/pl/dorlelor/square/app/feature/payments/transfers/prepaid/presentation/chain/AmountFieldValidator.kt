package pl.dorlelor.square.app.feature.payments.transfers.prepaid.presentation.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.validation.AmountRangeValidator2
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.common.util.validation.base.Validator
import pl.dorlelor.square.app.feature.payments.transfers.prepaid.PrepaidInfo
import pl.dorlelor.square.lib.translations.Translations

class AmountFieldValidator(
    private val operator: ValidationStateSource,
    scopeProvider: ChangeNotifier,
) : Validator {

    private var minAmount: Amount? = null
    private var maxAmount: Amount? = null

    init {
        scopeProvider.addOnChangeListener(::attach)
    }

    private fun attach(scope: CoroutineScope) {
        operator
            .validationState
            .onEach { selectedOperator ->
                minAmount = (selectedOperator as PrepaidInfo.Operator?)?.amountMin?.amount
                // A null operator resets both limits to null, so validation falls back to the
                // default range. Each limit falls back on its own.
                maxAmount = (selectedOperator as PrepaidInfo.Operator?)?.amountMax?.amount
            }
            .launchIn(scope)
    }

    /**
     * Delegates to validateInput, which callers may also use directly.
     */
    override fun validate(input: Any?): ValidationResult<Any?> =
        validateInput(input as String)

    fun validateInput(input: String): ValidationResult<Amount?> {
        // Falls back to a default range until the operator provides its limits.
        val min = minAmount ?: Amount.parse("1")
        val max = maxAmount ?: Amount.parse("1000000000")
        // Built on every call so the latest operator limits always apply.
        val amountValidator = AmountRangeValidator2(min, max)
        return when (val result = amountValidator.validateInput(input)) {
            is ValidationResult.Valid -> {
                val data = result.data as Amount?
                // A Valid result without an amount is reported as an invalid amount, so a Valid
                // result from here always carries data.
                if (data == null) {
                    ValidationResult.Invalid(Translations.ErrorsTranslations.general.fieldFillCorrectValue())
                } else {
                    ValidationResult.Valid(data)
                }
            }

            is ValidationResult.Invalid -> ValidationResult.Invalid(result.error)
        }
    }

    companion object
}
