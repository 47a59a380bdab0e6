/*
 * Keeps two in-memory shortcut lists, one for the dashboard and one for management, each in a
 * MutableStateFlow with its own Mutex. Each list is loaded from ShortcutsApi the first time it is
 * observed or fetched while it is still empty. Event bus events, collected from the constructor,
 * rewrite the meta of matching shortcuts in both lists. Add, edit, delete and reorder call the API
 * first and then either patch the local lists or reload the dashboard templates, so collectors see
 * a new value. Observing the dashboard also writes its ticket shortcuts that are visible before
 * login into the mobile profile.
 */
package pl.dorlelor.square.app.feature.shortcuts.repository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.coroutines.cancellation.CancellationException
import pl.dorlelor.square.app.DeviceInformation
import pl.dorlelor.square.app.api.ShortcutsApi
import pl.dorlelor.square.app.common.eventbus.EventBus
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.feature.blik.BlikStatus2
import pl.dorlelor.square.app.feature.highway.HighwayStatus
import pl.dorlelor.square.app.feature.mobileprofile.repository.MobileProfileDataSource
import pl.dorlelor.square.app.feature.parking.ParkingStatus
import pl.dorlelor.square.app.feature.shortcuts.Shortcut
import pl.dorlelor.square.app.feature.shortcuts.repository.ShortcutsListingResponse.ShortcutListing
import pl.dorlelor.square.app.feature.shortcuts.repository.ShortcutsRepository.ShortcutSection
import pl.dorlelor.square.app.feature.tickets.TicketStatus

