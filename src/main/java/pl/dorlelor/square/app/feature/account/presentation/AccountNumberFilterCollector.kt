/*
 * Forwards an AccountDetails only when its code equals the code in the presenter's current state.
 * Details with any other code are discarded.
 */
package pl.dorlelor.square.app.feature.account.presentation

import kotlinx.coroutines.flow.FlowCollector
import pl.dorlelor.square.app.common.domain.value
import pl.dorlelor.square.app.feature.account.domain.AccountDetails

internal class AccountNumberFilterCollector(private val downstream: FlowCollector<AccountDetails>,
                                           private val presenter: AccountPresenter) : FlowCollector<AccountDetails> {
    override suspend fun emit(value: AccountDetails) {
        // The state is read at every emit, so the filter follows the presenter's details at the
        // moment each value arrives.
        if (value.code == presenter.state.value.accountDetails.code) {
            downstream.emit(value)
        }
    }
}
