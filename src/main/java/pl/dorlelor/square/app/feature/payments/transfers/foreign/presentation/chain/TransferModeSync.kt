/*
 * Fills the transfer type field with a SEPA or SWIFT label derived from the current currency and
 * country picks. combine waits until both picker state streams have emitted once. After that it
 * recomputes on every change from either stream, so the label follows the latest pair.
 */
package pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.dictionary.domain.CountriesModel
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.CountryPicker
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.CurrencyPicker
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.payments.transfers.Transfer

class TransferModeSync(
    scopeProvider: ChangeNotifier,
    private val transferTypeBridge: FormBridge,
    private val currencyBridge: CurrencyPicker,
    private val countryBridge: CountryPicker,
) {

    init {
        scopeProvider.addOnChangeListener(::attach)
    }

    private fun attach(scope: CoroutineScope) {
        combine(
            flow = currencyBridge.formSource.validationState(),
            flow2 = countryBridge.formSource.validationState(),
            transform = ::Pair,
        )
            .onEach { (currency, country) ->
                // EUR transfers to EEA countries go via SEPA, everything else via SWIFT.
                val label = if (currency == Currency.eur && (country as CountriesModel.Country?)?.isEeaCountry == true) {
                    TransferModeLabelProvider.labelFor(Transfer.Mode.SEPA).text
                } else {
                    TransferModeLabelProvider.labelFor(Transfer.Mode.SWIFT).text
                }
                // The text is written on every combined emission, even when the label has not
                // changed, since nothing here filters repeats.
                transferTypeBridge.updateText(label)
            }
            .launchIn(scope)
    }
}
