/*
 * Watches the ticket validation state and, when that state reports a BLIK ticket generated on
 * another device, posts a dialog event to the action event bus. The coroutine scope comes from the
 * ChangeNotifier: each notification passes a scope to attach, which starts a new collection tied
 * to that scope's lifetime.
 */
package pl.dorlelor.square.app.feature.blik.dashboard.presentation.bridge

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.ErrorResponse
import pl.dorlelor.square.app.common.domain.EventBus
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.blik.dashboard.presentation.DashboardEvent
import pl.dorlelor.square.app.feature.blik.dashboard.presentation.model.DashboardState
import pl.dorlelor.square.lib.translations.Translations

internal class BlikDashboardBridge(
    scopeProvider: ChangeNotifier,
    private val actionEventBus: EventBus,
    private val ticketStatus: ValidationStateSource
) {

    init {
        scopeProvider.addOnChangeListener(::attach)
    }

    private fun attach(scope: CoroutineScope) {
        // Only an ErrorResponseState carrying this exact error code passes; every other state,
        // including other errors, emits nothing.
        ticketStatus.validationState
            .filter { it is DashboardState.ErrorResponseState && it.errorResponse == ErrorResponse.ErrorCode.BLIK_TICKED_GENERATED_ON_ANOTHER_DEVICE }
            .onEach { actionEventBus.emit(DashboardEvent.ShowDialog(createInitialState())) }
            .launchIn(scope)
    }

    /**
     * The dialog has no title; its message and its confirm button text come from the translations.
     */
    private fun createInitialState(): DialogPresentation = DialogPresentation(
        title = null,
        text = Translations.dialogs().ticketOnAnotherDevice().message(),
        positiveButtonText = Translations.dialogs().ticketOnAnotherDevice().confirmButton()
    )
}
