/*
 * Accepts a string only when three checks pass in turn: the alphanumeric check succeeds, the
 * string is non-empty, and its digit list passes isValidMod10Checksum with a fixed nine-entry
 * weight list. Otherwise it returns the alphanumeric error, the required-field error or the
 * passportIncorrect translation.
 */
package pl.dorlelor.square.app.common.util.validation

import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.common.util.validation.base.Validator
import pl.dorlelor.square.lib.translations.Translations.ErrorsTranslations

object ChecksumValidator : Validator {

    private val weights = listOf(7, 3, 9, 1, 7, 3, 1, 7, 3)

    override fun validate(input: Any?): ValidationResult<Any?> {
        return validateChecksum(input as String)
    }


    fun validateChecksum(input: String): ValidationResult<Any?> {
        val validationResult = AlphanumericValidator(true).validateAlphanumeric(input)

        return when (validationResult) {
            is ValidationResult.Valid -> {
                // The alphanumeric result is read as a list of Ints and a 0 is appended, so the
                // list being checked is one entry longer than that validator's output.
                val data = (validationResult.data as List<Int>) + 0

                when {
                    input.isEmpty() -> ValidationResult.Invalid(ErrorsTranslations.general.fieldFillRequired())
                    isValidMod10Checksum(data, weights) -> ValidationResult.Valid(input)
                    else -> ValidationResult.Invalid(ErrorsTranslations.numbers.passportIncorrect())
                }
            }

            is ValidationResult.Invalid -> ValidationResult.Invalid(validationResult.error)
        }
    }
}
