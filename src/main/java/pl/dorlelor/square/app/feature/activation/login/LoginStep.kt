/*
 * Asks for the user's login during activation and fetches the password type for that login from
 * PasswordTypeApi. The text input is wrapped with a length formatter and a text validator bound to
 * lifecycle.onVisible. Its UI model sits in a ForgetLoginStep state between two buttons.
 * Completion validates and finishes the form, calls the API with the login, and returns the answer
 * together with a recovery token built from the same login.
 */
package pl.dorlelor.square.app.feature.activation.login

import pl.dorlelor.square.app.api.PasswordTypeApi
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.runValidation
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.util.formatter.TextLengthFormatter
import pl.dorlelor.square.app.common.util.validation.base.DefaultTextValidator
import pl.dorlelor.square.app.feature.activation.ActivationAction
import pl.dorlelor.square.app.feature.activation.ActivationEvent
import pl.dorlelor.square.app.feature.activation.ActivationForm
import pl.dorlelor.square.app.feature.activation.ActivationStep
import pl.dorlelor.square.app.feature.activation.PasswordTypeResult
import pl.dorlelor.square.app.feature.activation.RecoveryToken
import pl.dorlelor.square.app.feature.common.presentation.Choice
import pl.dorlelor.square.app.feature.password.PasswordTypeRequest
import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.createTextInput
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.lib.translations.Translations.ActivationTranslations

class LoginStep(
    lifecycle: Lifecycle,
    private val publicUsersApi: PasswordTypeApi
) : ActivationForm {

    /**
     * The formatter and the validator's max each take 26 as separate arguments, so changing one
     * does not change the other.
     */
    private val validator = FormFieldValidator(
        FormBridge(
            createTextInput(
                label = ActivationTranslations.login.label,
                message = ClickableMessageModel(
                    ActivationTranslations.login.help.message,
                    ActivationTranslations.login.help.link
                ),
                tag = "wallet_login",
                color = Choice.Fourth,
                autoFocus = false
            ),
            TextLengthFormatter(26)
        ),
        DefaultTextValidator(max = 26, emptyError = ActivationTranslations.login.tooShort),
        lifecycle.onVisible
    )

    /**
     * The "forgot" button sends Cancel (the login reminder) and the "next" button sends Skip, which
     * completes the step, so handlers react to these actions, not to the button labels.
     */
    override val state: ActivationStep = ActivationStep.ForgetLoginStep(
        title = ActivationTranslations.login.header,
        description = ActivationTranslations.login.footer,
        topRightAction = ActivationAction.Close,
        nextAction = Button(
            style = Button.ButtonStyle.text(),
            title = ActivationTranslations.login.forgot,
            action = ActivationAction.Cancel
        ),
        login = validator.bridge.uiModel,
        submitAction = Button(
            style = Button.ButtonStyle.primary(),
            title = ActivationTranslations.login.next,
            action = ActivationAction.Skip
        )
    )

    /**
     * The API call comes after form.finish(), so the form is already finished when the request
     * suspends or fails. An exception from changePasswordType is not caught inside this block.
     */
    override suspend fun awaitCompletion(): ActivationEvent = runValidation(state) { form ->
        val result = form.validate(validator)
        form.finish()
        // result.data is cast to String here and again below. A value that is not a String throws
        // ClassCastException before any request is sent.
        val passwordTypeRequest = PasswordTypeRequest(login = result.data as String)
        // The login itself is wrapped as the ActivationCodeToken, so the token and the request
        // carry the same string.
        PasswordTypeResult(
            recoveryToken = RecoveryToken.ActivationCodeToken(result.data as String),
            oldPasswordType = publicUsersApi.changePasswordType(passwordTypeRequest)
        )
    }

    private companion object
}
