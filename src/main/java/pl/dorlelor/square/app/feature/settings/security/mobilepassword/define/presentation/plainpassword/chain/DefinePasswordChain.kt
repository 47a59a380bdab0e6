/*
 * Checks that a confirmation password equals the first password and reports any mismatch on the
 * second field. Each time the notifier supplies a coroutine scope, a collector on both fields'
 * states starts in that scope. Once both fields hold text, every change runs validate. validate
 * compares the current texts and registers the result on the second field's validator.
 */
package pl.dorlelor.square.app.feature.settings.security.mobilepassword.define.presentation.plainpassword.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.presentation.uitl.form.FormSubmitter
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.feature.activation.definepassword.PasswordInputValidator
import pl.dorlelor.square.lib.translations.Translations

/**
 * Checks that the second password input matches the first one.
 */
class DefinePasswordChain(
    private val firstInputValidation: FormFieldValidator,
    private val secondInputValidation: FormFieldValidator,
    scopeProvider: ChangeNotifier,
) : FormSubmitter {

    init {
        // Each notification starts another collector in the supplied scope, and nothing is
        // collected before the first notification.
        scopeProvider.addOnChangeListener { scope ->
            attach(scope)
        }
    }

    /**
     * Re-validates whenever both inputs are non-empty.
     */
    private fun attach(scope: CoroutineScope) {
        // combine emits only after both flows have emitted once, and the casts expect String
        // states. A value where either field is empty is dropped, so clearing a field triggers no
        // validation.
        combine(
            firstInputValidation.bridge.stateSource.asFlow(),
            secondInputValidation.bridge.stateSource.asFlow()
        ) { first, second -> (first as String).isNotEmpty() && (second as String).isNotEmpty() }
            .filter { it }
            .onEach { validate() }
            .launchIn(scope)
    }

    override suspend fun validate(): ValidationResult<Any?> {
        return PasswordInputValidator(
            initialPassword = firstInputValidation.bridge.currentText,
            passwordNotMatchErrorMessage = Translations.settings().mobilePassword().passwordsDoNotMatch()
        )
            .validate(secondInputValidation.bridge.currentText)
            .consume { secondInputValidation.register(it) }
    }
}
