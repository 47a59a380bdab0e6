/*
 * Collects the first entry of a new activation pattern. The input bridge is wired to the
 * container's widgetNavigator while the validator is built, and the screen state exposes that
 * bridge's input model. Completion validates and finishes the form, clears the input and returns
 * the typed string as a NewPasswordStep event.
 */
package pl.dorlelor.square.app.feature.activation.definepattern

import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.TextInputBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.runValidation
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.PatternInputValidator
import pl.dorlelor.square.app.feature.activation.ActivationAction
import pl.dorlelor.square.app.feature.activation.ActivationEvent
import pl.dorlelor.square.app.feature.activation.ActivationForm
import pl.dorlelor.square.app.feature.activation.ActivationState
import pl.dorlelor.square.app.feature.activation.ActivationStep
import pl.dorlelor.square.app.feature.activation.NewPasswordStep
import pl.dorlelor.square.app.widget.PatternInputModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.row.SpacedDescriptionRow
import pl.dorlelor.square.lib.translations.Translations.ActivationTranslations

class DefinePatternStep(
    lifecycle: Lifecycle,
    private val activationProfileStepContainer: ActivationState
) : ActivationForm {

    /**
     * attachNavigator() runs while this initializer runs, so widgetNavigator is checked only once.
     * A navigator that is set on the container afterwards is never attached.
     */
    private val validator = PatternInputValidator(
        8,
        ActivationTranslations.definePattern.errors.invalid,
        TextInputBridge(
            PatternInputModel(
                hint = ActivationTranslations.definePattern.label.text,
                positiveAction = ActivationAction.Skip
            )
        ).also(attachNavigator()),
        lifecycle.onStack
    )

    /**
     * This must follow validator, since property initializers run in order and validator.bridge is
     * read here.
     */
    override val state: ActivationStep.PatternStep = ActivationStep.PatternStep(
        title = ActivationTranslations.definePattern.title,
        subtitle = ActivationTranslations.definePattern.label,
        description = SpacedDescriptionRow(ActivationTranslations.definePattern.note),
        topRightAction = ActivationAction.Close,
        inputField = validator.bridge.inputModel
    )

    // Attaches the container's widget navigator to the input, when one is set.
    private fun attachNavigator(): (TextInputBridge) -> Unit = {
        if (activationProfileStepContainer.widgetNavigator != null) {
            it.attachTo(activationProfileStepContainer.widgetNavigator)
        }
    }

    override suspend fun awaitCompletion(): ActivationEvent = runValidation(state) { form ->
        val result = form.validate(validator)
        form.finish()
        // The input is cleared only after result has been read, so the returned value is
        // unaffected. The cast on the next line throws ClassCastException if the validated data is
        // not a String.
        validator.bridge.clear()
        NewPasswordStep(newPasswordPlain = result.data as String)
    }

    companion object
}

/** Shows the error that the container carries over on this input, as the other activation forms do. */
private fun TextInputBridge.attachTo(error: RichText?) = register(error)
