/*
 * Exchanges the two pickers' selected currencies when swap is clicked, collecting clicks in each
 * scope the ChangeNotifier supplies.
 */
package pl.dorlelor.square.app.feature.currencyexchange.presentation.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.ClickBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerFormBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier

class SwapPickerBinder(
    private val swap: ClickBridge,
    private val buy: PickerFormBridge,
    private val sell: PickerFormBridge,
    scopeProvider: ChangeNotifier
) {

    init {
        scopeProvider.addOnChangeListener(::attach)
    }

    private fun attach(scope: CoroutineScope) {
        swap.clicksProvider
            .flow()
            .mapLatest {
                (buy.name as Currency).let {
                    // The old buy name is held in it before buy changes, so sell gets the original
                    // buy currency; the cast throws if buy holds no Currency.
                    buy.updatePick(sell.name, false)
                    sell.updatePick(it, false)
                }
            }.launchIn(scope)
    }
}
