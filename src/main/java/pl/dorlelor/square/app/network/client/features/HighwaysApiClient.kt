/*
 * Wraps the server's Highways endpoints as suspend calls. Each call builds a Request in one of two
 * ways: through requestFactory.createGetRequest, or by hand from the configured apiUrl, a path,
 * headers from buildHeaders, an optional JSON body and the configured timeout. It then runs the
 * request through requestExecutor and decodes the body with SerializationConfig.responseJson. Read
 * calls return the decoded response type, while write calls map the HTTP status code to a
 * ConfirmationResult. The class keeps no mutable state of its own, and none of its calls depends
 * on another having run first.
 */
package pl.dorlelor.square.app.network.client.features

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.feature.confirmations.AwaitingConfirmation
import pl.dorlelor.square.app.feature.highway.HighwaysSettings
import pl.dorlelor.square.app.feature.highways.domain.GetOperatorsBrowseQuery
import pl.dorlelor.square.app.feature.highways.domain.HighwaysActivateRequest
import pl.dorlelor.square.app.feature.highways.domain.HighwaysTripPaymentRequest
import pl.dorlelor.square.app.feature.highways.domain.HighwaysTripsBrowseRequest
import pl.dorlelor.square.app.feature.highways.domain.HighwaysTripsBrowseResponse
import pl.dorlelor.square.app.feature.highways.domain.HighwaysVehicleAddRequest
import pl.dorlelor.square.app.feature.highways.domain.HighwaysVehicleCategoriesResponse
import pl.dorlelor.square.app.feature.highways.domain.HighwaysVehicleCountriesResponse
import pl.dorlelor.square.app.feature.highways.domain.HighwaysVehicleEditRequest
import pl.dorlelor.square.app.feature.highways.domain.HighwaysVehicleManufacturersResponse
import pl.dorlelor.square.app.feature.highways.domain.HighwaysVehicleModelsResponse
import pl.dorlelor.square.app.feature.highways.domain.HighwaysVehicleSetPaymentSourceRequest
import pl.dorlelor.square.app.feature.highways.domain.OperatorsBrowseResponse
import pl.dorlelor.square.app.feature.highways.domain.VehiclesBrowseResponse
import pl.dorlelor.square.app.network.ApiRequestFactory
import pl.dorlelor.square.app.network.NetworkException
import pl.dorlelor.square.app.network.additionalData.DeviceAdditionalDataSource
import pl.dorlelor.square.app.network.additionalData.withAdditionalData
import pl.dorlelor.square.app.network.buildQueryString
import pl.dorlelor.square.app.network.executor.RequestExecutor
import pl.dorlelor.square.app.network.getRequestTimeout
import pl.dorlelor.square.lib.network.Request
import pl.dorlelor.square.lib.serialization.SerializationConfig
import pl.dorlelor.square.lib.serialization.SerializationFailedException

/**
 * API client for Highways.
 */
