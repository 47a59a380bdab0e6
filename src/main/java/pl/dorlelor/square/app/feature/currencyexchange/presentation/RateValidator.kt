package pl.dorlelor.square.app.feature.currencyexchange.presentation

import kotlinx.coroutines.flow.StateFlow
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.common.util.validation.base.Validator
import pl.dorlelor.square.app.feature.currencyexchange.model.CurrentCurrencyExchangeRate
import pl.dorlelor.square.lib.translations.Translations

/**
 * Checks the expected rate of an order or a notification: a number within the custom rate bounds of the
 * current rate ([rates] follows the rates the rate chain publishes; a bound the rate lacks is not
 * checked). Valid results carry the rate as an [Amount].
 */
class RateValidator(private val rates: StateFlow<CurrentCurrencyExchangeRate>) : Validator {

    override fun validate(input: Any?): ValidationResult<Any?> {
        val text = (input as String?)?.trim()
        if (text.isNullOrEmpty()) return ValidationResult.Invalid(Translations.ErrorsTranslations.general.fieldFillRequired())
        val rate = Amount.parseOrNull(text) ?: return ValidationResult.Invalid(Translations.common.generalErrorFormField)
        val current = rates.value
        val belowMin = current.minCustomExchangeRate?.let { rate < it } ?: false
        val aboveMax = current.maxCustomExchangeRate?.let { rate > it } ?: false
        return if (belowMin || aboveMax) {
            ValidationResult.Invalid(Translations.common.generalErrorFormField)
        } else {
            ValidationResult.Valid(rate)
        }
    }

    companion object {
        /** The validator under the argument name the order form passes the rates by. */
        operator fun invoke(rate: StateFlow<CurrentCurrencyExchangeRate>): RateValidator = RateValidator(rates = rate)
    }
}
