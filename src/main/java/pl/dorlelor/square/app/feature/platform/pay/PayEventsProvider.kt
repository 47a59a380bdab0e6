package pl.dorlelor.square.app.feature.platform.pay

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance

/**
 * Supplies payment events, which consumers read through getPayEvents.
 */
interface PayEventsProvider {
    val payEvents: Flow<*>
}

/** The events flow under the accessor name the presenters call. */
fun PayEventsProvider.getPayEvents(): Flow<PayState> = payEvents.filterIsInstance()
