/*
 * Builds the wallet banking password screen as a plain text-input step on top of the shared base
 * activation. It fixes passwordLength at 20, the same as the base validator's 20-character limit,
 * and shows the form's input model directly, without combination positions. The content is created
 * once during construction, after the base class has set up form, and state returns that same
 * instance.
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
import pl.dorlelor.square.app.feature.user.mobile.NewDeviceResponse
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.lib.translations.Translations

internal class WalletBankingPasswordActivation(
    lifecycle: Lifecycle,
    activationArgs: PasswordTypeResult?,
    checkDeviceUseCaseT: ParamSuspendUseCase<ObtainTemporaryLoginUseCaseParams, NewDeviceResponse>,
    hapticFeedbackRepository: HapticFeedbackRepository,
) : BaseBankingPasswordActivation(
    activationArgs = activationArgs,
    lifecycle = lifecycle,
    checkDeviceUseCaseT = checkDeviceUseCaseT,
    hapticFeedbackRepository = hapticFeedbackRepository,
    passwordLength = 20,
) {

    /**
     * Unlike the internet banking screen, the forget button uses the Link style and the field is
     * not paired with combination positions. The reset event gets a null token when activationArgs
     * is null.
     */
    private val content = run {
        val uiModel = form.bridge.inputModel

        ActivationStep.ForgetPasswordInputStep(
            title = Translations.ActivationTranslations.bankingPassword.title,
            description = Translations.ActivationTranslations.bankingPassword.description,

            closeButtonAction = ActivationAction.CLOSE,
            skipButton = Button(
                style = Button.Style.PrimaryInverted,
                title = Translations.ActivationTranslations.bankingPassword.buttons.primary,
                event = ActivationAction.Skip
            ),
            form = uiModel,
            forgetButton = Button(
                style = Button.Style.Link,
                title = Translations.ActivationTranslations.bankingPassword.buttons.secondary,
                event = ActivationInteraction.ResetPassword(activationArgs?.value?.token)
            )
        )
    }

    override val state get() = content
}
