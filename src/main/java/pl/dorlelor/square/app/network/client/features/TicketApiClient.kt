/*
 * Wraps the server's ticket endpoints under the path prefix "v004/Ticket/", turning each call into
 * an HTTP request, running it through RequestExecutor and decoding the JSON reply into a domain
 * type. GET calls are built by requestFactory.createGetRequest; POST, PUT and DELETE calls build a
 * Request2 by hand from configuration.communication.apiUrl, buildHeaders(emptyMap()) and the
 * configured timeout. Request bodies are encoded with lenientJson and replies are decoded with
 * compactJson. Every decode shares one error rule: a pl.dorlelor SerializationException is
 * rethrown unchanged, and any other Throwable becomes a NetworkException carrying the response's
 * "X-Hash-Log" header. The instance holds only its three injected collaborators and no mutable
 * state, so calls need no particular order.
 */
package pl.dorlelor.square.app.network.client.features

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.LoginParams
import pl.dorlelor.square.app.common.domain.Optional
import pl.dorlelor.square.app.feature.confirmations.AwaitingConfirmation
import pl.dorlelor.square.app.feature.tickets.CheckUserLockListResponse
import pl.dorlelor.square.app.feature.tickets.CheckUserLockRequest
import pl.dorlelor.square.app.feature.tickets.Cities
import pl.dorlelor.square.app.feature.tickets.CitiesQuery
import pl.dorlelor.square.app.feature.tickets.InvoiceLoginDataResponse
import pl.dorlelor.square.app.feature.tickets.NotifyTimeExpireRequest
import pl.dorlelor.square.app.feature.tickets.PrepareTicketPurchase
import pl.dorlelor.square.app.feature.tickets.ProlongTicketRequest
import pl.dorlelor.square.app.feature.tickets.PurchasedTickets
import pl.dorlelor.square.app.feature.tickets.PurchasedTicketsRequest
import pl.dorlelor.square.app.feature.tickets.RegulationFile
import pl.dorlelor.square.app.feature.tickets.TicketPurchaseRequest
import pl.dorlelor.square.app.feature.tickets.TicketRequest
import pl.dorlelor.square.app.feature.tickets.TicketsFavoritesResponse
import pl.dorlelor.square.app.feature.tickets.TicketsMenuRequest
import pl.dorlelor.square.app.feature.tickets.TicketsMenuTree
import pl.dorlelor.square.app.feature.tickets.TimeResponse
import pl.dorlelor.square.app.feature.tickets.ValidateTicketsRequest
import pl.dorlelor.square.app.feature.tickets.ValidateTicketsResponse
import pl.dorlelor.square.app.network.ApiRequestFactory
import pl.dorlelor.square.app.network.NetworkException
import pl.dorlelor.square.app.network.additionalData.DeviceAdditionalDataSource
import pl.dorlelor.square.app.network.additionalData.withAdditionalData
import pl.dorlelor.square.app.network.buildQueryString
import pl.dorlelor.square.app.network.cache.withCacheRequest
import pl.dorlelor.square.app.network.cache.withDefaultCache
import pl.dorlelor.square.app.network.executor.RequestExecutor
import pl.dorlelor.square.app.network.getRequestTimeout
import pl.dorlelor.square.lib.network.Request
import pl.dorlelor.square.lib.network.Request2
import pl.dorlelor.square.lib.serialization.SerializationException
import pl.dorlelor.square.lib.serialization.compactJson
import pl.dorlelor.square.lib.serialization.lenientJson

/**
 * Stateless client whose methods are independent suspend calls; additionalDataSource is read only
 * by purchaseTicket.
 */
