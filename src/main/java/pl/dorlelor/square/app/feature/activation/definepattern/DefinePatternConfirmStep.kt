/*
 * Confirms a pattern the user types a second time during activation. At construction it reads the
 * earlier entry from the shared ActivationState and builds a comparison validator from it, so the
 * container must already hold that entry when this step is created. On completion the typed value
 * goes through the pattern validator and then the comparison. A match yields a PlainPasswordStep
 * event; a mismatch rewinds the container's step stack.
 */
package pl.dorlelor.square.app.feature.activation.definepattern

import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.TextInputBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.PatternInputValidator
import pl.dorlelor.square.app.feature.activation.ActivationAction
import pl.dorlelor.square.app.feature.activation.ActivationEvent
import pl.dorlelor.square.app.feature.activation.ActivationForm
import pl.dorlelor.square.app.feature.activation.ActivationState
import pl.dorlelor.square.app.feature.activation.ActivationStep
import pl.dorlelor.square.app.feature.activation.NewPasswordStep
import pl.dorlelor.square.app.feature.activation.PlainPasswordStep
import pl.dorlelor.square.app.feature.activation.definepassword.PasswordInputValidator
import pl.dorlelor.square.app.widget.PatternInputModel
import pl.dorlelor.square.app.widget.lists.row.SpacedDescriptionRow
import pl.dorlelor.square.lib.translations.Translations.ActivationTranslations

class DefinePatternConfirmStep(
    lifecycle: Lifecycle,
    private val activationProfileStepContainer: ActivationState
) : ActivationForm {

    /**
     * This is read only once, at construction, so the comparePassword value below stays fixed even
     * if the container's newPassword changes later.
     */
    private val newPassword = activationProfileStepContainer.newPassword

    private val passwordStepModel = PasswordInputValidator(
        comparePassword = newPassword?.newPasswordPlain,
        emptyError = ActivationTranslations.definePassword.errors.empty
    )

    private val validator = PatternInputValidator(
        bridge = TextInputBridge(
            PatternInputModel(
                hint = ActivationTranslations.definePassword.subtitle.text,
                positiveAction = ActivationAction.Skip
            )
        ),
        lifecycle = lifecycle.onStack
    )

    /**
     * This is declared after validator because property initializers run from top to bottom; if it
     * were placed above, validator would still be null here.
     */
    override val state: ActivationStep.PatternStep = ActivationStep.PatternStep(
        title = ActivationTranslations.definePassword.title,
        subtitle = ActivationTranslations.definePassword.subtitle,
        description = SpacedDescriptionRow(ActivationTranslations.definePassword.note),
        topRightAction = ActivationAction.Close,
        inputField = validator.bridge.inputModel
    )

    override suspend fun awaitCompletion(): ActivationEvent {
        // Both checks always run, and the else branch reports passwordValue.error even when only
        // the pattern check failed.
        val inputValue = validator.validate()
        val passwordValue = passwordStepModel.validate(inputValue.data)
        NewPasswordStep(newPasswordPlain = inputValue.data)
        return if (inputValue.isValid && passwordValue.isValid) {
            PlainPasswordStep(newPasswordPlain = inputValue.data)
        } else {
            // Steps back twice and shows the comparison error on the step reached.
            activationProfileStepContainer.popStep()
            // The second popStep result becomes the returned event. If it is null, requireNotNull
            // throws IllegalArgumentException and setError is never called.
            requireNotNull(
                activationProfileStepContainer.popStep()
                    ?.also { activationProfileStepContainer.setError(passwordValue.error) }
            )
        }
    }
}
