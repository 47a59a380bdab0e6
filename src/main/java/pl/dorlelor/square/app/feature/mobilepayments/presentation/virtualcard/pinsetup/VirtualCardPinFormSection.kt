/*
 * Builds the PIN setup form from two masked PIN fields, each wrapped in a field validator, plus
 * the Apply and Resign buttons, all bound to the one change notifier the caller passes in. The two
 * field validators feed a repeat-PIN validator. validatePins runs that combined check over the
 * content and returns the PIN text once the form passes. The private helpers below only rename
 * arguments before calling the real constructors and style factories.
 */
package pl.dorlelor.square.app.feature.mobilepayments.presentation.virtualcard.pinsetup

import pl.dorlelor.square.app.common.domain.AccessibilityFactory
import pl.dorlelor.square.app.common.domain.AccessibilityProvider
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.runValidation
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.formatter.TextLengthFormatter
import pl.dorlelor.square.app.common.util.validation.RepeatPinValidator
import pl.dorlelor.square.app.common.util.validation.base.Validator
import pl.dorlelor.square.app.common.util.validation.NullValidationState.getNullState
import pl.dorlelor.square.app.feature.common.presentation.Choice
import pl.dorlelor.square.app.feature.card.presentation.activation.chain.CardTextChain
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.row.TextRow
import pl.dorlelor.square.lib.translations.Translations

class VirtualCardPinFormSection(scopeProvider: ChangeNotifier) {
    /**
     * First PIN field; its textInput is placed in the form and its password feeds pinValidator, so
     * what is shown and what is checked are the same input.
     */
    private val pinChain =
        CardTextChain(
            label = Translations.VirtualCard.pinSetup().label(),
            showAccessibility = AccessibilityFactory.of(Translations.VirtualCard.pinSetup().pinAccessibility().show()),
            hideAccessibility = AccessibilityFactory.of(Translations.VirtualCard.pinSetup().pinAccessibility().hide()),
            choice = Choice.Pin,
            scopeProvider = scopeProvider
        )
    /**
     * The bridge reads the first field's password through a TextLengthFormatter built from a
     * length of 4 and a single-digit pattern, and getNullState() is passed in as the field's
     * validator.
     */
    private val pinValidator =
        FormFieldValidator(
            validator = FormBridge(pinChain.textInput.password, TextLengthFormatter(4, Regex("[0-9]"))),
            validationState = getNullState(),
            scopeProvider = scopeProvider
        )
    /**
     * Repeat field with the same show and hide descriptions and keyboard as the first field; only
     * its label differs.
     */
    private val repeatPinChain =
        CardTextChain(
            label = Translations.VirtualCard.pinSetup().repeatLabel(),
            showAccessibility = AccessibilityFactory.of(Translations.VirtualCard.pinSetup().pinAccessibility().show()),
            hideAccessibility = AccessibilityFactory.of(Translations.VirtualCard.pinSetup().pinAccessibility().hide()),
            choice = Choice.Pin,
            scopeProvider = scopeProvider
        )
    private val repeatPinValidator =
        FormFieldValidator(
            validator = FormBridge(repeatPinChain.textInput.password, TextLengthFormatter(4, Regex("[0-9]"))),
            validationState = getNullState(),
            scopeProvider = scopeProvider
        )

    /**
     * validatePins validates only this combined validator, so the two field validators are checked
     * solely through it.
     */
    private val pinsValidator = RepeatPinValidator(
        pinValidator = pinValidator, repeatPinValidator = repeatPinValidator, scopeProvider = scopeProvider
    )

    /**
     * Content handed to the presenter; the buttons carry PinSetupItem.Apply and
     * PinSetupItem.Resign, which createPresenter matches to choose the result.
     */
    val content = VirtualCardPinSetupContent(
        pinSection = VirtualCardPinSetupContent.PinSection(
            description = TextRow(Translations.VirtualCard.pinSetup().placeholder()),
            pinInput = pinChain.textInput,
            repeatPinInput = repeatPinChain.textInput
        ),
        buttons = VirtualCardPinSetupContent.ButtonsSection(
            apply = Button(
                style = Button.ButtonStyle.primaryInverted,
                label = Translations.VirtualCard.pinSetup().applyLabel(),
                item = PinSetupItem.Apply
            ),
            resign = Button(
                style = Button.ButtonStyle.secondaryInverted,
                label = Translations.VirtualCard.pinSetup().resignLabel(),
                item = PinSetupItem.Resign
            )
        )
    )

    /**
     * throwIfInvalid ends the block with an exception when the check failed, so the cast runs only
     * on a passed form; it throws ClassCastException if the value is not a String.
     */
    suspend fun validatePins(): String = runValidation(content) {
        val result = validate(pinsValidator)
        throwIfInvalid()
        result.value as String
    }
}

// The chain, the validators and the button styles under the argument names this section passes; each hands them on
// under the declaration's own names (as the card's ChangePinForm does).

/** A PIN field: the label, the shown and hidden descriptions, the choice as its keyboard. */
private fun CardTextChain(
    label: RichText,
    showAccessibility: AccessibilityProvider,
    hideAccessibility: AccessibilityProvider,
    choice: Choice,
    scopeProvider: ChangeNotifier,
) = CardTextChain(label, showAccessibility, hideAccessibility, keyboardType = choice, scopeProvider = scopeProvider)

/** The PIN's keyboard: the numeric one (ChangePinForm's Default is the same First choice). */
private val Choice.Companion.Pin: Choice get() = Numeric

/**
 * Passes the FormBridge on as bridge and the Validator as validator.
 */
private fun FormFieldValidator(validator: FormBridge, validationState: Validator, scopeProvider: ChangeNotifier) =
    FormFieldValidator(bridge = validator, validator = validationState, scopeProvider = scopeProvider)

/**
 * Passes the first field's validator on as pin and the second field's validator as repeatPin.
 */
private fun RepeatPinValidator(pinValidator: FormFieldValidator, repeatPinValidator: FormFieldValidator, scopeProvider: ChangeNotifier) =
    RepeatPinValidator(pin = pinValidator, repeatPin = repeatPinValidator, scopeProvider = scopeProvider)

/**
 * Exposes the inverted style factories as properties so the buttons can name them like constants.
 */
private val Button.ButtonStyle.Companion.primaryInverted get() = primaryInverted()
private val Button.ButtonStyle.Companion.secondaryInverted get() = secondaryInverted()