internal class HighwaysApiClient(
    private val requestFactory: ApiRequestFactory,
    private val requestExecutor: RequestExecutor,
    private val additionalDataSource: DeviceAdditionalDataSource,
) {
    /**
     * Reads the service settings with a GET built by the factory and returns them decoded as
     * HighwaysSettings. Decoding failures follow the same error mapping as every other read call
     * in this class.
     */
    internal suspend fun getServiceStatus(): HighwaysSettings {
        val request = requestFactory.createGetRequest("v004/Highways/serviceStatus")
        // Declared as var because an empty body replaces the whole response with a copy, and the
        // later header lookup for errors reads from that copy.
        var response = requestExecutor.executeRequest(request)
        // An empty body is decoded as an empty JSON object
        if (response.body.isEmpty()) {
            response = response.copy(body = "{}")
        }
        // Every decode in this class sits in the same try/catch, so its two rules apply
        // throughout.
        return try {
            SerializationConfig.responseJson.decodeFromString<HighwaysSettings>(response.body)
        } catch (e: Throwable) {
            // A SerializationFailedException propagates unchanged with its own type. Any other
            // throwable thrown while decoding is rewrapped below.
            if (e is SerializationFailedException) throw e
            // The NetworkException receives e's message and e's cause, not e itself, plus the
            // X-Hash-Log response header. A map lookup of a missing key gives null, so the header
            // argument is null when the server did not send it.
            throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
        }
    }

    /**
     * Posts an activation request and reports either a completed result or a pending confirmation,
     * depending on the HTTP status. A null request still sends a body, produced by
     * requestFactory.emptyJsonBody().
     */
    internal suspend fun activateHighways(request: HighwaysActivateRequest?): ConfirmationResult {
        val path = "v004/Highways/activate"
        val method = Request.HttpMethod.POST
        // No extra headers are passed, so only whatever buildHeaders adds by itself is sent.
        val headers = emptyMap<String, String>()

        val url = buildString {
            append(requestFactory.configuration.communication.apiUrl)
            append(path)
            append(buildQueryString(null))
        }

        // Bodies are encoded with lenientJson but responses are decoded with responseJson; the two
        // configurations are separate objects.
        val body = request?.let {
            SerializationConfig.lenientJson.encodeToString(it)
        } ?: requestFactory.emptyJsonBody()

        // Request takes its arguments by position in the order url, method, headers, body,
        // timeout, so reordering these lines changes their meaning.
        val requestWithTimeout = Request(
            url,
            method,
            requestFactory.buildHeaders(headers),
            body,
            requestFactory.configuration.getRequestTimeout()
        )

        // Of the calls in this class, only activation decorates its request with device data from
        // additionalDataSource.
        val requestWithAdditionalData = requestWithTimeout.withAdditionalData(additionalDataSource)

        // The request sent is the decorated one. Passing requestWithTimeout here would drop the
        // additional data.
        val response = requestExecutor.executeRequest(requestWithAdditionalData)

        // Each status code has its own branch. Codes 200 and 201 decode the body as Unit, 202
        // decodes it as AwaitingConfirmation, and 204 skips the body. Any other code reaches the
        // else branch, where error() throws an IllegalStateException that is not wrapped in
        // NetworkException.
        return when (response.httpCode) {
            // Unlike the read calls, an empty body is not replaced with "{}" before decoding here,
            // so the Unit decode sees the raw body.
            200 -> ConfirmationResult.CompletedResult(
                try {
                    SerializationConfig.responseJson.decodeFromString<Unit>(response.body)
                } catch (e: Throwable) {
                    if (e is SerializationFailedException) throw e
                    throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                }
            )
            201 -> ConfirmationResult.CompletedResult(
                try {
                    SerializationConfig.responseJson.decodeFromString<Unit>(response.body)
                } catch (e: Throwable) {
                    if (e is SerializationFailedException) throw e
                    throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                }
            )
            // Status 202 is the only branch that returns PendingConfirmation, carrying the decoded
            // AwaitingConfirmation for the caller to act on.
            202 -> ConfirmationResult.PendingConfirmation(
                try {
                    SerializationConfig.responseJson.decodeFromString<AwaitingConfirmation>(response.body)
                } catch (e: Throwable) {
                    if (e is SerializationFailedException) throw e
                    throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                }
            )
            // For 204 no body is read at all, and the result is CompletedResult(Unit).
            204 -> ConfirmationResult.CompletedResult(Unit)
            else -> error("Operation result should have 200, 201, 202 or 204 HTTP status code")
        }
    }

    /**
     * Sets the payment source of one vehicle with a PUT and returns a ConfirmationResult. A null
     * request sends the factory's empty JSON body.
     */
    internal suspend fun setVehiclePaymentSource(
        vehicleId: String,
        request: HighwaysVehicleSetPaymentSourceRequest?
    ): ConfirmationResult {
        // The vehicle id is inserted into the path as given. An id of "42" gives
        // "v004/Highways/vehicleActivate/vehicle_id/42", and any character that needs escaping in
        // a URL would go in unescaped.
        val path = "v004/Highways/vehicleActivate/vehicle_id/$vehicleId"
        val method = Request.HttpMethod.PUT
        val headers = emptyMap<String, String>()

        // This URL is only apiUrl plus path; buildQueryString is not appended, unlike the POST
        // calls.
        val url = buildString {
            append(requestFactory.configuration.communication.apiUrl)
            append(path)
        }

        val body = request?.let {
            SerializationConfig.lenientJson.encodeToString(it)
        } ?: requestFactory.emptyJsonBody()

        val requestWithTimeout = Request(
            url,
            method,
            requestFactory.buildHeaders(headers),
            body,
            requestFactory.configuration.getRequestTimeout()
        )

        // Sent without additional device data, unlike activateHighways.
        val response = requestExecutor.executeRequest(requestWithTimeout)

        return when (response.httpCode) {
            // Here even the completed branches, 200 and 201, decode the body as
            // AwaitingConfirmation and wrap it in CompletedResult. The value inside the result
            // therefore has a different type than in the other write calls.
            200 -> ConfirmationResult.CompletedResult(
                try {
                    SerializationConfig.responseJson.decodeFromString<AwaitingConfirmation>(response.body)
                } catch (e: Throwable) {
                    if (e is SerializationFailedException) throw e
                    throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                }
            )
            201 -> ConfirmationResult.CompletedResult(
                try {
                    SerializationConfig.responseJson.decodeFromString<AwaitingConfirmation>(response.body)
                } catch (e: Throwable) {
                    if (e is SerializationFailedException) throw e
                    throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                }
            )
            // Status 202 decodes the same type as 200 and 201; only the result wrapper,
            // PendingConfirmation, differs.
            202 -> ConfirmationResult.PendingConfirmation(
                try {
                    SerializationConfig.responseJson.decodeFromString<AwaitingConfirmation>(response.body)
                } catch (e: Throwable) {
                    if (e is SerializationFailedException) throw e
                    throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                }
            )
            // Status 204 still yields CompletedResult(Unit), so depending on the status code the
            // completed value may be either Unit or an AwaitingConfirmation.
            204 -> ConfirmationResult.CompletedResult(Unit)
            else -> error("Operation result should have 200, 201, 202 or 204 HTTP status code")
        }
    }

    /**
     * Deactivates the service with a PUT that takes no input and returns a ConfirmationResult
     * using the same status mapping as activation.
     */
    internal suspend fun deactivateHighways(): ConfirmationResult {
        val path = "v004/Highways/deactivate"
        val method = Request.HttpMethod.PUT

        // No query string is appended to this URL.
        val url = buildString {
            append(requestFactory.configuration.communication.apiUrl)
            append(path)
        }

        // The body is always the factory's empty JSON body, because this call has no request
        // object to encode.
        val requestWithTimeout = Request(
            url,
            method,
            requestFactory.buildHeaders(emptyMap()),
            requestFactory.emptyJsonBody(),
            requestFactory.configuration.getRequestTimeout()
        )

        // Any failure inside the executor propagates from this call unchanged, because only the
        // decoding steps below are wrapped.
        val response = requestExecutor.executeRequest(requestWithTimeout)

        // The status mapping is the same as in activateHighways: 200 and 201 complete with Unit,
        // 202 is pending, 204 completes without reading the body, and anything else throws.
        return when (response.httpCode) {
            200 -> ConfirmationResult.CompletedResult(
                try {
                    SerializationConfig.responseJson.decodeFromString<Unit>(response.body)
                } catch (e: Throwable) {
                    if (e is SerializationFailedException) throw e
                    throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                }
            )
            201 -> ConfirmationResult.CompletedResult(
                try {
                    SerializationConfig.responseJson.decodeFromString<Unit>(response.body)
                } catch (e: Throwable) {
                    if (e is SerializationFailedException) throw e
                    throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                }
            )
            202 -> ConfirmationResult.PendingConfirmation(
                try {
                    SerializationConfig.responseJson.decodeFromString<AwaitingConfirmation>(response.body)
                } catch (e: Throwable) {
                    if (e is SerializationFailedException) throw e
                    throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                }
            )
            204 -> ConfirmationResult.CompletedResult(Unit)
            else -> error("Operation result should have 200, 201, 202 or 204 HTTP status code")
        }
    }

    /**
     * Lists the user's vehicles with a factory-built GET and decodes them as
     * VehiclesBrowseResponse.
     */
    internal suspend fun browseVehicles(): VehiclesBrowseResponse {
        val request = requestFactory.createGetRequest("v004/Highways/vehiclesBrowse")
        var response = requestExecutor.executeRequest(request)
        // An empty body becomes "{}", so decoding gets an empty JSON object instead of an empty
        // string. Whether that succeeds depends on the fields and defaults of
        // VehiclesBrowseResponse.
        if (response.body.isEmpty()) {
            response = response.copy(body = "{}")
        }
        return try {
            SerializationConfig.responseJson.decodeFromString<VehiclesBrowseResponse>(response.body)
        } catch (e: Throwable) {
            if (e is SerializationFailedException) throw e
            throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
        }
    }

    /**
     * Lists operators with a GET whose filters come from the query object. The empty-body handling
     * and error mapping are the same as in the other read calls.
     */
    internal suspend fun browseOperators(query: GetOperatorsBrowseQuery): OperatorsBrowseResponse {
        val path = "v004/Highways/operatorsBrowse"
        // The query object converts itself into the parameter map that the factory attaches to the
        // GET.
        val queryParams = query.toQueryParams()

        // Named arguments are used here because this is the only call that passes query parameters
        // to createGetRequest.
        val request = requestFactory.createGetRequest(
            uri = path,
            queryParams = queryParams
        )

        var response = requestExecutor.executeRequest(request)
        if (response.body.isEmpty()) {
            response = response.copy(body = "{}")
        }
        return try {
            SerializationConfig.responseJson.decodeFromString<OperatorsBrowseResponse>(response.body)
        } catch (e: Throwable) {
            if (e is SerializationFailedException) throw e
            throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
        }
    }

    /**
     * Reads trips with a POST rather than a GET, because the filter is sent as a JSON body. A null
     * filter sends the factory's empty JSON body.
     */
    internal suspend fun browseTrips(request: HighwaysTripsBrowseRequest?): HighwaysTripsBrowseResponse {
        val path = "v004/Highways/tripsBrowse"
        val method = Request.HttpMethod.POST
        val headers = emptyMap<String, String>()

        // As in the other POST calls, buildQueryString(null) is appended after the path.
        val url = buildString {
            append(requestFactory.configuration.communication.apiUrl)
            append(path)
            append(buildQueryString(null))
        }

        val body = request?.let {
            SerializationConfig.lenientJson.encodeToString(it)
        } ?: requestFactory.emptyJsonBody()

        val requestWithTimeout = Request(
            url,
            method,
            requestFactory.buildHeaders(headers),
            body,
            requestFactory.configuration.getRequestTimeout()
        )

        // This POST decodes its body like a read call: an empty body becomes "{}", and no status
        // code is checked before decoding.
        var response = requestExecutor.executeRequest(requestWithTimeout)
        if (response.body.isEmpty()) {
            response = response.copy(body = "{}")
        }
        return try {
            SerializationConfig.responseJson.decodeFromString<HighwaysTripsBrowseResponse>(response.body)
        } catch (e: Throwable) {
            if (e is SerializationFailedException) throw e
            throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
        }
    }

    /**
     * Reads the vehicle categories with a plain GET. An empty body is decoded as an empty object.
     */
    internal suspend fun browseVehicleCategories(): HighwaysVehicleCategoriesResponse {
        val request = requestFactory.createGetRequest("v004/Highways/categoriesBrowse")
        var response = requestExecutor.executeRequest(request)
        if (response.body.isEmpty()) {
            response = response.copy(body = "{}")
        }
        return try {
            SerializationConfig.responseJson.decodeFromString<HighwaysVehicleCategoriesResponse>(response.body)
        } catch (e: Throwable) {
            if (e is SerializationFailedException) throw e
            throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
        }
    }

    /**
     * Reads the countries available for vehicles. The flow matches browseVehicleCategories, with
     * only the path and result type changed.
     */
    internal suspend fun browseVehicleCountries(): HighwaysVehicleCountriesResponse {
        val request = requestFactory.createGetRequest("v004/Highways/vehicleCountriesBrowse")
        var response = requestExecutor.executeRequest(request)
        if (response.body.isEmpty()) {
            response = response.copy(body = "{}")
        }
        return try {
            SerializationConfig.responseJson.decodeFromString<HighwaysVehicleCountriesResponse>(response.body)
        } catch (e: Throwable) {
            if (e is SerializationFailedException) throw e
            throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
        }
    }

    /**
     * Reads the vehicle manufacturers, following the same GET, empty-body and error steps as the
     * other read calls.
     */
    internal suspend fun browseVehicleManufacturers(): HighwaysVehicleManufacturersResponse {
        val request = requestFactory.createGetRequest("v004/Highways/manufacturersBrowse")
        var response = requestExecutor.executeRequest(request)
        if (response.body.isEmpty()) {
            response = response.copy(body = "{}")
        }
        return try {
            SerializationConfig.responseJson.decodeFromString<HighwaysVehicleManufacturersResponse>(response.body)
        } catch (e: Throwable) {
            if (e is SerializationFailedException) throw e
            throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
        }
    }

    /**
     * Reads the models of one manufacturer, whose value forms the last path segment.
     */
    internal suspend fun browseVehicleModels(manufacturer: String): HighwaysVehicleModelsResponse {
        // The manufacturer is inserted as given, so "Audi" gives
        // "v004/Highways/modelsBrowse/manufacturer/Audi", and any slash or space in it would go
        // into the path unescaped.
        val request = requestFactory.createGetRequest("v004/Highways/modelsBrowse/manufacturer/$manufacturer")
        var response = requestExecutor.executeRequest(request)
        if (response.body.isEmpty()) {
            response = response.copy(body = "{}")
        }
        return try {
            SerializationConfig.responseJson.decodeFromString<HighwaysVehicleModelsResponse>(response.body)
        } catch (e: Throwable) {
            if (e is SerializationFailedException) throw e
            throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
        }
    }

    /**
     * Adds a vehicle with a POST and maps the reply to a ConfirmationResult. A 202 reply means
     * confirmation is still needed before the add is complete.
     */
    internal suspend fun addVehicle(request: HighwaysVehicleAddRequest?): ConfirmationResult {
        val path = "v004/Highways/vehicleAdd"
        val method = Request.HttpMethod.POST
        val headers = emptyMap<String, String>()

        // The URL gets the same query-string suffix from buildQueryString(null) as the other POST
        // calls.
        val url = buildString {
            append(requestFactory.configuration.communication.apiUrl)
            append(path)
            append(buildQueryString(null))
        }

        val body = request?.let {
            SerializationConfig.lenientJson.encodeToString(it)
        } ?: requestFactory.emptyJsonBody()

        val requestWithTimeout = Request(
            url,
            method,
            requestFactory.buildHeaders(headers),
            body,
            requestFactory.configuration.getRequestTimeout()
        )

        // Unlike activateHighways, this request carries no additional device data.
        val response = requestExecutor.executeRequest(requestWithTimeout)

        // Codes 200 and 201 complete with Unit, 202 is pending, 204 completes without reading the
        // body, and any other code throws IllegalStateException.
        return when (response.httpCode) {
            200 -> ConfirmationResult.CompletedResult(
                try {
                    SerializationConfig.responseJson.decodeFromString<Unit>(response.body)
                } catch (e: Throwable) {
                    if (e is SerializationFailedException) throw e
                    throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                }
            )
            201 -> ConfirmationResult.CompletedResult(
                try {
                    SerializationConfig.responseJson.decodeFromString<Unit>(response.body)
                } catch (e: Throwable) {
                    if (e is SerializationFailedException) throw e
                    throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                }
            )
            202 -> ConfirmationResult.PendingConfirmation(
                try {
                    SerializationConfig.responseJson.decodeFromString<AwaitingConfirmation>(response.body)
                } catch (e: Throwable) {
                    if (e is SerializationFailedException) throw e
                    throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                }
            )
            204 -> ConfirmationResult.CompletedResult(Unit)
            else -> error("Operation result should have 200, 201, 202 or 204 HTTP status code")
        }
    }

    /**
     * Edits one vehicle with a PUT to a path that contains its id, and returns a
     * ConfirmationResult.
     */
    internal suspend fun editVehicle(
        vehicleId: String,
        request: HighwaysVehicleEditRequest?
    ): ConfirmationResult {
        // An id of "7" gives "v004/Highways/vehicleEdit/vehicle_id/7", with the id inserted
        // unescaped.
        val path = "v004/Highways/vehicleEdit/vehicle_id/$vehicleId"
        val method = Request.HttpMethod.PUT
        val headers = emptyMap<String, String>()

        val url = buildString {
            append(requestFactory.configuration.communication.apiUrl)
            append(path)
        }

        // A null edit request still sends the factory's empty JSON body, never an absent body.
        val body = request?.let {
            SerializationConfig.lenientJson.encodeToString(it)
        } ?: requestFactory.emptyJsonBody()

        val requestWithTimeout = Request(
            url,
            method,
            requestFactory.buildHeaders(headers),
            body,
            requestFactory.configuration.getRequestTimeout()
        )

        val response = requestExecutor.executeRequest(requestWithTimeout)

        // The status mapping matches addVehicle, not setVehiclePaymentSource: 200 and 201 decode
        // Unit here.
        return when (response.httpCode) {
            200 -> ConfirmationResult.CompletedResult(
                try {
                    SerializationConfig.responseJson.decodeFromString<Unit>(response.body)
                } catch (e: Throwable) {
                    if (e is SerializationFailedException) throw e
                    throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                }
            )
            201 -> ConfirmationResult.CompletedResult(
                try {
                    SerializationConfig.responseJson.decodeFromString<Unit>(response.body)
                } catch (e: Throwable) {
                    if (e is SerializationFailedException) throw e
                    throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                }
            )
            202 -> ConfirmationResult.PendingConfirmation(
                try {
                    SerializationConfig.responseJson.decodeFromString<AwaitingConfirmation>(response.body)
                } catch (e: Throwable) {
                    if (e is SerializationFailedException) throw e
                    throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                }
            )
            204 -> ConfirmationResult.CompletedResult(Unit)
            else -> error("Operation result should have 200, 201, 202 or 204 HTTP status code")
        }
    }

    /**
     * Deletes one vehicle with an HTTP DELETE and reports the outcome as a ConfirmationResult.
     */
    internal suspend fun deleteVehicle(vehicleId: String): ConfirmationResult {
        val path = "v004/Highways/vehicleDelete/vehicle_id/$vehicleId"
        val method = Request.HttpMethod.DELETE

        val url = buildString {
            append(requestFactory.configuration.communication.apiUrl)
            append(path)
        }

        // This is the only request in the class whose body argument is null instead of an encoded
        // or empty JSON body.
        val requestWithTimeout = Request(
            url,
            method,
            requestFactory.buildHeaders(emptyMap()),
            null,
            requestFactory.configuration.getRequestTimeout()
        )

        val response = requestExecutor.executeRequest(requestWithTimeout)

        // Even a DELETE may come back with 202, in which case the caller receives
        // PendingConfirmation and the deletion is not yet complete.
        return when (response.httpCode) {
            200 -> ConfirmationResult.CompletedResult(
                try {
                    SerializationConfig.responseJson.decodeFromString<Unit>(response.body)
                } catch (e: Throwable) {
                    if (e is SerializationFailedException) throw e
                    throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                }
            )
            201 -> ConfirmationResult.CompletedResult(
                try {
                    SerializationConfig.responseJson.decodeFromString<Unit>(response.body)
                } catch (e: Throwable) {
                    if (e is SerializationFailedException) throw e
                    throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                }
            )
            202 -> ConfirmationResult.PendingConfirmation(
                try {
                    SerializationConfig.responseJson.decodeFromString<AwaitingConfirmation>(response.body)
                } catch (e: Throwable) {
                    if (e is SerializationFailedException) throw e
                    throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                }
            )
            204 -> ConfirmationResult.CompletedResult(Unit)
            else -> error("Operation result should have 200, 201, 202 or 204 HTTP status code")
        }
    }

    /**
     * Sends a PUT that names an account through the product's code, with an empty JSON body, and
     * returns a ConfirmationResult.
     */
    internal suspend fun updateAccount(product: BaseProduct): ConfirmationResult {
        // Only the product's code is used, and it is inserted unescaped. A code of "A1" gives
        // "v004/Highways/account/id_account/A1".
        val path = "v004/Highways/account/id_account/${product.code}"
        val method = Request.HttpMethod.PUT

        val url = buildString {
            append(requestFactory.configuration.communication.apiUrl)
            append(path)
        }

        // The body is always the factory's empty JSON body; nothing else from the product is sent.
        val requestWithTimeout = Request(
            url,
            method,
            requestFactory.buildHeaders(emptyMap()),
            requestFactory.emptyJsonBody(),
            requestFactory.configuration.getRequestTimeout()
        )

        val response = requestExecutor.executeRequest(requestWithTimeout)

        // The status mapping is the same as in the other write calls: 200 and 201 decode Unit, 202
        // decodes AwaitingConfirmation, 204 reads no body, and any other code throws.
        return when (response.httpCode) {
            200 -> ConfirmationResult.CompletedResult(
                try {
                    SerializationConfig.responseJson.decodeFromString<Unit>(response.body)
                } catch (e: Throwable) {
                    if (e is SerializationFailedException) throw e
                    throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                }
            )
            201 -> ConfirmationResult.CompletedResult(
                try {
                    SerializationConfig.responseJson.decodeFromString<Unit>(response.body)
                } catch (e: Throwable) {
                    if (e is SerializationFailedException) throw e
                    throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                }
            )
            202 -> ConfirmationResult.PendingConfirmation(
                try {
                    SerializationConfig.responseJson.decodeFromString<AwaitingConfirmation>(response.body)
                } catch (e: Throwable) {
                    if (e is SerializationFailedException) throw e
                    throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                }
            )
            204 -> ConfirmationResult.CompletedResult(Unit)
            else -> error("Operation result should have 200, 201, 202 or 204 HTTP status code")
        }
    }

    /**
     * Pays for a trip with a PUT and returns the status-mapped ConfirmationResult. A null request
     * sends the factory's empty JSON body.
     */
    internal suspend fun payTrip(request: HighwaysTripPaymentRequest?): ConfirmationResult {
        val path = "v004/Highways/tripPayment"
        val method = Request.HttpMethod.PUT

        // This write call builds its URL without buildQueryString, unlike the POST calls.
        val url = buildString {
            append(requestFactory.configuration.communication.apiUrl)
            append(path)
        }

        // The payment request is encoded with lenientJson, the same as the other request bodies in
        // this class.
        val body = request?.let {
            SerializationConfig.lenientJson.encodeToString(it)
        } ?: requestFactory.emptyJsonBody()

        val requestWithTimeout = Request(
            url,
            method,
            requestFactory.buildHeaders(emptyMap()),
            body,
            requestFactory.configuration.getRequestTimeout()
        )

        val response = requestExecutor.executeRequest(requestWithTimeout)

        // A 202 reply yields PendingConfirmation, meaning the payment awaits confirmation. Only
        // 200, 201 and 204 count as completed, and any other code throws IllegalStateException
        // from error().
        return when (response.httpCode) {
            200 -> ConfirmationResult.CompletedResult(
                try {
                    SerializationConfig.responseJson.decodeFromString<Unit>(response.body)
                } catch (e: Throwable) {
                    if (e is SerializationFailedException) throw e
                    throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                }
            )
            201 -> ConfirmationResult.CompletedResult(
                try {
                    SerializationConfig.responseJson.decodeFromString<Unit>(response.body)
                } catch (e: Throwable) {
                    if (e is SerializationFailedException) throw e
                    throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                }
            )
            202 -> ConfirmationResult.PendingConfirmation(
                try {
                    SerializationConfig.responseJson.decodeFromString<AwaitingConfirmation>(response.body)
                } catch (e: Throwable) {
                    if (e is SerializationFailedException) throw e
                    throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                }
            )
            204 -> ConfirmationResult.CompletedResult(Unit)
            else -> error("Operation result should have 200, 201, 202 or 204 HTTP status code")
        }
    }
}
