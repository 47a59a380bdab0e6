package pl.dorlelor.square.app.common.util.validation

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.common.presentation.uitl.form.FormSubmitter
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations.ErrorsTranslations

/**
 * Keeps a PIN field and its repeat field in step. The mismatch error is always shown on the repeat
 * field.
 */
class RepeatPinValidator(
    val pin: FormFieldValidator,
    val repeatPin: FormFieldValidator,
    private val valuesIncorrectMessage: RichText = ErrorsTranslations.common.valuesDoNotMatch(),
    scopeProvider: ChangeNotifier
) : FormSubmitter {

    init {

        // On each change of either field, that field is re-validated and the pair is compared
        // again, for as long as the attached scope runs.
        scopeProvider.attach {

            pin.bridge.valueChanges()
                .asFlow()
                .onEach { checkMismatch(pin) }
                .launchIn(this)

            repeatPin.bridge.valueChanges()
                .asFlow()
                .onEach { checkMismatch(repeatPin) }
                .launchIn(this)

        }
    }

    private val errorSource: Any = this

    private suspend fun checkMismatch(field: FormFieldValidator) {
        // The edited field is validated first, then the raw texts are compared. This only sets the
        // mismatch error; it is cleared in validateForm.
        field.validateField()
        val pinText = pin.bridge.text()
        val repeatPinText = repeatPin.bridge.text()

        // Blank fields are skipped, so typing the first PIN does not flag the still empty repeat
        // field.
        if (pinText.isNotBlank() && repeatPinText.isNotBlank() && pinText != repeatPinText) repeatPin.bridge.setError(
            valuesIncorrectMessage, errorSource
        )
    }

    override suspend fun validateForm(): ValidationResult<Any?> {
        val pinResult = pin.validateField()
        val repeatPinResult = repeatPin.validateField()

        val result = when {
            // The validated data is compared, not the raw text.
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
                ValidationResult.Invalid()
            }
        }

        // A valid result clears this validator's error on repeatPin; an invalid one puts its
        // message there.
        if (result.isValid) {
            repeatPin.bridge.setError(
                null, errorSource
            )
        } else {
            result.consume {
                repeatPin.bridge.setError(
                    it, errorSource
                )
            }
        }

        return result
    }

}
