/*
 * Listens to a ChangeNotifier, and each time it delivers a CoroutineScope, starts collecting the
 * password validator's blur flow inside that scope. No scope is stored, so every delivered scope
 * gets its own collector, which lives only as long as that scope.
 */
package pl.dorlelor.square.app.feature.user.login.presentation.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.widget.clicksProvider

class PasswordValidationChain(
    private val textPasswordValidation: FormFieldValidator,
    scopeProvider: ChangeNotifier,
) {

    init {
        // Nothing is collected until the notifier first calls attach, and each later call starts
        // another collector.
        scopeProvider.addOnChangeListener(::attach)
    }

    private fun attach(scope: CoroutineScope) {
        collectValidation(scope)
    }

    // On every blur of the password field, touches the field's UI model.
    private fun collectValidation(scope: CoroutineScope) {
        // launchIn binds the collection to the given scope, so cancelling that scope stops it.
        textPasswordValidation.bridge.blurSource.flow.onEach {
            textPasswordValidation.bridge.uiModel.clicksProvider
        }.launchIn(scope)
    }
}
