/*
 * Base class for select-account forms. Subclasses supply the state and a suspend refresh that
 * returns an edit request paired with a confirmation result. Construction wires a
 * SelectAccountChain from the bridge's currency, picker, account state and list item, and ties it
 * to the lifecycle's scope provider.
 */
package pl.dorlelor.square.app.feature.deposit.presentation.edit.selectaccount.form

import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.feature.deposit.domain.DepositEditRequest
import pl.dorlelor.square.app.feature.deposit.presentation.edit.selectaccount.SelectAccountState
import pl.dorlelor.square.app.feature.deposit.presentation.edit.selectaccount.bridge.DepositAccountSelectionBridge
import pl.dorlelor.square.app.feature.deposit.presentation.edit.selectaccount.chain.SelectAccountChain

abstract class SelectAccountForm(
    val bridge: DepositAccountSelectionBridge,
    private val lifecycle: Lifecycle,
) {
    abstract val state: SelectAccountState

    abstract suspend fun refresh(): Pair<DepositEditRequest, ConfirmationResult>

    init {
        // The chain is not stored in a field. The bound attach reference it registers with the
        // scope provider is what keeps it alive.
        SelectAccountChain(
            currency = bridge.currency,
            sourceProductBridge = bridge.picker,
            currencyInfotipModel = bridge.accountState,
            currencyInfotip = bridge.list,
            scopeProvider = lifecycle.scopeProvider,
        )
    }
}