open class TicketApiClient(
    private val requestFactory: ApiRequestFactory,
    private val requestExecutor: RequestExecutor,
    private val additionalDataSource: DeviceAdditionalDataSource,
) {
    /**
     * Adds ticket id to favorites with a PUT and returns a ConfirmationResult built from the
     * status code, so the caller can tell a finished operation from one that awaits confirmation.
     */
    suspend fun addFavorite(id: String, login: LoginParams): ConfirmationResult {
        with(requestFactory) {
            // The login map is re-encoded with each value turned into a string, so {"pin": 1234}
            // is sent as {"pin":"1234"}; null values stay JSON null, and if toMap() itself gives
            // null an empty JSON body is sent.
            val body = login.toMap()?.let {
                lenientJson.encodeToString(it.mapValues { (_, value) -> value?.toString() })
            } ?: emptyJsonBody()
            // The path is appended straight onto apiUrl with no separator added, and id is
            // interpolated as given, with no encoding.
            return (requestExecutor.executeRequest(
                (requestFactory.configuration.communication.apiUrl + "v004/Ticket/favoritesAdd/id/$id").let { url ->
                    Request2(
                        url = url,
                        method = Request.HttpMethod.PUT,
                        headers = buildHeaders(emptyMap()),
                        body = body,
                        timeout = requestFactory.configuration.getRequestTimeout())
                }
            ).let { response ->
                when (response.httpCode) {
                    // Unlike the plain decoding methods below, there is no empty-to-"{}" fallback
                    // here, so a 200 or 201 body goes to the Unit decoder exactly as received.
                    200, 201 -> (try {
                        compactJson.decodeFromString<Unit>(response.body)
                    } catch (e: Throwable) {
                        // Decoder failures of the library's SerializationException type pass
                        // through untouched; anything else is rewrapped below.
                        when (e) {
                            is SerializationException -> {
                                throw e
                            }
                            else -> {
                                // The new NetworkException takes the original message and the
                                // original's cause, not the original exception itself, plus the
                                // "X-Hash-Log" response header.
                                throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                            }
                        }
                    }).let { ConfirmationResult.CompletedResult(it) }
                    // 202 means the server wants a further confirmation step: the body is decoded
                    // as AwaitingConfirmation and returned as PendingConfirmation.
                    202 -> (try {
                        compactJson.decodeFromString<AwaitingConfirmation>(response.body)
                    } catch (e: Throwable) {
                        when (e) {
                            is SerializationException -> {
                                throw e
                            }
                            else -> {
                                throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                            }
                        }
                    }).let { ConfirmationResult.PendingConfirmation(it) }
                    // 204 is treated as success with no content, and the body is never read.
                    204 -> ConfirmationResult.CompletedResult(Unit)
                    else -> throw IllegalStateException("Operation result should have 200, 201, 202 or 204 HTTP status code")
                }
            })
        }
    }

    /**
     * Posts the lock check and returns Optional.Value with the decoded list on 200 or 201, or
     * Optional.Absent on 204; any other status that reaches this method throws
     * IllegalStateException.
     */
    suspend fun checkUserLock(request: CheckUserLockRequest?): Optional<CheckUserLockListResponse> {
        with(requestFactory) {
            // A null request is not an error; it is replaced by the factory's empty JSON body.
            val body = request?.let {
                lenientJson.encodeToString(it)
            } ?: emptyJsonBody()
            // buildQueryString(null) is appended to the path, so the exact URL depends on what
            // that helper yields for no parameters.
            val response = (requestExecutor.executeRequest(
                (requestFactory.configuration.communication.apiUrl + "v004/Ticket/checkUserLock" + buildQueryString(null)).let { url ->
                    Request2(
                        url = url,
                        method = Request.HttpMethod.POST,
                        headers = buildHeaders(emptyMap()),
                        body = body,
                        timeout = requestFactory.configuration.getRequestTimeout())
                }
            ))
            // The status code picks the result: 200 decodes the body, 204 returns Absent without
            // looking at the body, and for example 203 falls to the IllegalStateException branch.
            return when (response.httpCode) {
                200, 201 -> (try {
                    compactJson.decodeFromString<CheckUserLockListResponse>(response.body)
                } catch (e: Throwable) {
                    when (e) {
                        is SerializationException -> {
                            throw e
                        }
                        else -> {
                            throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                        }
                    }
                }).let { Optional.Value(it) }
                204 -> Optional.Absent
                else -> throw IllegalStateException("Optional should have 200, 201 or 204 HTTP status code")
            }
        }
    }

    /**
     * Fetches invoice login data with a GET; the Boolean is written into the path as "true" or
     * "false", so getInvoiceLoginData(true) requests ".../generate_code/true".
     */
    suspend fun getInvoiceLoginData(generateCode: Boolean): InvoiceLoginDataResponse {
        // Despite its name, body holds the whole response; its headers are used for the error
        // below.
        val body = (requestFactory.createGetRequest("v004/Ticket/invoiceLoginData/generate_code/$generateCode")).let { request -> requestExecutor.executeRequest(request) }
        // An empty response body is parsed as an empty JSON object
        val json = body.body.ifEmpty { "{}" }
        try {
            // With the empty-body fallback above, a reply with no content decodes as if the server
            // had sent an empty object, so it succeeds only if every field of the target type has
            // a default.
            return (compactJson.decodeFromString<InvoiceLoginDataResponse>(json))
        } catch (e: Throwable) {
            // Same rethrow-or-wrap rule as the other decoding methods.
            when (e) {
                is SerializationException -> {
                    throw e
                }
                else -> {
                    throw NetworkException(e.message, e.cause, body.headers["X-Hash-Log"])
                }
            }
        }
    }

    /**
     * Fetches cities filtered by query; query.toMap() supplies the GET parameters.
     */
    suspend fun getCities(query: CitiesQuery): Cities {
        // withDefaultCache() decorates the GET before it runs, so replies may be served under the
        // cache rules tied to that helper.
        val body = (requestFactory.createGetRequest("v004/Ticket/cities", query.toMap()).withDefaultCache()).let { request -> requestExecutor.executeRequest(request) }
        // An empty body becomes "{}" before decoding, the same as in every GET method here.
        val json = body.body.ifEmpty { "{}" }
        try {
            return (compactJson.decodeFromString<Cities>(json))
        } catch (e: Throwable) {
            when (e) {
                is SerializationException -> {
                    throw e
                }
                else -> {
                    // The wrapped error keeps the "X-Hash-Log" header from this response so it can
                    // be matched with the server's logs.
                    throw NetworkException(e.message, e.cause, body.headers["X-Hash-Log"])
                }
            }
        }
    }

    /**
     * Lists favorites with a GET; the login parameters go into the request parameters, whereas
     * addFavorite and removeFavorite send the same map as a JSON body.
     */
    suspend fun getFavorites(login: LoginParams): TicketsFavoritesResponse {
        val body = (requestFactory.createGetRequest("v004/Ticket/favorites", login.toMap())).let { request -> requestExecutor.executeRequest(request) }
        val json = body.body.ifEmpty { "{}" }
        try {
            // The status code is not checked here; whatever body the executor returns is decoded.
            return (compactJson.decodeFromString<TicketsFavoritesResponse>(json))
        } catch (e: Throwable) {
            when (e) {
                is SerializationException -> {
                    throw e
                }
                else -> {
                    throw NetworkException(e.message, e.cause, body.headers["X-Hash-Log"])
                }
            }
        }
    }

    /**
     * Loads one purchased ticket by id with a GET, passing the login map as parameters, and
     * decodes it as PurchasedTickets.Ticket.
     */
    suspend fun getTicketDetails(id: String, login: LoginParams): PurchasedTickets.Ticket {
        val body = (requestFactory.createGetRequest("v004/Ticket/details/id/$id", login.toMap())).let { request -> requestExecutor.executeRequest(request) }
        val json = body.body.ifEmpty { "{}" }
        try {
            // An empty body decodes as "{}", so a ticket comes back only if the Ticket type can be
            // built from an empty object.
            return (compactJson.decodeFromString<PurchasedTickets.Ticket>(json))
        } catch (e: Throwable) {
            when (e) {
                is SerializationException -> {
                    throw e
                }
                else -> {
                    throw NetworkException(e.message, e.cause, body.headers["X-Hash-Log"])
                }
            }
        }
    }

    /**
     * Loads the ticket menu tree; this GET uses withCacheRequest() rather than the
     * withDefaultCache() used by getCities.
     */
    suspend fun getTicketsMenu(menu: TicketsMenuRequest): TicketsMenuTree {
        val body = (requestFactory.createGetRequest("v004/Ticket/menu", menu.toMap()).withCacheRequest()).let { request -> requestExecutor.executeRequest(request) }
        val json = body.body.ifEmpty { "{}" }
        try {
            // The whole menu tree is decoded from one JSON document.
            return (compactJson.decodeFromString<TicketsMenuTree>(json))
        } catch (e: Throwable) {
            when (e) {
                is SerializationException -> {
                    throw e
                }
                else -> {
                    throw NetworkException(e.message, e.cause, body.headers["X-Hash-Log"])
                }
            }
        }
    }

    /**
     * GET with no parameters, decoding the server's time reply into TimeResponse.
     */
    suspend fun getTime(): TimeResponse {
        val body = (requestFactory.createGetRequest("v004/Ticket/time")).let { request -> requestExecutor.executeRequest(request) }
        val json = body.body.ifEmpty { "{}" }
        try {
            // As elsewhere, a reply with no content is decoded from "{}".
            return (compactJson.decodeFromString<TimeResponse>(json))
        } catch (e: Throwable) {
            when (e) {
                is SerializationException -> {
                    throw e
                }
                else -> {
                    throw NetworkException(e.message, e.cause, body.headers["X-Hash-Log"])
                }
            }
        }
    }

    /**
     * Posts a time-expiry notice and returns nothing; the reply is still decoded as Unit, so a
     * non-object body surfaces as an exception.
     */
    suspend fun notifyTimeExpire(request: NotifyTimeExpireRequest?) {
        with(requestFactory) {
            // A null request is replaced by the empty JSON body.
            val body = request?.let {
                lenientJson.encodeToString(it)
            } ?: emptyJsonBody()
            val response = (requestExecutor.executeRequest(
                (requestFactory.configuration.communication.apiUrl + "v004/Ticket/notifyTimeExpire" + buildQueryString(null)).let { url ->
                    Request2(
                        url = url,
                        method = Request.HttpMethod.POST,
                        headers = buildHeaders(emptyMap()),
                        body = body,
                        timeout = requestFactory.configuration.getRequestTimeout())
                }
            ))
            // An empty reply becomes "{}", which the Unit decoder accepts, so a bodiless success
            // completes normally; the status code is never inspected.
            val json = response.body.ifEmpty { "{}" }
            try {
                return (compactJson.decodeFromString<Unit>(json))
            } catch (e: Throwable) {
                when (e) {
                    is SerializationException -> {
                        throw e
                    }
                    else -> {
                        throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                    }
                }
            }
        }
    }

    /**
     * Posts a TicketRequest to set up a purchase and returns the decoded PrepareTicketPurchase; no
     * status code is checked, unlike purchaseTicket.
     */
    suspend fun prepareTicketPurchase(request: TicketRequest?): PrepareTicketPurchase {
        with(requestFactory) {
            // A null request is replaced by the empty JSON body.
            val body = request?.let {
                lenientJson.encodeToString(it)
            } ?: emptyJsonBody()
            val response = (requestExecutor.executeRequest(
                (requestFactory.configuration.communication.apiUrl + "v004/Ticket/prepareTicketPurchase" + buildQueryString(null)).let { url ->
                    Request2(
                        url = url,
                        method = Request.HttpMethod.POST,
                        headers = buildHeaders(emptyMap()),
                        body = body,
                        timeout = requestFactory.configuration.getRequestTimeout())
                }
            ))
            // A reply with no content becomes "{}" before decoding.
            val json = response.body.ifEmpty { "{}" }
            try {
                return (compactJson.decodeFromString<PrepareTicketPurchase>(json))
            } catch (e: Throwable) {
                when (e) {
                    is SerializationException -> {
                        throw e
                    }
                    else -> {
                        throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                    }
                }
            }
        }
    }

    /**
     * Extends a ticket with a PUT; unlike the POST methods, no buildQueryString result is appended
     * to the path.
     */
    suspend fun prolongTicket(request: ProlongTicketRequest?) {
        with(requestFactory) {
            // A null request is replaced by the empty JSON body.
            val body = request?.let {
                lenientJson.encodeToString(it)
            } ?: emptyJsonBody()
            val response = (requestExecutor.executeRequest(
                (requestFactory.configuration.communication.apiUrl + "v004/Ticket/prolongTicket").let { url ->
                    Request2(
                        url = url,
                        method = Request.HttpMethod.PUT,
                        headers = buildHeaders(emptyMap()),
                        body = body,
                        timeout = requestFactory.configuration.getRequestTimeout())
                }
            ))
            // An empty reply becomes "{}" and decodes to Unit, so the call returns normally when
            // no content comes back.
            val json = response.body.ifEmpty { "{}" }
            try {
                return (compactJson.decodeFromString<Unit>(json))
            } catch (e: Throwable) {
                when (e) {
                    is SerializationException -> {
                        throw e
                    }
                    else -> {
                        throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                    }
                }
            }
        }
    }

    /**
     * Retrieves purchased tickets with a POST carrying the filter in the body rather than with a
     * GET, and decodes the reply as PurchasedTickets.
     */
    suspend fun getPurchasedTickets(request: PurchasedTicketsRequest?): PurchasedTickets {
        with(requestFactory) {
            // A null request is replaced by the empty JSON body.
            val body = request?.let {
                lenientJson.encodeToString(it)
            } ?: emptyJsonBody()
            val response = (requestExecutor.executeRequest(
                (requestFactory.configuration.communication.apiUrl + "v004/Ticket/purchased" + buildQueryString(null)).let { url ->
                    Request2(
                        url = url,
                        method = Request.HttpMethod.POST,
                        headers = buildHeaders(emptyMap()),
                        body = body,
                        timeout = requestFactory.configuration.getRequestTimeout())
                }
            ))
            // A reply with no content becomes "{}" before decoding.
            val json = response.body.ifEmpty { "{}" }
            try {
                return (compactJson.decodeFromString<PurchasedTickets>(json))
            } catch (e: Throwable) {
                when (e) {
                    is SerializationException -> {
                        throw e
                    }
                    else -> {
                        throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                    }
                }
            }
        }
    }

    /**
     * Fetches a regulation file by id with a GET; fileId is placed in the path as given.
     */
    suspend fun getRegulationFile(fileId: String): RegulationFile {
        val body = (requestFactory.createGetRequest("v004/Ticket/regulationFile/file_id/$fileId")).let { request -> requestExecutor.executeRequest(request) }
        val json = body.body.ifEmpty { "{}" }
        try {
            // A reply with no content becomes "{}" before decoding into RegulationFile.
            return (compactJson.decodeFromString<RegulationFile>(json))
        } catch (e: Throwable) {
            when (e) {
                is SerializationException -> {
                    throw e
                }
                else -> {
                    throw NetworkException(e.message, e.cause, body.headers["X-Hash-Log"])
                }
            }
        }
    }

    /**
     * Removes ticket id from favorites with a DELETE and maps the status codes the same way as
     * addFavorite.
     */
    suspend fun removeFavorite(id: String, login: LoginParams): ConfirmationResult {
        with(requestFactory) {
            // There is no emptyJsonBody() fallback here, so when toMap() gives null the DELETE is
            // built with a null body; non-null maps are stringified as in addFavorite.
            val body = login.toMap()?.let {
                lenientJson.encodeToString(it.mapValues { (_, value) -> value?.toString() })
            }
            return (requestExecutor.executeRequest(
                (requestFactory.configuration.communication.apiUrl + "v004/Ticket/favoritesRemove/id/$id").let { url ->
                    Request2(
                        url = url,
                        method = Request.HttpMethod.DELETE,
                        headers = buildHeaders(emptyMap()),
                        body = body,
                        timeout = requestFactory.configuration.getRequestTimeout())
                }
            ).let { response ->
                when (response.httpCode) {
                    // As in addFavorite, a 200 or 201 body is decoded as Unit with no empty-body
                    // fallback.
                    200, 201 -> (try {
                        compactJson.decodeFromString<Unit>(response.body)
                    } catch (e: Throwable) {
                        when (e) {
                            is SerializationException -> {
                                throw e
                            }
                            else -> {
                                throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                            }
                        }
                    }).let { ConfirmationResult.CompletedResult(it) }
                    // 202 yields PendingConfirmation wrapping the decoded AwaitingConfirmation.
                    202 -> (try {
                        compactJson.decodeFromString<AwaitingConfirmation>(response.body)
                    } catch (e: Throwable) {
                        when (e) {
                            is SerializationException -> {
                                throw e
                            }
                            else -> {
                                throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                            }
                        }
                    }).let { ConfirmationResult.PendingConfirmation(it) }
                    // 204 completes without reading the body.
                    204 -> ConfirmationResult.CompletedResult(Unit)
                    else -> throw IllegalStateException("Operation result should have 200, 201, 202 or 204 HTTP status code")
                }
            })
        }
    }

    /**
     * Submits a ticket purchase and returns CompletedResult on 200, 201 or 204, or
     * PendingConfirmation on 202; any other status that reaches it throws IllegalStateException.
     */
    suspend fun purchaseTicket(request: TicketPurchaseRequest?): ConfirmationResult {
        with(requestFactory) {
            // A null request is replaced by the empty JSON body.
            val body = request?.let {
                lenientJson.encodeToString(it)
            } ?: emptyJsonBody()
            // Only this request is passed through withAdditionalData(additionalDataSource) before
            // it runs, so device data is added to the purchase call alone.
            return (requestExecutor.executeRequest(
                ((requestFactory.configuration.communication.apiUrl + "v004/Ticket/ticketPurchase" + buildQueryString(null)).let { url ->
                    Request2(
                        url = url,
                        method = Request.HttpMethod.POST,
                        headers = buildHeaders(emptyMap()),
                        body = body,
                        timeout = requestFactory.configuration.getRequestTimeout())
                }).withAdditionalData(additionalDataSource)
            ).let { response ->
                when (response.httpCode) {
                    // A 200 or 201 body goes to the Unit decoder exactly as received, with no
                    // empty-body fallback.
                    200, 201 -> (try {
                        compactJson.decodeFromString<Unit>(response.body)
                    } catch (e: Throwable) {
                        when (e) {
                            is SerializationException -> {
                                throw e
                            }
                            else -> {
                                throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                            }
                        }
                    }).let { ConfirmationResult.CompletedResult(it) }
                    // For 202, the body must decode as AwaitingConfirmation, which is then
                    // returned as PendingConfirmation.
                    202 -> (try {
                        compactJson.decodeFromString<AwaitingConfirmation>(response.body)
                    } catch (e: Throwable) {
                        when (e) {
                            is SerializationException -> {
                                throw e
                            }
                            else -> {
                                throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                            }
                        }
                    }).let { ConfirmationResult.PendingConfirmation(it) }
                    // 204 completes with Unit without reading the body.
                    204 -> ConfirmationResult.CompletedResult(Unit)
                    else -> throw IllegalStateException("Operation result should have 200, 201, 202 or 204 HTTP status code")
                }
            })
        }
    }

    /**
     * Sends tickets for validation with a PUT and returns the decoded ValidateTicketsResponse;
     * like prolongTicket, no query string is appended.
     */
    suspend fun validateTickets(request: ValidateTicketsRequest?): ValidateTicketsResponse {
        with(requestFactory) {
            // A null request is replaced by the empty JSON body.
            val body = request?.let {
                lenientJson.encodeToString(it)
            } ?: emptyJsonBody()
            val response = (requestExecutor.executeRequest(
                (requestFactory.configuration.communication.apiUrl + "v004/Ticket/validateTickets").let { url ->
                    Request2(
                        url = url,
                        method = Request.HttpMethod.PUT,
                        headers = buildHeaders(emptyMap()),
                        body = body,
                        timeout = requestFactory.configuration.getRequestTimeout())
                }
            ))
            // A reply with no content becomes "{}" before decoding, and the status code is not
            // inspected.
            val json = response.body.ifEmpty { "{}" }
            try {
                return (compactJson.decodeFromString<ValidateTicketsResponse>(json))
            } catch (e: Throwable) {
                // Serialization errors are rethrown unchanged; others become a NetworkException
                // tagged with the "X-Hash-Log" header.
                when (e) {
                    is SerializationException -> {
                        throw e
                    }
                    else -> {
                        throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                    }
                }
            }
        }
    }
}
