/*
 * Forwards the product of each ProductChosen event to the wrapped AccountHolder collector; any
 * other upstream value fails the cast with ClassCastException.
 */
package pl.dorlelor.square.app.feature.account.presentation

import kotlinx.coroutines.flow.FlowCollector
import pl.dorlelor.square.app.common.domain.AccountHolder
import pl.dorlelor.square.app.common.eventbus.EventBusEvent.ProductEvent.ProductChosen

class ChangedEventCollector(
    private val collector: FlowCollector<AccountHolder>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        collector.emit(
            (value as ProductChosen).product,
        )
    }
}
