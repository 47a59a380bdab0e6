/*
 * Shows or clears a currency infotip as the funding source picked in the form changes, by writing
 * either the given item or null into the infotip state holder. A product or pay-later option whose
 * currency code differs from this deposit's currency shows it; a matching currency, a pay-later
 * option without a currency, or any other selection clears it.
 */
package pl.dorlelor.square.app.feature.deposit.presentation.create.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.set
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.deposit.presentation.create.bridge.PayLaterOption
import pl.dorlelor.square.app.widget.lists.BorderedTextItem

internal class CurrencyInfotipChain(
    private val currency: String,
    private val sourceProductBridge: PickerBridge,
    private val currencyInfotipModel: StateHolder<BorderedTextItem?>,
    private val currencyInfotip: BorderedTextItem,
    scopeProvider: ChangeNotifier,
) {
    init {
        scopeProvider.addOnChangeListener(::attach)
    }

    private fun attach(scope: CoroutineScope) {
        // Shows the infotip when the selected source currency differs from the deposit currency
        sourceProductBridge.getFormSource().flow.onEach {
            // For example, a deposit in PLN with an EUR product shows the infotip, while a PLN
            // product clears it.
            if (it is BaseProduct && currency != it.currency.code) {
                currencyInfotipModel.set(
                    currencyInfotip,
                )
            } else if (it is PayLaterOption) {
                // The null check comes first because a pay-later option may carry no currency.
                if ((it.currency != null) && currency != it.currency.code) {
                    currencyInfotipModel.set(
                        currencyInfotip,
                    )
                } else {
                    currencyInfotipModel.set(
                        null,
                    )
                }
            } else {
                currencyInfotipModel.set(
                    null,
                )
            }
        }.launchIn(scope)
    }
}
