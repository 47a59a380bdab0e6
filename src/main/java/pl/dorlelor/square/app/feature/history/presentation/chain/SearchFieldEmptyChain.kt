/*
 * Calls the given action whenever the search field's text is empty, once a scope is attached;
 * because the field's state flow delivers its current value first, an initially empty field
 * triggers the action at once.
 */
package pl.dorlelor.square.app.feature.history.presentation.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.util.ScopeAware
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.TextValue

class SearchFieldEmptyChain(
    private val queryInputField: TextInputModel,
    private val onEmptyQueryTextAction: () -> Unit,
) : ScopeAware {
    override fun attachScope(scope: CoroutineScope) {
        queryInputField.text
            .stateFlow
            .onEach {
                if ((it as TextValue).segmentedText.text.isEmpty()) {
                    onEmptyQueryTextAction()
                }
            }.launchIn(scope)
    }
}