class ShortcutRepositoryImpl(
    private val shortcutsApi: ShortcutsApi,
    private val deviceInformation: DeviceInformation,
    private val mobileProfileRepository: MobileProfileDataSource,
    eventRepository: EventBus,
    coroutineScope: CoroutineScope,
) : ShortcutsRepository, ShortcutsUseCases {

    /**
     * Shortcuts that are neither BLIK nor P2P transfer pass through unchanged. The others get a
     * new Meta holding only an ACTIVE BLIK status, which replaces whatever meta they had.
     */
    private object BlikActivator {
        fun activateBlik(shortcut: Shortcut) =
            if (!shortcut.isBlik && !shortcut.isP2pTransfer) {
                shortcut
            } else {
                shortcut.copy(meta = Shortcut.Meta(Shortcut.Meta.Blik(BlikStatus2.ACTIVE)))
            }
    }

    private val dashboardShortcuts = MutableStateFlow(emptyList<Shortcut>())
    private val dashboardMutex = Mutex()

    private val managementShortcuts = MutableStateFlow(emptyList<Shortcut>())
    private val managementMutex = Mutex()

    init {
        // The collector runs in the given scope for as long as that scope lives. Each event can
        // trigger a lazy API load of either list through updateShortcuts.
        eventRepository.events.onEach { event ->
            try {
                when (event) {
                    is EventBusEvent.TransferEvent.TransferCompleted -> activateBlik()
                    is EventBusEvent.TicketEvent.TicketStatusChanged -> applyTicketsVas(event.status)
                    is EventBusEvent.ParkingEvent.ParkingStatusChanged -> applyParkingVas(event.status)
                    is EventBusEvent.HighwayEvent.HighwayStatusChanged -> applyHighwayVas(event.status)
                    else -> Unit
                }
            } catch (e: Exception) {
                // Other exceptions, such as a failed load while handling an event, are swallowed
                // so that one bad event does not end collection. Cancellation is rethrown so the
                // scope can still stop the collector.
                if (e is CancellationException) throw e
            }
        }.launchIn(coroutineScope)
    }

    private suspend fun refreshManagement() {
        managementMutex.withLock {
            // An empty list stands for "not loaded yet", so a server answer with no shortcuts
            // causes a new request on every call. The mutex keeps concurrent callers from each
            // firing their own request.
            if (managementShortcuts.value.isEmpty()) {
                managementShortcuts.value = shortcutsApi.getShortcuts().shortcuts
            }
        }
    }

    private suspend fun refreshDashboard() {
        dashboardMutex.withLock {
            if (dashboardShortcuts.value.isEmpty()) {
                dashboardShortcuts.value = shortcutsApi.getShortcutTemplates().shortcuts
            }
        }
    }

    private suspend fun updateTicketVasShortcuts(shortcuts: List<Shortcut>) {
        // When getStatus returns null, nothing is saved. Otherwise offlineShortcuts is replaced by
        // the shortcuts that are both visible before login and of type TICKET_VAS.
        mobileProfileRepository.getStatus()?.let { model ->
            mobileProfileRepository.saveProfile(model.copy(offlineShortcuts = shortcuts
                .filter { it.isVisibleBeforeLogin }
                .filter { it.type == Shortcut.Type.TICKET_VAS }))
        }
    }

    /**
     * With a limit of 3, two existing shortcuts of that type give 2 < 3, so the listing can be
     * added; three give 3 < 3, which is false.
     */
    private fun isListingAddAllowed(
        shortcuts: List<Shortcut>,
        listing: ShortcutListing,
    ) = shortcuts.count { it.type == listing.type } < listing.limit

    /**
     * Payment-app listings are kept only when the device supports payment apps; all other listings
     * always stay.
     */
    private fun filterAvailableListings(listings: List<ShortcutListing>) = listings.filter { listing ->
        listing.type.isPaymentApp.not() || deviceInformation.isPaymentAppSupported()
    }

    private suspend fun activateBlik() {
        updateShortcuts(BlikActivator::activateBlik)
    }

    private suspend fun applyTicketsVas(status: TicketStatus) {
        updateShortcuts { shortcut -> if (shortcut.isTicketVas) shortcut.copy(meta = Shortcut.Meta(vasTickets = Shortcut.Meta.VasTickets(status))) else shortcut }
    }

    private suspend fun applyParkingVas(status: ParkingStatus) {
        updateShortcuts { shortcut -> if (shortcut.isParking) shortcut.copy(meta = Shortcut.Meta(parking = Shortcut.Meta.Parking(status))) else shortcut }
    }

    private suspend fun applyHighwayVas(status: HighwayStatus) {
        updateShortcuts { shortcut -> if (shortcut.isHighwaysVas) shortcut.copy(meta = Shortcut.Meta(vasHighways = Shortcut.Meta.VasHighways(status))) else shortcut }
    }

    /**
     * fetchShortcuts loads either list first if it is empty, so the transform is never applied to
     * a list that has not been loaded. Management is written before dashboard.
     */
    private suspend fun updateShortcuts(transform: (Shortcut) -> Shortcut) {
        managementShortcuts.value = this.fetchShortcuts(ShortcutSection.MANAGEMENT).map(transform)
        dashboardShortcuts.value = this.fetchShortcuts(ShortcutSection.DASHBOARD).map(transform)
    }

    /**
     * On the dashboard branch, every emission, including the current value on start, rewrites the
     * offline shortcuts in the profile. The management branch has no such side effect.
     */
    override fun observeShortcuts(dataType: ShortcutSection) = when (dataType) {
        ShortcutSection.DASHBOARD -> this.dashboardShortcuts
            .onStart { refreshDashboard() }
            .onEach { shortcuts -> updateTicketVasShortcuts(shortcuts) }

        ShortcutSection.MANAGEMENT -> this.managementShortcuts
            .onStart { refreshManagement() }
    }

    override suspend fun fetchShortcuts(section: ShortcutSection) = when (section) {
        ShortcutSection.DASHBOARD -> {
            refreshDashboard()
            // On a StateFlow, first() returns the current value at once, without waiting for a
            // change.
            dashboardShortcuts.first()
        }

        ShortcutSection.MANAGEMENT -> {
            refreshManagement()
            managementShortcuts.first()
        }
    }

    override suspend fun addShortcut(request: ShortcutsAddRequest) = shortcutsApi.addShortcut(request).also { shortcut ->
        val updatedList = managementShortcuts.value.toMutableList()
        // request.index must lie between 0 and the list size, or add throws
        // IndexOutOfBoundsException after the server call has already succeeded.
        updatedList.add(request.index, shortcut)
        managementShortcuts.value = updatedList
        // The dashboard is reloaded from the templates rather than patched, since the new shortcut
        // may change it.
        dashboardShortcuts.value = shortcutsApi.getShortcutTemplates().shortcuts
    }

    override suspend fun editShortcut(request: ShortcutsEditRequest) {
        shortcutsApi.editShortcut(request)
        // The StateFlow values are reassigned with updated copies, so collectors get a new
        // emission for this edit.
        dashboardShortcuts.value = dashboardShortcuts.value.map { if (it.shortcutId == request.shortcut.shortcutId) it.copy().apply { isVisibleBeforeLogin = request.visibleBeforeLogin } else it }
        // copy() comes before the flag is set, so the instances held in the previous list value
        // stay unchanged.
        managementShortcuts.value = managementShortcuts.value.map { if (it.shortcutId == request.shortcut.shortcutId) it.copy().apply { isVisibleBeforeLogin = request.visibleBeforeLogin } else it }
        // The request's own shortcut object is also updated, so a caller holding it sees the new
        // flag.
        request.shortcut.isVisibleBeforeLogin = request.visibleBeforeLogin
    }

    override suspend fun deleteShortcut(shortcut: Shortcut) {
        shortcutsApi.deleteShortcut(shortcut.shortcutId)
        dashboardShortcuts.value = dashboardShortcuts.value.filterNot { it.shortcutId == shortcut.shortcutId }
        managementShortcuts.value = managementShortcuts.value.filterNot { it.shortcutId == shortcut.shortcutId }
    }

    /**
     * Returns the listings the user can still add to the section: NEW_SHORTCUT entries are
     * dropped, as are types already at their limit in the loaded list and payment apps the device
     * does not support.
     */
    override suspend fun updateShortcuts(section: ShortcutSection): List<ShortcutListing> {
        val currentShortcuts = fetchShortcuts(section)
        val allShortcuts = shortcutsApi.getShortcutSettings().shortcuts
            .filterNot { it.type == Shortcut.Type.NEW_SHORTCUT }
            .filter { isListingAddAllowed(currentShortcuts, it) }
        return filterAvailableListings(allShortcuts)
    }

    override suspend fun reorderShortcuts(shortcuts: List<Shortcut>) {
        shortcutsApi.reorderShortcuts(ShortcutsReorderRequest(shortcuts.map { it.shortcutId }))
        val oldShortcuts = managementShortcuts.value.associateBy { it.shortcutId }
        // The new order comes from the argument, but the stored instances are kept, and IDs
        // missing from the current list are dropped. For example, stored [A,B,C] with the argument
        // [C,A,X] gives [C,A].
        managementShortcuts.value = shortcuts.mapNotNull { oldShortcuts[it.shortcutId] }
        dashboardShortcuts.value = shortcutsApi.getShortcutTemplates().shortcuts
    }
}
