/*
 * Keeps a currency picker and a product picker in step once the change notifier supplies a
 * coroutine scope. Choosing a currency loads that currency's products into the product picker and
 * may preselect the first one. Choosing a product pushes its currency back to the currency picker.
 * The two cached selections let each flow skip values it has already handled, which limits echo
 * between the pickers.
 */
package pl.dorlelor.square.app.feature.currencyexchange.presentation.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.CurrencyPicker
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerFormBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.currencyexchange.model.transaction.TransactionProducts

class CurrencyExchangeChain2(
    private val skeleton: TransactionProducts,
    private val currencyBridge: CurrencyPicker,
    private val pickerBridge: PickerFormBridge,
    scopeProvider: ChangeNotifier,
) {
    /**
     * Last currency handled, used to drop repeats from the currency flow.
     */
    private var selectedCurrency: Currency? = null
    private var selectedProduct: BaseProduct? = null

    init {
        // Nothing is collected until the notifier calls attach with a scope.
        scopeProvider.addOnChangeListener(::attach)
    }

    private fun attach(scope: CoroutineScope) {
        // A new currency reloads the product list and preselects its first product
        // when the current selection belongs to another currency.
        currencyBridge.getFormSource()
            .flow
            .filter { item -> selectedCurrency != item }
            .onEach { currency ->
                selectedCurrency = currency as Currency

                // A currency missing from groupedProducts gives an empty list, so the picker is
                // cleared and firstOrNull yields null.
                val products = skeleton.groupedProducts[currency] ?: emptyList()
                pickerBridge.setItems(products, true)

                // The pick is replaced when its currency differs from the list's currency; a null
                // pick against a non-empty list also counts as different.
                if ((pickerBridge.name as BaseProduct?)?.currency != products.firstOrNull()?.currency) {
                    pickerBridge.updatePick(products.firstOrNull(), false)
                }
            }
            .launchIn(scope)

        // One-way update from the newly selected product to the currency
        val productFlow = pickerBridge.getFormSource()
            .flow
            .distinctUntilChanged()
            .filter { item -> selectedProduct != item }
            .onEach { product ->
                selectedProduct = product as BaseProduct
            }

        // Only products whose currency differs from the currency picker's value are pushed back,
        // so an unchanged currency is not sent again.
        productFlow.filter { product ->
                (product as BaseProduct).currency != currencyBridge.name
            }
            .onEach { product ->
                currencyBridge.updatePick((product as BaseProduct).currency)
            }
            .launchIn(scope)
    }
}
