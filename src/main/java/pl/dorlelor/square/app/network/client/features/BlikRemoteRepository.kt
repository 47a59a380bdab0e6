/*
 * Implements the BLIK API service over HTTP by turning each service call into one request and
 * turning the response into a domain value. Each method either gets a GET request from
 * ApiRequestFactory for a relative path, or builds a Request2 itself from the configured API URL,
 * the factory's headers, a JSON body and the configured timeout. The request goes through
 * RequestExecutor, and the response is then either decoded straight into a type or mapped by HTTP
 * status into a completed or pending ConfirmationResult. Some requests also carry device data, and
 * registration tags its request with cache groups to clear. The class holds no mutable state of
 * its own, so calls need no particular order.
 */
package pl.dorlelor.square.app.network.client.features

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.builtins.serializer
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.PhoneNumber
import pl.dorlelor.square.app.feature.blik.domain.alias.AliasAction
import pl.dorlelor.square.app.feature.blik.domain.alias.BlikAliasQuery
import pl.dorlelor.square.app.feature.blik.domain.alias.BlikAliasResponse
import pl.dorlelor.square.app.feature.blik.domain.cheques.CreateBlikChequeRequest
import pl.dorlelor.square.app.feature.blik.domain.cheques.GetBlikChequesRequest
import pl.dorlelor.square.app.feature.blik.domain.cheques.GetBlikChequesResponse
import pl.dorlelor.square.app.feature.blik.domain.details.BlikDetailsResponse
import pl.dorlelor.square.app.feature.blik.domain.limits.BlikLimitsRequest
import pl.dorlelor.square.app.feature.blik.domain.limits.BlikLimitsResponse
import pl.dorlelor.square.app.feature.blik.domain.register.BlikRegisterRequest
import pl.dorlelor.square.app.feature.blik.domain.status.BlikStatusRequest
import pl.dorlelor.square.app.feature.blik.domain.status.BlikStatusResponse
import pl.dorlelor.square.app.feature.blik.domain.ticket.BlikCheckTicketRequest
import pl.dorlelor.square.app.feature.blik.domain.ticket.BlikCheckTicketTransactionResponse
import pl.dorlelor.square.app.feature.blik.domain.ticket.BlikGetTicketRequest
import pl.dorlelor.square.app.feature.blik.domain.ticket.BlikGetTicketResponse
import pl.dorlelor.square.app.feature.blik.domain.ticket.BlikSynchronizeP2PRBlacklistRequest
import pl.dorlelor.square.app.feature.blik.domain.ticket.BlockBlikTransferRequestSenderPhoneNumber
import pl.dorlelor.square.app.feature.blik.domain.ticket.TicketState
import pl.dorlelor.square.app.feature.blik.domain.transaction.BlikAcceptTicketRequest
import pl.dorlelor.square.app.feature.blik.domain.transaction.BlikAcceptTicketResponse
import pl.dorlelor.square.app.feature.blik.domain.transaction.BlikCancelTicketRequest
import pl.dorlelor.square.app.feature.blik.domain.transferRequest.ArchiveQuery
import pl.dorlelor.square.app.feature.blik.domain.transferRequest.ArchiveRequest
import pl.dorlelor.square.app.feature.blik.domain.transferRequest.BlikAcceptTransferRequest
import pl.dorlelor.square.app.feature.blik.domain.transferRequest.BlikCheckTransferRequest
import pl.dorlelor.square.app.feature.blik.domain.transferRequest.BlikReceivedTransferCheckRequest
import pl.dorlelor.square.app.feature.blik.domain.transferRequest.BlikReceivedTransferCheckResponse
import pl.dorlelor.square.app.feature.blik.domain.transferRequest.BlikReceivedTransferDetailsResponse
import pl.dorlelor.square.app.feature.blik.domain.transferRequest.BlikReceivedTransferRequestListRequest
import pl.dorlelor.square.app.feature.blik.domain.transferRequest.BlikReceivedTransferRequestListResponse
import pl.dorlelor.square.app.feature.blik.domain.transferRequest.BlikRejectReceivedTransferRequest
import pl.dorlelor.square.app.feature.blik.domain.transferRequest.BlikSendTransferRequest
import pl.dorlelor.square.app.feature.blik.domain.transferRequest.BlikSentTransferRequestDetailsActionRequest
import pl.dorlelor.square.app.feature.blik.domain.transferRequest.BlikSentTransferRequestDetailsActionResponse
import pl.dorlelor.square.app.feature.blik.domain.transferRequest.BlikSentTransferRequestListRequest
import pl.dorlelor.square.app.feature.blik.domain.transferRequest.BlikSentTransferRequestListResponse
import pl.dorlelor.square.app.feature.blik.domain.transferRequest.RequestP2prDetailsResponse
import pl.dorlelor.square.app.feature.blik.domain.transferRequest.TransferRequestAction
import pl.dorlelor.square.app.feature.blik.domain.transferRequest.TransferRequestType
import pl.dorlelor.square.app.feature.blik.repository.BlikApiService
import pl.dorlelor.square.app.feature.confirmations.AwaitingConfirmation
import pl.dorlelor.square.app.network.ApiRequestFactory
import pl.dorlelor.square.app.network.NetworkException
import pl.dorlelor.square.app.network.additionalData.DeviceAdditionalDataSource
import pl.dorlelor.square.app.network.additionalData.withAdditionalData
import pl.dorlelor.square.app.network.buildQueryString
import pl.dorlelor.square.app.network.cache.CacheKey
import pl.dorlelor.square.app.network.cache.withClearCacheGroups
import pl.dorlelor.square.app.network.executor.RequestExecutor
import pl.dorlelor.square.app.network.getRequestTimeout
import pl.dorlelor.square.lib.network.Request
import pl.dorlelor.square.lib.network.Request2
import pl.dorlelor.square.lib.network.Response2
import pl.dorlelor.square.lib.serialization.SerializationConfig
import pl.dorlelor.square.lib.serialization.SerializationException

