/*
 * Wraps the parking service's HTTP API. Each public method builds one request, hands it to the
 * RequestExecutor and turns the reply into a domain type. Reads mostly use the factory's GET
 * builder with query parameters. Writes assemble a Request2 by hand from the configured API URL,
 * the shared headers, a JSON body and the configured timeout. Replies that must carry data are
 * normalised by ensureBodyHasJsonObject and decoded by decodeRequired, while calls that may need
 * user confirmation branch on the HTTP status into a ConfirmationResult. Cached reads and the
 * vehicle-changing calls share the cache helpers through the PARKING_VEHICLES group.
 */
package pl.dorlelor.square.app.network.client.features

import kotlin.time.Duration.Companion.minutes
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.ConfirmationResult.CompletedResult
import pl.dorlelor.square.app.common.domain.ConfirmationResult.PendingConfirmation
import pl.dorlelor.square.app.common.domain.LoginParams
import pl.dorlelor.square.app.feature.confirmations.AwaitingConfirmation
import pl.dorlelor.square.app.feature.parking.ParkingSettings
import pl.dorlelor.square.app.feature.parking.domain.CalculateParkingResponse
import pl.dorlelor.square.app.feature.parking.domain.CheckCurrentParkingResponse
import pl.dorlelor.square.app.feature.parking.domain.CityLocationRequest
import pl.dorlelor.square.app.feature.parking.domain.LocationRequest
import pl.dorlelor.square.app.feature.parking.domain.ParkingAddVehicleRequest
import pl.dorlelor.square.app.feature.parking.domain.ParkingCitiesResponse
import pl.dorlelor.square.app.feature.parking.domain.ParkingDurationRequest
import pl.dorlelor.square.app.feature.parking.domain.ParkingIsParkingProgressResponse
import pl.dorlelor.square.app.feature.parking.domain.ParkingParkingSummaryResponse
import pl.dorlelor.square.app.feature.parking.domain.ParkingSessionRequest
import pl.dorlelor.square.app.feature.parking.domain.ParkingTransactionRequest
import pl.dorlelor.square.app.feature.parking.domain.ParkingZonesResponse
import pl.dorlelor.square.app.feature.parking.domain.VehicleListResponse
import pl.dorlelor.square.app.feature.parking.model.ParkingHistoryRequest
import pl.dorlelor.square.app.feature.parking.model.ParkingHistoryResponse
import pl.dorlelor.square.app.feature.parking.repository.ParkingHistorySource
import pl.dorlelor.square.app.network.ApiRequestFactory
import pl.dorlelor.square.app.network.NetworkException
import pl.dorlelor.square.app.network.additionalData.DeviceAdditionalDataSource
import pl.dorlelor.square.app.network.additionalData.withAdditionalData
import pl.dorlelor.square.app.network.buildQueryString
import pl.dorlelor.square.app.network.cache.CacheKey
import pl.dorlelor.square.app.network.cache.withCacheRequest
import pl.dorlelor.square.app.network.cache.withClearCacheGroup
import pl.dorlelor.square.app.network.executor.RequestExecutor
import pl.dorlelor.square.app.network.getRequestTimeout
import pl.dorlelor.square.lib.network.Request
import pl.dorlelor.square.lib.network.Request.HttpMethod
import pl.dorlelor.square.lib.network.Request2
import pl.dorlelor.square.lib.network.Response2
import pl.dorlelor.square.lib.serialization.SerializationConfig
import pl.dorlelor.square.lib.serialization.SerializationException

/**
 * Holds no mutable state of its own, so each call depends only on the injected factory, executor
 * and device data source, and methods can be called in any order. It also serves as a
 * ParkingHistorySource through getParkingHistory.
 */
