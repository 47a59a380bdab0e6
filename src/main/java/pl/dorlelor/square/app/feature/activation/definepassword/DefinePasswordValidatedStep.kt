/*
 * Defines the step that asks the user to repeat the password and checks it against the one stored
 * in the container. First DefaultTextValidator requires a non-empty field, then
 * PasswordInputValidator compares the text with the earlier password. A match yields a
 * PlainPasswordStep. A mismatch unwinds the step stack back to the define step and leaves the
 * error in the container's widgetNavigator, where DefinePasswordStep registers it on its input.
 */
package pl.dorlelor.square.app.feature.activation.definepassword

import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.FormValidation
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.util.formatter.TextLengthFormatter
import pl.dorlelor.square.app.common.util.validation.base.DefaultTextValidator
import pl.dorlelor.square.app.feature.activation.ActivationForm
import pl.dorlelor.square.app.feature.activation.ActivationState
import pl.dorlelor.square.app.feature.activation.ActivationStep
import pl.dorlelor.square.app.feature.activation.ActivationInteraction
import pl.dorlelor.square.app.feature.activation.PlainPasswordStep
import pl.dorlelor.square.app.feature.common.presentation.Choice
import pl.dorlelor.square.app.feature.user.login.presentation.chain.PasswordValidationChain
import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.TextInputFactory
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.lib.translations.Translations

class DefinePasswordValidatedStep(
    lifecycle: Lifecycle,
    activationProfileStepContainer: ActivationState,
) : ActivationForm {

    private val container = activationProfileStepContainer
    /**
     * Read once at construction, so the container's newPassword must be set before this step is
     * created. A later change to it is not seen by the validator.
     */
    private val savedPassword = activationProfileStepContainer.newPassword

    private val validator = PasswordInputValidator(savedPassword?.newPasswordPlain)

    private val form = FormFieldValidator(
        FormBridge(
            TextInputFactory.createTextInput(
                labelText = Translations.Activation.confirmPassword().inputLabel(),
                expandInput = true,
                stepDescription = ClickableMessageModel(
                    message = Translations.Activation.confirmPassword().description().text(),
                ),
                autofillHint = "none",
                currentFocus = Choice.Fourth,
                isTextVisible = false,
            ),
            TextLengthFormatter(20),
        ),
        DefaultTextValidator(errorText = Translations.Activation.confirmPassword().errors().empty()),
        lifecycle.onVisible,
    )
    override val state =
        ActivationStep.InputStep(
            cardTitle = Translations.Activation.confirmPassword().cardTitle(),
            title = Translations.Activation.confirmPassword().title(),
            topButton = ActivationInteraction.Close,
            button = Button(
                buttonStyle = Button.ButtonStyle.primary(),
                title = Translations.Activation.confirmPassword().button().text(),
                action = ActivationInteraction.Skip,
            ),
            inputModel = form.bridge.uiModel,
        )

    init {
        PasswordValidationChain(form, lifecycle.onVisible)
    }

    override suspend fun awaitCompletion() = FormValidation.runValidation(state) { formValidator ->
        val result = formValidator.validate(form)
        formValidator.throwIfInvalid()
        // Runs on the form's data as is, not a cleaned copy. With a saved "1234", data "1234 "
        // passes the empty check but fails the match.
        val validation = validator.validate(result.data as String)
        if (!result.isValid || !validation.isValid) {
            // Goes back two steps and passes the error to the step it returns to
            container.popStep()
            // requireNotNull throws IllegalArgumentException if the second pop returns null.
            // Otherwise the error is set on the container first, and then the popped step is
            // returned as this step's result.
            requireNotNull(container.popStep()?.also { container.widgetNavigator = validation.error })
        } else {
            PlainPasswordStep(result.data as String)
        }
    }
}
