package pl.dorlelor.square.app.feature.blik.settings.edit.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.filterNotNull
import pl.dorlelor.square.app.common.domain.StateAccessors
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.blik.settings.edit.common.bridge.PaymentsConfirmationBridge
import kotlinx.coroutines.flow.Flow
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxGroupBridge
import pl.dorlelor.square.app.feature.blik.domain.details.BlikDetailsResponse
import pl.dorlelor.square.app.widget.lists.row.AbstractTextRow

class PinStatusObserver(
    scopeProvider: ChangeNotifier,
    private val bridge: PaymentsConfirmationBridge
) {

    init {
        // Every scope sent through this listener starts its own collection.
        scopeProvider.addOnChangeListener(::attach)
    }

    private fun attach(scope: CoroutineScope) {
        // Collection is tied to the scope, so cancelling the scope stops the row updates.
        setRowStatus().launchIn(scope)
    }

    // Mirrors the selected PIN status into the confirmation row
    private fun setRowStatus() = bridge.list
        .selectionState
        .changes
        .filterNotNull()
        .onEach { pinStatus ->
            StateAccessors.update(bridge.row.state, bridge.describePinStatus(pinStatus))
        }
}

// The group's selection and the row's text under the names this observer reads them by.

/** The checked PIN status: the group's selection flow (a PinStatus once a box is checked). */
private val CheckboxGroupBridge.selectionState get() = valueFlow

@Suppress("UNCHECKED_CAST")
private val ValidationStateSource.changes get() = validationState as Flow<BlikDetailsResponse.PinStatus?>

/** The description row's text. */
private val AbstractTextRow.state get() = text
