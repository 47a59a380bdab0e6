/*
 * Shows or clears a currency infotip based on the product chosen in a picker. Each value the
 * picker's form source emits is compared with the deposit currency, and the result is written to
 * the infotip model. Nothing is collected until the scope provider hands over a coroutine scope.
 */
package pl.dorlelor.square.app.feature.deposit.presentation.edit.selectaccount.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.widget.lists.BorderedTextItem

class SelectAccountChain internal constructor(
    private val currency: Currency,
    private val sourceProductBridge: PickerBridge,
    private val currencyInfotipModel: StateHolder<Any?>,
    private val currencyInfotip: BorderedTextItem,
    scopeProvider: ChangeNotifier,
) {

    init {
        // Each time the notifier calls attach, a new collection starts in the given scope and
        // lasts as long as that scope.
        scopeProvider.addOnChangeListener(::attach)
    }

    // Shows the currency infotip only when the selected product's currency differs from the deposit currency.
    private fun attach(scope: CoroutineScope) {
        sourceProductBridge.getFormSource().flow
            .onEach {
                // Currencies are compared by name, not by object equality. A value that is not a
                // BaseProduct, including null, clears the infotip.
                currencyInfotipModel.writeCurrent(
                    if (it is BaseProduct && it.currency.name != currency.name) {
                        currencyInfotip
                    } else {
                        null
                    },
                )
            }
            .launchIn(scope)
    }
}
