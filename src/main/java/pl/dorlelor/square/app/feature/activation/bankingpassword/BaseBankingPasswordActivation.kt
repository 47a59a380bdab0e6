/*
 * Runs a banking-password activation step: it builds one password field with a formatter and a
 * validator, and on completion validates that field and sends the password with the activation
 * token to the device-check use case. Subclasses choose the displayed screen through state and the
 * formatter's character cap through passwordLength. The use case result is wrapped in runCatching,
 * passed through two error handlers for their side effects, then unwrapped, so failures still
 * reach the caller of awaitCompletion.
 */
package pl.dorlelor.square.app.feature.activation.bankingpassword

import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.runValidation
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.repository.haptic_feedback.HapticFeedbackRepository
import pl.dorlelor.square.app.common.util.formatter.TextLengthFormatter
import pl.dorlelor.square.app.common.util.validation.base.DefaultTextValidator
import pl.dorlelor.square.app.feature.activation.ActivationForm
import pl.dorlelor.square.app.feature.activation.NewDeviceResult
import pl.dorlelor.square.app.feature.activation.PasswordTypeResult
import pl.dorlelor.square.app.feature.common.presentation.Choice
import pl.dorlelor.square.app.feature.login.usecase.ObtainTemporaryLoginUseCaseParams
import pl.dorlelor.square.app.feature.user.login.presentation.chain.PasswordValidationChain
import pl.dorlelor.square.app.feature.user.mobile.NewDeviceResponse
import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.createTextInput
import pl.dorlelor.square.lib.network.EmptyState
import pl.dorlelor.square.lib.network.UnauthorizedException
import pl.dorlelor.square.lib.translations.Translations

abstract class BaseBankingPasswordActivation(
    lifecycle: Lifecycle,
    private val activationArgs: PasswordTypeResult?,
    private val checkDeviceUseCaseT: ParamSuspendUseCase<ObtainTemporaryLoginUseCaseParams, NewDeviceResponse>,
    private val hapticFeedbackRepository: HapticFeedbackRepository,
    passwordLength: Int,
) : ActivationForm {

    /**
     * The formatter caps typed input at passwordLength, while the validator separately allows up
     * to 20 characters. The wallet subclass sets both to 20, and the internet banking subclass
     * caps input at the number of combination positions, e.g. 8 positions give an 8-character cap.
     */
    internal val form: FormFieldValidator = run {
        val passwordTranslations = Translations.ActivationTranslations.bankingPassword
        FormFieldValidator(
            FormBridge(
                createTextInput(
                    label = passwordTranslations.passwordLabel,
                    isPassword = true,
                    helper = ClickableMessageModel(
                        passwordTranslations.passwordHelper.message,
                        passwordTranslations.passwordHelper.link,
                    ),
                    tag = "wallet_password",
                    inputType = Choice.Default,
                    autoCorrect = false,
                ),
                TextLengthFormatter(maxLength = passwordLength),
            ),
            DefaultTextValidator(
                maxLength = 20,
                error = passwordTranslations.errors.invalidPassword,
            ),
            lifecycle.onVisible,
        )
    }

    init {
        // Attaches the password validation chain to the form
        PasswordValidationChain(
            textPasswordValidation = form,
            scopeProvider = lifecycle.onVisible,
        )
    }

    /**
     * Only an UnauthorizedException triggers error haptics; a success or any other failure
     * produces no vibration.
     */
    private fun Result<NewDeviceResponse>.handleHapticError() {
        val ex = exceptionOrNull()
        if (ex is UnauthorizedException) {
            hapticFeedbackRepository.performError()
        }
    }

    /**
     * An EmptyState failure puts the wrong-password message on the field itself; other failures
     * add no field error.
     */
    private fun Result<NewDeviceResponse>.handleFormError() {
        val ex = exceptionOrNull()
        if (ex is EmptyState) {
            form.register(
                richText = Translations.ActivationTranslations.bankingPassword.errors.wrongPassword,
            )
        }
    }

    /**
     * Validation of the field runs before the activation token is required and before the use case
     * is called.
     */
    override suspend fun awaitCompletion(): NewDeviceResult = runValidation(state) { validator ->
        val password = validator.validate(form).value as String?
        validator.checkAll()

        // Throws IllegalArgumentException when the step was built without activation arguments,
        // while the subclasses' reset buttons accept a null token.
        val activationArgs = requireNotNull(activationArgs)
        return@runValidation NewDeviceResult(
            runCatching {
                // Both handlers see every result, in this order; getOrThrow then rethrows the same
                // exception so the caller decides how to recover, and a success value becomes the
                // NewDeviceResult.
                checkDeviceUseCaseT.execute(
                    ObtainTemporaryLoginUseCaseParams(
                        username = activationArgs.value.token,
                        password = password!!,
                    )
                )
            }.also { it.handleHapticError() }
                .also { it.handleFormError() }
                .getOrThrow()
        )
    }
}
