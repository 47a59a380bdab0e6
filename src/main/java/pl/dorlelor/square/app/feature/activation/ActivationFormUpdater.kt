/*
 * Moves the activation flow on by one step. It pops a step from the shared `ActivationState` and,
 * if that succeeds, publishes a freshly built form to the `currentForm` flow.
 */
package pl.dorlelor.square.app.feature.activation

import kotlinx.coroutines.flow.MutableStateFlow

class ActivationFormUpdater(
    private val stepContainer: ActivationState,
    private val currentForm: MutableStateFlow<ActivationForm>,
    private val profileActivationFactory: ProfileActivationFactory,
) {

    fun resolveNextStep(): ActivationAction {
        // A null from `popStep` ends the flow with `ActivationDone`. Otherwise the new form is
        // written to `currentForm` before `ActivationRetry` is returned, so observers see the new
        // form before the caller acts on the result.
        return when (stepContainer.popStep() == null) {
            true -> ActivationDone
            else -> {
                currentForm.value = profileActivationFactory.createForm()
                ActivationRetry
            }
        }
    }
}
