/*
 * Runs the shortcut repository over a fake shortcuts API, an event repository and an unconfined
 * scope, and checks how service events change the shortcut states. Each publish is followed by a
 * wait of up to two seconds for the dashboard stream to show the expected states. Both sections
 * are then read through fetchShortcuts, so the two lists must agree. A fetch that fails for one
 * event must not stop the handling of a later one, and the listing test checks which types
 * updateShortcuts offers under the settings limits.
 */
package pl.dorlelor.square.app.feature.shortcuts.repository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import pl.dorlelor.square.app.api.ShortcutsApi
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.common.eventbus.SharedEventRepository
import pl.dorlelor.square.app.feature.authorization.presentation.stub
import pl.dorlelor.square.app.feature.blik.BlikStatus2
import pl.dorlelor.square.app.feature.highway.HighwayStatus
import pl.dorlelor.square.app.feature.parking.ParkingStatus
import pl.dorlelor.square.app.feature.shortcuts.Shortcut
import pl.dorlelor.square.app.feature.shortcuts.Shortcut.Type
import pl.dorlelor.square.app.feature.shortcuts.repository.ShortcutsListingResponse.ShortcutListing
import pl.dorlelor.square.app.feature.shortcuts.repository.ShortcutsRepository.ShortcutSection
import pl.dorlelor.square.app.feature.tickets.TicketStatus

/** Shortcuts: service events update the shortcut states on the dashboard and management lists, a failed fetch stopping no later event; the offered listings. */
class ShortcutRepositoryImplTest {

    /**
     * Six shortcuts in a fixed type order, all needing login; only the BLIK one gets a BLIK meta,
     * with status JOIN. The prefix marks the management set (m) and the template set (d) by id.
     * Because the tests expect ACTIVE rather than JOIN, the expected states come from the
     * repository's update, not from this raw list.
     */
    private fun shortcuts(prefix: String) = listOf(Type.BLIK, Type.PARKING, Type.TICKET_VAS, Type.P2P_SPLIT_BILL, Type.HIGHWAYS_VAS, Type.MY_BALANCE)
        .map { Shortcut("$prefix$it", it, availableBeforeLogin = Shortcut.LoginAvailability.REQUIRED) }
        .map { if (it.isBlik) it.copy(meta = Shortcut.Meta(Shortcut.Meta.Blik(BlikStatus2.JOIN))) else it }

    /**
     * The failure test sets this flag so that getShortcuts throws an IOException.
     */
    private var serverDown = false
    private val server = object : ShortcutsApi by stub() {
        // Serves the m-prefixed set, or throws while serverDown is set.
        override suspend fun getShortcuts() = if (serverDown) throw java.io.IOException("down") else ShortcutsDetailsResponse(shortcuts("m"))
        override suspend fun getShortcutTemplates() = ShortcutsDetailsResponse(shortcuts("d"))
        // Per-type limits, all available without login: NEW_SHORTCUT 5, BLIK 1, PARKING 2,
        // TICKET_VAS 1 and EXCHANGE 1.
        override suspend fun getShortcutSettings() = ShortcutsListingResponse(listOf(Type.NEW_SHORTCUT to 5, Type.BLIK to 1, Type.PARKING to 2, Type.TICKET_VAS to 1, Type.EXCHANGE to 1)
            .map { (type, limit) -> ShortcutListing(type, limit, Shortcut.LoginAvailability.AVAILABLE) })
    }
    private val events = SharedEventRepository()
    private val scope = CoroutineScope(Dispatchers.Unconfined + Job())
    /**
     * The repository does its work in this scope; stub() answers for the two other dependencies.
     */
    private val repository = ShortcutRepositoryImpl(server, stub(), stub(), events, scope)

    /**
     * Cancelling the scope's Job after each test stops whatever the repository launched in it.
     */
    @After fun stop() = scope.coroutineContext[Job]!!.cancel()

