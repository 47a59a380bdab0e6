/*
 * Holds the input and validator objects that the change-password mapper shows and the controller
 * validates, all tied to the lifecycle's onStack scope. The plain password path uses
 * activationChain's password input through passwordForm. The pattern path uses the
 * PatternInputModel inside formValidation, whose action is PasswordChangeEntity.SubmitEntity.
 */
package pl.dorlelor.square.app.feature.settings.security.mobilepassword.change.presentation.form

import pl.dorlelor.square.app.common.domain.AccessibilityFactory
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.TextInputBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.MinLengthValidator
import pl.dorlelor.square.app.common.util.validation.base.DefaultTextValidator
import pl.dorlelor.square.app.feature.card.presentation.activation.chain.CardTextChain
import pl.dorlelor.square.app.feature.common.presentation.Choice
import pl.dorlelor.square.app.feature.settings.security.mobilepassword.change.presentation.PasswordChangeEntity
import pl.dorlelor.square.app.widget.PatternInputModel
import pl.dorlelor.square.lib.translations.Translations

class ChangePasswordFormState(lifecycle: Lifecycle) {

    /**
     * Must stay above passwordForm, which wraps activationChain.textInput.password, because
     * properties initialize in declaration order.
     */
    val activationChain = CardTextChain(
        Translations.SettingsTranslations.settings().passwordTexts().title(),
        AccessibilityFactory.fromText(Translations.SettingsTranslations.settings().fieldTexts().hint()),
        AccessibilityFactory.fromText(Translations.SettingsTranslations.settings().fieldTexts().label()),
        keyboardType = Choice.Fourth,
        scopeProvider = lifecycle.onStack,
    )

    val passwordForm = FormFieldValidator(
        FormBridge(
            input = activationChain.textInput.password,
        ),
        DefaultTextValidator(),
        scopeProvider = lifecycle.onStack,
    )

    /**
     * The pattern input's label reuses the password title that activationChain shows. The mapper
     * exposes this bridge's uiModel, and the controller calls submit on the same bridge.
     */
    val formValidation = MinLengthValidator(
        bridge = TextInputBridge(
            PatternInputModel(
                label = Translations.SettingsTranslations.settings().passwordTexts().title().text(),
                action = PasswordChangeEntity.SubmitEntity,
            )
        ),
        scopeProvider = lifecycle.onStack
    )

}
