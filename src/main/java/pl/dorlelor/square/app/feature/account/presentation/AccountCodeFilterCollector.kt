/*
 * Passes on only the AccountDetails whose code equals the code of the details held in the
 * presenter's state. Any other details are dropped.
 */
package pl.dorlelor.square.app.feature.account.presentation

import kotlinx.coroutines.flow.FlowCollector
import pl.dorlelor.square.app.common.domain.value
import pl.dorlelor.square.app.feature.account.domain.AccountDetails

internal class AccountCodeFilterCollector(private val downstream: FlowCollector<AccountDetails>,
                                         private val presenter: AccountPresenter) : FlowCollector<AccountDetails> {
    override suspend fun emit(value: AccountDetails) {
        // The presenter's state is read again on every emit. Which values pass therefore follows
        // the state at the moment each value arrives.
        if (value.code == presenter.state.value.accountDetails.code) {
            downstream.emit(value)
        }
    }
}
