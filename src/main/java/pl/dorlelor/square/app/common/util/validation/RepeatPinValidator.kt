/*
 * Links a PIN field to its repeat field and puts a mismatch error on the repeat field. Whenever
 * scopeProvider signals a change, collectors are launched in the supplied scope that run
 * checkMismatch after each later validation-state change of either field. checkMismatch only sets
 * the error. validate re-validates both fields, compares their data, and then either clears the
 * error registered under errorSource or sets it again.
 */
package pl.dorlelor.square.app.common.util.validation

import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.common.presentation.uitl.form.FormSubmitter
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

class RepeatPinValidator(
    val pin: FormFieldValidator,
    val repeatPin: FormFieldValidator,
    private val valuesIncorrectMessage: RichText = Translations.ActivationTranslations.repeatMobilePin.getValidation().getPasswordNotMatch(),
    scopeProvider: ChangeNotifier
) : FormSubmitter {

    init {

        scopeProvider.addOnChangeListener {

            // drop(1) skips the first emitted state, so only later changes trigger a mismatch
            // check.
            pin.bridge.stateSource
                .validationState
                .drop(1)
                .onEach { checkMismatch(pin) }
                .launchIn(it)

            repeatPin.bridge.stateSource
                .validationState
                .drop(1)
                .onEach { checkMismatch(repeatPin) }
                .launchIn(it)

        }
    }

    /**
     * Key under which this class registers its error on the repeat field, which lets validate
     * clear exactly that entry by registering null.
     */
    private val errorSource: Any = this

    private suspend fun checkMismatch(field: FormFieldValidator) {
        // The edited field is validated first, then the raw texts are compared. This only sets the
        // mismatch error; it is cleared in validate.
        field.validate()
        val pinText = pin.bridge.currentText
        val repeatPinText = repeatPin.bridge.currentText

        // No mismatch is reported while either text is blank, so the error does not appear before
        // both fields are filled in.
        if (pinText.isNotBlank() && repeatPinText.isNotBlank() && pinText != repeatPinText) repeatPin.bridge.registerWithCaller(
            valuesIncorrectMessage, errorSource
        )
    }

    override suspend fun validate(): ValidationResult<Any?> {
        val pinResult = pin.validate()
        val repeatPinResult = repeatPin.validate()

        val result = when {
            pinResult.isValid && repeatPinResult.isValid -> {
                val newPin = pinResult.data
                val newRepeatPin = repeatPinResult.data
                when (newPin != newRepeatPin) {
                    true -> ValidationResult.Invalid(valuesIncorrectMessage)
                    else -> ValidationResult.Valid(newPin)
                }
            }

            else -> {
                SquareLogger.debug("Something go wrong with $pinResult and $repeatPinResult")
                // When either field fails its own validation, the result is Invalid without a
                // message of its own.
                ValidationResult.Invalid()
            }
        }

        // A valid result clears the mismatch error, and an invalid one registers its error through
        // consume.
        if (result.isValid) {
            repeatPin.bridge.registerWithCaller(
                null, errorSource
            )
        } else {
            result.consume {
                repeatPin.bridge.registerWithCaller(
                    it, errorSource
                )
            }
        }

        return result
    }

}
