/*
 * Drives the ATM dashboard screen: it owns the filter forms and the DashboardState built from
 * them, wires location tracking, permission handling and search into lifecycle scopes when
 * constructed, and turns ATM and agency responses into map markers. Construction order matters,
 * since filterForms feeds stateBuilder, which builds screenState, and the init block hands these,
 * the search source and the event bus to three chains. fetchLocation clears the search input and
 * cache, searches for the request and wraps the result in a fixed-size region. Each loadItems call
 * rebuilds the marker lists and starts a new MapMarkersFilter whose output goes to
 * screenState.points.
 */
package pl.dorlelor.square.app.feature.atms.dashboard.presentation.form

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.map
import pl.dorlelor.square.app.SearchProvider
import pl.dorlelor.square.app.common.domain.EventBus
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.permission.AppPermissionObserver
import pl.dorlelor.square.app.common.permission.PermissionStateProvider
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.factory.AnnouncementPresentationFactory
import pl.dorlelor.square.app.common.util.createStateFlow
import pl.dorlelor.square.app.feature.atms.dashboard.presentation.CameraPosition
import pl.dorlelor.square.app.feature.atms.dashboard.presentation.DashboardState
import pl.dorlelor.square.app.feature.atms.dashboard.presentation.chain.AtmDashboardLocationChain
import pl.dorlelor.square.app.feature.atms.dashboard.presentation.chain.CurrentLocationTracker
import pl.dorlelor.square.app.feature.atms.dashboard.presentation.chain.MapMarkersFilter
import pl.dorlelor.square.app.feature.atms.dashboard.presentation.chain.SearchChain
import pl.dorlelor.square.app.feature.atms.dashboard.presentation.util.DashboardActions
import pl.dorlelor.square.app.feature.atms.dashboard.presentation.util.SearchSource
import pl.dorlelor.square.app.feature.atms.domain.AgenciesResponse
import pl.dorlelor.square.app.feature.atms.domain.AtmsResponse
import pl.dorlelor.square.app.feature.geolocation.LocationCoordinates
import pl.dorlelor.square.app.feature.geolocation.LocationRegion
import pl.dorlelor.square.app.feature.geolocation.LocationRequests
import pl.dorlelor.square.lib.CancellableRequester

