/*
 * Holds the two password fields of the define-password form, along with the validators and chains
 * that check them, all tied to the lifecycle's onStack notifier. Each field pairs a masked text
 * input with a FormFieldValidator. That validator's bridge formatter and its text validator take
 * the same length bound. A rules chain reads the first field's bridge, and a cross-field chain
 * takes both validators. The presenter reads these properties directly when submitting.
 */
package pl.dorlelor.square.app.feature.settings.security.mobilepassword.define.presentation.plainpassword.form

import pl.dorlelor.square.app.common.domain.AccessibilityProvider
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.formatter.TextLengthFormatter
import pl.dorlelor.square.app.common.util.validation.base.DefaultTextValidator
import pl.dorlelor.square.app.feature.card.presentation.activation.chain.CardTextChain
import pl.dorlelor.square.app.feature.common.presentation.Choice
import pl.dorlelor.square.app.feature.settings.security.mobilepassword.define.presentation.plainpassword.chain.DefinePasswordChain
import pl.dorlelor.square.app.feature.settings.security.mobilepassword.define.presentation.plainpassword.chain.PasswordRulesChain
import pl.dorlelor.square.app.widget.MaskedPassword
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

/**
 * Created from the presenter's lifecycle. Every chain and validator it creates is given that
 * lifecycle's onStack notifier.
 */
class PlainPasswordForm(lifecycle: Lifecycle) {

    /**
     * The new-password field, labelled with the new password text. The repeat field below differs
     * only in its label.
     */
    val firstActivationChain = CardTextChain(
        labelExplain = Translations.SettingsTranslations.mobilePassword.labels().newPassword(),
        labelProvider = AccessibilityProvider.providerOf(Translations.SettingsTranslations.mobilePassword.accessibility.label()),
        textValueProvider = AccessibilityProvider.providerOf(Translations.SettingsTranslations.mobilePassword.accessibility.textValue()),
        choiceChild = Choice.Fourth,
        onStack = lifecycle.onStack
    )

    /**
     * The formatter and the validator both take maxPasswordLength, so the two limits move together
     * if it changes.
     */
    val firstValidator = FormFieldValidator(
        bridge = FormBridge(
            model = firstActivationChain.textInput.inputModel(),
            formatter = TextLengthFormatter(maxPasswordLength)
        ),
        validator = DefaultTextValidator(maxLength = maxPasswordLength),
        onStack = lifecycle.onStack
    )

    val secondActivationChain = CardTextChain(
        labelExplain = Translations.SettingsTranslations.mobilePassword.labels().repeatPassword(),
        labelProvider = AccessibilityProvider.providerOf(Translations.SettingsTranslations.mobilePassword.accessibility.label()),
        textValueProvider = AccessibilityProvider.providerOf(Translations.SettingsTranslations.mobilePassword.accessibility.textValue()),
        choiceChild = Choice.Fourth,
        onStack = lifecycle.onStack
    )

    /**
     * Same setup as the first validator, bound to the repeat field's input model.
     */
    val secondValidator = FormFieldValidator(
        bridge = FormBridge(
            model = secondActivationChain.textInput.inputModel(),
            formatter = TextLengthFormatter(maxPasswordLength)
        ),
        validator = DefaultTextValidator(maxLength = maxPasswordLength),
        onStack = lifecycle.onStack
    )

    /**
     * Built on the first field's bridge only, so password rules are checked against the new
     * password and not the repeat.
     */
    val submitChain = PasswordRulesChain(firstValidator.bridge, lifecycle.onStack)

    /**
     * Takes both validators. The presenter runs it only after the repeat field has validated.
     */
    val validationChain = DefinePasswordChain(
        firstEditText = firstValidator,
        secondEditText = secondValidator,
        onStack = lifecycle.onStack
    )


    companion object {

        // One bound for both fields' formatters and validators. As a const it is already set when
        // the instance properties above are initialized.
        private const val maxPasswordLength = 20
    }
}

// The chains and the input under the names this form passes; each hands them on under the declaration's own names.

/** A password field: its label, the show and hide read-outs of its mask toggle, the choice as its keyboard. */
private fun CardTextChain(
    labelExplain: RichText,
    labelProvider: AccessibilityProvider,
    textValueProvider: AccessibilityProvider,
    choiceChild: Choice,
    onStack: ChangeNotifier,
) = CardTextChain(labelExplain, labelProvider, textValueProvider, keyboardType = choiceChild, scopeProvider = onStack)

/** The field's text input (the masked password's input model). */
private fun MaskedPassword.inputModel() = password

/**
 * Maps this form's argument names onto DefinePasswordChain's own parameter names. onStack becomes
 * the scope provider.
 */
private fun DefinePasswordChain(firstEditText: FormFieldValidator, secondEditText: FormFieldValidator, onStack: ChangeNotifier) =
    DefinePasswordChain(firstInputValidation = firstEditText, secondInputValidation = secondEditText, scopeProvider = onStack)
