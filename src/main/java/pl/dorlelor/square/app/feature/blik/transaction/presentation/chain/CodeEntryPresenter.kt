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
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import pl.dorlelor.square.app.common.domain.Observable
import pl.dorlelor.square.app.feature.blik.transaction.presentation.TransactionScreen
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.TextValue
import pl.dorlelor.square.app.widget.table.AuthorizationInputModel

internal class CodeEntryPresenter(
    scopeProvider: ChangeNotifier,
    private val onConfirm: (String) -> Unit,
    private val input: StateHolder<TransactionScreen.HeaderSection?>,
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

    companion object {
        /** The presenter under the names the transaction form passes: the stack scope, the code callback, the PIN header. */
        operator fun invoke(
            onStackFlow: ChangeNotifier,
            onCodeChanged: (String) -> Unit,
            section: StateHolder<TransactionScreen.HeaderSection?>,
        ) = CodeEntryPresenter(onStackFlow, onCodeChanged, section)
    }
}

/**
 * The PIN header under the names the code entry reads it by: its authorization input as the token, whose PIN input
 * is the editor (its text as the field, each typed value as the value flow) and whose PIN length is the max length.
 */
private val TransactionScreen.HeaderSection.token: AuthorizationInputModel get() = input
private val AuthorizationInputModel.editor: TextInputModel get() = token
private val AuthorizationInputModel.maxLength: Int get() = tokenLength
private val TextInputModel.textField: Observable get() = text
private val Observable.valueFlow: Flow<TextValue> get() = stateFlow.filterIsInstance<TextValue>()
