package pl.dorlelor.square.app

import pl.dorlelor.square.app.feature.geolocation.LocationCoordinates
import pl.dorlelor.square.app.feature.geolocation.LocationRequests
import pl.dorlelor.square.lib.Callback2
import pl.dorlelor.square.lib.Cancellable

/**
 * Place search: a source (session) groups query searches, a request resolves to coordinates.
 */
interface SearchProvider {
    fun createSource(): Any

    fun fetchByQuery(query: String, source: Any, callback: Callback2<LocationRequests>): Cancellable

    fun fetchByRequest(request: LocationRequests.GeolocationRequest, callback: Callback2<LocationCoordinates>): Cancellable
}
