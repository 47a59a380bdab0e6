package pl.dorlelor.square.app.common.presentation.uitl.form.validation

import kotlinx.coroutines.flow.combine
import pl.dorlelor.square.app.common.presentation.uitl.form.FormValidatorSource
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult

/**
 * Aggregates multiple [FormValidatorSource]s. [validate] runs every member and fails if
 * any member fails; [dataSource] emits [Unit] while every member's flow reports valid,
 * and null otherwise.
 */
internal class CompositeValidation(
    private val validatables: List<FormValidatorSource>
) : FormValidatorSource {
    override val validationStateSource: ValidationStateSource = ValidationStateSource {
        // combine emits only after every member's flow has emitted at least once.
        combine(validatables.map { it.validationFlow }) { values -> if (values.all { it }) Unit else null }
    }

    override suspend fun validate(): ValidationResult<Any?> {
        // map rather than a short-circuit runs every member, so each one reports its own errors.
        val results = validatables.map { it.validate() }
        val verdict = results.any { !it.isValid }
        // An empty list yields Valid.
        return if (verdict) ValidationResult.Invalid() else ValidationResult.Valid(Unit)
    }
}
