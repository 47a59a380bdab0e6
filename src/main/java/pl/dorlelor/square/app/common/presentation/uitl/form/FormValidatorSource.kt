/*
 * Gives a submittable form field a flow that reports whether its validation state is present.
 */
package pl.dorlelor.square.app.common.presentation.uitl.form

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

interface FormValidatorSource : FormSubmitter {

    /**
     * Each emission of this source's state produces one Boolean on validationFlow.
     */
    val validationStateSource: ValidationStateSource

    // Emits whether the validation state is present
    val validationFlow: Flow<Boolean>
        get() = validationStateSource.validationState.map { it != null }

}
