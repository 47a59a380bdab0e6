/*
 * Implements the settings repository over HTTP: each method builds one request to a settings
 * endpoint, runs it through the shared executor and decodes the JSON reply. Read operations use
 * the factory's GET builder with a relative path, while write operations assemble a PUT by hand
 * from the configured API URL, factory headers, a JSON body and the configured timeout. Writes
 * that may need user confirmation map the HTTP status onto a ConfirmationResult, separating
 * finished work from work awaiting confirmation. All decoding goes through runNetworkCatching, so
 * failures carry the response's X-Hash-Log header value.
 */
package pl.dorlelor.square.app.network.client.features

import kotlin.collections.emptyMap
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.util.computeHash
import pl.dorlelor.square.app.feature.confirmations.AwaitingConfirmation
import pl.dorlelor.square.app.feature.settings.domain.ChannelDetailsResponse
import pl.dorlelor.square.app.feature.settings.domain.MainSettingsResponse
import pl.dorlelor.square.app.feature.settings.domain.MifidQuestionnaireDetailsResponse
import pl.dorlelor.square.app.feature.settings.domain.authorization.PutAuthorizationMethodRequest
import pl.dorlelor.square.app.feature.settings.domain.favourite.FavouriteRequest
import pl.dorlelor.square.app.feature.settings.domain.language.LanguageRequest
import pl.dorlelor.square.app.feature.settings.domain.limit.LimitDetailsResponse
import pl.dorlelor.square.app.feature.settings.domain.limit.SectionLimitResponse
import pl.dorlelor.square.app.feature.settings.domain.limit.TransactionLimitRequest
import pl.dorlelor.square.app.feature.settings.domain.section.SettingsSection
import pl.dorlelor.square.app.feature.settings.domain.section.SettingsSectionDetailsResponse
import pl.dorlelor.square.app.feature.settings.domain.security.ChangePasswordRequest
import pl.dorlelor.square.app.feature.settings.domain.security.ChangePinRequest
import pl.dorlelor.square.app.feature.settings.domain.security.ChannelType
import pl.dorlelor.square.app.feature.settings.domain.startscreen.BeforeLoginRequest
import pl.dorlelor.square.app.feature.settings.repository.SettingsRepository
import pl.dorlelor.square.app.network.ApiRequestFactory
import pl.dorlelor.square.app.network.NetworkException
import pl.dorlelor.square.app.network.getRequestTimeout
import pl.dorlelor.square.app.network.additionalData.DeviceAdditionalDataSource
import pl.dorlelor.square.app.network.additionalData.withAdditionalData
import pl.dorlelor.square.app.network.executor.RequestExecutor
import pl.dorlelor.square.lib.network.Request
import pl.dorlelor.square.lib.network.Request.HttpMethod
import pl.dorlelor.square.lib.network.Request2
import pl.dorlelor.square.lib.serialization.DeserializationException
import pl.dorlelor.square.lib.serialization.compactJson
import pl.dorlelor.square.lib.serialization.lenientJson

/**
 * Holds no mutable state of its own, so each call is independent and depends only on the three
 * injected collaborators; additionalDataSource is read only by the four write methods that append
 * device data (authorization method, password, PIN and transaction limit).
 */