class ParkingNetworkRepository internal constructor(
    private val requestFactory: ApiRequestFactory,
    private val requestExecutor: RequestExecutor,
    private val additionalDataSource: DeviceAdditionalDataSource,
) : ParkingHistorySource {

    /**
     * Attaches device additional data to a request. Only startParking and extendParking call it,
     * so only those two requests carry that data.
     */
    private fun Request2.applyAdditionalData(): Request2 = this.withAdditionalData(additionalDataSource)

    /**
     * The login parameters travel as the GET query string. The reply is decoded with compactJson
     * after an empty body has been swapped for an empty object.
     */
    suspend fun checkCurrentParking(params: LoginParams): CheckCurrentParkingResponse {
        val request = requestFactory.createGetRequest(
            uri = "v004/Parking/checkCurrentParking",
            queryParams = params.toMap())

        val response = requestExecutor.executeRequest(request).ensureBodyHasJsonObject()
        return response.decodeRequired<CheckCurrentParkingResponse>(SerializationConfig.compactJson)
    }

    /**
     * bookingId is interpolated directly into the path after id_vas_parkings, and the login
     * parameters go in the query string; the reply is a parking summary.
     */
    suspend fun finishParking(bookingId: String, params: LoginParams): ParkingParkingSummaryResponse {
        val request = requestFactory.createGetRequest(
            uri = "v004/Parking/finished/id_vas_parkings/$bookingId",
            queryParams = params.toMap())

        val response = requestExecutor.executeRequest(request).ensureBodyHasJsonObject()
        return response.decodeRequired<ParkingParkingSummaryResponse>(SerializationConfig.compactJson)
    }

    /**
     * The licence plate fills the path segment after id_vas_parking, and the login parameters form
     * the query string.
     */
    suspend fun isParkingInProgress(licencePlate: String, params: LoginParams): ParkingIsParkingProgressResponse {
        val request = requestFactory.createGetRequest(
            uri = "v004/Parking/isParkingProgress/id_vas_parking/$licencePlate",
            queryParams = params.toMap())

        val response = requestExecutor.executeRequest(request).ensureBodyHasJsonObject()
        return response.decodeRequired<ParkingIsParkingProgressResponse>(SerializationConfig.compactJson)
    }

    /**
     * Takes no arguments: the PUT carries only the factory's empty JSON body and the shared
     * headers. The status switch below recurs, with the same codes, in every ConfirmationResult
     * method here.
     */
    suspend fun deactivateParking(): ConfirmationResult {
        val request = Request2(
            url = requestFactory.configuration.communication.apiUrl + "v004/Parking/deactivate",
            method = HttpMethod.PUT,
            headers = requestFactory.buildHeaders(emptyMap()),
            body = requestFactory.emptyJsonBody(),
            timeout = requestFactory.configuration.getRequestTimeout(),
        )

        // The raw response is kept without ensureBodyHasJsonObject, because the status code
        // decides whether the body is decoded at all.
        val response = requestExecutor.executeRequest(request)

        return when (response.httpCode) {
            // For 200 or 201 the body is decoded as Unit and wrapped in CompletedResult.
            200, 201 -> CompletedResult(
                response.decodeRequired<Unit>(SerializationConfig.compactJson)
            )

            // Example: a 202 reply is decoded as AwaitingConfirmation and returned as
            // PendingConfirmation, not as a finished operation; any code outside 200, 201, 202 and
            // 204 throws IllegalStateException through error().
            202 -> PendingConfirmation(
                response.decodeRequired<AwaitingConfirmation>(SerializationConfig.compactJson)
            )

            // 204 carries no content, so nothing is decoded and the result is completed with Unit.
            204 -> CompletedResult(Unit)
            else -> error("Operation result should have 200, 201, 202 or 204 HTTP status code")
        }
    }

    /**
     * The history filter is sent as a POST JSON body encoded with lenientJson, while the reply is
     * decoded with compactJson like every other read here.
     */
    override suspend fun getParkingHistory(request: ParkingHistoryRequest): ParkingHistoryResponse {
        val networkRequest = Request2(
            url = requestFactory.configuration.communication.apiUrl + "v004/Parking/history" + buildQueryString(null),
            method = HttpMethod.POST,
            headers = requestFactory.buildHeaders(emptyMap()),
            body = request.toJsonString(SerializationConfig.lenientJson) ?: requestFactory.emptyJsonBody(),
            timeout = requestFactory.configuration.getRequestTimeout(),
        )

        // The POST reply gets the same empty-body handling as the GET reads before decoding.
        val response = requestExecutor.executeRequest(networkRequest).ensureBodyHasJsonObject()
        return response.decodeRequired<ParkingHistoryResponse>(SerializationConfig.compactJson)
    }

    /**
     * Zones are requested with a five-minute cache TTL, whereas the city and vehicle reads use
     * withCacheRequest's default. The location fields become the query string.
     */
    suspend fun getZones(request: CityLocationRequest): ParkingZonesResponse {
        val networkRequest = requestFactory.createGetRequest(
            uri = "v004/Parking/zones",
            queryParams = request.toMap()).withCacheRequest(ttl = 5.minutes)
        val response = requestExecutor.executeRequest(networkRequest).ensureBodyHasJsonObject()
        return response.decodeRequired<ParkingZonesResponse>(SerializationConfig.compactJson)
    }

    /**
     * The location request is turned into query parameters, and the request is marked for caching
     * with the helper's default TTL.
     */
    suspend fun getCities(request: LocationRequest): ParkingCitiesResponse {
        val networkRequest = requestFactory.createGetRequest(
            uri = "v004/Parking/cities",
            queryParams = request.toMap()).withCacheRequest()

        val response = requestExecutor.executeRequest(networkRequest).ensureBodyHasJsonObject()
        return response.decodeRequired<ParkingCitiesResponse>(SerializationConfig.compactJson)
    }

    /**
     * The service status reply is decoded straight into ParkingSettings.
     */
    suspend fun getServiceStatus(params: LoginParams): ParkingSettings {
        val request = requestFactory.createGetRequest(
            uri = "v004/Parking/serviceStatus",
            queryParams = params.toMap())

        val response = requestExecutor.executeRequest(request).ensureBodyHasJsonObject()
        return response.decodeRequired<ParkingSettings>(SerializationConfig.compactJson)
    }

    // The vehicle list is what the settings readers (vehicle pickers) show.
    suspend fun getSettings(params: LoginParams) = getVehicles(params)

    /**
     * This is the cached vehicle read. The add, edit and remove calls tag their requests with the
     * PARKING_VEHICLES clear-cache group.
     */
    suspend fun getVehicles(params: LoginParams): VehicleListResponse {

        val request = requestFactory.createGetRequest(
            uri = "v004/Parking/vehicles",
            queryParams = params.toMap()).withCacheRequest()

        val response = requestExecutor.executeRequest(request).ensureBodyHasJsonObject()
        return response.decodeRequired<VehicleListResponse>(SerializationConfig.compactJson)
    }

    /**
     * Unlike the PUT calls, the DELETE sends no body at all. It clears the PARKING_VEHICLES cache
     * group, and its status handling matches deactivateParking.
     */
    suspend fun removeVehicle(id: String): ConfirmationResult {
        val request = Request2(
            url = requestFactory.configuration.communication.apiUrl + "v004/Parking/vehicleRemove/id/$id",
            method = HttpMethod.DELETE,
            headers = requestFactory.buildHeaders(emptyMap()),
            body = null,
            timeout = requestFactory.configuration.getRequestTimeout(),
        ).withClearCacheGroup(CacheKey.PARKING_VEHICLES)

        val response = requestExecutor.executeRequest(request)

        return when (response.httpCode) {
            200, 201 -> CompletedResult(
                response.decodeRequired<Unit>(SerializationConfig.compactJson)
            )

            202 -> PendingConfirmation(
                response.decodeRequired<AwaitingConfirmation>(SerializationConfig.compactJson)
            )

            204 -> CompletedResult(Unit)
            else -> error("Operation result should have 200, 201, 202 or 204 HTTP status code")
        }
    }

    /**
     * A null request serialises to null and is replaced by the factory's empty JSON body, so the
     * POST still carries a body. It clears the PARKING_VEHICLES cache group.
     */
    suspend fun addVehicle(request: ParkingAddVehicleRequest?): ConfirmationResult {
        val networkRequest = Request2(
            url = requestFactory.configuration.communication.apiUrl + "v004/Parking/vehicleAdd" + buildQueryString(null),
            method = HttpMethod.POST,
            headers = requestFactory.buildHeaders(emptyMap()),
            body = request.toJsonString(SerializationConfig.lenientJson) ?: requestFactory.emptyJsonBody(),
            timeout = requestFactory.configuration.getRequestTimeout(),
        ).withClearCacheGroup(CacheKey.PARKING_VEHICLES)

        val response = requestExecutor.executeRequest(networkRequest)

        return when (response.httpCode) {
            200, 201 -> CompletedResult(
                response.decodeRequired<Unit>(SerializationConfig.compactJson)
            )

            202 -> PendingConfirmation(
                response.decodeRequired<AwaitingConfirmation>(SerializationConfig.compactJson)
            )

            204 -> CompletedResult(Unit)
            else -> error("Operation result should have 200, 201, 202 or 204 HTTP status code")
        }
    }

    /**
     * Uses the same body rule as addVehicle, but as a PUT with the vehicle id in the path. It also
     * clears the PARKING_VEHICLES group.
     */
    suspend fun editVehicle(
        id: String,
        request: ParkingAddVehicleRequest?,
    ): ConfirmationResult {
        val networkRequest = Request2(
            url = requestFactory.configuration.communication.apiUrl + "v004/Parking/vehicleEdit/id/$id",
            method = HttpMethod.PUT,
            headers = requestFactory.buildHeaders(emptyMap()),
            body = request.toJsonString(SerializationConfig.lenientJson) ?: requestFactory.emptyJsonBody(),
            timeout = requestFactory.configuration.getRequestTimeout(),
        ).withClearCacheGroup(CacheKey.PARKING_VEHICLES)

        val response = requestExecutor.executeRequest(networkRequest)

        return when (response.httpCode) {
            200, 201 -> CompletedResult(
                response.decodeRequired<Unit>(SerializationConfig.compactJson)
            )

            202 -> PendingConfirmation(
                response.decodeRequired<AwaitingConfirmation>(SerializationConfig.compactJson)
            )

            204 -> CompletedResult(Unit)
            else -> error("Operation result should have 200, 201, 202 or 204 HTTP status code")
        }
    }

    /**
     * Unlike the other calls that take login parameters, this one sends them in a PUT JSON body
     * rather than the query string. The reply is a parking summary, the same type finishParking
     * returns.
     */
    suspend fun stopParking(params: LoginParams): ParkingParkingSummaryResponse {
        val request = Request2(
            url = requestFactory.configuration.communication.apiUrl + "v004/Parking/stop",
            method = HttpMethod.PUT,
            headers = requestFactory.buildHeaders(emptyMap()),
            body = params.toMap().toJsonString(SerializationConfig.lenientJson) ?: requestFactory.emptyJsonBody(),
            timeout = requestFactory.configuration.getRequestTimeout(),
        )

        val response = requestExecutor.executeRequest(request).ensureBodyHasJsonObject()
        return response.decodeRequired<ParkingParkingSummaryResponse>(SerializationConfig.compactJson)
    }

    /**
     * The id_zone path segment receives bookingId. The session fields travel as a JSON body with
     * device additional data attached. For 200 or 201 the body is decoded as AwaitingConfirmation
     * into CompletedResult, whereas the vehicle and account calls decode Unit for those codes.
     */
    suspend fun startParking(bookingId: String, request: ParkingSessionRequest): ConfirmationResult {
        val networkRequest = Request2(
            url = requestFactory.configuration.communication.apiUrl + "v004/Parking/start/id_zone/$bookingId",
            method = HttpMethod.PUT,
            headers = requestFactory.buildHeaders(emptyMap()),
            body = request.toMap().toJsonString(SerializationConfig.lenientJson) ?: requestFactory.emptyJsonBody(),
            timeout = requestFactory.configuration.getRequestTimeout(),
        ).applyAdditionalData()

        val response = requestExecutor.executeRequest(networkRequest)

        return when (response.httpCode) {
            200, 201 -> CompletedResult(
                response.decodeRequired<AwaitingConfirmation>(SerializationConfig.compactJson)
            )

            202 -> PendingConfirmation(
                response.decodeRequired<AwaitingConfirmation>(SerializationConfig.compactJson)
            )

            204 -> CompletedResult(Unit)
            else -> error("Operation result should have 200, 201, 202 or 204 HTTP status code")
        }
    }

    /**
     * Extends the running session with the same body encoding, additional data and status handling
     * as startParking, but with no id in the path.
     */
    suspend fun extendParking(request: ParkingDurationRequest): ConfirmationResult {
        val networkRequest = Request2(
            url = requestFactory.configuration.communication.apiUrl + "v004/Parking/extend",
            method = HttpMethod.PUT,
            headers = requestFactory.buildHeaders(emptyMap()),
            body = request.toMap().toJsonString(SerializationConfig.lenientJson) ?: requestFactory.emptyJsonBody(),
            timeout = requestFactory.configuration.getRequestTimeout(),
        ).applyAdditionalData()

        val response = requestExecutor.executeRequest(networkRequest)

        return when (response.httpCode) {
            200, 201 -> CompletedResult(
                response.decodeRequired<AwaitingConfirmation>(SerializationConfig.compactJson)
            )

            202 -> PendingConfirmation(
                response.decodeRequired<AwaitingConfirmation>(SerializationConfig.compactJson)
            )

            204 -> CompletedResult(Unit)
            else -> error("Operation result should have 200, 201, 202 or 204 HTTP status code")
        }
    }

    /**
     * A GET in which the zone id fills the path and the transaction fields become query
     * parameters. The reply is decoded under the empty-body rule.
     */
    suspend fun calculateParking(zoneId: String, request: ParkingTransactionRequest): CalculateParkingResponse {
        val networkRequest = requestFactory.createGetRequest(
            uri = "v004/Parking/calculate/id_zone/$zoneId",
            queryParams = request.toMap())

        val response = requestExecutor.executeRequest(networkRequest).ensureBodyHasJsonObject()
        return response.decodeRequired<CalculateParkingResponse>(SerializationConfig.compactJson)
    }

    /**
     * Follows deactivateParking: an empty JSON PUT body, only the shared headers and the same
     * status switch, with the account id in the path.
     */
    suspend fun activateAccount(id: String): ConfirmationResult {
        val request = Request2(
            url = requestFactory.configuration.communication.apiUrl + "v004/Parking/activate/id_account/$id",
            method = HttpMethod.PUT,
            headers = requestFactory.buildHeaders(emptyMap()),
            body = requestFactory.emptyJsonBody(),
            timeout = requestFactory.configuration.getRequestTimeout(),
        )

        val response = requestExecutor.executeRequest(request)

        return when (response.httpCode) {
            200, 201 -> CompletedResult(
                response.decodeRequired<Unit>(SerializationConfig.compactJson)
            )

            202 -> PendingConfirmation(
                response.decodeRequired<AwaitingConfirmation>(SerializationConfig.compactJson)
            )

            204 -> CompletedResult(Unit)
            else -> error("Operation result should have 200, 201, 202 or 204 HTTP status code")
        }
    }

    /**
     * Also a PUT with an empty JSON body, sent to the account path with the id. Its status
     * handling is identical to activateAccount.
     */
    suspend fun deactivateAccount(id: String): ConfirmationResult {
        val request = Request2(
            url = requestFactory.configuration.communication.apiUrl + "v004/Parking/account/id_account/$id",
            method = HttpMethod.PUT,
            headers = requestFactory.buildHeaders(emptyMap()),
            body = requestFactory.emptyJsonBody(),
            timeout = requestFactory.configuration.getRequestTimeout(),
        )

        val response = requestExecutor.executeRequest(request)

        return when (response.httpCode) {
            200, 201 -> CompletedResult(
                response.decodeRequired<Unit>(SerializationConfig.compactJson)
            )

            202 -> PendingConfirmation(
                response.decodeRequired<AwaitingConfirmation>(SerializationConfig.compactJson)
            )

            204 -> CompletedResult(Unit)
            else -> error("Operation result should have 200, 201, 202 or 204 HTTP status code")
        }
    }

    // An empty body is decoded as an empty JSON object.
    private fun Response2.ensureBodyHasJsonObject(): Response2 =
        if (body.isEmpty()) copy(body = "{}") else this

    // Serialization errors propagate unchanged; any other failure is wrapped together with the server's log hash.
    private inline fun <reified T> Response2.decodeRequired(json: Json): T =
        try {
            // The serializer for the reified T is looked up through the Json instance's
            // serializers module, so contextual serializers registered there are used when
            // decoding.
            json.decodeFromString(json.serializersModule.serializer<T>(), body)
        } catch (e: Throwable) {
            // This check lets callers tell a body that failed to parse apart from any other
            // failure raised while decoding.
            if (e is SerializationException) {
                throw e
            }
            // The new NetworkException receives the failure's message and that failure's own
            // cause, not the failure itself. It also receives the X-Hash-Log header value, which
            // is null when the header is missing.
            throw NetworkException(e.message, e.cause, headers["X-Hash-Log"])
        }

    private inline fun <reified T> T?.toJsonString(json: Json): String? =
        this?.let { json.encodeToString(json.serializersModule.serializer<T>(), it) }

    /** A params map (the login's): its values are texts or null, sent as a map of strings (no serializer knows Any). */
    private fun Map<String, Any?>.toJsonString(json: Json): String =
        json.encodeToString(serializer<Map<String, String?>>(), mapValues { it.value?.toString() })

}
