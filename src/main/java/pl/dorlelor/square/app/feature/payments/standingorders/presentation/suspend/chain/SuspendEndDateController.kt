/*
 * Keeps the end-date picker in step with a checkbox. Each new checkbox value resets the picker's
 * label, date and error, and sets whether the picker is enabled. Listening starts only when the
 * ChangeNotifier passes a coroutine scope to attach, and it runs within that scope.
 */
package pl.dorlelor.square.app.feature.payments.standingorders.presentation.suspend.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.setState
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.DatePickerBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.common.util.asText
import pl.dorlelor.square.lib.translations.Translations

class SuspendEndDateController(
    scopeProvider: ChangeNotifier,
    private val setEndDateModel: CheckboxBridge,
    private val endDateBridge: DatePickerBridge
) {
    init {
        // attach receives whatever scope the notifier passes, and the collection below lives only
        // as long as that scope.
        scopeProvider.addOnChangeListener(::attach)
    }

    private fun attach(scope: CoroutineScope) {
        observeEndDate(scope)
    }

    private fun observeEndDate(scope: CoroutineScope) {
        // Each value is cast to Boolean, so a non-Boolean emission throws and ends this
        // collection; an unchecked box shows the no-end-date label and a checked one shows empty
        // text.
        setEndDateModel.changesSource.changes()
            .map { it as Boolean }
            .onEach { enabled ->
                endDateBridge.displayState.setState(
                    if (!enabled) Translations.SuspendStandingOrder.noEndDate().asText()
                    else TextNodeFactory.createText("")
                )
                // The date and error are cleared on every toggle, so turning the option off and on
                // again leaves an empty picker with no error.
                endDateBridge.setDate(null)
                endDateBridge.setError(null)
                endDateBridge.widget.isEnabled.setState(enabled)
            }
            .launchIn(scope)
    }
}
