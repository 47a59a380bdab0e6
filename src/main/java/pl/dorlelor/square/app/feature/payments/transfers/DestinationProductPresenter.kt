/*
 * Prefills the amount and title inputs from the selected destination product's related product
 * whenever the picker's validation state emits. Each scope the notifier provides starts its own
 * collection, so the prefill runs while that scope is active.
 */
package pl.dorlelor.square.app.feature.payments.transfers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerFormBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.widget.TextInputModel

class DestinationProductPresenter(
    scopeProvider: ChangeNotifier,
    private val destinationProductBridge: PickerFormBridge,
    private val amountInput: TextInputModel,
    private val transferTitle: TextInputModel,

    ) {
    init {
        scopeProvider.addOnChangeListener {
            attach(it)
        }
    }

    /**
     * Every emission, including the first one seen on collection, re-reads the current selection;
     * with no product or no related product both inputs keep their current text.
     */
    private fun attach(scope: CoroutineScope) {
        destinationProductBridge.getFormSource().getValidationState()
            .onEach {
                // The emitted value is ignored; the bridge's current selection is read instead
                val product = destinationProductBridge.getName() as BaseProduct?

                product?.relatedProduct?.let { basic ->
                    amountInput.setText(basic.installment.amount.toString())
                    transferTitle.setText(basic.contractNumber)
                }
            }.launchIn(scope)
    }
}
