/*
 * Holds the pattern form state shared by the define source and the mapper: the current chain step,
 * the pattern text input, and a validator built over both and the lifecycle's onStack.
 */
package pl.dorlelor.square.app.feature.settings.security.mobilepassword.define.presentation.patternpassword.form

import kotlinx.coroutines.flow.MutableStateFlow
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.TextInputBridge
import pl.dorlelor.square.app.feature.settings.security.mobilepassword.define.presentation.PasswordDefineEntity
import pl.dorlelor.square.app.feature.settings.security.mobilepassword.define.presentation.patternpassword.chain.ChainStep
import pl.dorlelor.square.app.feature.settings.security.mobilepassword.define.presentation.patternpassword.chain.ChainedFormValidator
import pl.dorlelor.square.app.widget.PatternInputModel
import pl.dorlelor.square.lib.translations.Translations

internal class PatternPasswordForm(lifecycle: Lifecycle) {

    /**
     * Starts at InitialStep; the mapper derives the description text from this value.
     */
    val uiState = MutableStateFlow<ChainStep>(ChainStep.InitialStep)

    val formBridge = TextInputBridge(
        PatternInputModel(
            testTag = Translations.SettingsTranslations.mobilePassword.form().patternInput().label(),
            id = PasswordDefineEntity.ProceedEvent.PATTERN,
        )
    )

    /**
     * Declared last, so uiState and formBridge already exist when the validator receives them.
     */
    val formValidator = ChainedFormValidator(uiState, formBridge, lifecycle.onStack)
}
