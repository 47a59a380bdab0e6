/*
 * Keeps a currency picker in step with the picked product and the transfer-info form state. Once
 * the scope provider hands over a coroutine scope, attach starts two collections in it. One turns
 * each picked product into a currency, drops repeats, offers that currency plus the preset
 * selectedCurrency as items, and picks the preset when there is one. The other reacts to
 * submitForm states by setting the picker's loading flag and, on Loaded, replacing its items with
 * the loaded destinations. Both write to the same currencyBridge, so whichever emits last decides
 * its items.
 */
package pl.dorlelor.square.app.feature.payments.transfers.own.presentation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.presentation.uitl.form.ValueFlowSource
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.CurrencyPicker
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfoViewModel
import pl.dorlelor.square.app.feature.payments.transfers.own.OwnTransferOption

class TransferOwnPresenter(
    scopeProvider: ChangeNotifier,
    private val transferType: OwnTransferOption?,
    private val userPickedES: ValueFlowSource,
    private val currencyBridge: CurrencyPicker,
    private val transferInfoDataSource: TransferInfoViewModel,
    private val selectedCurrency: Currency? = null,
) {

    init {
        // Nothing is collected until the notifier passes a scope, and each call to attach launches
        // two new collectors in that scope.
        scopeProvider.addOnChangeListener(::attach)
    }

    private fun attach(scope: CoroutineScope) {
        // valueFlow is cast without a check to a flow of nullable products.
        @Suppress("UNCHECKED_CAST")
        ProductCurrencyFlow(
            userPickedES.valueFlow as Flow<BaseProduct?>
        ).distinctUntilChanged().onEach { currency ->
            currencyBridge.setItems(listOfNotNull(currency, selectedCurrency).distinct())
            // A preset currency always wins over the product's currency.
            currencyBridge.updatePick(selectedCurrency ?: currency)
        }.launchIn(scope)

        transferInfoDataSource.submitForm.asFlow().onEach { state ->
            when (state) {
                TransferInfoViewModel.State.Idle -> {
                    // The flag is true only for DEPOSIT_PAY_LATER, and false for any other option
                    // or a null transferType.
                    currencyBridge.setLoading(transferType == OwnTransferOption.DEPOSIT_PAY_LATER)
                }
                is TransferInfoViewModel.State.Loaded -> {
                    // Loading ends once the destinations have arrived; a pay-later deposit, whose form is
                    // locked, keeps the button off in every state.
                    currencyBridge.setLoading(transferType == OwnTransferOption.DEPOSIT_PAY_LATER)
                    // These destinations replace whatever items the product collector set last.
                    currencyBridge.setItems(state.info.destinations)
                }
                is TransferInfoViewModel.State.Failed -> {
                    currencyBridge.setLoading(transferType == OwnTransferOption.DEPOSIT_PAY_LATER)
                }
            }
        }.launchIn(scope)
    }

    // Maps the picked product to its currency, falling back to the default currency.
    private class ProductCurrencyFlow(
        private val upstream: Flow<BaseProduct?>
    ) : Flow<Currency> {

        /**
         * Each collect subscribes to upstream anew, wrapping the downstream collector.
         */
        override suspend fun collect(collector: FlowCollector<Currency>) {
            upstream.collect(ProductCurrencyCollector(collector))
        }

        private class ProductCurrencyCollector(
            private val collector: FlowCollector<Currency>
        ) : FlowCollector<BaseProduct?> {
            override suspend fun emit(value: BaseProduct?) {
                // A null product, meaning nothing picked, maps to the default currency.
                collector.emit(value?.currency ?: Currency.defaultCurrency())
            }
        }
    }
}
