/*
 * Chooses which minimum-length check validates the pattern input, reading the shared step flow
 * again on every call. While the step is InitialStep, a validator with a minimum of 8 and a
 * translated message applies. After that, a default validator takes over. Both validators share
 * one bridge and one scope provider, so validationStateSource and validate() follow whichever
 * validator is active when they are called.
 */
package pl.dorlelor.square.app.feature.settings.security.mobilepassword.define.presentation.patternpassword.chain

import kotlinx.coroutines.flow.MutableStateFlow

import pl.dorlelor.square.app.common.presentation.uitl.form.FormValidatorSource
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.TextInputBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.MinLengthValidator
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.lib.translations.Translations

class ChainedFormValidator(
    private val currentStep: MutableStateFlow<ChainStep>,
    val bridge: TextInputBridge,
    scopeProvider: ChangeNotifier
) : FormValidatorSource {

    private val lengthValidator = MinLengthValidator(
        8,
        Translations.SettingsTranslations.mobilePassword.definePatternPassword.patternMinLength,
        bridge,
        scopeProvider
    )
    /**
     * Only the bridge and scope are passed, so its length and message are MinLengthValidator's
     * defaults.
     */
    private val defaultValidator = MinLengthValidator(
        bridge = bridge,
        scopeProvider = scopeProvider
    )

    // The length requirement applies only to the first entry; the confirmation is checked separately.
    private fun activeValidator(): MinLengthValidator =
        when (currentStep.value) {
            is ChainStep.InitialStep -> lengthValidator
            else -> defaultValidator
        }

    /**
     * This is a getter, so a caller that stored the earlier result keeps the previous step's state
     * source.
     */
    override val validationStateSource: ValidationStateSource
        get() = activeValidator().validationStateSource

    override suspend fun validate(): ValidationResult<String> =
        activeValidator().validate() as ValidationResult<String>

    companion object
}