/**
 * All collaborators come in through the constructor. requestFactory supplies the configuration,
 * headers, GET requests and the empty JSON body. executor performs every request, and
 * additionalDataSource feeds withAdditional.
 */
class BlikRemoteRepository(
    private val requestFactory: ApiRequestFactory,
    private val executor: RequestExecutor,
    private val additionalDataSource: DeviceAdditionalDataSource
) : BlikApiService {

    /**
     * Evaluated on every call rather than stored in a field. The hand-built URLs below append a
     * path, enum name or identifier directly to this value and add no separator of their own.
     */
    private fun baseUrl(): String = requestFactory.configuration.communication.apiUrl
    /**
     * Passed as the last Request2 argument on every hand-built PUT, POST and DELETE request. GET
     * requests from createGetRequest use whatever the factory sets.
     */
    private fun timeout(): Int = requestFactory.configuration.getRequestTimeout()

    /**
     * Adds device data from additionalDataSource to the request. Seven calls use it: registerBlik,
     * getProductLimits, getLimits, checkTicket, acceptTicket, getTicket and createCheque.
     */
    private fun Request2.withAdditional() = this.withAdditionalData(additionalDataSource)

    /**
     * A non-null receiver is serialized with the lenient JSON configuration. A null receiver falls
     * back to the factory's empty JSON body. Null receivers can come from getReceivedTransfers and
     * getSentTransfers, whose request parameter is nullable.
     */
    private fun <T> T?.encodeBodyOrEmpty(serializer: SerializationStrategy<T>, requestFactory: ApiRequestFactory): String? {
        return this?.let { SerializationConfig.lenientJson.encodeToString(serializer, it) }
            ?: requestFactory.emptyJsonBody()
    }

    /**
     * Decoding uses the compact JSON configuration, while request bodies are encoded with the
     * lenient one. The imported SerializationException type is rethrown unchanged. Any other
     * failure becomes a NetworkException that carries the original message and cause plus the
     * value of the X-Hash-Log response header.
     */
    private fun <T> Response2.decode(deserializer: DeserializationStrategy<T>): T {
        return try {
            SerializationConfig.compactJson.decodeFromString(deserializer, this.body)
        } catch (throwable: Throwable) {
            if (throwable is SerializationException)
                throw throwable
            throw NetworkException(
                throwable.message, throwable.cause,
                this.headers["X-Hash-Log"]
            )
        }
    }

    /**
     * An empty string is not valid JSON, so decoding it would fail. Replacing it with "{}" lets
     * decoding reach the target serializer. Only the body changes in the copy; the status code and
     * headers stay as they were.
     */
    private fun Response2.asEmptyObjectIfEmpty(): Response2 =
        if (this.body.isEmpty()) this.copy(body = "{}") else this

    /**
     * The Unit serializer accepts the empty JSON object, so an empty body that has first passed
     * through asEmptyObjectIfEmpty decodes successfully. Methods that return nothing use this to
     * check the response before returning.
     */
    private fun Response2.expectUnit() = decode(Unit.serializer())

    /**
     * Status codes 200 and 201 wrap onOk's result in CompletedResult. Status 202 decodes the body
     * as AwaitingConfirmation and returns PendingConfirmation. Status 204 returns
     * CompletedResult(Unit) without reading the body, and any other status throws
     * IllegalStateException. Callers do not apply asEmptyObjectIfEmpty first, so onOk sees the
     * body exactly as received. For example, a 202 from updateAlias yields a pending confirmation
     * instead of a Unit result.
     */
    private fun Response2.mapToConfirmation(onOk: (Response2) -> Any?): ConfirmationResult {
        return when (this.httpCode) {
            200, 201 -> ConfirmationResult.CompletedResult(onOk(this))
            202 -> ConfirmationResult.PendingConfirmation(this.decode(AwaitingConfirmation.serializer()))
            204 -> ConfirmationResult.CompletedResult(Unit)
            else -> error("Operation result should have 200, 201, 202 or 204 HTTP status code")
        }
    }

    /**
     * The relative path goes to createGetRequest, which forms the full request. An empty body is
     * normalized to "{}" before decoding.
     */
    override suspend fun getBlikStatusDetails(): BlikDetailsResponse {
        val req = requestFactory.createGetRequest("v004/Blik/details")
        val resp = executor.executeRequest(req).asEmptyObjectIfEmpty()
        return resp.decode(BlikDetailsResponse.serializer())
    }

    /**
     * The URL is the API URL followed by the enum constant's name, so a constant named N gives
     * apiUrl + "N". The PUT carries the factory's empty JSON body and no device data.
     */
    override suspend fun updatePinStatus(status: BlikDetailsResponse.PinStatus): ConfirmationResult {
        val url = "${baseUrl()}${status.name}"
        val resp = executor.executeRequest(
            Request2(url, Request.HttpMethod.PUT, requestFactory.buildHeaders(emptyMap()),
                body = requestFactory.emptyJsonBody(), timeout())
        )
        return resp.mapToConfirmation { it.expectUnit() }
    }

    /**
     * Uses the same request shape as updatePinStatus, but the path comes from the ServiceStatus
     * constant's name.
     */
    override suspend fun updateServiceStatus(status: BlikDetailsResponse.ServiceStatus): ConfirmationResult {
        val url = "${baseUrl()}${status.name}"
        val resp = executor.executeRequest(
            Request2(url, Request.HttpMethod.PUT, requestFactory.buildHeaders(emptyMap()),
                body = requestFactory.emptyJsonBody(), timeout())
        )
        return resp.mapToConfirmation { it.expectUnit() }
    }

    /**
     * Fetches the limits with a GET and normalizes an empty body before decoding it as
     * BlikLimitsResponse.
     */
    override suspend fun getBlikSettings(): BlikLimitsResponse {
        val url = "v004/Blik/limits"
        val resp = executor.executeRequest(requestFactory.createGetRequest(url)).asEmptyObjectIfEmpty()
        return resp.decode(BlikLimitsResponse.serializer())
    }

    /**
     * The expression body returns only the status field of the decoded response, so the return
     * type is inferred from that field. The login is put into the path as is.
     */
    override suspend fun getTicketStatus(request: BlikStatusRequest) = run {
        val url = "v004/Blik/blikStatus/login/${request.login}"
        val resp = executor.executeRequest(requestFactory.createGetRequest(url)).asEmptyObjectIfEmpty()
        resp.decode(BlikStatusResponse.serializer()).status
    }

    /**
     * The string template calls AliasAction's toString(), so the URL suffix is whatever that
     * method returns.
     */
    override suspend fun updateAlias(alias: AliasAction): ConfirmationResult {
        val url = "${baseUrl()}$alias"
        val resp = executor.executeRequest(
            Request2(url, Request.HttpMethod.PUT, requestFactory.buildHeaders(emptyMap()),
                body = requestFactory.emptyJsonBody(), timeout())
        )
        return resp.mapToConfirmation { it.expectUnit() }
    }

    /**
     * The body is encoded first, then device data is added to the Request2, and only then is the
     * result tagged with the ACCOUNTS and TRANSFERS_LAST cache groups. Because of this order, the
     * cache tagging applies to the request that already carries device data.
     */
    override suspend fun registerBlik(request: BlikRegisterRequest): ConfirmationResult {
        val url = "${baseUrl()}v004/Blik/register"
        val req = (Request2(url, Request.HttpMethod.PUT, requestFactory.buildHeaders(emptyMap()),
                body = request.encodeBodyOrEmpty(BlikRegisterRequest.serializer(), requestFactory),
                timeout())
                .withAdditional()).withClearCacheGroups(listOf(CacheKey.ACCOUNTS, CacheKey.TRANSFERS_LAST))
        return executor.executeRequest(req).mapToConfirmation { it.expectUnit() }
    }

    /**
     * Sends a PUT to the API URL followed by the product's accountName. The request carries an
     * empty JSON body and device data, and the response is mapped through mapToConfirmation.
     */
    override suspend fun getProductLimits(product: BaseProduct): ConfirmationResult {
        val url = "${baseUrl()}${product.accountName}"
        val resp = executor.executeRequest(
            Request2(url, Request.HttpMethod.PUT, requestFactory.buildHeaders(emptyMap()),
                body = requestFactory.emptyJsonBody(), timeout())
                .withAdditional()
        )
        return resp.mapToConfirmation { it.expectUnit() }
    }

    /**
     * Issues a GET with query parameters built from the flag, not a PUT, and returns the decoded
     * alias response.
     */
    override suspend fun setBlikEnabled(flag: Boolean): BlikAliasResponse {
        return fetchAlias(BlikAliasQuery(flag))
    }

    /** Wspólny strzał do alias – GET z query */
    private suspend fun fetchAlias(query: BlikAliasQuery?): BlikAliasResponse {
        // When the query is null, createGetRequest receives null parameters. setBlikEnabled always
        // passes a non-null query.
        val url = "v004/Blik/alias"
        val resp = executor.executeRequest(requestFactory.createGetRequest(url, query?.toMap()))
            .asEmptyObjectIfEmpty()
        return resp.decode(BlikAliasResponse.serializer())
    }

    /**
     * Sends a PUT carrying the encoded limits request and device data, then maps the status
     * through mapToConfirmation.
     */
    override suspend fun getLimits(request: BlikLimitsRequest): ConfirmationResult {
        val url = "${baseUrl()}v004/Blik/limit"
        val resp = executor.executeRequest(
            Request2(url, Request.HttpMethod.PUT, requestFactory.buildHeaders(emptyMap()),
                body = request.encodeBodyOrEmpty(BlikLimitsRequest.serializer(), requestFactory),
                timeout())
                .withAdditional()
        )
        return resp.mapToConfirmation { it.expectUnit() }
    }

    override suspend fun checkTicket(request: BlikCheckTicketRequest): TicketState {
        val url = "${baseUrl()}v004/Blik/checkTicket${buildQueryString(null)}"
        val resp = executor.executeRequest(
            Request2(url, Request.HttpMethod.POST, requestFactory.buildHeaders(emptyMap()),
                body = request.encodeBodyOrEmpty(BlikCheckTicketRequest.serializer(), requestFactory),
                timeout())
                .withAdditional()
        )
        // Uses its own status mapping because the result is a TicketState, not a
        // ConfirmationResult. Status 200 or 201 decodes the transaction, 202 decodes
        // AwaitingConfirmation, 204 yields Empty, and any other status throws. The body is not
        // normalized, so a 200 response must carry JSON.
        return when (resp.httpCode) {
            200, 201 -> TicketState.Checked(resp.decode(BlikCheckTicketTransactionResponse.serializer()))
            202 -> TicketState.Awaiting(resp.decode(AwaitingConfirmation.serializer()))
            204 -> TicketState.Empty
            else -> error("Operation result should have 200, 201, 202 or 204 HTTP status code")
        }
    }

    /**
     * Sends a POST with device data and normalizes an empty body before decoding
     * BlikAcceptTicketResponse.
     */
    override suspend fun acceptTicket(request: BlikAcceptTicketRequest): BlikAcceptTicketResponse {
        val url = "${baseUrl()}v004/Blik/acceptTicket${buildQueryString(null)}"
        val resp = executor.executeRequest(
            Request2(url, Request.HttpMethod.POST, requestFactory.buildHeaders(emptyMap()),
                body = request.encodeBodyOrEmpty(BlikAcceptTicketRequest.serializer(), requestFactory),
                timeout())
                .withAdditional()
        ).asEmptyObjectIfEmpty()
        return resp.decode(BlikAcceptTicketResponse.serializer())
    }

    /**
     * The URL is the API URL followed by the ticket id and the query string. The function returns
     * nothing, and after normalization an empty response body passes the Unit check.
     */
    override suspend fun cancelTicket(request: BlikCancelTicketRequest) {
        val url = "${baseUrl()}${request.ticketId}${buildQueryString(null)}"
        val resp = executor.executeRequest(
            Request2(url, Request.HttpMethod.POST, requestFactory.buildHeaders(emptyMap()),
                body = request.encodeBodyOrEmpty(BlikCancelTicketRequest.serializer(), requestFactory),
                timeout())
        ).asEmptyObjectIfEmpty()
        resp.expectUnit()
    }

    /**
     * The phone number is wrapped in BlockBlikTransferRequestSenderPhoneNumber and posted to the
     * addPhoneP2PRBlacklist path. The response is only checked, and nothing is returned.
     */
    override suspend fun checkPhoneNumber(number: PhoneNumber) {
        val url = "${baseUrl()}v004/Blik/addPhoneP2PRBlacklist${buildQueryString(null)}"
        val resp = executor.executeRequest(
            Request2(url, Request.HttpMethod.POST, requestFactory.buildHeaders(emptyMap()),
                BlockBlikTransferRequestSenderPhoneNumber(number).encodeBodyOrEmpty(BlockBlikTransferRequestSenderPhoneNumber.serializer(), requestFactory),
                timeout())
        ).asEmptyObjectIfEmpty()
        resp.expectUnit()
    }

    /**
     * Builds the complete request, including device data, before executing it. The response is
     * then normalized and decoded in one chain.
     */
    override suspend fun getTicket(request: BlikGetTicketRequest): BlikGetTicketResponse {
        val url = "${baseUrl()}v004/Blik/getTicket${buildQueryString(null)}"
        val req = Request2(url, Request.HttpMethod.POST, requestFactory.buildHeaders(emptyMap()),
            body = request.encodeBodyOrEmpty(BlikGetTicketRequest.serializer(), requestFactory),
            timeout())
            .withAdditional()
        return executor.executeRequest(req).asEmptyObjectIfEmpty().decode(BlikGetTicketResponse.serializer())
    }

    /**
     * Sends a POST with device data. A 202 status turns into a pending confirmation instead of a
     * completed one.
     */
    override suspend fun createCheque(request: CreateBlikChequeRequest): ConfirmationResult {
        val url = "${baseUrl()}v004/Blik/createCheque${buildQueryString(null)}"
        val resp = executor.executeRequest(
            Request2(url, Request.HttpMethod.POST, requestFactory.buildHeaders(emptyMap()),
                body = request.encodeBodyOrEmpty(CreateBlikChequeRequest.serializer(), requestFactory),
                timeout())
                .withAdditional()
        )
        return resp.mapToConfirmation { it.expectUnit() }
    }

    /**
     * Sends a DELETE with a null body to the API URL followed by the code. The response is only
     * checked, and nothing is returned.
     */
    override suspend fun getChequeDetails(code: String) {
        val url = "${baseUrl()}$code"
        val resp = executor.executeRequest(
            Request2(url, Request.HttpMethod.DELETE, requestFactory.buildHeaders(emptyMap()), body = null, timeout())
        ).asEmptyObjectIfEmpty()
        resp.expectUnit()
    }

    /**
     * Each element is cast to PhoneNumber. An element of any other type throws ClassCastException
     * before a request is built. An empty list still sends a PUT whose body wraps an empty list.
     * The URL is the bare API URL.
     */
    override suspend fun deleteCheques(list: List<*>): ConfirmationResult {
        val url = "${baseUrl()}"
        val resp = executor.executeRequest(
            Request2(url, Request.HttpMethod.PUT, requestFactory.buildHeaders(emptyMap()),
                body = BlikSynchronizeP2PRBlacklistRequest(list.map { it as PhoneNumber }).encodeBodyOrEmpty(BlikSynchronizeP2PRBlacklistRequest.serializer(), requestFactory),
                timeout())
        )
        return resp.mapToConfirmation { it.expectUnit() }
    }

    override suspend fun getCheques(request: GetBlikChequesRequest): GetBlikChequesResponse {
        val url = "${baseUrl()}v004/Blik/getCheques${buildQueryString(null)}"
        val resp = executor.executeRequest(
            Request2(url, Request.HttpMethod.POST, requestFactory.buildHeaders(emptyMap()),
                body = request.encodeBodyOrEmpty(GetBlikChequesRequest.serializer(), requestFactory),
                timeout())
        ).asEmptyObjectIfEmpty()
        return resp.decode(GetBlikChequesResponse.serializer())
    }

    /**
     * The code is appended directly after the API URL and followed by the query string. The
     * response is mapped through mapToConfirmation.
     */
    override suspend fun acceptTransfer(
        code: String,
        request: BlikAcceptTransferRequest
    ): ConfirmationResult {
        val url = "${baseUrl()}$code${buildQueryString(null)}"
        val resp = executor.executeRequest(
            Request2(url, Request.HttpMethod.POST, requestFactory.buildHeaders(emptyMap()),
                body = request.encodeBodyOrEmpty(BlikAcceptTransferRequest.serializer(), requestFactory),
                timeout())
        )
        return resp.mapToConfirmation { it.expectUnit() }
    }

    /**
     * The title is wrapped in BlikReceivedTransferCheckRequest to form the body. An empty response
     * is normalized before it is decoded.
     */
    override suspend fun acceptTransferByCode(code: String, title: String): BlikReceivedTransferCheckResponse {
        val url = "${baseUrl()}$code${buildQueryString(null)}"
        val resp = executor.executeRequest(
            Request2(url, Request.HttpMethod.POST, requestFactory.buildHeaders(emptyMap()),
                body = BlikReceivedTransferCheckRequest(title)
                    .encodeBodyOrEmpty(BlikReceivedTransferCheckRequest.serializer(), requestFactory),
                timeout())
        ).asEmptyObjectIfEmpty()
        return resp.decode(BlikReceivedTransferCheckResponse.serializer())
    }

    /**
     * Differs from remindSentTransfer only in the action constant passed along.
     */
    override suspend fun cancelSentTransfer(
        code: String,
        request: BlikSentTransferRequestDetailsActionRequest
    ): ConfirmationResult = sendTransferRequestAction(TransferRequestAction.CANCEL, code, request)

    /**
     * Uses the same request as cancelSentTransfer, but with the REPEAT action value in the path.
     */
    override suspend fun remindSentTransfer(
        code: String,
        request: BlikSentTransferRequestDetailsActionRequest
    ): ConfirmationResult = sendTransferRequestAction(TransferRequestAction.REPEAT, code, request)

    /**
     * The URL is the API URL, then the code, then "/action/", then the action's value. Unlike the
     * other confirmation calls, onOk decodes a body here, so a 200 or 201 result carries a
     * BlikSentTransferRequestDetailsActionResponse.
     */
    private suspend fun sendTransferRequestAction(
        action: TransferRequestAction,
        code: String,
        request: BlikSentTransferRequestDetailsActionRequest
    ): ConfirmationResult {
        val url = "${baseUrl()}$code/action/${action.value}"
        val resp = executor.executeRequest(
            Request2(url, Request.HttpMethod.PUT, requestFactory.buildHeaders(emptyMap()),
                body = request.encodeBodyOrEmpty(BlikSentTransferRequestDetailsActionRequest.serializer(), requestFactory),
                timeout())
        )
        return resp.mapToConfirmation { it.decode(BlikSentTransferRequestDetailsActionResponse.serializer()) }
    }

    override suspend fun checkTransfer(request: BlikCheckTransferRequest) {
        // A request of type UNKNOWN fails with IllegalArgumentException before any network call.
        // Every other type supplies its value as the path segment.
        require(request.type != TransferRequestType.UNKNOWN) { "" }
        val url = "${baseUrl()}${request.type.value}${buildQueryString(null)}"
        val resp = executor.executeRequest(
            Request2(url, Request.HttpMethod.POST, requestFactory.buildHeaders(emptyMap()),
                body = request.encodeBodyOrEmpty(BlikCheckTransferRequest.serializer(), requestFactory),
                timeout())
        ).asEmptyObjectIfEmpty()
        resp.expectUnit()
    }

    /**
     * The id itself is the whole relative path passed to createGetRequest.
     */
    override suspend fun getTransferDetails(id: String): RequestP2prDetailsResponse {
        val url = "$id"
        val resp = executor.executeRequest(requestFactory.createGetRequest(url)).asEmptyObjectIfEmpty()
        return resp.decode(RequestP2prDetailsResponse.serializer())
    }

    /**
     * The id is put into the fixed receiver-details path. An empty body is normalized before
     * decoding.
     */
    override suspend fun getTransferStatus(id: String): BlikReceivedTransferDetailsResponse {
        val url = "v004/Blik/requestP2prDetailsReceiver/id/$id"
        val resp = executor.executeRequest(requestFactory.createGetRequest(url)).asEmptyObjectIfEmpty()
        return resp.decode(BlikReceivedTransferDetailsResponse.serializer())
    }

    override suspend fun getReceivedTransfers(
        request: BlikReceivedTransferRequestListRequest?,
        archive: Boolean
    ): BlikReceivedTransferRequestListResponse {
        // The archive flag becomes query parameters through ArchiveRequest. A null request body
        // falls back to the factory's empty JSON body in encodeBodyOrEmpty.
        val queryParams = ArchiveRequest(archive).toParams()
        val url = "${baseUrl()}${buildQueryString(queryParams)}"
        val resp = executor.executeRequest(
            Request2(url, Request.HttpMethod.POST, requestFactory.buildHeaders(emptyMap()),
                body = request.encodeBodyOrEmpty(BlikReceivedTransferRequestListRequest.serializer(), requestFactory),
                timeout())
        ).asEmptyObjectIfEmpty()
        return resp.decode(BlikReceivedTransferRequestListResponse.serializer())
    }

    override suspend fun getSentTransfers(
        request: BlikSentTransferRequestListRequest?,
        archive: Boolean
    ): BlikSentTransferRequestListResponse {
        // Mirrors getReceivedTransfers, but builds the archive parameters with ArchiveQuery and
        // decodes the sent-list response type.
        val queryParams = ArchiveQuery(archive).toParams()
        val url = "${baseUrl()}${buildQueryString(queryParams)}"
        val resp = executor.executeRequest(
            Request2(url, Request.HttpMethod.POST, requestFactory.buildHeaders(emptyMap()),
                body = request.encodeBodyOrEmpty(BlikSentTransferRequestListRequest.serializer(), requestFactory),
                timeout())
        ).asEmptyObjectIfEmpty()
        return resp.decode(BlikSentTransferRequestListResponse.serializer())
    }

    override suspend fun rejectReceivedTransfer(
        code: String,
        request: BlikRejectReceivedTransferRequest
    ): ConfirmationResult {
        // Sends a PUT to the API URL followed by the code, carrying the encoded reject request.
        val url = "${baseUrl()}$code"
        val resp = executor.executeRequest(
            Request2(url, Request.HttpMethod.PUT, requestFactory.buildHeaders(emptyMap()),
                body = request.encodeBodyOrEmpty(BlikRejectReceivedTransferRequest.serializer(), requestFactory),
                timeout())
        )
        return resp.mapToConfirmation { it.expectUnit() }
    }

    override suspend fun sendTransfer(request: BlikSendTransferRequest): ConfirmationResult {
        // Applies the same UNKNOWN-type guard and path rule as checkTransfer. Here the status is
        // mapped into a ConfirmationResult instead of being discarded.
        require(request.type != TransferRequestType.UNKNOWN) { "" }
        val url = "${baseUrl()}${request.type.value}${buildQueryString(null)}"
        val resp = executor.executeRequest(
            Request2(url, Request.HttpMethod.POST, requestFactory.buildHeaders(emptyMap()),
                body = request.encodeBodyOrEmpty(BlikSendTransferRequest.serializer(), requestFactory),
                timeout())
        )
        return resp.mapToConfirmation { it.expectUnit() }
    }
}
