package pl.dorlelor.square.app.network.client

import android.content.Context
import android.util.Log
import java.net.HttpURLConnection
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import pl.dorlelor.square.app.api.PrognoseFeeAndTimeApi
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.feature.confirmations.AwaitingConfirmation
import pl.dorlelor.square.app.feature.payments.transfers.TransferSavedResponse
import pl.dorlelor.square.app.feature.payments.transfers.phone.PhoneTransferRequest
import pl.dorlelor.square.app.feature.payments.transfers.prepaid.PrepaidInfo
import pl.dorlelor.square.app.feature.payments.transfers.prepaid.PrepaidTransferRequest
import pl.dorlelor.square.app.feature.payments.transfers.tax.TaxTransferRequest
import pl.dorlelor.square.app.feature.payments.transfers.vat.VatTransferRequest
import pl.dorlelor.square.app.network.NetworkException
import pl.dorlelor.square.app.network.RequestFactory
import pl.dorlelor.square.app.network.cache.cached
import pl.dorlelor.square.app.network.cache.clearCache
import pl.dorlelor.square.app.network.client.features.BlikRemoteRepository
import pl.dorlelor.square.app.network.client.features.ContactMessagesRepository
import pl.dorlelor.square.app.network.client.features.DictionaryRepositoryImpl
import pl.dorlelor.square.app.network.client.features.DocumentRepositoryImpl
import pl.dorlelor.square.app.network.executor.RequestExecutor
import pl.dorlelor.square.app.network.queryString
import pl.dorlelor.square.app.network.requestTimeout
import pl.dorlelor.square.lib.network.Request2
import pl.dorlelor.square.lib.serialization.SerializationException
import pl.dorlelor.square.lib.serialization.requestJson
import pl.dorlelor.square.lib.serialization.responseJson

