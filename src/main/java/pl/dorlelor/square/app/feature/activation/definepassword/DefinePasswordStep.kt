/*
 * Defines the activation step where the user types a new password into a hidden text field. The
 * field is wrapped in a FormBridge and a FormFieldValidator checked by PinSequenceValidator, and a
 * PasswordValidationChain is attached to the same form. awaitCompletion validates the form and
 * wraps the text in a NewPasswordStep. When the container already holds a widgetNavigator value,
 * such as the error DefinePasswordValidatedStep stores after a failed confirmation, that value is
 * registered on the bridge.
 */
package pl.dorlelor.square.app.feature.activation.definepassword

import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.FormValidation
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.util.formatter.TextLengthFormatter
import pl.dorlelor.square.app.common.util.validation.PinSequenceValidator
import pl.dorlelor.square.app.feature.activation.ActivationForm
import pl.dorlelor.square.app.feature.activation.ActivationState
import pl.dorlelor.square.app.feature.activation.ActivationStep
import pl.dorlelor.square.app.feature.activation.ActivationInteraction
import pl.dorlelor.square.app.feature.activation.NewPasswordStep
import pl.dorlelor.square.app.feature.common.presentation.Choice
import pl.dorlelor.square.app.feature.user.login.presentation.chain.PasswordValidationChain
import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.TextInputFactory
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.lib.translations.Translations

class DefinePasswordStep(lifecycle: Lifecycle, activationProfileStepContainer: ActivationState) : ActivationForm {

    /**
     * Must stay declared above form. Properties initialize in declaration order, and
     * registerSavedState reads container while form is being built.
     */
    private val container = activationProfileStepContainer

    private val form = FormFieldValidator(
        FormBridge(
            TextInputFactory.createTextInput(
                labelText = Translations.Activation.definePassword().inputLabel(),
                expandInput = true,
                stepDescription = ClickableMessageModel(
                    message = Translations.Activation.definePassword().description().text(),
                ),
                autofillHint = "none",
                currentFocus = Choice.Fourth,
                isTextVisible = false,
            ),
            TextLengthFormatter(20),
        ).also(registerSavedState()),
        PinSequenceValidator,
        lifecycle.onVisible,
    )

    /**
     * isPpmEnabled is true only on a first pass, when the container has no widgetNavigator value.
     * It is false when this step is reached again after a failed confirmation.
     */
    override val state = ActivationStep.InputToggleStep(
        cardTitle = Translations.Activation.definePassword().cardTitle(),
        title = Translations.Activation.definePassword().title(),
        topButton = ActivationInteraction.Close,
        button = Button(
            buttonStyle = Button.ButtonStyle.primary(),
            title = Translations.Activation.definePassword().button().text(),
            action = ActivationInteraction.Skip,
        ),
        inputModel = form.bridge.uiModel,
        isPpmEnabled = container.widgetNavigator == null,
    )

    // Hands the value kept in the container, if any, over to the input bridge
    private fun registerSavedState(): (FormBridge) -> Unit = { bridge ->
        container.widgetNavigator?.run { bridge.register(this) }
    }

    init {
        // Created only for its side effect and not kept in a field. It sees a built form because
        // init blocks run after the properties declared above them.
        PasswordValidationChain(form, lifecycle.onVisible)
    }

    override suspend fun awaitCompletion() = FormValidation.runValidation(state) { validator ->
        val result = validator.validate(form)
        validator.throwIfInvalid()
        NewPasswordStep(result.data as String)
    }
}
