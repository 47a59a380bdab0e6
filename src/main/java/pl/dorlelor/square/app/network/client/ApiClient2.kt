package pl.dorlelor.square.app.network.client

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import pl.dorlelor.square.app.AppConfiguration2
import pl.dorlelor.square.app.DeviceInformation
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.feature.account.domain.AccountDetails
import pl.dorlelor.square.app.feature.account.domain.EditAccountRequest
import pl.dorlelor.square.app.feature.account.domain.GetAccountsDetailsResponse
import pl.dorlelor.square.app.feature.confirmations.AwaitingConfirmation
import pl.dorlelor.square.app.network.ApiRequestFactory
import pl.dorlelor.square.app.network.NetworkException
import pl.dorlelor.square.app.network.additionalData.DeviceAdditionalDataSource
import pl.dorlelor.square.app.network.additionalData.withAdditionalData
import pl.dorlelor.square.app.network.cache.CacheKey
import pl.dorlelor.square.app.network.cache.withCacheRequest
import pl.dorlelor.square.app.network.cache.withClearCacheGroups
import pl.dorlelor.square.app.network.client.features.AtmsNetworkRepository
import pl.dorlelor.square.app.network.client.features.BankingNetworkRepository
import pl.dorlelor.square.app.network.client.features.BannerApiClient
import pl.dorlelor.square.app.network.client.features.BlikRemoteRepository
import pl.dorlelor.square.app.network.client.features.CacheClearRepository
import pl.dorlelor.square.app.network.client.features.ContactMessagesRepository
import pl.dorlelor.square.app.network.client.features.ContentImageRepository
import pl.dorlelor.square.app.network.client.features.DictionaryRepositoryImpl
import pl.dorlelor.square.app.network.client.features.DocumentRepositoryImpl
import pl.dorlelor.square.app.network.client.features.FaqNetworkRepository
import pl.dorlelor.square.app.network.client.features.FileApiClient
import pl.dorlelor.square.app.network.client.features.GiftCardsRepositoryImpl
import pl.dorlelor.square.app.network.client.features.HighwaysApiClient
import pl.dorlelor.square.app.network.client.features.LoginQrRepositoryImpl
import pl.dorlelor.square.app.network.client.features.LoyaltyProgramNetworkRepository
import pl.dorlelor.square.app.network.client.features.NetworkConfirmationRepository
import pl.dorlelor.square.app.network.client.features.ParkingNetworkRepository
import pl.dorlelor.square.app.network.client.features.PayByLinkNetworkRepository
import pl.dorlelor.square.app.network.client.features.SettingsApiClient
import pl.dorlelor.square.app.network.client.features.VeloKomfortDetailsRepository
import pl.dorlelor.square.app.network.executor.RequestExecutor
import pl.dorlelor.square.app.network.interceptor.CacheInterceptor
import pl.dorlelor.square.app.network.interceptor.factory.ErrorInterceptorFactory
import pl.dorlelor.square.app.network.getRequestTimeout
import pl.dorlelor.square.lib.network.NetworkApi
import pl.dorlelor.square.lib.network.Request
import pl.dorlelor.square.lib.serialization.SerializationException
import pl.dorlelor.square.lib.serialization.defaultJson
import pl.dorlelor.square.lib.serialization.lenientJson

