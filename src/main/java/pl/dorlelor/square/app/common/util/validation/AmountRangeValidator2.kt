/*
 * Checks a text amount against an inclusive range of Amount values that share one scale. The
 * constructor rejects limits with different scales and builds the range. validate casts its input
 * to String and passes it through the overridable validateInput to validateAmount. That method
 * parses the text at the shared scale and turns parse failures, out-of-range values and thrown
 * exceptions into Valid or Invalid results. With allowEmpty set, an out-of-range input is clamped
 * into the range instead of being rejected.
 */
package pl.dorlelor.square.app.common.util.validation

import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.common.util.validation.base.Validator
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations.ErrorsTranslations

open class AmountRangeValidator2(
    minimumAmount: Amount = AmountLimits.minAmount,
    maximumAmount: Amount = AmountLimits.maxAmount,
    private val minAmountError: RichText? = null,
    private val maxAmountError: RichText? = null,
    private val allowEmpty: Boolean = false
) : Validator {

    private val amountRange: AmountRange
    private val scale: Int

    class AmountRange(override val start: Amount, override val endInclusive: Amount) : ClosedRange<Amount>

    init {
        /**
         * Parsing uses a single scale, so both limits must carry it; otherwise construction fails
         * with IllegalArgumentException.
         */
        if (minimumAmount.scale != maximumAmount.scale)
            throw IllegalArgumentException("minimumAmount and maximumAmount must have the same precision!")

        amountRange = AmountRange(minimumAmount, maximumAmount)
        scale = minimumAmount.scale
    }

    /**
     * Non-String input throws ClassCastException here, outside the try in validateAmount.
     */
    override fun validate(input: Any?): ValidationResult<Any?> = validateInput(input as String)


    private fun validateAmount(input: String): ValidationResult<Any?> {
        return try {
            when {
                input.isEmpty() -> {

                    if (allowEmpty) {
                        // Jeżeli pole ma puste pole to wstawiamy wartość minimalną do [system] pola
                        ValidationResult.Valid(Amount.parse("1.4E-45").coerceIn(amountRange))
                    } else {
                        // Without allowEmpty, an empty field still counts as Valid, but it carries
                        // null rather than an amount.
                        ValidationResult.Valid(null)
                    }
                }

                else -> {

                    // Returns null when the text is not a valid amount at this scale, which leads
                    // to the generic error below.
                    val amount = Amount.parseOrNull(input, scale)
                    when {
                        amount == null -> ValidationResult.Invalid(ErrorsTranslations.general.fieldFillCorrectValue())

                        // Both ends are inclusive: with 10.00..100.00, both 10.00 and 100.00 pass.
                        amountRange.contains(amount) -> ValidationResult.Valid(amount)

                        else -> {

                            when {

                                // Clamps instead of rejecting: with 10.00..100.00, input 5.00
                                // yields Valid(10.00) and 150.00 yields Valid(100.00).
                                allowEmpty -> {

                                    ValidationResult.Valid(amount.coerceIn(amountRange))

                                }

                                // A side-specific error is used only when one was supplied for
                                // that side; otherwise the else branch gives the generic message.
                                minAmountError != null && amount < amountRange.start -> {

                                    ValidationResult.Invalid(minAmountError)

                                }

                                maxAmountError != null && amount > amountRange.endInclusive -> {

                                    ValidationResult.Invalid(maxAmountError)

                                }

                                else -> {

                                    ValidationResult.Invalid(ErrorsTranslations.general.fieldFillCorrectValue())

                                }

                            }

                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception, for example from parsing or from coerceIn on a range whose start
            // exceeds its end, is logged and reported as the generic error.
            SquareLogger.error(e)
            ValidationResult.Invalid(ErrorsTranslations.general.fieldFillCorrectValue())
        }
    }


    open fun validateInput(input: String): ValidationResult<Any?> {
        return validateAmount(input)
    }
}