class AtmDashboardPresenter(
    private val lifecycle: Lifecycle,
    searchProvider: SearchProvider,
    presentationFactory: AnnouncementPresentationFactory,
    geolocationProvider: CancellableRequester,
    permissionService: AppPermissionObserver,
) : PermissionStateProvider {

    /**
     * Properties initialize top to bottom, so the order filterForms, stateBuilder, screenState
     * must be kept: stateBuilder reads these bridges when screenState is built.
     */
    private val filterForms = FilterForms(lifecycle)
    private val stateBuilder = DashboardStateBuilder(filterForms)
    /**
     * Written only by loadItems and passed to the MapMarkersFilter it creates; no other member
     * reads them.
     */
    private var atmMarkers = emptyList<DashboardState.MarkerState>()
    private var exchangeMarkers = emptyList<DashboardState.MarkerState>()
    private var agencyMarkers = emptyList<DashboardState.MarkerState>()
    /** The last loadItems' count and the scope its marker filter collects in, which the next loadItems cancels. */
    private var markersLoad = 0
    /**
     * Null until the first onStack change after a loadItems; it is a child of that stack scope, so
     * it also ends when the stack scope is cancelled.
     */
    private var markersScope: CoroutineScope? = null

    /**
     * One instance is shared by SearchChain, resetState and fetchLocation, so resetState clears
     * the cache of the same object the chain searches with.
     */
    private val searchSource = SearchSource(searchProvider)
    /**
     * Satisfies PermissionStateProvider with the location value below, which starts at null; the
     * presenter passes it to CurrentLocationTracker and never writes it itself.
     */
    override fun getState() = state
    private val state = FlowFactory.createReadOnlyValue<LocationCoordinates?>(null)

    val screenState = stateBuilder.buildScreenState()
    val pendingEvents = EventBus()
    /**
     * Receives this while the presenter is still being constructed; state is declared above, so
     * getState already returns an initialized value at this point.
     */
    val permissionHelper = DashboardActions(this, presentationFactory, geolocationProvider, permissionService)

    /**
     * Starts at null and is never written by the presenter; each MapMarkersFilter reads it through
     * its cameraPosition lambda.
     */
    val refreshFlow = createStateFlow<CameraPosition?>(null)

    /**
     * Runs after every property above is set, which the chains need because they take screenState
     * parts, state, searchSource and pendingEvents; the three chain objects are not stored and the
     * presenter never calls them again.
     */
    init {
        CurrentLocationTracker(
            lifecycle.onVisible,
            state,
            screenState.currentLocationCoordinates
        )
        AtmDashboardLocationChain(
            lifecycle.onVisible,
            permissionHelper,
            permissionService
        )
        // The filter bridges go in the order second, first, third here, while buildScreenState
        // lists the chips first, second, third.
        SearchChain(
            scopeProvider = lifecycle.onStack,
            filters = listOf(
                filterForms.secondBridge,
                filterForms.firstBridge,
                filterForms.thirdBridge
            ),
            searchManager = searchSource,
            searchInputBridge = filterForms.formState,
            result = screenState.searchAutocompletion,
            actionEventBus = pendingEvents
        )
    }

    /**
     * Empties the search text field's model and the search source cache; fetchLocation calls it
     * before every search it runs.
     */
    fun resetState() {
        filterForms.formState.uiModel.clearValue()
        searchSource.clearCache()
    }

    /**
     * Resets first so a stale search cannot finish after the located position is returned. The
     * region spans 15000 meters each way.
     */
    suspend fun fetchLocation(request: LocationRequests.GeolocationRequest): LocationRegion {
        resetState()
        // Suspends until the search returns; if it throws, the exception propagates and no region
        // is returned, though the reset above has already happened.
        val location = searchSource.searchByRequest(request)

        return LocationRegion(
            coordinates = LocationCoordinates(location.latitude, location.longitude),
            latitudinalMeters = 15000,
            longitudinalMeters = 15000
        )
    }

    /**
     * Replaces the marker lists rather than merging them. Deposits and withdrawals both go through
     * toAtmItems, so both carry the ATM category. Each call creates a new MapMarkersFilter on
     * onStack and stops the previous call's one, so only the latest lists are written to points.
     */
    fun loadItems(atmsResponse: AtmsResponse, agenciesResponse: AgenciesResponse) {
        atmMarkers = stateBuilder.toAtmItems(atmsResponse.deposits)
        exchangeMarkers = stateBuilder.toAtmItems(atmsResponse.withdrawals)
        agencyMarkers = stateBuilder.toAgencyItems(agenciesResponse.list)
        // Each call takes a new number; a listener left by an older call compares its captured
        // load, e.g. 1, with the current markersLoad, e.g. 2, and does nothing.
        val load = ++markersLoad
        // Stops the scope the previous call's filter collects in; on the first call it is null and
        // nothing is cancelled.
        markersScope?.cancel()

        // This code never removes the onStack listeners it adds; the load check is what turns the
        // ones from earlier calls into no-ops.
        MapMarkersFilter(
            // A child scope of each stack scope, only while this is the last load.
            scopeProvider = { attach ->
                lifecycle.onStack.addOnChangeListener { scope ->
                    if (load == markersLoad) {
                        // Job(parent) makes the new job a child of the stack scope's job:
                        // cancelling the stack scope cancels it, but cancelling it leaves the
                        // stack scope running. If the stack context has no Job, the new one is a
                        // root job.
                        markersScope = CoroutineScope(scope.coroutineContext + Job(scope.coroutineContext[Job]))
                        // Passes the scope just assigned to attach, the callback given to
                        // scopeProvider.
                        attach(markersScope!!)
                    }
                }
            },
            agencies = agencyMarkers,
            deposits = atmMarkers,
            atms = exchangeMarkers,
            points = screenState.points,
            agenciesCheckboxBridge = filterForms.firstBridge,
            atmsCheckboxBridge = filterForms.secondBridge,
            depositsCheckboxBridge = filterForms.thirdBridge,
            cameraPosition = {
                // Hands the filter a read-only view of the state flow.
                refreshFlow.map { it }
            }
        )
    }
}
