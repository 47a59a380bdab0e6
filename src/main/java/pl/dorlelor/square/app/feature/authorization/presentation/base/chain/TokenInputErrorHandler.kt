package pl.dorlelor.square.app.feature.authorization.presentation.base.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.widget.RichText

internal class TokenInputErrorHandler(
    private val tokenInputBridge: FormBridge,
    private val error: StateHolder<RichText?>,
    scopeProvider: ChangeNotifier,
) {
    init {
        // Observation starts again for every scope the notifier supplies. Each scope gets its own
        // collector, which stops when that scope is cancelled.
        scopeProvider.addOnChangeListener(::attach)
    }

    private fun attach(scope: CoroutineScope) {
        observeToken(scope)
    }

    // Clears the error whenever the user types into the token. The emptied token a refused code leaves is no typing:
    // this collector runs on a worker and would take the error written just after it away.
    private fun observeToken(scope: CoroutineScope) {
        tokenInputBridge
            .modelTextSource
            .validationState
            .filter { it != "" }
            .onEach { error.writeCurrent(null) }
            .launchIn(scope)
    }
}
