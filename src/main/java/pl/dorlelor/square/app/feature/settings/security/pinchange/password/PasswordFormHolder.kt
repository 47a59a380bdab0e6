/*
 * Builds both possible password inputs for the password step and picks one by a flag in the
 * settings response. One is a card-style chain input checked by newPinValidation. The other is a
 * plain input with position labels, checked by repeatValidation. activeForm and activeValidation
 * expose the chosen pair: the controller shows the first and validates with the second. Everything
 * is created at construction, including the input that is not shown.
 */
package pl.dorlelor.square.app.feature.settings.security.pinchange.password

import pl.dorlelor.square.app.common.domain.AccessibilityProvider
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.util.formatter.TextLengthFormatter
import pl.dorlelor.square.app.common.util.validation.base.DefaultTextValidator
import pl.dorlelor.square.app.feature.card.presentation.activation.chain.CardTextChain
import pl.dorlelor.square.app.feature.common.presentation.Choice
import pl.dorlelor.square.app.feature.settings.domain.section.SettingsSectionDetailsResponse
import pl.dorlelor.square.app.widget.ActiveInputItem
import pl.dorlelor.square.app.widget.TextInputFactory
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.common.util.text.TextStyles
import pl.dorlelor.square.lib.translations.settings.MobilePasswordTranslations
import pl.dorlelor.square.lib.translations.settings.PinChangeTranslations

class PasswordFormHolder(
    lifecycle: Lifecycle,
    sectionDetailsResponse: SettingsSectionDetailsResponse
) {
    /**
     * This is true only when the response has mask settings and their isPasswordPlain flag is
     * true. A missing mask block gives false, which selects the plain input and repeatValidation.
     */
    private val masked = sectionDetailsResponse.maskPassword()?.enabled() ?: false

    /**
     * Its textInput is what secondarySection shows, and its password input is what
     * newPinValidation reads. The validator therefore checks the field the user types into.
     */
    private val chain = CardTextChain(
        hint = Translations.SettingsTranslations.pinChange.password().input().hint(),
        accessibilityLabel = AccessibilityProvider.providerOf(Translations.SettingsTranslations.accessibility().passwordInput().label()),
        accessibilityHint = AccessibilityProvider.providerOf(Translations.SettingsTranslations.accessibility().passwordInput().hint()),
        formType = Choice.Fourth,
        responseNotifier = lifecycle.onStack
    )

    /**
     * Tied to lifecycle.onStack like the chain, and built on the chain's password input with no
     * formatter. Its only message is the empty-password text, passed as the minimum-character
     * error.
     */
    private val newPinValidation: FormFieldValidator = FormFieldValidator(
        bridge = FormBridge(
            input = chain.textInput.password,
        ),
        validator = DefaultTextValidator(
            errorMessage = Translations.SettingsTranslations.pinChange.password().validation().error()),
        responseNotifier = lifecycle.onStack
    )

    /**
     * Owns a fresh plain input rather than the chain's, formats it with TextLengthFormatter, and
     * notifies on lifecycle.onVisible instead of onStack.
     */
    private val repeatValidation: FormFieldValidator = FormFieldValidator(
        bridge = FormBridge(
            input = TextInputFactory.createDefaulted(
                formType = Choice.Fourth,
                autoClear = true,
                autoFocus = false,
            ),
            inputFormatter = TextLengthFormatter()
        ),
        validator = DefaultTextValidator(
            errorMessage = Translations.SettingsTranslations.pinChange.password().validation().error()),
        responseNotifier = lifecycle.onVisible
    )

    private val secondarySection = PasswordChangeLayout.SecondaryPasswordSection(
        passwordField = chain.textInput
    )
    /**
     * Wraps repeatValidation's plain input together with the position labels; with no mask block
     * the label list is empty.
     */
    private val primarySection = PasswordChangeLayout.PrimaryPasswordSection(
        passwordField = ActiveInputItem(
            field = repeatValidation.bridge.uiModel,
            labels = sectionDetailsResponse.maskPassword()?.labels() ?: emptyList(),
            spacing = ListItemSpacing(
                false,
                true,
                ListItemSpacing.Margin.MarginSmall(),
                ListItemSpacing.Margin.MarginSmall(),
                ListItemSpacing.Padding.Default,
                ListItemSpacing.Padding.Default
            )
        )
    )

    // A masked password is entered in the card-style chain input, otherwise in the plain input
    val activeForm = if(masked) secondarySection else primarySection
    /**
     * Chosen by the same flag as activeForm. True gives the chain section with newPinValidation,
     * and false gives the plain section with repeatValidation. Both conditions must stay
     * identical, or the form would validate an input it does not show.
     */
    val activeValidation = if(masked) newPinValidation else repeatValidation

}

