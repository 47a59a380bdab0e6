/*
 * Keeps the payment-day picker in step with the frequency picker: whenever the notifier supplies a
 * new coroutine scope, it collects frequency selections in that scope and enables or disables the
 * day picker, then reselects the remembered day.
 */
package pl.dorlelor.square.app.feature.deposit.presentation.edit.interestpaymentfrequency.form

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import pl.dorlelor.square.app.common.domain.IntValue
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.deposit.domain.DepositDetails

class DayPickerController(
    private val bridge: InterestPaymentFrequencyPickers,
    scopeProvider: ChangeNotifier
) {
    /**
     * Starts at the default day; nothing here sets it again once a last-day pick clears it, so a
     * later FIXED_DAY pick selects null.
     */
    private var selectedDay: IntValue? = bridge.defaultDay

    init {
        scopeProvider.addOnChangeListener {
            attach(it)
        }
    }

    private fun attach(scope: CoroutineScope) {
        bridge.frequencyPicker.selection.changes.onEach { payments ->
            // The payment day only applies to a fixed day; otherwise it is disabled and cleared
            if (payments == DepositDetails.InterestPayments.LAST_DAY_OF_MONTH) {
                bridge.dayPicker.uiModel.isEnabled.writeCurrent(false)
                selectedDay = null
            } else {
                bridge.dayPicker.uiModel.isEnabled.writeCurrent(true)
            }
            bridge.dayPicker.select(selectedDay)
            bridge.dayPicker.register(text = null)
        }.launchIn(scope)
    }
}
