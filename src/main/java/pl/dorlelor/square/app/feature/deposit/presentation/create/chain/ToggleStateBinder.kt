/*
 * Puts the renewal options and the wrong-account infotip back to their starting state when the
 * form's inputs change. attach, run with the scope from the notifier, starts two collectors: one
 * on both pickers and one on the renewable flag.
 */
package pl.dorlelor.square.app.feature.deposit.presentation.create.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.YesNo
import pl.dorlelor.square.app.common.domain.set
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.deposit.presentation.create.DepositCreateForm
import pl.dorlelor.square.app.feature.deposit.presentation.create.no
import pl.dorlelor.square.app.feature.deposit.presentation.create.yes
import pl.dorlelor.square.app.feature.deposit.presentation.create.bridge.DepositCreateState

class ToggleStateBinder(
    private val bridge: DepositCreateState,
    private val enabled: Boolean,
    private val checked: Boolean,
    private val model: DepositCreateForm,
    scopeProvider: ChangeNotifier
) {
    init {
        scopeProvider.addOnChangeListener(::attach)
    }

    private fun attach(
        scope: CoroutineScope
    ) {
        // Any picker change after submission resets the renewable options to their initial state
        merge(
            bridge.productPicker.formSource.validationState,
            bridge.moneyBackPicker.formSource.validationState
        ).onEach {
            // Clearing the submitted flag first means later picker changes skip this reset until
            // submission is flagged again.
            if (bridge.isSubmitted) {
                bridge.setSubmitted(false)

                model.wrongAccountRelationInfotip.set(null)
                // enabled and checked are the constructor's starting values; yes and no always get
                // opposite checked states, e.g. checked = true ticks yes and unticks no.
                model.renewableOptions.yes.isEnabled.set(enabled)
                model.renewableOptions.no.isEnabled.set(enabled)
                model.renewableOptions.yes.isChecked.set(checked)
                model.renewableOptions.no.isChecked.set(!checked)
            }
        }.launchIn(scope)

        // Only a YES renewal answer clears the infotip; other answers leave it as it is.
        bridge.flags.renewable.flow.onEach {
            if (it == YesNo.YES) {
                model.wrongAccountRelationInfotip.set(null)
            }
        }.launchIn(scope)
    }
}
