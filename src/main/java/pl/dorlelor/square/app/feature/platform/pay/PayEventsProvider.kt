package pl.dorlelor.square.app.feature.platform.pay

import kotlinx.coroutines.flow.Flow

/**
 * Supplies payment events, which consumers read through getPayEvents.
 */
interface PayEventsProvider {
    val payEvents: Flow<*>
}
