/*
 * Calls onEmptySearchTextAction each time the query input's text emits a value of length 0.
 * Collection runs in the scope that scopeProvider hands to attachScope.
 */
package pl.dorlelor.square.app.feature.contact.messages.list.presentation.form.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.ScopeAware
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.TextValue

internal class EmptySearchTextBinder(
    private val queryInputField: TextInputModel,
    private val onEmptySearchTextAction: () -> Unit,
    scopeProvider: ChangeNotifier
) : ScopeAware {

    override fun attachScope(scope: CoroutineScope) {
        queryInputField.text.stateFlow
            .onEach { item ->
                if ((item as TextValue).segmentedText.text.length == 0) {
                    onEmptySearchTextAction()
                }
            }
            .launchIn(scope)
    }

    init {
        // Nothing is collected until scopeProvider calls attachScope with a scope.
        scopeProvider.attach(::attachScope)
    }
}
