/*
 * Builds the masked internet banking password screen on top of the shared base activation, which
 * supplies the validated form and the device-check flow. This class sizes the input to the number
 * of combination positions and pairs the field's input model with those positions in an
 * ActiveInputItem. The screen is built once during construction, and state returns that same
 * object on every read.
 */
package pl.dorlelor.square.app.feature.activation.bankingpassword

import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.repository.haptic_feedback.HapticFeedbackRepository
import pl.dorlelor.square.app.feature.activation.ActivationAction
import pl.dorlelor.square.app.feature.activation.ActivationInteraction
import pl.dorlelor.square.app.feature.activation.ActivationStep
import pl.dorlelor.square.app.feature.activation.PasswordTypeResult
import pl.dorlelor.square.app.feature.login.usecase.ObtainTemporaryLoginUseCaseParams
import pl.dorlelor.square.app.feature.user.InternetBankingPasswordType
import pl.dorlelor.square.app.feature.user.mobile.NewDeviceResponse
import pl.dorlelor.square.app.widget.ActiveInputItem
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.lib.translations.Translations

/**
 * passwordLength is the size of combinationNumbers, so the formatter lets the user type at most
 * one character per position.
 */
internal class InternetBankingPasswordActivation(
    lifecycle: Lifecycle,
    activationArgs: PasswordTypeResult?,
    internetBankingPasswordType: InternetBankingPasswordType.Masked,
    checkDeviceUseCaseT: ParamSuspendUseCase<ObtainTemporaryLoginUseCaseParams, NewDeviceResponse>,
    hapticFeedbackRepository: HapticFeedbackRepository,
) : BaseBankingPasswordActivation(
    activationArgs = activationArgs,
    lifecycle = lifecycle,
    checkDeviceUseCaseT = checkDeviceUseCaseT,
    hapticFeedbackRepository = hapticFeedbackRepository,
    passwordLength = internetBankingPasswordType.combinationNumbers.size
) {

    /**
     * form is already set when this initializer runs, because the base constructor, including its
     * form initializer, finishes first. The reset event carries the token, or null when no
     * activation arguments were given.
     */
    private val content = ActivationStep.PasswordStep(
        title = Translations.ActivationTranslations.bankingPassword.title,
        description = Translations.ActivationTranslations.bankingPassword.description,

        closeButtonAction = ActivationAction.CLOSE,
        skipButton = Button(
            style = Button.Style.PrimaryInverted,
            title = Translations.ActivationTranslations.bankingPassword.buttons.primary,
            event = ActivationAction.Skip
        ),
        form = ActiveInputItem(form.bridge.inputModel, internetBankingPasswordType.combinationNumbers),
        forgetButton = Button(
            style = Button.Style.LinkInverted,
            title = Translations.ActivationTranslations.bankingPassword.buttons.secondary,
            event = ActivationInteraction.ResetPassword(activationArgs?.value?.token)
        ),
    )

    override val state get() = content
}