class ApiClient2(
    val UserAgent: String,
    private val urlProvider: NetworkConfig,

    val lang: LanguageRepository,
    private val deviceDataRepository: DeviceDataRepository,
    private val authRepository: AuthRepository,
    deviceAppProgramManager: AppProgramManager,
    interceptors: List<Interceptor>,
    private val context: Context,
    private val clientKey: String,
    private val secretKey: String,

    private val debugRepository: DebugRepository,

    private val onTerminate: () -> Unit,

    private val onDisconnectRepository: OnDisconnectRepository,

    private val cacheStorage: CacheStorage,
    private val inMemoryCache: InMemoryCache,

    private val favoriteEndpointsProvider: FavoriteEndpointsProvider,
) : KoinComponent {

    /**
     * This getter runs on every read, so each access builds a fresh list: the constructor-supplied
     * interceptors first, then new instances of the fixed chain in this order. Instances are never
     * shared between reads, so state kept inside one of them is lost on the next read.
     */
    private val interceptors: List<Interceptor> = interceptors
        get() = field + listOf(
            PayloadEncryptor(),
            HeaderInterceptor(deviceDataRepository, context, clientKey, secretKey),
            SSLInterceptor(this::terminateApp),
            ValidatorInterceptor(),
            CheckAppNotKilledInterceptor(
                deviceAppProgramManager = deviceAppProgramManager,
                onTerminate = {
                    terminateApp()
                }
            ),
            BodyFreeInterceptor(this.UserAgent),
        )
    /**
     * Each ApiClient2 owns its own executor, and every transfer and prepaid call goes through it.
     */
    private val executor: RequestExecutor = OkhttpRequestExecutor()
    /**
     * Koin resolves requestFactory lazily on first access, so it must be registered before the
     * first request runs, not before construction.
     */
    private val requestFactory: RequestFactory by inject()
    /**
     * Query requests are turned into a prognose-time call whose fields are copied one by one from
     * the NetworkRequest.
     */
    private val cache: ApiClient = object : ApiClient {
        override suspend fun execute(networkRequest: NetworkRequest): NetworkResponse = withDispatcher {
            val request = when (networkRequest) {
                is NetworkRequest.Query -> petApi.getPrognoseTime {
                    from = networkRequest.from
                    to = networkRequest.to
                    accountId = networkRequest.accountId
                    operation = networkRequest.operation
                    currenty = networkRequest.currency
                    amount = networkRequest.amount
                    recurrence.set(networkRequest.recurrence)
                    operationDate.set(networkRequest.operationDate)
                }

                is NetworkRequest.Body -> TODO()
            }
            // The built request is invoked only inside this callback, so it runs within
            // withDispatcher and its result is wrapped in NetworkResponse.Data.
            val callback: suspend () -> NetworkResponse = { NetworkResponse.Data(request()) }
            return@withDispatcher callback.invoke()
        }
    }

    private val inMemoryClient = object : InMemoryApiClient {
        override suspend fun execute(networkRequest: NetworkRequest): NetworkResponse = withDispatcher {
            val request = when (networkRequest) {
                is NetworkRequest.Query -> "{}"
                is NetworkRequest.Body -> when (networkRequest) {
                    is NetworkRequest.BodyWithIdentification.UpdatePackagesRequest -> {
                        // The current app programs are read from inMemoryCache to compare against
                        // the packages in the request.
                        val response = inMemoryCache.appPrograms()

                        Log.e(
                            "YYT2",
                            "${networkRequest.packages.size == response.size}",
                        )
                        Log.e(
                            "YYT1",
                            "${networkRequest.packages.toList()}\n\n${response}",
                        )
                        if (networkRequest.packages.toList() !== response) {
                            return@withDispatcher NetworkResponse.DataLocal(
                                networkRequest = networkRequest,
                                data = Unit
                            )
                        }
                    }

                    else -> TODO()
                }
            }
            val callback: suspend () -> NetworkResponse = { NetworkResponse.Data(request()) }
            return@withDispatcher callback.invoke()
        }
    }

    /**
     * BlikRemoteRepository, DictionaryRepositoryImpl and DocumentRepositoryImpl share the cache
     * client; only ContactMessagesRepository uses inMemoryClient.
     */
    private val accountFeatures = BlikRemoteRepository(
        apiClient = cache
    )

    private val accountFeature = ContactMessagesRepository(
        apiClient = inMemoryClient,
    )

    private val accountsFeature = DictionaryRepositoryImpl(
        apiClient = cache,
    )

    private val blockadeFeature = DocumentRepositoryImpl(
        apiClient = cache,
    )

    /**
     * The language is read from lang.current on every call, so a language change applies to the
     * next request built here.
     */
    private fun applyAdditionalDataTo(originalRequest: Request2) = applyAdditionalRequestData(
        request = originalRequest,
        apiSettings = urlProvider,
        userAgent = UserAgent,
        languageCode = lang.current,
    )

    /**
     * This is an inner class because it uses the outer requestFactory, executor and
     * applyAdditionalDataTo. The four transfer methods differ only in path and request type, so a
     * change to status handling has to be made in all four.
     */
    inner class TransferApiImpl : PrognoseFeeAndTimeApi {

        // The return type is inferred from the when branches as a ConfirmationResult of either
        // completed or pending kind.
        override suspend fun transferPhone(model: PhoneTransferRequest?) = run {
            val factory = requestFactory
            // Transfers are built with clearCache(), while getPrepaidInfo uses cached().
            val request = applyAdditionalDataTo(
                Request2(
                    factory.config.environment.baseUrl + "v004/Transfers/phone" + queryString(null),
                    Request2.HttpMethod.POST,
                    factory.headers(emptyMap()),
                    model?.let { requestJson.encodeToString(it) } ?: factory.emptyBody,
                    requestTimeout(factory.config),
                ).clearCache()
            )
            val response = executor.execute(request)
            // Only 200, 201, 202 and 204 are accepted. 200 and 201 decode a TransferSavedResponse,
            // 202 decodes an AwaitingConfirmation, 204 reads no body, and any other code throws
            // IllegalStateException.
            when (response.httpCode) {
                HttpURLConnection.HTTP_OK, HttpURLConnection.HTTP_CREATED -> {
                    val taxTransferResponse = try {
                        responseJson.decodeFromString<TransferSavedResponse>(response.body)
                    } catch (e: Throwable) {
                        // Serialization failures pass through, anything else carries the server's log hash
                        if (e is SerializationException) throw e
                        throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                    }
                    ConfirmationResult.CompletedResult(taxTransferResponse)
                }
                // A 202 means the transfer is not finished yet. The caller gets
                // PendingConfirmation and has to complete the confirmation itself.
                HttpURLConnection.HTTP_ACCEPTED -> {
                    val pendingConfirmationResponse = try {
                        responseJson.decodeFromString<AwaitingConfirmation>(response.body)
                    } catch (e: Throwable) {
                        if (e is SerializationException) throw e
                        throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                    }
                    ConfirmationResult.PendingConfirmation(pendingConfirmationResponse)
                }
                HttpURLConnection.HTTP_NO_CONTENT -> {
                    // With 204 the body is never decoded and the payload is Unit, so a
                    // CompletedResult from this method does not always carry a
                    // TransferSavedResponse.
                    ConfirmationResult.CompletedResult(Unit)
                }
                else -> throw IllegalStateException(
                    "Operation result should have 200, 201, 202 or 204 HTTP status code"
                )
            }
        }

        override suspend fun getPrepaidInfo(): PrepaidInfo {
            // This is a GET built by requestFactory.get rather than by hand, so
            // applyAdditionalDataTo is not applied here.
            val request = requestFactory.get("v004/Transfers/prepaidInfo").cached()
            var response = executor.execute(request)
            // An empty body is read as an empty JSON object
            if (response.body.isEmpty()) {
                response = response.copy(body = "{}")
            }
            try {
                return responseJson.decodeFromString(response.body)
            } catch (e: Throwable) {
                // Same rule as the transfer methods: serialization errors are rethrown unchanged,
                // and everything else is wrapped with the X-Hash-Log header value.
                if (e is SerializationException) throw e
                throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
            }
        }

        override suspend fun transferPrepaid(model: PrepaidTransferRequest?) = run {
            val factory = requestFactory
            val request = applyAdditionalDataTo(
                Request2(
                    factory.config.environment.baseUrl + "v004/Transfers/prepaid" + queryString(null),
                    Request2.HttpMethod.POST,
                    factory.headers(emptyMap()),
                    model?.let { requestJson.encodeToString(it) } ?: factory.emptyBody,
                    requestTimeout(factory.config),
                ).clearCache()
            )
            val response = executor.execute(request)
            when (response.httpCode) {
                HttpURLConnection.HTTP_OK, HttpURLConnection.HTTP_CREATED -> {
                    val taxTransferResponse = try {
                        responseJson.decodeFromString<TransferSavedResponse>(response.body)
                    } catch (e: Throwable) {
                        if (e is SerializationException) throw e
                        throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                    }
                    ConfirmationResult.CompletedResult(taxTransferResponse)
                }
                HttpURLConnection.HTTP_ACCEPTED -> {
                    val pendingConfirmationResponse = try {
                        responseJson.decodeFromString<AwaitingConfirmation>(response.body)
                    } catch (e: Throwable) {
                        if (e is SerializationException) throw e
                        throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                    }
                    ConfirmationResult.PendingConfirmation(pendingConfirmationResponse)
                }
                HttpURLConnection.HTTP_NO_CONTENT -> {
                    ConfirmationResult.CompletedResult(Unit)
                }
                else -> throw IllegalStateException(
                    "Operation result should have 200, 201, 202 or 204 HTTP status code"
                )
            }
        }

        override suspend fun transferTax(model: TaxTransferRequest?) = run {
            val factory = requestFactory
            val request = applyAdditionalDataTo(
                Request2(
                    factory.config.environment.baseUrl + "v004/Transfers/tax" + queryString(null),
                    Request2.HttpMethod.POST,
                    factory.headers(emptyMap()),
                    model?.let { requestJson.encodeToString(it) } ?: factory.emptyBody,
                    requestTimeout(factory.config),
                ).clearCache()
            )
            val response = executor.execute(request)
            when (response.httpCode) {
                HttpURLConnection.HTTP_OK, HttpURLConnection.HTTP_CREATED -> {
                    val taxTransferResponse = try {
                        responseJson.decodeFromString<TransferSavedResponse>(response.body)
                    } catch (e: Throwable) {
                        if (e is SerializationException) throw e
                        throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                    }
                    ConfirmationResult.CompletedResult(taxTransferResponse)
                }
                HttpURLConnection.HTTP_ACCEPTED -> {
                    val pendingConfirmationResponse = try {
                        responseJson.decodeFromString<AwaitingConfirmation>(response.body)
                    } catch (e: Throwable) {
                        if (e is SerializationException) throw e
                        throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                    }
                    ConfirmationResult.PendingConfirmation(pendingConfirmationResponse)
                }
                HttpURLConnection.HTTP_NO_CONTENT -> {
                    ConfirmationResult.CompletedResult(Unit)
                }
                else -> throw IllegalStateException(
                    "Operation result should have 200, 201, 202 or 204 HTTP status code"
                )
            }
        }

        override suspend fun transferVat(model: VatTransferRequest?) = run {
            val factory = requestFactory
            val request = applyAdditionalDataTo(
                Request2(
                    factory.config.environment.baseUrl + "v004/Transfers/vat" + queryString(null),
                    Request2.HttpMethod.POST,
                    factory.headers(emptyMap()),
                    model?.let { requestJson.encodeToString(it) } ?: factory.emptyBody,
                    requestTimeout(factory.config),
                ).clearCache()
            )
            val response = executor.execute(request)
            when (response.httpCode) {
                HttpURLConnection.HTTP_OK, HttpURLConnection.HTTP_CREATED -> {
                    val taxTransferResponse = try {
                        responseJson.decodeFromString<TransferSavedResponse>(response.body)
                    } catch (e: Throwable) {
                        if (e is SerializationException) throw e
                        throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                    }
                    ConfirmationResult.CompletedResult(taxTransferResponse)
                }
                HttpURLConnection.HTTP_ACCEPTED -> {
                    val pendingConfirmationResponse = try {
                        responseJson.decodeFromString<AwaitingConfirmation>(response.body)
                    } catch (e: Throwable) {
                        if (e is SerializationException) throw e
                        throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                    }
                    ConfirmationResult.PendingConfirmation(pendingConfirmationResponse)
                }
                HttpURLConnection.HTTP_NO_CONTENT -> {
                    ConfirmationResult.CompletedResult(Unit)
                }
                else -> throw IllegalStateException(
                    "Operation result should have 200, 201, 202 or 204 HTTP status code"
                )
            }
        }
    }
}
