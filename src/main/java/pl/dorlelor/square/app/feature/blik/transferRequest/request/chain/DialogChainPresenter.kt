/*
 * Keeps the phone list form's dialog in step with a validation-state source. The constructor
 * registers attach with the change notifier, so each scope it reports begins a new collection.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.request.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.applyValidationState
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.blik.transferRequest.common.PhoneListForm

class DialogChainPresenter(
    scopeProvider: ChangeNotifier,
    private val dialogDS: ValidationStateSource,
    private val bridge: PhoneListForm
) {
    init {
        scopeProvider.addOnChangeListener(this::attach)
    }

    /**
     * Applies every emitted state to bridge.dialog until the given scope is cancelled.
     */
    fun attach(scope: CoroutineScope) {
        dialogDS.validationState
            .onEach { bridge.dialog.applyValidationState(it) }
            .launchIn(scope)
    }
}
