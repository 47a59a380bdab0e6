package pl.dorlelor.square.app.common.presentation.uitl.form

import pl.dorlelor.square.app.common.util.validation.base.ValidationResult

interface FormSubmitter {
    /**
     * Checks the form part and gives its outcome.
     */
    suspend fun validate(): ValidationResult<Any?>

    /**
     * Suspending submit; resumes the caller with the outcome of validate.
     */
    suspend fun submit(): ValidationResult<Any?> = validate()
}
