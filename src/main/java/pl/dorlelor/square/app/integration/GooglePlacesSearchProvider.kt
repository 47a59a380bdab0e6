/*
 * Backs location search with the Google Places SDK in two phases. fetchByQuery turns typed text
 * into autocomplete suggestions, and fetchByRequest turns one chosen suggestion into latitude and
 * longitude. The session token from createSource goes into the query, is copied into each
 * suggestion's PlaceDto, and is then reused for the place fetch, so both requests belong to one
 * session. Both calls are asynchronous and report through Callback2 from task listeners. Failures
 * are wrapped in LibraryException, and each call returns a Cancellable tied to that request.
 */
package pl.dorlelor.square.app.integration

import android.content.Context
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.RectangularBounds
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.google.android.libraries.places.api.net.PlacesClient
import com.google.android.gms.tasks.CancellationTokenSource
import pl.dorlelor.square.app.SearchProvider
import pl.dorlelor.square.app.feature.geolocation.LocationCoordinates
import pl.dorlelor.square.app.feature.geolocation.LocationRequests
import pl.dorlelor.square.app.feature.geolocation.LocationRequests.GeolocationRequest
import pl.dorlelor.square.lib.Callback2
import pl.dorlelor.square.lib.Cancellable
import pl.dorlelor.square.lib.LibraryException
import pl.dorlelor.square.lib.config.ApiEndpoints

class GooglePlacesSearchProvider(
    context: Context,
) : SearchProvider {
    /**
     * The client is assigned in init, after Places is initialized. Creating it before
     * initialization fails in the SDK.
     */
    private val placesClient: PlacesClient
    /**
     * Southwest corner (48.0, 14.0) and northeast corner (56.0, 25.0). The query uses this as a
     * location restriction, so suggestions outside the box are not returned.
     */
    private val bounds = RectangularBounds.newInstance(
        LatLng(48.0, 14.0),
        LatLng(56.0, 25.0),
    )

    init {
        val apiKey = ApiEndpoints.stagingUrl
        Places.initializeWithNewPlacesApiEnabled(context, apiKey)
        placesClient = Places.createClient(context)
    }

    /**
     * Carries the place id together with the session token that produced it, so fetchByRequest can
     * keep the same session. It travels as the opaque data of a GeolocationRequest.
     */
    class PlaceDto(
        val placeId: String,
        val sessionToken: AutocompleteSessionToken,
    )

    /**
     * A new token should be created for each search session and then passed as the session
     * argument of fetchByQuery.
     */
    override fun createSource(): Any =
        AutocompleteSessionToken.newInstance()

    override fun fetchByQuery(
        query: String,
        session: Any,
        callback: Callback2<LocationRequests>,
    ): Cancellable {
        val cancellationTokenSource = CancellationTokenSource()
        /**
         * The session must be the token from createSource. Any other object throws
         * ClassCastException here, before any request is sent.
         */
        val sessionToken = session as AutocompleteSessionToken
        val request = FindAutocompletePredictionsRequest.builder()
            .setLocationRestriction(bounds)
            .setCountries("pl")
            .setSessionToken(sessionToken)
            .setQuery(query)
            .setCancellationToken(cancellationTokenSource.token)
            .build()

        /**
         * Only one listener fires, depending on how the task ends. On success, each prediction
         * becomes one GeolocationRequest in response order. An empty prediction list still reports
         * success with no requests.
         */
        placesClient.findAutocompletePredictions(request)
            .addOnFailureListener { onAutocompleteError(callback, it) }
            .addOnSuccessListener {
                invokeAutocompleteCallback({ response ->
                    val requests = response.autocompletePredictions.map {
                        GeolocationRequest(
                            primaryText(it),
                            secondaryText(it),
                            PlaceDto(it.placeId, sessionToken)
                        )
                    }
                    callback.onSuccess(LocationRequests(requests))
                }, it)
            }

        /**
         * Cancelling signals the request's token. Whether a callback still fires after that
         * depends on the SDK.
         */
        return object : Cancellable {
            override fun cancel() {
                cancellationTokenSource.cancel()
            }
        }
    }

    /**
     * Just applies the given handler to the response. It exists so the success listener can pass
     * its handler as a lambda.
     */
    private fun invokeAutocompleteCallback(
        handleAutocompleteResponse: (FindAutocompletePredictionsResponse) -> Unit,
        response: FindAutocompletePredictionsResponse,
    ) = handleAutocompleteResponse(response)

    private fun onAutocompleteError(callback: Callback2<LocationRequests>, it: Exception) {
        callback.onError(LibraryException(it))
    }

    override fun fetchByRequest(
        item: GeolocationRequest,
        callback: Callback2<LocationCoordinates>,
    ): Cancellable {
        // The item must come from fetchByQuery of this provider. Otherwise this cast throws before
        // any request is made.
        val placeDto = item.data as PlaceDto
        val cancellationTokenSource = CancellationTokenSource()

        // Only LOCATION is requested, so other fields of the returned place are not filled.
        val request = FetchPlaceRequest.builder(
            placeDto.placeId,
            listOf(Place.Field.LOCATION)
        )
            .setSessionToken(placeDto.sessionToken)
            .setCancellationToken(cancellationTokenSource.token)
            .build()

        placesClient.fetchPlace(request)
            .addOnFailureListener { onFetchError(callback, it) }
            .addOnSuccessListener {
                invokeFetchCallback({ response ->
                    val latLng = response.place.location
                    // A place without a location is reported as an error, not as success with
                    // empty coordinates.
                    if (latLng == null) {
                        callback.onError(LibraryException("Didn't receive lat lon"))
                    } else {
                        // The coordinates are converted with Double.toString. For example,
                        // latitude 52.2297 becomes "52.2297".
                        callback.onSuccess(
                            LocationCoordinates(
                                latitude = latLng.latitude.toString(),
                                longitude = latLng.longitude.toString(),
                            )
                        )
                    }
                }, it)
            }

        return object : Cancellable {
            override fun cancel() {
                cancellationTokenSource.cancel()
            }
        }
    }

    private fun invokeFetchCallback(
        onPlaceFetched: (FetchPlaceResponse) -> Unit,
        response: FetchPlaceResponse,
    ) = onPlaceFetched(response)

    private fun onFetchError(callback: Callback2<LocationCoordinates>, it: Exception) {
        callback.onError(LibraryException(it))
    }

    /**
     * Passing null as the style means the text comes back with no highlight spans.
     */
    private fun primaryText(it: AutocompletePrediction) =
        it.getPrimaryText(null).toString()

    private fun secondaryText(it: AutocompletePrediction) =
        it.getSecondaryText(null).toString()

}