class SettingsApiClient(
    private val requestFactory: ApiRequestFactory,
    private val requestExecutor: RequestExecutor,
    private val additionalDataSource: DeviceAdditionalDataSource,
) : SettingsRepository {

    /**
     * Fire-and-forget write: nothing is returned, so the call only fails when the executor or
     * decoding throws. A null request is sent as the factory's empty JSON body rather than being
     * skipped.
     */
    override suspend fun saveFavourite(request: FavouriteRequest?) {
        val response = requestExecutor.executeRequest(
            request = Request2(
                url = requestFactory.configuration.communication.apiUrl + "v004/Settings/favourite",
                method = HttpMethod.PUT,
                headers = requestFactory.buildHeaders(emptyMap()),
                body = request?.let { lenientJson.encodeToString(it) } ?: requestFactory.emptyJsonBody(),
                timeout = requestFactory.configuration.getRequestTimeout()),
        )
        // An empty body is read as an empty JSON object
        response.body
            .ifEmpty { "{}" }
            .runNetworkCatching(hashHeader = response.headers["X-Hash-Log"]) {
                // Decoding to Unit checks only that the body is acceptable JSON for Unit; no
                // response content is kept.
                compactJson.decodeFromString<Unit>(it)
            }
    }

    /**
     * Despite the read-like name, this sends a PUT with an empty JSON body. The path segment is
     * the enum constant's name, so renaming a ChannelType constant changes the URL.
     */
    override suspend fun fetchChannelStatus(type: ChannelType): ConfirmationResult {
        val response = requestExecutor.executeRequest(
            request = Request2(
                url = requestFactory.configuration.communication.apiUrl + "v004/Settings/channelStatus/type/${type.name}",
                method = HttpMethod.PUT,
                headers = requestFactory.buildHeaders(emptyMap()),
                body = requestFactory.emptyJsonBody(),
                timeout = requestFactory.configuration.getRequestTimeout()),
        )
        // Status dispatch shared by the confirmation-style methods. Example: a 202 is decoded as
        // AwaitingConfirmation and wrapped in PendingConfirmation, a 204 skips the body entirely,
        // and any other code that reaches here throws IllegalStateException from error(), outside
        // runNetworkCatching, so it is not turned into NetworkException.
        return when (response.httpCode) {
            200, 201 -> {
                // Here the 200/201 result also carries a decoded AwaitingConfirmation, unlike the
                // other confirmation methods, which decode Unit for these codes.
                ConfirmationResult.CompletedResult(
                    response.body.runNetworkCatching(hashHeader = response.headers["X-Hash-Log"]) {
                        compactJson.decodeFromString<AwaitingConfirmation>(it)
                    },
                )
            }

            // The 200, 201 and 202 branches pass the body as is, without the empty-to-{}
            // substitution used by the plain read methods.
            202 -> {
                ConfirmationResult.PendingConfirmation(
                    response.body.runNetworkCatching(hashHeader = response.headers["X-Hash-Log"]) {
                        compactJson.decodeFromString<AwaitingConfirmation>(it)
                    },
                )
            }

            // A 204 has no body to parse, so Unit is used directly as the completed payload.
            204 -> ConfirmationResult.CompletedResult(Unit)
            else -> error("Operation result should have 200, 201, 202 or 204 HTTP status code")
        }
    }

    /**
     * Only the id of the given limits item is used; it is placed into the path of a GET for limit
     * details, and the item's other fields are ignored.
     */
    override suspend fun applyTransactionLimits(
        response: SectionLimitResponse.SectionLimitItemResponse.TransactionLimitsResponse,
    ): LimitDetailsResponse {
        // createGetRequest takes a path relative to the API base, unlike the PUT methods, which
        // prepend apiUrl themselves.
        val request = requestFactory.createGetRequest(
            uri = "v004/Settings/limitDetails/id/${response.id}")
        // An empty body becomes "{}", so decoding it produces an object built only from default
        // values, or fails if the response type has required fields.
        return requestExecutor.executeRequest(request).let { networkResponse ->
            networkResponse.body
                .ifEmpty { "{}" }
                .runNetworkCatching(hashHeader = networkResponse.headers["X-Hash-Log"]) {
                    compactJson.decodeFromString<LimitDetailsResponse>(it)
                }
        }
    }

    /**
     * Same status handling as the other confirmation writes, but without device additional data.
     */
    override suspend fun saveStartScreen(request: BeforeLoginRequest?): ConfirmationResult {
        val response = requestExecutor.executeRequest(
            request = Request2(
                url = requestFactory.configuration.communication.apiUrl + "v004/Settings/saveBeforeLogin",
                method = HttpMethod.PUT,
                headers = requestFactory.buildHeaders(emptyMap()),
                body = request?.let { lenientJson.encodeToString(it) } ?: requestFactory.emptyJsonBody(),
                timeout = requestFactory.configuration.getRequestTimeout()),
        )
        return when (response.httpCode) {
            200, 201 -> ConfirmationResult.CompletedResult(
                response.body.runNetworkCatching(hashHeader = response.headers["X-Hash-Log"]) {
                    // For 200/201 only the validity of the body is checked; CompletedResult then
                    // carries Unit.
                    compactJson.decodeFromString<Unit>(it)
                },
            )
            202 -> ConfirmationResult.PendingConfirmation(
                response.body.runNetworkCatching(hashHeader = response.headers["X-Hash-Log"]) {
                    compactJson.decodeFromString<AwaitingConfirmation>(it)
                },
            )

            204 -> ConfirmationResult.CompletedResult(Unit)
            else -> error("Operation result should have 200, 201, 202 or 204 HTTP status code")
        }
    }

    /**
     * Read-only GET of the main settings; no parameters, and an empty body is decoded as "{}".
     */
    override suspend fun loadSettings(): MainSettingsResponse {
        val request = requestFactory.createGetRequest(
            uri = "v004/Settings/details")
        return requestExecutor.executeRequest(request).let { networkResponse ->
            networkResponse.body
                .ifEmpty { "{}" }
                .runNetworkCatching(hashHeader = networkResponse.headers["X-Hash-Log"]) {
                    compactJson.decodeFromString<MainSettingsResponse>(it)
                }
        }
    }

    /**
     * One of the four writes whose request passes through withAdditionalData(additionalDataSource)
     * before execution, so device data is attached to the Request2 built here.
     */
    override suspend fun updateAuthorizationMethod(request: PutAuthorizationMethodRequest?): ConfirmationResult {
        val response = requestExecutor.executeRequest(
            request = Request2(
                url = requestFactory.configuration.communication.apiUrl + "v004/Settings/authorizationMethod",
                method = HttpMethod.PUT,
                headers = requestFactory.buildHeaders(emptyMap()),
                body = request?.let { lenientJson.encodeToString(it) } ?: requestFactory.emptyJsonBody(),
                timeout = requestFactory.configuration.getRequestTimeout()).withAdditionalData(additionalDataSource),
        )
        return when (response.httpCode) {
            200, 201 -> ConfirmationResult.CompletedResult(
                response.body.runNetworkCatching(hashHeader = response.headers["X-Hash-Log"]) {
                    compactJson.decodeFromString<Unit>(it)
                },
            )
            202 -> ConfirmationResult.PendingConfirmation(
                response.body.runNetworkCatching(hashHeader = response.headers["X-Hash-Log"]) {
                    compactJson.decodeFromString<AwaitingConfirmation>(it)
                },
            )

            204 -> ConfirmationResult.CompletedResult(Unit)
            else -> error("Operation result should have 200, 201, 202 or 204 HTTP status code")
        }
    }

    /**
     * Sends a GET for section details; the path segment comes from section.serialize(), so its
     * output must be a valid URL path fragment.
     */
    override suspend fun updateSection(section: SettingsSection): SettingsSectionDetailsResponse {
        val request = requestFactory.createGetRequest(
            uri = "v004/Settings/sectionDetails/section/${section.serialize()}")
        return requestExecutor.executeRequest(request).let { networkResponse ->
            networkResponse.body
                .ifEmpty { "{}" }
                .runNetworkCatching(hashHeader = networkResponse.headers["X-Hash-Log"]) {
                    compactJson.decodeFromString<SettingsSectionDetailsResponse>(it)
                }
        }
    }

    /**
     * GET of the mifid endpoint decoded as MifidQuestionnaireDetailsResponse; an empty body is
     * decoded as "{}".
     */
    override suspend fun loadConsents(): MifidQuestionnaireDetailsResponse {
        val request = requestFactory.createGetRequest(
            uri = "v004/Settings/mifid")
        return requestExecutor.executeRequest(request).let { networkResponse ->
            networkResponse.body
                .ifEmpty { "{}" }
                .runNetworkCatching(hashHeader = networkResponse.headers["X-Hash-Log"]) {
                    compactJson.decodeFromString<MifidQuestionnaireDetailsResponse>(it)
                }
        }
    }

    /**
     * Issues a GET for channel details and decodes the reply; no state-changing request is sent by
     * this method.
     */
    override suspend fun revokeChannel(type: ChannelType): ChannelDetailsResponse {
        val request = requestFactory.createGetRequest(
            uri = "v004/Settings/channelDetails/type/${type.name}")
        return requestExecutor.executeRequest(request).let { networkResponse ->
            networkResponse.body
                .ifEmpty { "{}" }
                .runNetworkCatching(hashHeader = networkResponse.headers["X-Hash-Log"]) {
                    compactJson.decodeFromString<ChannelDetailsResponse>(it)
                }
        }
    }

    /**
     * The request parameter is non-null here, unlike most write methods, and is copied so the
     * caller's object keeps its plain-text fields.
     */
    override suspend fun changePassword(request: ChangePasswordRequest): ConfirmationResult {
        // Passwords are hashed before they are sent
        val hashedRequest = request.copy(
            actualPassword = request.actualPassword.computeHash(),
            newPassword = request.newPassword.computeHash(),
            repeatedNewPassword = request.repeatedNewPassword.computeHash(),
        )
        // Built from hashedRequest, so only the hashed password values reach the request body;
        // device additional data is also attached.
        val response = requestExecutor.executeRequest(
            request = Request2(
                url = requestFactory.configuration.communication.apiUrl + "v004/Settings/changePassword",
                method = HttpMethod.PUT,
                headers = requestFactory.buildHeaders(emptyMap()),
                body = hashedRequest?.let { lenientJson.encodeToString(it) } ?: requestFactory.emptyJsonBody(),
                timeout = requestFactory.configuration.getRequestTimeout()).withAdditionalData(additionalDataSource),
        )
        return when (response.httpCode) {
            200, 201 -> ConfirmationResult.CompletedResult(
                response.body.runNetworkCatching(hashHeader = response.headers["X-Hash-Log"]) {
                    compactJson.decodeFromString<Unit>(it)
                },
            )
            202 -> ConfirmationResult.PendingConfirmation(
                response.body.runNetworkCatching(hashHeader = response.headers["X-Hash-Log"]) {
                    compactJson.decodeFromString<AwaitingConfirmation>(it)
                },
            )

            204 -> ConfirmationResult.CompletedResult(Unit)
            else -> error("Operation result should have 200, 201, 202 or 204 HTTP status code")
        }
    }

    /**
     * PIN change follows the same PUT, additional-data and status-mapping path as
     * updateAuthorizationMethod; the PIN fields are encoded as given, without hashing.
     */
    override suspend fun changePin(request: ChangePinRequest?): ConfirmationResult {
        val response = requestExecutor.executeRequest(
            request = Request2(
                url = requestFactory.configuration.communication.apiUrl + "v004/Settings/devicePIN",
                method = HttpMethod.PUT,
                headers = requestFactory.buildHeaders(emptyMap()),
                body = request?.let { lenientJson.encodeToString(it) } ?: requestFactory.emptyJsonBody(),
                timeout = requestFactory.configuration.getRequestTimeout()).withAdditionalData(additionalDataSource),
        )
        return when (response.httpCode) {
            200, 201 -> ConfirmationResult.CompletedResult(
                response.body.runNetworkCatching(hashHeader = response.headers["X-Hash-Log"]) {
                    compactJson.decodeFromString<Unit>(it)
                },
            )
            202 -> ConfirmationResult.PendingConfirmation(
                response.body.runNetworkCatching(hashHeader = response.headers["X-Hash-Log"]) {
                    compactJson.decodeFromString<AwaitingConfirmation>(it)
                },
            )

            204 -> ConfirmationResult.CompletedResult(Unit)
            else -> error("Operation result should have 200, 201, 202 or 204 HTTP status code")
        }
    }

    /**
     * Like saveFavourite, the result is discarded and the HTTP status is not inspected; only a
     * thrown exception signals failure.
     */
    override suspend fun updateLanguage(request: LanguageRequest?) {
        val response = requestExecutor.executeRequest(
            request = Request2(
                url = requestFactory.configuration.communication.apiUrl + "v004/Settings/language",
                method = HttpMethod.PUT,
                headers = requestFactory.buildHeaders(emptyMap()),
                body = request?.let { lenientJson.encodeToString(it) } ?: requestFactory.emptyJsonBody(),
                timeout = requestFactory.configuration.getRequestTimeout()),
        )
        response.body
            .ifEmpty { "{}" }
            .runNetworkCatching(hashHeader = response.headers["X-Hash-Log"]) {
                compactJson.decodeFromString<Unit>(it)
            }
    }

    /**
     * Transaction-limit write with device additional data; a null request still sends the empty
     * JSON body and goes through the same status mapping.
     */
    override suspend fun updateTransactionLimit(request: TransactionLimitRequest?): ConfirmationResult {
        val response = requestExecutor.executeRequest(
            request = Request2(
                url = requestFactory.configuration.communication.apiUrl + "v004/Settings/changeLimit",
                method = HttpMethod.PUT,
                headers = requestFactory.buildHeaders(emptyMap()),
                body = request?.let { lenientJson.encodeToString(it) } ?: requestFactory.emptyJsonBody(),
                timeout = requestFactory.configuration.getRequestTimeout()).withAdditionalData(additionalDataSource),
        )
        return when (response.httpCode) {
            200, 201 -> ConfirmationResult.CompletedResult(
                response.body.runNetworkCatching(hashHeader = response.headers["X-Hash-Log"]) {
                    compactJson.decodeFromString<Unit>(it)
                },
            )
            202 -> ConfirmationResult.PendingConfirmation(
                response.body.runNetworkCatching(hashHeader = response.headers["X-Hash-Log"]) {
                    compactJson.decodeFromString<AwaitingConfirmation>(it)
                },
            )

            204 -> ConfirmationResult.CompletedResult(Unit)
            else -> error("Operation result should have 200, 201, 202 or 204 HTTP status code")
        }
    }

    // Deserialization errors pass through; any other failure is wrapped together with the log hash header.
    private inline fun <T> String.runNetworkCatching(hashHeader: String?, block: (String) -> T): T =
        try {
            // The block runs inline on the receiver string, so it may be the raw body or the "{}"
            // substitute, depending on the caller.
            block(this)
        } catch (e: Throwable) {
            // Rethrown unchanged, so callers can tell a malformed payload from other failures.
            if (e is DeserializationException) throw e
            // The new exception takes the original's message, its cause and the header value; the
            // header is null when the response lacks X-Hash-Log.
            throw NetworkException(e.message, e.cause, hashHeader)
        }
}
