/*
 * Keeps the proceed button's enabled state in step with the form's selection. Each time the scope
 * provider hands over a coroutine scope, a collection is launched there. It maps each
 * validation-state value to a method name, drops repeated names, and sets the button from a
 * comparison with the method captured at construction.
 */
package pl.dorlelor.square.app.feature.settings.security.authorizationmethod.change.presentation.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.update
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.notifications.domain.AuthorizationMethod
import pl.dorlelor.square.app.feature.settings.security.authorizationmethod.change.presentation.form.AuthorizationForm
import pl.dorlelor.square.app.widget.lists.button.Button

/**
 * Does all its work from the constructor, so nothing has to hold a reference to it; the fixed
 * current method is compared against every later selection.
 */
class AuthorizationChangeChain(
    scopeProvider: ChangeNotifier,
    private val authorizationMethod: AuthorizationMethod?,
    private val bridge: AuthorizationForm,
    private val proceedButton: Button,
) {

    init {
        // Each notification starts another collection in the scope it passes, so each collection
        // lives as long as that scope.
        scopeProvider.addOnChangeListener {
            attach(it)
        }
    }

    // The proceed button is enabled only while the selected method differs from the current one.
    private fun attach(scope: CoroutineScope) {
        bridge.form.validationStateSource.validationState
            .let(::MethodNameFlow)
            .distinctUntilChanged()
            .onEach {
                // Example: a null current method with a selected method gives true, and both null
                // gives false.
                proceedButton.enabled.update(authorizationMethod?.name != it)
            }
            .launchIn(scope)
    }

    /**
     * Adapts the untyped validation-state flow to a flow of names by wrapping the downstream
     * collector rather than using operators.
     */
    private class MethodNameFlow(private val flow: Flow<Any?>) : Flow<String?> {

        override suspend fun collect(collector: FlowCollector<String?>) {
            flow.collect(
                MethodNameCollector(collector)
            )
        }

    }

    private class MethodNameCollector(
        private val collector: FlowCollector<String?>
    ) : FlowCollector<Any?> {

        /**
         * Values must be AuthorizationMethod or null, because any other type fails the cast below.
         */
        override suspend fun emit(value: Any?) {
            collector.emit(
                (value as AuthorizationMethod?)?.name
            )
        }

    }

}
