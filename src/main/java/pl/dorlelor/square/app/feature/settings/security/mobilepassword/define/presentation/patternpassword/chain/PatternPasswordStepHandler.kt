package pl.dorlelor.square.app.feature.settings.security.mobilepassword.define.presentation.patternpassword.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

import kotlinx.coroutines.flow.Flow
import pl.dorlelor.square.app.common.presentation.uitl.form.ValueFlowSource
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.TextInputBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.register
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.feature.activation.definepassword.PasswordInputValidator
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

/**
 * The first valid entry is stored in EnteredStep; a matching second one reaches onAction.
 */
class PatternPasswordStepHandler(
    scopeProvider: ChangeNotifier,
    private val currentStep: MutableStateFlow<ChainStep>,
    private val inputValidation: ChainedFormValidator,
    private val onAction: (String) -> Unit
) {
    init {
        scopeProvider.addOnChangeListener(::attach)
    }

    // Each text change is validated; only valid values are passed on.
    private fun attach(scope: CoroutineScope) {
        // The emitted text is not passed on; validate() takes no argument and runs the validator
        // for the current step.
        inputValidation.bridge.textChangesProvider
            .provide()
            .map { inputValidation.validate() }
            .map { if (it.isValid()) it.data else null }
            .filterNotNull()
            .onEach { handleEntry(it) }
            .launchIn(scope)
    }

    private fun handleEntry(confirmed: String) {
        when (val step = currentStep.value) {
            ChainStep.InitialStep ->
                storeFirstEntry(confirmed)

            is ChainStep.EnteredStep ->
                validateConfirmation(firstEntry = step.firstValue, confirmed)
        }
    }

    /**
     * The step is set before submit, so validation triggered afterwards uses the confirmation
     * validator.
     */
    private fun storeFirstEntry(confirmed: String) {
        currentStep.value = ChainStep.EnteredStep(confirmed)
        inputValidation.bridge.submit()
    }

    // The second entry must match the first; on mismatch the entry starts over.
    private fun validateConfirmation(firstEntry: String, confirmed: String) {
        val matchResult = PasswordInputValidator(
            firstEntry,
            errorMsg = Translations.SettingsTranslations.security().mobilePassword().passwordsDoNotMatch()
        ).validate(confirmed)

        // On a match the step stays EnteredStep.
        if (matchResult.isValid())
            onAction.invoke(firstEntry)
        else {
            // The next valid value is then taken as a new first entry.
            currentStep.value = ChainStep.InitialStep
            inputValidation.bridge.showError(matchResult.getError())
        }
    }
}

// The bridge, the results and the validator under the names this handler uses; each hands them on under the
// declaration's own names.

/** The pattern input's text changes (emitted when an entry ends); provide() gives their flow. */
private val TextInputBridge.textChangesProvider: ValueFlowSource get() = textChangesSource

private fun ValueFlowSource.provide(): Flow<*> = valueFlow

/** Shows the mismatch error under the pattern input. */
private fun TextInputBridge.showError(message: RichText?) = register(message)

private fun ValidationResult<*>.isValid(): Boolean = isValid

private fun ValidationResult<*>.getError(): RichText? = error

/** The confirmation check: the first entry to compare with, errorMsg the text a mismatch shows. */
private fun PasswordInputValidator(firstEntry: String?, errorMsg: RichText) =
    PasswordInputValidator(initialPassword = firstEntry, passwordNotMatchErrorMessage = errorMsg)
