package pl.dorlelor.square.app.feature.parking.presentation.startAndStop.chains

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.flow.transformLatest

import pl.dorlelor.square.app.common.domain.EventBus
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.errorResolver.ErrorResolver
import pl.dorlelor.square.app.feature.geolocation.LocationCoordinates
import pl.dorlelor.square.app.feature.parking.domain.CityResponse
import pl.dorlelor.square.app.feature.parking.domain.ParkingCitiesResponse
import pl.dorlelor.square.app.feature.parking.presentation.startAndStop.StartAndStopAction
import pl.dorlelor.square.app.feature.parking.presentation.startAndStop.StartAndStopBridge
import pl.dorlelor.square.app.feature.parking.presentation.startAndStop.StartAndStopForm
import pl.dorlelor.square.app.feature.parking.repository.ParkingLocationSource
import pl.dorlelor.square.lib.withRetry

/**
 * While no current location is known, loads nearby zones each time the location flow emits,
 * fills the city picker and selects the chosen city without forcing the selection.
 * Errors are shown as a snackbar and the load is retried once the error's retry action runs.
 */
class NearbyZonesChain(
    private val currentLocation: StateHolder<LocationCoordinates>,
    private val parkingRepository: ParkingLocationSource,
    private val bridge: StartAndStopBridge,
    private val actionEventBus: EventBus,
    scopeProvider: ChangeNotifier
) {

    init {
        scopeProvider.attach {
            // Checked once, when the scope attaches; if a location is already known then, no load
            // is started for that scope.
            if (currentLocation.getCurrentOrNull == null) {
                // Each location emission cancels the running load, including any pending wait for
                // a retry, and starts over.
                currentLocation.getFlow
                    .transformLatest {
                        // Emitted by the error's retry action to restart the load
                        val errorRetryNotifier = MutableSharedFlow<Unit>(0, 1, BufferOverflow.DROP_OLDEST)
                        emitAll(
                            nearbyZones()
                                .onEach { zones ->
                                    zones.chosenCity?.let { chooseEnvironmentNotSelected ->
                                        bridge.cityPicker.setItems(
                                            sortedItems = zones.sortedCities ?: listOf()
                                        )
                                        bridge.selectCity(
                                            city = chooseEnvironmentNotSelected,
                                            forceSelection = false
                                        )
                                    }
                                }
                                .catch { error ->
                                    val parkingError = error.withRetry(
                                        GuardedTask(function = { errorRetryNotifier.tryEmit(Unit) })
                                    )
                                    // Rethrown so retryWhen below sees the failure; swallowing it
                                    // here would complete the flow and no retry could happen.
                                    handleError(parkingError)
                                    throw error
                                }
                                .retryWhen { _, _ ->
                                    errorRetryNotifier.first()
                                    true
                                }
                        )
                    }
                    .launchIn(this)
            }
        }
    }

    /**
     * The block runs on every collection, including each retry, and reads the holder then, not the
     * emitted value.
     */
    private fun nearbyZones() = flow<ParkingCitiesResponse> { emit(parkingRepository.getNearbyZones(currentLocation.getCurrentOrNull) as ParkingCitiesResponse) }

    private fun handleError(
        error: Throwable
    ) {
        // Errors that resolve to no snackbar emit no action.
        ErrorResolver.resolveSnackbar(error)?.let {
            actionEventBus.emit(
                action = StartAndStopAction.ShowSnackbar(
                    snackbarError = it
                )
            )
        }
    }

    /** The start-and-stop presenter's argument names (it builds this chain as ParkingStartChain). */
    companion object {
        @Suppress("UNCHECKED_CAST")
        operator fun invoke(
            locationFlow: StateHolder<LocationCoordinates?>,
            parkingRepository: ParkingLocationSource,
            state: StartAndStopBridge,
            actionEventBus: EventBus,
            onVisibleLifecycle: ChangeNotifier,
        ) = NearbyZonesChain(locationFlow as StateHolder<LocationCoordinates>, parkingRepository, state, actionEventBus, onVisibleLifecycle)
    }
}

/** The presenter's name for this chain: it starts the parking screen from the nearby zones of the current location. */
typealias ParkingStartChain = NearbyZonesChain

/** The holder's current value and its flow, in the getter forms the chain reads. */
private val <T> StateHolder<T>.getCurrentOrNull: T? get() = current

private val <T> StateHolder<T>.getFlow: Flow<T> get() = flow

/** The picker's items under the chain's argument name. */
private fun StartAndStopForm.setItems(sortedItems: List<CityResponse>) = setItems(items = sortedItems)

/** selectCity with the chain's name for notifying the pick: false selects without forcing it as a user's pick. */
private fun StartAndStopBridge.selectCity(city: CityResponse, forceSelection: Boolean) =
    selectCity(city = city, autoSelectSingleItem = forceSelection)

/** EventBus.emit (Java) under the argument name the chain passes. */
private fun EventBus.emit(action: StartAndStopAction) = emit(action as Any)
