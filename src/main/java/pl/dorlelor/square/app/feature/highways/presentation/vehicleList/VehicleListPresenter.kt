/*
 * Drives the highways vehicle list screen. createState fetches the vehicles from the repository
 * and hands the result to VehicleListMapper, and createScreen turns the actions raised by the rows
 * into navigation. Actions it does not know are passed on to the delegated HighwaysScreenFactory.
 * A shared flow reloads the list each time the screen becomes visible again, so onStack must
 * subscribe before onVisible emits.
 */
package pl.dorlelor.square.app.feature.highways.presentation.vehicleList

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.refresher.RefreshListener
import pl.dorlelor.square.app.common.presentation.refresher.requestRefresh
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.highways.domain.VehiclesBrowseResult
import pl.dorlelor.square.app.feature.highways.presentation.HighwaysScreenFactory
import pl.dorlelor.square.app.feature.highways.presentation.HighwaysViewAction
import pl.dorlelor.square.app.feature.highways.repository.HighwaysPaymentSourceRepository
import pl.dorlelor.square.app.widget.Placeholder

internal class VehicleListPresenter(
    private val repository: HighwaysPaymentSourceRepository,
    private val presentationRefresher: RefreshListener,
    private val highwaysInteractionHandler: HighwaysScreenFactory,
    private val presentationFactory: AppComponent,
    private val navigateToTripList: () -> Unit
) : BasePresentation(),
    HighwaysScreenFactory by highwaysInteractionHandler,
    HighwayVehicleListScreen,
    RefreshListener by presentationRefresher {

    /**
     * tryEmit never fails here: with one extra slot and DROP_OLDEST, a burst of visibility events
     * while a refresh runs collapses into one pending refresh. Because there is no replay, events
     * emitted before onStack subscribes are lost.
     */
    private val refreshEvents = MutableSharedFlow<Unit>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * Forwards straight to the injected refresher, the same object that backs the RefreshListener
     * delegation.
     */
    override fun refresh() {
        presentationRefresher.refresh()
    }

    /**
     * The collection runs in the given scope, so it stops when that scope is cancelled.
     */
    override fun onStack(scope: CoroutineScope) {
        super.onStack(scope)

        // The first visibility event is skipped; later ones trigger a refresh
        refreshEvents
            .drop(1)
            .onEach {
                requestRefresh(presentationRefresher)
            }
            .launchIn(scope)
    }

    override fun onVisible(scope: CoroutineScope) {
        super.onVisible(scope)

        refreshEvents.tryEmit(Unit)
    }

    /**
     * The delete badge's RemoveVehicle is not a VehicleListAction, so it falls through to the
     * delegated handler along with any other unknown entity.
     */
    override fun createScreen(entity: Placeholder): HighwaysViewAction =
        when (entity) {
            is VehicleListAction.ManageVehicle -> VehicleListNavigation.VehicleManagementNavigation(
                presentation = presentationFactory.createVehicleManagement(
                    vehicle = entity.vehicle
                )
            )

            is VehicleListAction.AddVehicleAction -> VehicleListNavigation.AddVehicleNavigation(
                presentation = presentationFactory.createAddVehiclePresentation()
            )

            is VehicleListAction.EditVehicle -> VehicleListNavigation.EditVehicleNavigation(
                presentation = presentationFactory.createEditVehicle(
                    vehicle = entity.vehicle
                )
            )

            is VehicleListAction.NavigateTripListAction -> {
                // Runs the callback as a side effect and returns None instead of a navigation
                // wrapper.
                navigateToTripList()

                HighwaysViewAction.None
            }

            else -> highwaysInteractionHandler.createScreen(entity)
        }

    override fun createState() = GuardedTask {
        // Any Failure becomes the blocked-account model, whatever the cause. A Success is mapped,
        // which yields the empty model when both vehicle lists are empty.
        when (val response = repository.fetchPaymentSources()) {
            VehiclesBrowseResult.Failure -> VehicleListMapper.buildErrorState()
            is VehiclesBrowseResult.Success -> VehicleListMapper.mapToState(response.response)
        }
    }

    /** The screen's task is the list state this presenter builds. */
    override fun getTask(): GuardedTask = createState()
}

/** Asks [refresher] to reload, as the presenter's own [RefreshListener.requestRefresh] does. */
private fun requestRefresh(refresher: RefreshListener) = refresher.requestRefresh()