/** The mask settings: a plain password is entered in full, otherwise at the requested positions. */
private fun SettingsSectionDetailsResponse.maskPassword() = maskPassword
/**
 * This is the flag the holder stores as masked.
 */
private fun SettingsSectionDetailsResponse.MaskPasswordResponse.enabled() = isPasswordPlain
/**
 * Passed on as the active input's position list.
 */
private fun SettingsSectionDetailsResponse.MaskPasswordResponse.labels() = adjustedCombinations

/**
 * The chain under the names this holder gives its arguments: the hint is the input's label, the
 * accessibility label and hint are the show and hide descriptors, in the constructor's order.
 */
private fun CardTextChain(
    hint: RichText,
    accessibilityLabel: AccessibilityProvider,
    accessibilityHint: AccessibilityProvider,
    formType: Choice,
    responseNotifier: ChangeNotifier,
) = CardTextChain(hint, accessibilityLabel, accessibilityHint, keyboardType = formType, scopeProvider = responseNotifier)

/**
 * Both validators get the empty-field text as their minimum-character-count message.
 */
private fun DefaultTextValidator(errorMessage: RichText) = DefaultTextValidator(errorMinCharacterCount = errorMessage)

/** A plain input of the given style. Text input models take no clear or focus setting. */
@Suppress("UNUSED_PARAMETER")
private fun TextInputFactory.createDefaulted(formType: Choice, autoClear: Boolean, autoFocus: Boolean) =
    createDefaulted(fieldStyle = formType)

/**
 * Maps field, labels and spacing onto input, activeInputPositionList and inputPosition.
 */
private fun <T> ActiveInputItem(field: TextInputModel, labels: List<T>, spacing: ListItemSpacing) =
    ActiveInputItem(input = field, activeInputPositionList = labels, inputPosition = spacing)

/** ListItemSpacing.Padding.Default: the spacing's default inset. */
private object SpacingPadding {
    val Default: ListItemSpacing.LeadingInsetKind = ListItemSpacing.LeadingInsetKind.InsetNone
}

/**
 * Lets ListItemSpacing.Padding.Default resolve here, so the last two spacing arguments in
 * primarySection are InsetNone.
 */
private val ListItemSpacing.Companion.Padding get() = SpacingPadding

/** The password_step node: the input's label as its hint, and the empty-field validation. */
private fun PinChangeTranslations.password() = passwordStep
private fun PinChangeTranslations.PasswordStep.input() = passwordInput
private fun PinChangeTranslations.PasswordStep.PasswordInput.hint() = label
private fun PinChangeTranslations.PasswordStep.validation() = validations
/**
 * Both validators read this text.
 */
private fun PinChangeTranslations.PasswordStep.PasswordValidations.error() = emptyPasswordField

/** The password accessibility texts of settings.mobile_password: show (its label()) and hide (hint). */
private fun Translations.SettingsTranslations.accessibility() = mobilePassword.accessibility
/**
 * Returns its receiver, so label() in the chain reads the accessibility node directly.
 */
private fun MobilePasswordTranslations.Accessibility.passwordInput() = this
private fun MobilePasswordTranslations.Accessibility.hint() = hidePassword

/**
 * Used by repeatValidation, whose formatter becomes the bridge's textFormatting. The one-argument
 * call in newPinValidation passes no formatter.
 */
private fun FormBridge(input: TextInputModel, inputFormatter: TextStyles) = FormBridge(uiModel = input, textFormatting = inputFormatter)
