package pl.dorlelor.square.app.common.presentation.uitl.form.datasource

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterIsInstance
import pl.dorlelor.square.app.common.domain.IntValue
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.AnyValueSentinel

/**
 * Combines the radio selection with the typed input. When [AnyValueSentinel] is selected,
 * the input is parsed into an [IntValue]. Only [IntValue]s and nulls are emitted.
 */
fun combine(
    radioGroupDS: ValidationStateSource,
    inputValueValidation: ValidationStateSource
): Flow<IntValue?> = radioGroupDS.validationState.combine(inputValueValidation.validationState) { value, inputValue ->
    if (value is AnyValueSentinel) inputValue?.let { IntValue(it.toString().toInt()) } else value
}.filterIsInstance<IntValue?>()

/** [combine] in the object call form the card spread form uses. */
object FormValueFlows {
    fun combine(
        radioGroupDS: ValidationStateSource,
        inputValueValidation: ValidationStateSource,
    ): Flow<IntValue?> = pl.dorlelor.square.app.common.presentation.uitl.form.datasource.combine(radioGroupDS, inputValueValidation)
}
