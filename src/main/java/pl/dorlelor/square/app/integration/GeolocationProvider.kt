/*
 * Obtains the device's coordinates for a library caller once the fine-location permission is
 * granted. requestCancellable opens a permission session on the current activity's lifecycle
 * scope. A grant reads the fused provider's last known location and falls back to a fresh
 * current-location request when that is null. A denial yields LocationState.Idle. The
 * CancellationTokenSource made per request is shared by the returned handle and the
 * current-location call, so cancelling reaches only that last step.
 */
package pl.dorlelor.square.app.integration

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.annotation.SuppressLint
import android.location.Location
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.CancellationTokenSource
import kotlinx.coroutines.launch
import pl.dorlelor.square.app.ActivityTracker
import pl.dorlelor.square.app.common.apppermissions.PermissionStatus
import pl.dorlelor.square.app.feature.geolocation.LocationCoordinates
import pl.dorlelor.square.app.feature.geolocation.LocationState
import pl.dorlelor.square.lib.Callback2
import pl.dorlelor.square.lib.Cancellable
import pl.dorlelor.square.lib.CancellableRequester
import pl.dorlelor.square.lib.LibraryException

internal class GeolocationProvider(
    private val activityTracker: ActivityTracker,
    private val permissionController: IntegrationGateway,
) : CancellableRequester {

    override fun requestCancellable(callback: Callback2<Any?>): Cancellable {
        // Each request gets its own token source, so cancelling one handle leaves other requests
        // running.
        val cancellationTokenSource = CancellationTokenSource()
        try {
            // The unchecked cast relies on the caller's callback accepting LocationState, since
            // results are delivered as Idle or Fetched.
            @Suppress("UNCHECKED_CAST")
            requestLocationPermission(callback as Callback2<LocationState>, cancellationTokenSource)
        } catch (e: Exception) {
            // Only exceptions thrown while setting up the request land here; later failures come
            // through the permission callback or the task listeners.
            val libraryException = LibraryException("Something unexpected happened while fetching geolocation", e)
            callback.onError(libraryException)
        }
        // The handle is returned even when setup failed, so callers always get something to
        // cancel.
        return LocationRequestHandle(cancellationTokenSource)
    }

    private fun requestLocationPermission(
        callback: Callback2<LocationState>,
        cancellationTokenSource: CancellationTokenSource,
    ) {
        // With no tracked activity the method returns before launching, so no permission prompt is
        // shown and no callback is invoked.
        val activity = activityTracker.currentActivity ?: return
        // The coroutine belongs to the activity's lifecycleScope and is cancelled if that activity
        // is destroyed.
        activity.lifecycleScope.launch {
            permissionController.openSession(
                ACCESS_FINE_LOCATION,
                object : Callback2<PermissionStatus>() {
                    override fun onError(error: LibraryException) {
                        callback.onError(error)
                    }

                    override fun onSuccess(result: PermissionStatus) {
                        handlePermissionResult(result)
                    }

                    private fun handlePermissionResult(result: PermissionStatus) {
                        if (result.isGranted) {
                            val client = LocationServices.getFusedLocationProviderClient(activity)
                            fetchLastLocation(client, callback, cancellationTokenSource)
                        } else {
                            // A denial is reported as a success with Idle rather than as an error.
                            callback.onSuccess(LocationState.Idle)
                        }
                    }
                },
            )
        }
    }

    /**
     * Reached only from handlePermissionResult after isGranted, which is why the
     * missing-permission lint check is suppressed.
     */
    @SuppressLint("MissingPermission")
    private fun fetchLastLocation(
        client: FusedLocationProviderClient,
        callback: Callback2<LocationState>,
        cancellationTokenSource: CancellationTokenSource,
    ) {
        // Both listeners are registered on the same lastLocation task, so exactly one of them runs
        // for it.
        val task = client.lastLocation.addOnFailureListener { error ->
            reportLastLocationError(callback, error)
        }

        task.addOnSuccessListener { location ->
            if (location != null) {
                val coordinates = toCoordinates(location)
                callback.onSuccess(LocationState.Fetched(coordinates))
                // Returning here keeps a cached fix from also triggering a current-location
                // request.
                return@addOnSuccessListener
            }
            fetchCurrentLocation(client, cancellationTokenSource, callback)
        }
    }

    @SuppressLint("MissingPermission")
    private fun fetchCurrentLocation(
        client: FusedLocationProviderClient,
        cancellationTokenSource: CancellationTokenSource,
        callback: Callback2<LocationState>,
    ) {
        // 102: balanced power accuracy
        client.getCurrentLocation(102, cancellationTokenSource.token)
            .addOnFailureListener { error -> reportCurrentLocationError(callback, error) }
            .addOnSuccessListener { location ->
                val coordinates = location?.let { toCoordinates(it) }
                // Fetched can carry null coordinates when no current fix is available either,
                // which is distinct from the Idle state used for a denial.
                callback.onSuccess(LocationState.Fetched(coordinates))
            }
    }

    /**
     * Coordinates become strings via Double.toString, e.g. 52.2297 gives "52.2297", and very small
     * values such as 0.00001 give "1.0E-5".
     */
    private fun toCoordinates(location: Location): LocationCoordinates {
        return LocationCoordinates(
            latitude = location.latitude.toString(),
            longitude = location.longitude.toString(),
        )
    }

    private fun reportLastLocationError(
        callback: Callback2<LocationState>,
        error: Exception,
    ) {
        callback.onError(LibraryException(error))
    }

    private fun reportCurrentLocationError(
        callback: Callback2<LocationState>,
        error: Exception,
    ) {
        callback.onError(LibraryException(error))
    }

    /**
     * Cancelling affects only getCurrentLocation, because that is the only call that receives the
     * token; the permission session and the lastLocation read continue.
     */
    private class LocationRequestHandle(private val cancellationTokenSource: CancellationTokenSource) : Cancellable {
        override fun cancel() = cancellationTokenSource.cancel()
    }
}
