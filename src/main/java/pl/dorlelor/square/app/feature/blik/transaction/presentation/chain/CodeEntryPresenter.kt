package pl.dorlelor.square.app.feature.blik.transaction.presentation.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.readCurrent
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.blik.transaction.presentation.TransactionScreen

internal class CodeEntryPresenter(
    scopeProvider: ChangeNotifier,
    private val onConfirm: (String) -> Unit,
    private val input: StateHolder<TransactionScreen.InputValue?>,
) {
    init {
        // Each scope passed in starts its own collection, which ends when that scope is cancelled.
        scopeProvider.addOnChangeListener(::attach)
    }

    private fun attach(scope: CoroutineScope) {
        // Reads the token once per attach; with no token nothing is observed. An unchanged full
        // code is confirmed only once in a row.
        input.readCurrent()
            ?.token
            ?.let { token ->
                token.editor.textField.valueFlow
                    .map { it.segmentedText.text.take(token.maxLength) }
                    .distinctUntilChanged()
                    // Confirms only once the whole code has been entered.
                    .filter { it.length == token.maxLength }
                    .onEach { onConfirm(it) }
                    .launchIn(scope)
            }
    }
}
