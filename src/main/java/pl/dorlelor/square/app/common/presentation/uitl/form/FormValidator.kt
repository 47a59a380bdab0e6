/*
 * Gathers the results of field validations and decides at the end whether the form may proceed.
 * Each validate call asks a FormSubmitter to validate itself, stores any error text, and marks the
 * form invalid on failure. checkAll, or any of its aliases, must come after all the fields; it
 * throws a PresentationException that joins the messages into one snackbar. runValidation later
 * uses verifyChecked to confirm that checkAll ran.
 */
package pl.dorlelor.square.app.common.presentation.uitl.form

import pl.dorlelor.square.app.common.error.ErrorContainer
import pl.dorlelor.square.app.common.util.createStyledText
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.feature.common.presentation.PresentationException
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.SnackbarModel
import pl.dorlelor.square.lib.translations.Translations

class FormValidator {

    /**
     * This is used only when an ApiException is mapped onto fields.
     */
    var mappingStrategy: FieldMatcher = DirectIdMatcher

    private var checked = false
    private val errors: MutableList<RichText> = mutableListOf()
    /**
     * Once one field fails this stays false; later valid fields don't reset it.
     */
    private var valid: Boolean = true

    fun verifyChecked() {
        check(checked) { "Validation not check, call checkAll when validations are done" }
    }

    fun checkAll() {
        // Set before throwing, so a failing check still satisfies verifyChecked.
        checked = true
        if (valid.not()) {
            // For example, the errors "A" and "B" give the message "A\nB". An invalid form with no
            // stored errors, or only empty texts, throws with a null snackbar.
            val messages = errors.takeIf { it.isNotEmpty() }
                ?.joinToString(separator = "\n") { it.text }
            throw PresentationException(
                error = messages
                    ?.takeIf { it.isNotEmpty() }
                    ?.let {
                        SnackbarModel(
                            title = Translations.common.generalErrorTitle,
                            message = createStyledText(
                                text = it
                            ),
                            retry = null
                        )
                    }
            )
        }
    }

    suspend fun validate(submittable: FormSubmitter): ValidationResult<Any?> {
        val result = submittable.validate()
        // Errors are collected even from results that report themselves valid.
        result.error?.let { errors += it }
        if (!result.isValid) {
            valid = false
        }
        return result
    }

    /** [checkAll] under the name the forms call. */
    fun throwIfInvalid() = checkAll()

    /** [checkAll] under the name the activation forms call. */
    fun finish() = checkAll()

    /** [checkAll] under the name the contact message form calls once every field is validated. */
    fun accumulateErrors() = checkAll()

    suspend fun validateField(submittable: FormSubmitter): ValidationResult<Any?> = validate(submittable)

    /** The validation run in the FormValidator.runValidation(...) form the limits loader and own VAT form call. */
    companion object {
        suspend fun <T> runValidation(
            errorContainer: ErrorContainer,
            validation: suspend FormValidator.(FormValidator) -> T
        ): T = pl.dorlelor.square.app.common.presentation.uitl.form.runValidation(errorContainer, validation)
    }
}
