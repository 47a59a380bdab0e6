package pl.dorlelor.square.app.feature.tickets.presentation.purchase.chain

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.write
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.common.util.ScopeProvider
import pl.dorlelor.square.app.feature.tickets.PurchasedTickets

/**
 * Handles the relationship between the city picker and merchant picker.
 *
 * When a city is selected:
 * - If no city is selected: hides the merchant picker (sets value to null)
 * - If the city has 1 merchant: preselects that merchant and hides the picker
 * - If the city has multiple merchants: preselects the first one and shows the picker
 */
class CityMerchantChain(
    private val cityPickerBridge: PickerBridge,
    private val merchantPickerBridge: PickerBridge,
    private val merchantPickerModel: StateHolder<Any?>,
    scopeProvider: ScopeProvider,
) {

    init {
        scopeProvider.attach {
            cityPickerBridge.selectionProvider.asFlow()
                .onEach { city ->
                    applyCity(city as PurchasedTickets.City?)
                }
                .launchIn(it)
        }
    }

    private fun applyCity(city: PurchasedTickets.City?) {
        // A city with zero merchants matches no branch, so the previous merchant selection and
        // picker visibility stay as they were.
        when {
            // A null model hides the merchant picker.
            city == null -> merchantPickerModel.write(null)
            city.merchants.size == 1 -> {
                // Single merchant: preselect it and hide picker
                merchantPickerBridge.updatePick(
                    city.merchants.first(),
                )
                // The merchant stays selected in the bridge; only the picker is hidden.
                merchantPickerModel.write(null)
            }
            city.merchants.size > 1 -> {
                // Multiple merchants: preselect first and show picker
                merchantPickerBridge.updatePick(
                    city.merchants.first(),
                )
                // Exposing the bridge's model is what shows the picker again.
                merchantPickerModel.write(merchantPickerBridge.uiModel)
            }
        }
    }
}
