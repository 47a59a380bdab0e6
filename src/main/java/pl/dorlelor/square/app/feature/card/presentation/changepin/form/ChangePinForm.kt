/*
 * Builds the change-PIN screen and, on submit, turns a passing validation into a PIN change
 * request. It holds two masked PIN inputs, each wrapped in a field validator, plus a pair
 * validator over both. The view state exposes the same two inputs the validators read. The one
 * ChangeNotifier given to the constructor is handed to both chains, both field validators and the
 * pair validator. submit runs inside the view state's runValidation block and yields the request
 * only once the validation step has not stopped it.
 */
package pl.dorlelor.square.app.feature.card.presentation.changepin.form

import pl.dorlelor.square.app.common.domain.AccessibilityProvider
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.runValidation
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.formatter.TextLengthFormatter
import pl.dorlelor.square.app.common.util.validation.NullValidationState
import pl.dorlelor.square.app.common.util.validation.RepeatPinValidator
import pl.dorlelor.square.app.feature.card.domain.CardsChangeRequest
import pl.dorlelor.square.app.feature.card.presentation.activation.chain.CardTextChain
import pl.dorlelor.square.app.feature.card.presentation.changepin.ChangePinView
import pl.dorlelor.square.app.feature.common.presentation.Choice
import pl.dorlelor.square.app.widget.MaskedPassword
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.lib.translations.Translations

class ChangePinForm(scopeProvider: ChangeNotifier) {

    /**
     * Label and the shown and hidden accessibility descriptions come from the current
     * translations. The named choice argument resolves to the private wrapper below, which passes
     * it on as keyboardType.
     */
    private val newPinChain = CardTextChain(
        Translations.Current.changePin.fields.newPin,
        AccessibilityProvider.of(Translations.Current.changePin.accessibility.newPinLabel),
        AccessibilityProvider.of(Translations.Current.changePin.accessibility.newPinHint),
        choice = Choice.Default,
        scopeProvider = scopeProvider
    )

    /**
     * The bridge wraps the very password input that state exposes as pin, with a
     * TextLengthFormatter built from a length of 4 and a single-digit pattern. The validator
     * starts in the shared null validation state.
     */
    private val newPinValidator = FormFieldValidator(
        field = FormBridge(newPinChain.textInput.password, TextLengthFormatter(4, Regex("[0-9]"))),

        state = NullValidationState.getNullState(),
        changeListener = scopeProvider
    )

    private val confirmPinChain = CardTextChain(
        Translations.Current.changePin.fields.confirmPin,
        AccessibilityProvider.of(Translations.Current.changePin.accessibility.confirmPinLabel),
        AccessibilityProvider.of(Translations.Current.changePin.accessibility.confirmPinHint),
        choice = Choice.Default,
        scopeProvider = scopeProvider
    )

    /**
     * Same setup as the new PIN validator, but over the confirmation chain's password input, which
     * state exposes as confirmation.
     */
    private val confirmPinValidator = FormFieldValidator(
        field = FormBridge(confirmPinChain.textInput.password, TextLengthFormatter(4, Regex("[0-9]"))),

        state = NullValidationState.getNullState(),
        changeListener = scopeProvider
    )

    /**
     * Checks the two fields as a pair. submit validates only this validator, not the two field
     * validators on their own.
     */
    private val formValidator = RepeatPinValidator(
        first = newPinValidator,
        repeated = confirmPinValidator,
        changeListener = scopeProvider
    )

    val state = ChangePinView(
        header = Translations.Current.changePin.header,
        description = Translations.Current.changePin.description,
        pin = newPinChain.textInput,
        confirmation = confirmPinChain.textInput,
        button = TextAction(text = Translations.Current.changePin.buttons.confirm)
    )

    /**
     * The result of submit is whatever the runValidation block returns, here the PIN change
     * request.
     */
    suspend fun submit() = state
        .runValidation {
            val confirmPin = validate(formValidator)
            // Stops before the request is built when validation has failed, so the request below
            // is reached only after throwIfInvalid returns.
            throwIfInvalid()

            // The PIN is read from the pair validator's result data and cast to String. Data of
            // any other type throws ClassCastException at this point.
            CardsChangeRequest(
                operation = CardsChangeRequest.Operation.PIN_CHANGE,
                pinChange = CardsChangeRequest.PinChange(pin = confirmPin.data as String),
            )
        }
}

// The chain, the pair validator and the view under the argument names this form passes; each hands them on under the
// declaration's own names.

/** A PIN field: the shown and hidden descriptions, the choice as its keyboard. */
private fun CardTextChain(
    textInputLabel: RichText,
    showTextDescriptor: AccessibilityProvider,
    hideTextDescriptor: AccessibilityProvider,
    choice: Choice,
    scopeProvider: ChangeNotifier,
) = CardTextChain(textInputLabel, showTextDescriptor, hideTextDescriptor, keyboardType = choice, scopeProvider = scopeProvider)

/**
 * first and repeated go to the pin and repeatPin slots, so the new PIN field is checked as the
 * original and the confirmation as its repeat.
 */
private fun RepeatPinValidator(first: FormFieldValidator, repeated: FormFieldValidator, changeListener: ChangeNotifier) =
    RepeatPinValidator(pin = first, repeatPin = repeated, scopeProvider = changeListener)

/**
 * pin and confirmation become pinInput and repeatPinInput, and button becomes proceed.
 */
private fun ChangePinView(header: RichText, description: RichText, pin: MaskedPassword, confirmation: MaskedPassword, button: TextAction) =
    ChangePinView(header = header, description = description, pinInput = pin, repeatPinInput = confirmation, proceed = button)
