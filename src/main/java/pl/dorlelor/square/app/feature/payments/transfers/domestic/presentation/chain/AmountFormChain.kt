/*
 * Keeps the amount form's currency picker in line with the transfer info. Each time a new loaded
 * state arrives, its available currencies become the picker's items, and the pick is moved if it
 * is no longer offered. The amount field's validation text is then set from whether any currency
 * is offered. The work starts only when the scope provider hands over a coroutine scope, and it
 * runs in that scope.
 */
package pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.AbstractPickerBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfoViewModel
import pl.dorlelor.square.lib.translations.Translations

class AmountFormChain(
    scopeProvider: ChangeNotifier,
    private val amountInputValidation: FormFieldValidator,
    private val currencyBridge: AbstractPickerBridge,
    private val transferInfoDataSource: TransferInfoViewModel
) {
    init {
        scopeProvider.attach(::attach)
    }

    private fun attach(scope: CoroutineScope) {
        transferInfoDataSource.state
            .map {
                // Any state other than Loaded maps to null. Together with distinctUntilChanged,
                // this means repeated equal states are skipped. A null makes the collector return
                // early, so the picker keeps its last items while the info is not loaded.
                it as? TransferInfoViewModel.State.Loaded
            }
            .distinctUntilChanged()
            .onEach { loaded ->
                val currencies = (loaded ?: return@onEach).component1().availableCurrencies
                val currencyIsEmpty = currencies.isEmpty()

                currencyBridge.setItems(currencies)

                // Keep the current pick only while it is still offered.
                if (currencyBridge.items.contains(currencyBridge.current).not()) {
                    // The order is to keep the current pick, else PLN if it is offered, else the
                    // first item, else PLN for an empty list. Example: for items [EUR, USD] and
                    // current GBP, the pick becomes EUR.
                    val currency = if (currencyBridge.items.contains(Currency.pln()))
                        Currency.pln()
                    else currencyBridge.items
                        .firstOrNull() ?: Currency.pln()

                    currencyBridge.updatePick(currency)
                }
                // Passes the currency-unavailable text when the list is empty and null otherwise,
                // always with this chain as the caller.
                amountInputValidation.bridge.registerWithCaller(
                    if (currencyIsEmpty) Translations.TransferTranslations.amount().currencyUnavailable() else null,
                    this
                )
            }
            .launchIn(scope)
    }
}
