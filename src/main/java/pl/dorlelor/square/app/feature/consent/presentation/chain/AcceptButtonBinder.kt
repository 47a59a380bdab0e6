/*
 * Enables the accept button while at least one of the given validation-state sources holds a
 * non-null value, and disables it when all of them hold null. A new collection starts in each
 * scope the ChangeNotifier hands to its listener and runs until that scope ends.
 */
package pl.dorlelor.square.app.feature.consent.presentation.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.widget.TextAction

class AcceptButtonBinder(
    private val acceptButton: TextAction,
    private val productDataSources: List<ValidationStateSource>,
    scopeProvider: ChangeNotifier
) {

    init {
        scopeProvider.addOnChangeListener { scope ->
            observeProducts(scope = scope)
        }
    }

    private fun observeProducts(scope: CoroutineScope) {
        AcceptEnabledFlow(
            productDataSources.map { it.validationState }.toTypedArray()
        ).onEach { isEnabled ->
            acceptButton.isEnabled.writeCurrent(isEnabled)
        }.launchIn(scope)
    }
}
