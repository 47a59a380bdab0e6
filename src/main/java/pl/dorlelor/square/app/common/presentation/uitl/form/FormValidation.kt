/*
 * Runs a form validation block and turns its failures into a PresentationException. runValidation
 * creates a FormValidator and passes it to the block as both receiver and argument. An
 * ApiException is first matched onto the container's fields, and the errors left over become a
 * snackbar. The container is reset however the block ends. Afterwards the run requires that
 * checkAll was called. The other top-level functions and the object here call runValidation under
 * other names.
 */
package pl.dorlelor.square.app.common.presentation.uitl.form

import pl.dorlelor.square.app.api.ApiException
import pl.dorlelor.square.app.common.error.ErrorContainer
import pl.dorlelor.square.app.errorResolver.ErrorResolver
import pl.dorlelor.square.app.feature.common.presentation.PresentationException
import pl.dorlelor.square.app.widget.SnackbarModel
import pl.dorlelor.square.lib.translations.Translations

/**
 * Returns null when every server error found a field, so the exception then carries no snackbar.
 */
private fun buildFormError(
    errorContainer: ErrorContainer,
    matcher: FieldMatcher,
    exception: ApiException
): SnackbarModel? {

    val filteredResult = FormErrorMapper(
        errorContainer = errorContainer,
        mappingStrategy = matcher
    ).mapErrors(exception)

    // For example, of three errors where two match fields, only the third is combined into the
    // message.
    return filteredResult
        .takeIf { it.isNotEmpty() }
        ?.let { apiErrorResponses ->
            SnackbarModel(
                title = Translations.common.generalErrorTitle,
                message = ErrorResolver.combineErrorMessages(
                    errors = apiErrorResponses,
                    fallbackMessage = Translations.common.generalErrorForm,
                ),
                retry = null
            )
        }
}

/**
 * A PresentationException from checkAll is not an ApiException, so it passes through unchanged,
 * and verifyChecked is skipped for it. Any other exception also propagates after the reset.
 */
suspend fun <T> runValidation(
    errorContainer: ErrorContainer,
    validation: suspend FormValidator.(FormValidator) -> T
): T {
    val validator = FormValidator()
    val result = try {
        validator.validation(validator)
    } catch (exception: ApiException) {
        throw PresentationException(
            error = buildFormError(
                errorContainer = errorContainer,
                matcher = validator.mappingStrategy,
                exception = exception
            ),
        )
    } finally {
        // The reset runs on success and on every failure. On the ApiException path it comes after
        // the mapper's own reset.
        errorContainer.reset()
    }
    // A block that returns without calling checkAll, or one of its aliases, fails here with an
    // IllegalStateException.
    validator.verifyChecked()
    return result
}

/** The same run with the error container as receiver, as the forms call it. */
@JvmName("runValidationOn")
suspend fun <T> ErrorContainer.runValidation(validate: suspend FormValidator.(FormValidator) -> T): T =
    runValidation(this, validate)

suspend fun <T> ErrorContainer.validate(validation: suspend FormValidator.(FormValidator) -> T): T =
    runValidation(this, validation)

suspend fun <T> validateForm(errorContainer: ErrorContainer, validation: suspend FormValidator.(FormValidator) -> T): T =
    runValidation(errorContainer, validation)

/** The same run, the screen state as the error context, as the BLIK request forms call it. */
suspend fun <T> withValidForm(context: ErrorContainer, validation: suspend FormValidator.(FormValidator) -> T): T =
    runValidation(context, validation)

/**
 * Lets callers write FormValidation.runValidation(...) for the same run.
 */
object FormValidation {
    suspend fun <T> runValidation(
        errorContainer: ErrorContainer,
        validation: suspend FormValidator.(FormValidator) -> T
    ): T = pl.dorlelor.square.app.common.presentation.uitl.form.runValidation(errorContainer, validation)
}

/** The same run under the name the contact message form imports: validation(presenter) { ... }. */
suspend fun <T> validation(errorContainer: ErrorContainer, validation: suspend FormValidator.(FormValidator) -> T): T =
    runValidation(errorContainer, validation)
