package pl.dorlelor.square.app.common.util.validation

import kotlinx.coroutines.flow.StateFlow
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.common.util.validation.base.Validator
import pl.dorlelor.square.app.feature.currencyexchange.model.CurrentCurrencyExchangeRate
import pl.dorlelor.square.lib.translations.Translations

/**
 * Validates amount ranges with support for custom currency exchange rates.
 *
 * This validator combines:
 * - Amount format validation (via AmountRangeValidator)
 * - Range validation (min/max bounds)
 * - Currency exchange rate integration
 * - Dynamic rate-based validation
 *
 * Features:
 * - Checks if amount is within allowed min/max range
 * - Integrates with current currency exchange rate
 * - Returns typed Amount objects on success
 */
open class AmountRangeValidator3(
    minimumAmount: Amount = Amount.parse("0.0100", 4),
    maximumAmount: Amount = Amount.parse("1000000000.0000", 4),
    allowZero: Boolean = false,
    private val currentRate: StateFlow<CurrentCurrencyExchangeRate>
) : Validator {
    /**
     * Format and the min/max bounds (default 0.0100 to 1000000000.0000, scale 4, zero rejected
     * unless allowZero) are checked first. Only an amount that passes reaches the rate check.
     */
    private val amountParser = AmountRangeValidator(minimumAmount, maximumAmount, scale = allowZero)

    override fun validate(value: Any?): ValidationResult<Any?> = validateInput(value as String)

    fun validateInput(input: String): ValidationResult<Any?> {
        return when (val parsed = amountParser.validate(input)) {
            is ValidationResult.Valid -> {
                val amount = parsed.data as Amount
                amount.validateAgainstRate()
            }

            is ValidationResult.Invalid -> {
                ValidationResult.Invalid(parsed.error)
            }
        }
    }

    /**
     * The rate bounds are read from currentRate.value on every call, so the latest emitted rate
     * applies. If either bound is null, the fixed range 1.0 to 5.0 is used instead.
     */
    private fun Amount.validateAgainstRate(): ValidationResult<Any?> {

        val minCustomExchangeRate = currentRate.value.minCustomExchangeRate
        val maxCustomExchangeRate = currentRate.value.maxCustomExchangeRate

        return if (minCustomExchangeRate != null && maxCustomExchangeRate != null) {
            this.validateRange(minCustomExchangeRate, maxCustomExchangeRate)
        } else {
            this.validateRange(min = Amount.parse("1.0"), max = Amount.parse("5.0"))
        }
    }

    private fun Amount.validateRange(min: Amount, max: Amount): ValidationResult<Any?> {
        // Both ends are inclusive. With the fixed range, 5.0 passes and 5.0001 fails.
        return if (this >= min && this <= max) {
            ValidationResult.Valid(this)
        } else {
            // outOfRange receives max first, then min, both formatted to four decimal places.
            ValidationResult.Invalid(
                Translations.CurrencyExchangeTranslations.errors.fieldExpectedRateIncorrectValue(
                    max.formatWithScale(4),
                    min.formatWithScale(4)
                )
            )
        }
    }

    companion object
}
