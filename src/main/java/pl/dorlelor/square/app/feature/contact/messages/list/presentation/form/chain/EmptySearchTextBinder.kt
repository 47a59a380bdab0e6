package pl.dorlelor.square.app.feature.contact.messages.list.presentation.form.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.ScopeAware
import pl.dorlelor.square.app.widget.TextInputModel

internal class EmptySearchTextBinder(
    private val queryInputField: TextInputModel,
    private val onEmptySearchTextAction: () -> Unit,
    scopeProvider: ChangeNotifier
) : ScopeAware {

    override fun attach(scope: CoroutineScope) {
        queryInputField.text.changes
            .onEach { item ->
                if (item.content.text.length == 0) {
                    onEmptySearchTextAction()
                }
            }
            .launchIn(scope)
    }

    init {
        scopeProvider.attach(::attach)
    }
}
