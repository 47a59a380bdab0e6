/*
 * Checks a typed amount against a closed range whose bounds and messages can be changed. validate
 * casts its input to String and passes it through validateInput to validateText. validateText
 * parses the text at the bounds' shared scale and returns one of three results: Valid with the
 * parsed Amount, Valid(null) for empty text, or Invalid with a bound-specific or generic message.
 * The four fields are read afresh on every call, so reassigning them affects the next validation.
 */
package pl.dorlelor.square.app.feature.deposit.presentation.create.chain

import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.common.util.validation.base.Validator
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

class AmountRangeChain(
    var minimumAmount: Amount,
    var maximumAmount: Amount,
    var minMessage: RichText?,
    var maxMessage: RichText?,
) : Validator {

    override fun validate(input: Any?): ValidationResult<Any?> {
        // A null or non-String input throws here, before the try in validateText, so it is not
        // turned into an Invalid result.
        return validateInput(input = input as String)
    }

    fun validateInput(input: String): ValidationResult<Any?> {
        return validateText(text = input)
    }

    private fun validateText(text: String): ValidationResult<Any?> {
        return try {
            // Parsing uses minimumAmount's scale for the text and both bounds, so differing scales
            // are rejected. The IllegalArgumentException is caught below and reported as the
            // generic invalid message, even for empty text, since this runs before the empty
            // check.
            require(minimumAmount.scale == maximumAmount.scale) { "minimumAmount and maximumAmount must have the same precision!" }

            val amountRange = AmountRange(minimumAmount, maximumAmount)
            val scale = minimumAmount.scale
            val min = minMessage
            val max = maxMessage

            if (text.isEmpty()) {
                return ValidationResult.Valid(null)
            }

            when (val amount = Amount.parseOrNull(text, scale)) {
                null -> return ValidationResult.Invalid(Translations.Validation.amount().invalid())
                in amountRange -> return ValidationResult.Valid(amount)
                else -> when {
                    // Example with range 10.00..500.00: "5.00" yields minMessage if one is set;
                    // "600.00" yields maxMessage. When the matching message is null, the generic
                    // invalid message is used instead.
                    min != null && amount < amountRange.start -> {
                        return ValidationResult.Invalid(min)
                    }

                    max != null && amount > amountRange.endInclusive -> {
                        return ValidationResult.Invalid(max)
                    }

                    else -> ValidationResult.Invalid(Translations.Validation.amount().invalid())
                }
            }

        } catch (e: Exception) {
            // Any exception thrown while parsing or comparing is logged and reported as the
            // generic invalid message rather than propagated.
            SquareLogger.debug(e)
            return ValidationResult.Invalid(Translations.Validation.amount().invalid())
        }
    }

    /**
     * Implementing ClosedRange makes the `in` check mean start <= amount <= endInclusive under
     * Amount's ordering, so both bounds are accepted.
     */
    class AmountRange(
        override val start: Amount,
        override val endInclusive: Amount,
    ) : ClosedRange<Amount>
}