    /** The shortcuts as "type:blik/tickets/parking/highways status", in order. */
    private fun states(shortcuts: List<Shortcut>) =
        shortcuts.map { with(it.meta) { "${it.type}:${blik?.status}/${vasTickets?.status}/${parking?.status}/${vasHighways?.status}" } }

    /**
     * withTimeoutOrNull returns null on timeout instead of failing. A late or wrong update is
     * therefore caught by the section assertions that follow, not by the wait.
     */
    private fun publishAndAwait(event: EventBusEvent, expected: List<String>) = runBlocking {
        events.publish(event)
        withTimeoutOrNull(2000) { repository.observeShortcuts(ShortcutSection.DASHBOARD).first { states(it) == expected } }
        // Every section must show exactly the expected states.
        for (section in ShortcutSection.values()) assertEquals(expected, states(repository.fetchShortcuts(section)))
    }

    @Test fun serviceEventsUpdateTheirShortcutsInBothLists() {
        // After a completed transfer, the BLIK and P2P_SPLIT_BILL shortcuts both carry an ACTIVE
        // BLIK status and the rest carry none.
        val states = mutableListOf("BLIK:ACTIVE/null/null/null", "PARKING:null/null/null/null", "TICKET_VAS:null/null/null/null",
            "P2P_SPLIT_BILL:ACTIVE/null/null/null", "HIGHWAYS_VAS:null/null/null/null", "MY_BALANCE:null/null/null/null")
        publishAndAwait(EventBusEvent.TransferEvent.TransferCompleted, states)
        // The list is edited in place, so each later event may change only its own shortcut while
        // every earlier change must still hold.
        states[2] = "TICKET_VAS:null/INACTIVE/null/null"
        publishAndAwait(EventBusEvent.TicketEvent.TicketStatusChanged(TicketStatus.INACTIVE), states)
        states[1] = "PARKING:null/null/DEACTIVATED/null"
        publishAndAwait(EventBusEvent.ParkingEvent.ParkingStatusChanged(ParkingStatus.DEACTIVATED), states)
        states[4] = "HIGHWAYS_VAS:null/null/null/ACTIVE"
        publishAndAwait(EventBusEvent.HighwayEvent.HighwayStatusChanged(HighwayStatus.ACTIVE), states)
    }

    @Test fun anEventWhoseFetchFailsLeavesTheLaterEventsHandled() {
        serverDown = true
        // The ticket event is published while the server is down, so its fetch throws and its
        // INACTIVE status must never appear.
        runBlocking { events.publish(EventBusEvent.TicketEvent.TicketStatusChanged(TicketStatus.INACTIVE)) }
        serverDown = false
        // The later transfer event must still be handled, giving the same states as the first
        // event of the other test, with the ticket status still null.
        publishAndAwait(EventBusEvent.TransferEvent.TransferCompleted, listOf("BLIK:ACTIVE/null/null/null", "PARKING:null/null/null/null",
            "TICKET_VAS:null/null/null/null", "P2P_SPLIT_BILL:ACTIVE/null/null/null", "HIGHWAYS_VAS:null/null/null/null", "MY_BALANCE:null/null/null/null"))
    }

    /** ShortcutsUpdateBinder's listings: never NEW_SHORTCUT, and a type only while fewer than its limit are present. */
    @Test fun listingsOfferTypesBelowTheirLimit() = runBlocking {
        // Worked example: the list holds one BLIK, one PARKING and one TICKET_VAS. BLIK and
        // TICKET_VAS (limit 1 each) are full, PARKING (limit 2) has room, EXCHANGE (limit 1) has
        // none present, and NEW_SHORTCUT is never offered, which leaves PARKING and then EXCHANGE.
        assertEquals(listOf(Type.PARKING, Type.EXCHANGE), repository.updateShortcuts(ShortcutSection.MANAGEMENT).map { it.type })
    }
}
