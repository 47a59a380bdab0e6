/*
 * Chooses the dashboard's next action from the location permission status and fetches the device
 * location for it. resolveAction either returns a region action that wraps a location fetch, which
 * first requests permission when the status is undetermined, or returns an announcement
 * presentation. Every fetch goes through fetchCoordinates, which suspends on the geolocation
 * requester, writes the result to the form's state and falls back to default coordinates.
 */
package pl.dorlelor.square.app.feature.atms.dashboard.presentation.util

import pl.dorlelor.square.app.common.apppermissions.AppPermission
import pl.dorlelor.square.app.common.apppermissions.PermissionStatus
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.permission.AppPermissionObserver
import pl.dorlelor.square.app.common.permission.PermissionStateProvider
import pl.dorlelor.square.app.common.presentation.factory.AnnouncementPresentationFactory
import pl.dorlelor.square.app.feature.atms.dashboard.presentation.DashboardAction
import pl.dorlelor.square.app.feature.geolocation.LocationCoordinates
import pl.dorlelor.square.app.feature.geolocation.LocationRegion
import pl.dorlelor.square.app.feature.geolocation.LocationState
import pl.dorlelor.square.lib.CancellableRequester
import pl.dorlelor.square.lib.awaitCallback

/**
 * Use this class to resolve current action that should be performed on the dashboard result
 */
class DashboardActions(
  private val form: PermissionStateProvider,
  private val presentationFactory: AnnouncementPresentationFactory,
  private val geolocationProvider: CancellableRequester,
  private val permissionService: AppPermissionObserver
) {
  /**
   * Only GRANTED and NOT_DETERMINED lead to a region action; every other status yields the
   * announcement presentation and no location fetch.
   */
  suspend fun resolveAction(): DashboardAction =
    when (permissionService.checkIsGranted(AppPermission.LOCATION)) {
      PermissionStatus.GRANTED        -> DashboardAction.RegionAction(GuardedTask { fetchCoordinates() })
      PermissionStatus.NOT_DETERMINED -> DashboardAction.RegionAction(GuardedTask { requestAndFetchCoordinates() })
      else                            -> DashboardAction.PresentationAction(presentationFactory.createAnnouncementPresentation())
    }

  suspend fun fetchCoordinates(): LocationRegion {
    // Suspends until the requester passes a LocationState to the callback.
    val state: LocationState = awaitCallback {
      geolocationProvider.requestCancellable(it)
    }
    val location = when (state) {
      is LocationState.Fetched -> state.location
      LocationState.Idle -> null
    }
    // Keeps the last resolved location (or its absence) on the form
    form.state.writeCurrent(location)
    val coordinates = location?.let { LocationCoordinates(it.latitude, it.longitude) }
    // Example: an Idle state writes null to the form and returns a region at
    // LocationCoordinates.DEFAULT, while a Fetched location at latitude 52.2 and longitude 21.0
    // gives a region at those values.
    return LocationRegion(coordinates ?: LocationCoordinates.DEFAULT)
  }

  /**
   * The request's result is not inspected, so fetchCoordinates runs once the request returns,
   * whatever its outcome.
   */
  suspend fun requestAndFetchCoordinates(): LocationRegion =
    permissionService
      .fetchRequestState(AppPermission.LOCATION)
      .run { fetchCoordinates() }

  /**
   * A location permission granted later (AtmDashboardLocationChain) fetches the location, which lands on the form.
   */
  suspend fun onLocationPermissionGranted() {
    // The returned region is discarded, and only the location written to the form remains.
    fetchCoordinates()
  }
}
