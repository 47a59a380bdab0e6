package pl.dorlelor.square.app.common.util.text

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.domain.writeValue
import pl.dorlelor.square.app.common.util.ScopeAware
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.common.util.validation.base.Validator
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.TextValue

/**
 * A [TextFormatter] implementation that adds validation capability
 * and resets the domain error on text changes depending on [validState].
 *
 * This class enables validation of text field content using a [Validator]
 * and controls when text changes clear the error of the underlying [TextInputModel].
 *
 * @property model The [TextInputModel] this field controls.
 * @property textFormatting Initial text formatting strategy.
 * @property textInputValidator Logic used to validate the entered text.
 * @property clearOnSubmit If true, [clear] revalidates the text and [clear] and [finish] update the valid state.
 * @property defaultValue Optional default text value to set if the field is empty.
 * @property clearIfDefault If true, clears to empty if text matches default.
 * @property initiallyValid Determines if the initial state of the field is valid (default = false).
 */
class ValidatedTextField(
    model: TextInputModel,
    textFormatting: TextStyles = TextStyles.DEFAULT,
    private val textInputValidator: Validator,
    private val clearOnSubmit: Boolean = false,
    private val defaultValue: RichText? = null,
    private val clearIfDefault: Boolean = false,
    initiallyValid: Boolean = false,
) : TextFormatter(model, textFormatting), ScopeAware {

    private val validState = MutableStateFlow(initiallyValid)
    private val validationResult = MutableStateFlow<ValidationResult<Any?>?>(null)
    private val resultFlow = validationResult.asStateFlow()

    init {
        // Runs after TextFormatter's init, so the initial formatting is already written when this
        // field is registered with the model.
        model.setTextBehaviour(this)
    }

    override fun append(text: String) {
        super.append(text)
        // Validation runs after the text is written, so the validator sees the appended text.
        validate()
    }

    override fun clear() {
        // An empty field with a default is filled with the default, caret at its end. This branch
        // neither reformats nor validates.
        if (defaultValue != null && (model.text.value as TextValue).segmentedText.text.isEmpty()) {
            model.text.writeValue(
                TextValue(defaultValue, defaultValue.text.length)
            )
        } else {
            super.clear()
            if (clearOnSubmit) {
                // While false, text edits stop clearing the domain error written below, until
                // finish sets it true.
                validState.value = false
                val validationResult = validate()
                model.domainError.writeCurrent(validationResult.error)
            }
        }
    }

    override fun finish() {
        // With clearIfDefault set, labelStyle formatting is skipped even when the text differs
        // from the default.
        if (defaultValue != null && clearIfDefault) {
            val currentText = (model.text.value as TextValue).segmentedText.text
            // Only an exact match with the default text is cleared to empty.
            if (currentText == defaultValue.text) {
                model.text.writeValue(
                    TextValue("".createPlainText())
                )
            }
        } else {
            super.finish()
        }

        if (clearOnSubmit) {
            validState.value = true
        }
    }

    /**
     * Clears the domain error whenever the text changes while [validState] is set.
     */
    override fun attachScope(scope: CoroutineScope) {
        model.text.stateFlow
            .filter { validState.value }
            .map { (it as TextValue).segmentedText.text }
            .distinctUntilChanged()
            .onEach { model.domainError.writeCurrent(null) }
            .launchIn(scope)
    }

    /**
     * Manually triggers validation and updates error + state flows accordingly.
     */
    fun validate(): ValidationResult<Any?> {
        // The validator receives trimmed text, so leading and trailing whitespace never affects
        // the result.
        val validationResult = textInputValidator.validate(model.valueText.trim().toString())
        model.domainError.writeCurrent(validationResult.error)
        if (!validationResult.isValid) {
            validState.value = false
        }
        // Publishes the latest result to the validationResult flow.
        validationResult.also { this.validationResult.value = it }
        return validationResult
    }
}