// Wires up the API clients and the feature repositories that share one request factory and executor.
class ApiClient(
    configuration: AppConfiguration2,
    deviceInformation: DeviceInformation,
    call: NetworkApi,
    interceptorFactory: ErrorInterceptorFactory,
) {
    private val requestBuilder = ApiRequestFactory(configuration, deviceInformation)
    /**
     * One additional-data source is shared by every repository that takes it.
     */
    private val additionalData = DeviceAdditionalDataSource(deviceInformation)

    private val interceptors = interceptorFactory.create()
    /**
     * Only the first CacheInterceptor the factory returns is used; if there is none, cacheStorage
     * stays null and the cache-clear repository is built with null.
     */
    private val cacheInterceptor = interceptors.filterIsInstance<CacheInterceptor>().firstOrNull()
    private val cacheStorage = cacheInterceptor?.cacheStorage
    /**
     * The executor runs the same interceptor list, so the cache interceptor found above is the one
     * that serves and stores responses.
     */
    private val executor = RequestExecutor(call, interceptors)

    val accountsApi = AccountsApi()
    val agreementApi = AgreementApi()
    val atmsRepository = AtmsNetworkRepository(requestBuilder, executor)
    val bankingRepository = BankingNetworkRepository(requestBuilder, executor, additionalData)
    val bannerApiClient = BannerApiClient(requestBuilder, executor)
    val userBehaviourApi = UserBehaviourApi()
    val blikRepository = BlikRemoteRepository(requestBuilder, executor, additionalData)
    val cardApi = CardApi()
    val contactMessagesRepository = ContactMessagesRepository(requestBuilder, executor)
    private val contentImageRepository = ContentImageRepository(requestBuilder, executor)
    val cardApiClient = CardApiClient()
    val creditApi = CreditApi()
    val confirmationRepository = NetworkConfirmationRepository(requestBuilder, executor, additionalData)
    val consent = Consent()
    val currencyExchangeApi = CurrencyExchangeApi()
    val depositApi = DepositApi()
    val dictionaryRepository = DictionaryRepositoryImpl(requestBuilder, executor)
    val documentRepository = DocumentRepositoryImpl(requestBuilder, executor)
    val faqRepository = FaqNetworkRepository(requestBuilder, executor, true)
    val fileApiClient = FileApiClient(configuration, requestBuilder, executor)
    val getinPhoneApi = GetinPhoneApi()
    val giftCardsRepository = GiftCardsRepositoryImpl(requestBuilder, executor, additionalData)
    val insuranceApi = InsuranceApi()
    val mobileApi = MobileApi()
    val notificationHistoryApi = NotificationHistoryApi()
    val offerApi = OfferApi()
    val parkingRepository = ParkingNetworkRepository(requestBuilder, executor, additionalData)
    val highwaysApiClient = HighwaysApiClient(requestBuilder, executor, additionalData)
    val payByLinkRepository = PayByLinkNetworkRepository(requestBuilder, executor, additionalData)
    val balanceApi = BalanceApi()
    val billingsApi = BillingsApi()
    val promotionsApi = PromotionsApi()
    val recipientsRepository = RecipientsRepositoryImpl()
    val session = Session()
    val settingsApiClient = SettingsApiClient(requestBuilder, executor, additionalData)
    val shortcuts = Shortcuts()
    val skeletonApi = SkeletonApi()
    val standingOrderApi = StandingOrderApi()
    val standingOrderFeatures = StandingOrderFeatures()
    val transferApi = TransferApiImpl()
    val externalResolver = ExternalResolver()
    val feedbackApi = FeedbackApi()
    val userApi = UserApi()
    val loyaltyProgramRepository = LoyaltyProgramNetworkRepository(requestBuilder, executor, additionalData)
    val veloKomfortDetailsRepository = VeloKomfortDetailsRepository(requestBuilder, executor)
    val loginQrRepository = LoginQrRepositoryImpl(requestBuilder, executor)
    /**
     * The repository receives the interceptor's storage, which may be null when no cache
     * interceptor is configured.
     */
    val cacheClearRepository = CacheClearRepository(cacheStorage)

    private fun appendAdditionalData(request: Request): Request =
        request.withAdditionalData(additionalData)

    inner class AccountsApi {
        suspend fun getAccountDetails(usePersonDashboardList: Boolean = false): GetAccountsDetailsResponse {
            val url = "v004/Accounts/details"
            // The type parameter is added only for the dashboard list; otherwise the request has
            // no query parameters.
            val params = if (usePersonDashboardList) mapOf("type" to "DASHBOARD") else mapOf()
            // The response may come from the cache, and edits and deletes in this class invalidate
            // that cached copy through their clear-cache groups.
            val request = requestBuilder.createGetRequest(url, params).withCacheRequest()

            var serverResponse = executor.executeRequest(request)
            // An empty body is decoded as an empty JSON object.
            if (serverResponse.body.isEmpty()) {
                serverResponse = serverResponse.copy(body = "{}")
            }
            return try {
                defaultJson.decodeFromString<GetAccountsDetailsResponse>(serverResponse.body)
            } catch (e: Throwable) {
                // The library's SerializationException is rethrown unchanged. Any other failure
                // becomes a NetworkException with the server's X-Hash-Log header attached, or null
                // if the header is absent.
                if (e is SerializationException) {
                    throw e
                }
                throw NetworkException(e.message, e.cause, serverResponse.headers["X-Hash-Log"])
            }
        }

        suspend fun editAccount(accountId: String, request: EditAccountRequest?): AccountDetails {
            val url = "v004/Accounts/edit/id/$accountId"
            val headers = mapOf<String, String>()
            // A null request still sends the factory's empty JSON body. The request is encoded
            // with lenientJson, while the response is decoded with defaultJson.
            val body = request
                ?.let { body -> lenientJson.encodeToString(body) }
                ?: requestBuilder.emptyJsonBody()

            // This PUT clears the cache groups its edit can affect, so later cached reads such as
            // getAccountDetails fetch fresh data instead of the pre-edit copy.
            val requestWithCache = Request(
                requestBuilder.configuration.communication.apiUrl + url,
                Request.HttpMethod.PUT,
                requestBuilder.buildHeaders(headers),
                body,
                requestBuilder.configuration.getRequestTimeout(),
            ).withClearCacheGroups(
                listOf(
                    CacheKey.ACCOUNTS,
                    CacheKey.CARDS,
                    CacheKey.FINANCES,
                    CacheKey.CURRENCY_EXCHANGE,
                    CacheKey.SKELETON_DASHBOARD,
                    CacheKey.PRODUCTS_LISTING,
                    CacheKey.TRANSFERS_LAST,
                )
            )

            var response = executor.executeRequest(requestWithCache)
            // An empty body is decoded as an empty JSON object.
            if (response.body.isEmpty()) {
                response = response.copy(body = "{}")
            }
            return try {
                defaultJson.decodeFromString<AccountDetails>(response.body)
            } catch (e: Throwable) {
                if (e is SerializationException) {
                    throw e
                }
                throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
            }
        }

        suspend fun deleteCompanyProxy(id: String, prefix: String): ConfirmationResult {
            val url = "v004/Accounts/companyProxy/id/$id/proxy/$prefix"
            val headers = mapOf<String, String>()
            // This DELETE sends no body and clears only the accounts and last-transfers cache
            // groups.
            val request = Request(
                requestBuilder.configuration.communication.apiUrl + url,
                Request.HttpMethod.DELETE,
                requestBuilder.buildHeaders(headers),
                null,
                requestBuilder.configuration.getRequestTimeout(),
            ).withClearCacheGroups(listOf(CacheKey.ACCOUNTS, CacheKey.TRANSFERS_LAST))
            val response = executor.executeRequest(request)
            // 200 and 201 finish the operation, 202 means it is awaiting confirmation, and 204
            // finishes with no body. Any other code throws IllegalStateException instead of
            // returning a result.
            return when (response.httpCode) {
                200, 201 -> {
                    val result = try {
                        // The 200 and 201 body is decoded as Unit, so any body that does not
                        // decode as Unit throws.
                        defaultJson.decodeFromString<Unit>(response.body)
                    } catch (e: Throwable) {
                        if (e is SerializationException) {
                            throw e
                        }
                        throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                    }
                    ConfirmationResult.CompletedResult(result)
                }
                202 -> {
                    val confirmation = try {
                        // A pending result carries the server's AwaitingConfirmation so the caller
                        // can complete the operation later.
                        defaultJson.decodeFromString<AwaitingConfirmation>(response.body)
                    } catch (e: Throwable) {
                        if (e is SerializationException) {
                            throw e
                        }
                        throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                    }
                    ConfirmationResult.PendingConfirmation(confirmation)
                }
                // A 204 response is never decoded, so an empty body cannot cause a decoding error
                // here.
                204 -> ConfirmationResult.CompletedResult(Unit)
                else -> throw IllegalStateException("Operation result should have 200, 201, 202 or 204 HTTP status code")
            }
        }
    }

}
