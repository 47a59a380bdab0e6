/*
 * Lets an AccountProxySelected event through only when it belongs to the account shown by the
 * presenter. Other events are dropped.
 */
package pl.dorlelor.square.app.feature.account.presentation

import kotlinx.coroutines.flow.FlowCollector
import pl.dorlelor.square.app.common.domain.value
import pl.dorlelor.square.app.common.eventbus.EventBusEvent

internal class AccountIdFilterCollector(private val downstream: FlowCollector<EventBusEvent.AccountEvent.AccountProxySelected>,
                                       private val presenter: AccountPresenter) : FlowCollector<EventBusEvent.AccountEvent.AccountProxySelected> {
    override suspend fun emit(value: EventBusEvent.AccountEvent.AccountProxySelected) {
        // The event's accountId is compared with accountName from the presenter's state, which is
        // read at each emit. Events whose values differ are not forwarded.
        if (value.accountId == presenter.state.value.accountDetails.accountName) {
            downstream.emit(value)
        }
    }
}
