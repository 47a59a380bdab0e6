/*
 * Function object, shared as one instance, that reads the current step from an activation form.
 */
package pl.dorlelor.square.app.feature.activation

internal class StepSelector : (ActivationForm) -> ActivationStep {
    companion object {
        val instance = StepSelector()
    }

    override fun invoke(form: ActivationForm): ActivationStep {
        return form.state
    }
}
