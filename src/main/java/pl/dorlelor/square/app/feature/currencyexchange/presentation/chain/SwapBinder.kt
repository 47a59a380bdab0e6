/*
 * Clears both amount inputs on every swap click. Each time the ChangeNotifier supplies a scope,
 * attach collects the swap button's clicks in it and resets buy, then sell; mapLatest cancels a
 * reset still running when another click arrives.
 */
package pl.dorlelor.square.app.feature.currencyexchange.presentation.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.ClickBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.widget.TextInputModel

class SwapBinder(
    private val swap: ClickBridge,
    private val buy: TextInputModel,
    private val sell: TextInputModel,
    scopeProvider: ChangeNotifier
) {

    init {
        scopeProvider.addOnChangeListener(::attach)
    }

    private fun attach(scope: CoroutineScope) {
        swap.clicksProvider
            .flow()
            .mapLatest {
                buy.reset()
                sell.reset()
            }
            .launchIn(scope)
    }
}
