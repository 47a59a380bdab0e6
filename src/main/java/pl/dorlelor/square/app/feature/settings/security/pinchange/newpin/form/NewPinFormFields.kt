/*
 * Builds the two PIN inputs of the new-PIN form and the check that ties them together. Each input
 * is a CardTextChain whose masked text input feeds a FormFieldValidator through a FormBridge with
 * a length formatter and the digit pattern. Both chains and both field validators are tied to
 * lifecycle.onStack. NewPinFormValidator then pairs the new-PIN field with the confirmation field
 * and takes the mismatch translation as its message. The private wrappers at the end of the file
 * pass the names used here on under the declarations' own parameter names.
 */
package pl.dorlelor.square.app.feature.settings.security.pinchange.newpin.form

import pl.dorlelor.square.app.common.domain.AccessibilityProvider
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.formatter.TextLengthFormatter
import pl.dorlelor.square.app.common.util.validation.base.DefaultTextValidator
import pl.dorlelor.square.app.feature.card.presentation.activation.chain.CardTextChain
import pl.dorlelor.square.app.feature.common.presentation.Choice
import pl.dorlelor.square.app.feature.settings.security.pinchange.newpin.form.validation.NewPinFormValidator
import pl.dorlelor.square.app.widget.MaskedPassword
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

class NewPinFormFields(
    lifecycle: Lifecycle
) {

    val newPinChain: CardTextChain

    val newPinField: FormFieldValidator

    val confirmPinChain: CardTextChain

    val confirmPinField: FormFieldValidator


    val validator: NewPinFormValidator

    init {
        // One value feeds both formatters and both maxLength limits, so the two fields always
        // share it: each field's formatter and validator get 4.
        val pinLength = 4

        // Only the new-PIN chain sets a suffix; the confirmation chain takes the default "none".
        newPinChain = CardTextChain(
            title = Translations.SettingsTranslations.pinChange.newPin().newPinCard(),
            labelAccessibility = AccessibilityProvider.providerOf(Translations.SettingsTranslations.pinChange.newPin().fields().hint()),
            hintAccessibility = AccessibilityProvider.providerOf(Translations.SettingsTranslations.pinChange.newPin().fields().label()),
            suffix = "pin",
            layout = Choice.Second,
            lifecycle = lifecycle.onStack
        )

        // The validator wraps the chain's text input rather than the chain itself, so it reads
        // what the user typed through the bridge.
        newPinField = FormFieldValidator(
            bridge = FormBridge(newPinChain.textInput.inputModel(), TextLengthFormatter(pinLength, digitsRegex)),
            validation = DefaultTextValidator(maxLength = pinLength),
            lifecycle = lifecycle.onStack,
        )

        confirmPinChain = CardTextChain(
            title = Translations.SettingsTranslations.pinChange.newPin().confirmCard(),
            labelAccessibility = AccessibilityProvider.providerOf(Translations.SettingsTranslations.pinChange.newPin().fields().errorText()),
            hintAccessibility = AccessibilityProvider.providerOf(Translations.SettingsTranslations.pinChange.newPin().fields().placeholder()),
            layout = Choice.Second,
            lifecycle = lifecycle.onStack
        )

        confirmPinField = FormFieldValidator(
            bridge = FormBridge(confirmPinChain.textInput.inputModel(), TextLengthFormatter(pinLength, digitsRegex)),
            validation = DefaultTextValidator(maxLength = pinLength),
            lifecycle = lifecycle.onStack,
        )

        // Built last because it needs both field validators already assigned; each val is assigned
        // exactly once in this init block.
        validator = NewPinFormValidator(
            newPin = newPinField,
            confirmPin = confirmPinField,
            errorText = Translations.SettingsTranslations.pinChange.newPin().errors().mismatch()
        )
    }

    private companion object {
        /**
         * Matches a single digit character; private to the class and shared by both formatters.
         */
        private val digitsRegex = "[0-9]".toRegex()
    }

}

// The chains, the input and the pair validator under the names this form passes; each hands them on under the
// declaration's own names.

/**
 * A PIN field: its title, the show and hide read-outs of its mask toggle (in the order ChangePinForm gives them),
 * the suffix as its API field name (the one server errors are matched to), the layout choice as its keyboard.
 */
private fun CardTextChain(
    title: RichText,
    labelAccessibility: AccessibilityProvider,
    hintAccessibility: AccessibilityProvider,
    suffix: String = "none",
    layout: Choice,
    lifecycle: ChangeNotifier,
) = CardTextChain(title, labelAccessibility, hintAccessibility, apiFieldName = suffix, keyboardType = layout, scopeProvider = lifecycle)

/** The field's text input (the masked password's input model). */
private fun MaskedPassword.inputModel() = password

private fun NewPinFormValidator(newPin: FormFieldValidator, confirmPin: FormFieldValidator, errorText: RichText) =
    NewPinFormValidator(firstInputValidation = newPin, secondInputValidation = confirmPin, errorMessage = errorText)
