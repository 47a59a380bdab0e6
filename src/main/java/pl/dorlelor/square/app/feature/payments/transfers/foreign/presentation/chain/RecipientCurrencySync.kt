/*
 * Sets the currency picker to the currency of the picked source account, with the selected
 * recipient deciding how long that following lasts. Each recipient emission restarts the source
 * account state stream. A recipient with a transfer amount gets only its first state, so the
 * currency is fixed once. Any other recipient gets every later change.
 */
package pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.CurrencyPicker
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.payments.transfers.RecipientDetails
import pl.dorlelor.square.app.feature.recipients.Recipient

class RecipientCurrencySync(
    scopeProvider: ChangeNotifier,
    private val sourceAccountPicked: ValidationStateSource,
    private val currencyBridge: CurrencyPicker,
    private val currentSelectedRecipient: Flow<RecipientDetails>,
) {

    init {
        scopeProvider.addOnChangeListener(::attach)
    }

    private fun attach(scope: CoroutineScope) {
        // flatMapLatest cancels the previous inner stream on each new recipient. Switching
        // recipients therefore re-reads the source account, and its currency is reselected only if
        // it differs from the last value that passed distinctUntilChanged.
        currentSelectedRecipient
            .flatMapLatest { recipient ->
                // A recipient with a transfer amount only takes the first picked source account into account.
                if (recipient is Recipient && recipient.transferAmount != null) {
                    sourceAccountPicked.validationState().take(1)
                } else {
                    sourceAccountPicked.validationState()
                }
            }
            .distinctUntilChanged()
            .onEach { currencyBridge.select((it as BaseProduct).currency) }
            .launchIn(scope)
    }
}
