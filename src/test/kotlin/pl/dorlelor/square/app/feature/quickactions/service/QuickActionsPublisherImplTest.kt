/*
 * Checks how the quick actions publisher turns permitted operations into quick actions, using a
 * fake EventBus that only records what is published and emits nothing. Each onOperationsChanged
 * call publishes one Propagate event whose items are QuickActionModels. Operations without a quick
 * action are dropped, and the rest keep their input order.
 */
package pl.dorlelor.square.app.feature.quickactions.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.app.common.eventbus.EventBus
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.feature.quickactions.QuickActionModel
import pl.dorlelor.square.app.feature.quickactions.QuickActionModel.QuickActionType

/** Start-screen permitted operations -> the quick actions (shortcuts) published on the event bus. */
class QuickActionsPublisherImplTest {
    /**
     * Events in publish order; index 1 is the event from the second call.
     */
    private val posted = mutableListOf<EventBusEvent>()
    private val bus = object : EventBus {
        override fun publish(event: EventBusEvent) { posted += event }
        override fun getEvents(): Flow<EventBusEvent> = emptyFlow()
    }

    @Test
    fun permittedOperationsBecomeNamedQuickActionsInTheirOrder() {
        val publisher = QuickActionsPublisherImpl(bus)
        publisher.onOperationsChanged(
            PermittedOperations(listOf(ActionType.HISTORY, ActionType.CLOSE, ActionType.TRANSFER, ActionType.BLIK_BLOCKED))
        )
        // single() fails unless the first call published exactly one event.
        val actions = (posted.single() as EventBusEvent.PropagationEvent.Propagate).items.map { it as QuickActionModel }
        // CLOSE has no quick action, so it drops out and the three others keep their input order.
        assertEquals(listOf(QuickActionType.HISTORY, QuickActionType.TRANSFER, QuickActionType.BLIK_BLOCKED), actions.map { it.type })
        assertEquals(listOf("Historia", "Przelew Krajowy", "BLIK"), actions.map { it.name.text })

        // losing every permission clears the shortcuts: an empty list is still published
        publisher.onOperationsChanged(PermittedOperations.empty)
        // The second call still publishes, and its item list is empty.
        assertEquals(emptyList<Any>(), (posted[1] as EventBusEvent.PropagationEvent.Propagate).items)
    }
}
