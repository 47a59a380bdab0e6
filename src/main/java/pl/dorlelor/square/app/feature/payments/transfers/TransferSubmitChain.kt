package pl.dorlelor.square.app.feature.payments.transfers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.presentation.uitl.form.ValueFlowSource
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.widget.TextAction

/**
 * Keeps the transfer form's submit button enabled only while a source product, a destination and a currency are
 * picked (the own transfer form binds it to its three pickers).
 */
class TransferSubmitChain(
    scopeProvider: ChangeNotifier,
    private val sourceValidation: ValueFlowSource,
    private val destinationValidation: ValueFlowSource,
    private val currencyValidation: ValueFlowSource,
    private val submitButton: TextAction,
) {
    init {
        scopeProvider.addOnChangeListener(::attach)
    }

    private fun attach(scope: CoroutineScope) {
        combine(
            sourceValidation.valueFlow,
            destinationValidation.valueFlow,
            currencyValidation.valueFlow,
        ) { source, destination, currency -> source != null && destination != null && currency != null }
            .onEach { submitButton.isEnabled.writeCurrent(it) }
            .launchIn(scope)
    }
}
