/*
 * Ties the delivery-method options to the chosen statement period. Each period emitted by the
 * period group is handled: DAY switches delivery to electronic banking and disables the
 * traditional-mail radio button, and any other value re-enables that button. Nothing is observed
 * at construction. The collector starts only when the notifier passes a scope to attach, and it
 * runs for as long as that scope lives.
 */
package pl.dorlelor.square.app.feature.billingsAndStatements.presentation.form.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.DeliveryMethod
import pl.dorlelor.square.app.common.domain.Period2
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.billingsAndStatements.presentation.BillingsSettingsTabModel
import pl.dorlelor.square.app.feature.billingsAndStatements.presentation.DeliveryMethodPresenter
import pl.dorlelor.square.app.feature.billingsAndStatements.presentation.StatementPeriodPresenter

class ElectronicBankingChain(
    private val frequencyOfDeliveryRadioGroup: StatementPeriodPresenter,
    private val deliveryMethodRadioGroup: DeliveryMethodPresenter,
    private val traditionalMail: BillingsSettingsTabModel.DeliveryMethodOption,
    scopeProvider: ChangeNotifier,
) {

    init {
        // Each scope the notifier hands over starts its own collector in attach.
        scopeProvider.addOnChangeListener(::attach)
    }

    private fun attach(scope: CoroutineScope) {
        // Every emission acts, so a repeated DAY selects electronic banking again.
        frequencyOfDeliveryRadioGroup.periodState.flow
            .onEach { period ->
                when (period) {
                    Period2.DAY -> {
                        // Daily delivery forces electronic banking and disables traditional mail
                        deliveryMethodRadioGroup.select(DeliveryMethod.ELECTRONIC_BANKING)
                        traditionalMail.radioButton.isEnabled.writeCurrent(false)
                    }

                    else -> traditionalMail.radioButton.isEnabled.writeCurrent(true)
                }
            }
            .launchIn(scope)
    }
}

/** The chosen statement period: the period group's validation flow. */
private val StatementPeriodPresenter.periodState get() = validationState
