package pl.dorlelor.square.app.feature.history.presentation.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.util.ScopeAware
import pl.dorlelor.square.app.widget.TextInputModel

class SearchFieldEmptyChain(
    private val queryInputField: TextInputModel,
    private val onEmptyQueryTextAction: () -> Unit,
) : ScopeAware {
    override fun attachScope(scope: CoroutineScope) {
        queryInputField.text
            .updates
            .onEach {
                // This runs on every update with empty raw text, not only on the change to empty,
                // so the action can run several times in a row.
                if (it.segmentedText.rawText.isEmpty()) {
                    onEmptyQueryTextAction()
                }
            }.launchIn(scope)
    }
}
