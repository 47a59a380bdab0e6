/*
 * Links the swap button to the source and destination product pickers. Each time the notifier
 * supplies a coroutine scope, two collectors start in that scope. The first derives the button's
 * enabled flag from both current selections. The second swaps the selections when the button is
 * clicked. Clicks read the flag that the first collector wrote.
 */
package pl.dorlelor.square.app.feature.payments.transfers.own.presentation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.read
import pl.dorlelor.square.app.common.domain.write
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.ClickBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier

class OwnTransferSwapPresenter(
    scopeProvider: ChangeNotifier,
    private val swapButton: ClickBridge,
    private val sourceProductBridge: PickerBridge,
    private val destinationProductBridge: PickerBridge,
) {
    init {
        // Each scope the notifier delivers gets its own pair of collectors, which run as long as
        // that scope does.
        scopeProvider.addOnChangeListener(::attach)
    }

    /**
     * Example: a source that permits only CASH_DEPOSIT and a destination that permits only PAYOUT
     * enable the button. A destination permitting only CASH_DEPOSIT, or a null selection on either
     * side, disables it. distinctUntilChanged writes the flag only when the result flips.
     */
    private fun attach(scope: CoroutineScope) {
        // Swapping is possible only when each product can take the other's role
        combine(
            sourceProductBridge.selection().asFlow().map { it as BaseProduct? },
            destinationProductBridge.selection().asFlow().map { it as BaseProduct? },
            transform = { source, destination ->
                (source != null && destination != null) &&
                        (destination.permittedOperations.contains(ActionType.OWN_TRANSFER) ||
                                destination.permittedOperations.contains(ActionType.PAYOUT)) &&
                        (source.permittedOperations.contains(ActionType.CASH_DEPOSIT) ||
                                source.permittedOperations.contains(ActionType.OWN_TRANSFER))
            }
        ).distinctUntilChanged()
            .mapLatest { isEnabled -> swapButton.model.textButton.isEnabled.write(isEnabled) }.launchIn(scope)

        // mapLatest cancels a click handler that is still running when a newer click arrives.
        swapButton.clicksProvider.asFlow().mapLatest {
            // The flag is read at click time, so a click on a disabled button changes nothing.
            val isSwapEnabled = swapButton.model.textButton.isEnabled.read()
            if (isSwapEnabled) swapProducts()
        }.launchIn(scope)
    }

    private fun swapProducts() {
        val newDestinationProduct = sourceProductBridge.selectedValue()
        // Both values are read before either select call. Otherwise the second read would return
        // the product just moved.
        val newSourceProduct = destinationProductBridge.selectedValue()

        sourceProductBridge.select(newSourceProduct, true)
        destinationProductBridge.select(newDestinationProduct, true)
    }
}
