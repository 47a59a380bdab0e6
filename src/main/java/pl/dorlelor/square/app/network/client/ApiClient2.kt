/*
 * Collects the app's HTTP endpoint calls behind one object. The constructor builds a single
 * ApiRequestFactory, a DeviceAdditionalDataSource, the interceptor list and one RequestExecutor,
 * and hands those same instances to the feature repositories or lets the inner classes read them.
 * A typical call builds a request from the configured apiUrl plus a versioned path, the factory's
 * headers, a JSON body or the factory's empty JSON body, and the configured timeout. It may tag
 * the request with cache markers or device data, then runs it through the shared executor. Most
 * replies pass through the private helpers at the bottom: emptyBodyAsObject turns an empty body
 * into "{}", fold decodes it with a chosen Json and rewraps non-serialization failures as
 * NetworkException, and toConfirmationResult maps the status code to a completed or pending
 * ConfirmationResult.
 */
package pl.dorlelor.square.app.network.client

import kotlin.Unit
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import pl.dorlelor.square.app.AppConfiguration2
import pl.dorlelor.square.app.DeviceInformation
import pl.dorlelor.square.app.api.ApiException
import pl.dorlelor.square.app.api.PrognoseFeeAndTimeApi
import pl.dorlelor.square.app.api.ShortcutsApi
import pl.dorlelor.square.app.api.SimpleApi
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.CodedValue
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.ErrorResponse
import pl.dorlelor.square.app.common.domain.GetTransfersSkeletonResponse
import pl.dorlelor.square.app.common.domain.Listing
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.ParkingHistoryFiltersResponse
import pl.dorlelor.square.app.common.domain.PhoneNumber
import pl.dorlelor.square.app.feature.agreement.domain.AgreementList
import pl.dorlelor.square.app.feature.agreement.domain.ConfirmAgreementsRequest
import pl.dorlelor.square.app.feature.balance.BalanceConfiguration
import pl.dorlelor.square.app.feature.balance.BalanceSheet
import pl.dorlelor.square.app.feature.balance.SaveBalanceConfigurationRequest
import pl.dorlelor.square.app.feature.behaviour.domain.UserBehaviour
import pl.dorlelor.square.app.feature.billingsAndStatements.BillingSettings
import pl.dorlelor.square.app.feature.billingsAndStatements.Billings
import pl.dorlelor.square.app.feature.billingsAndStatements.BillingsAndFeeStatementsSettingsRequest
import pl.dorlelor.square.app.feature.billingsAndStatements.BillingsAndStatementsBase
import pl.dorlelor.square.app.feature.billingsAndStatements.FeeStatements
import pl.dorlelor.square.app.feature.bouncer.SpecialOffer
import pl.dorlelor.square.app.feature.card.domain.AddApplePayRequest
import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.app.feature.card.domain.CardRequestParams
import pl.dorlelor.square.app.feature.card.domain.Cards
import pl.dorlelor.square.app.feature.card.domain.CardsChangeRequest
import pl.dorlelor.square.app.feature.card.domain.CreditCardContracts
import pl.dorlelor.square.app.feature.card.domain.CreditCardRepaymentOption
import pl.dorlelor.square.app.feature.card.domain.CreditCardRepaymentRequest
import pl.dorlelor.square.app.feature.card.domain.CreditCardTransfers
import pl.dorlelor.square.app.feature.card.domain.EditCardRequest
import pl.dorlelor.square.app.feature.card.domain.GetTokenReferenceStatusRequest
import pl.dorlelor.square.app.feature.card.domain.GetTokenReferenceStatusResponse
import pl.dorlelor.square.app.feature.card.domain.GetVirtualCardOrderStatus
import pl.dorlelor.square.app.feature.card.domain.MakeVirtualCardOrderRequest
import pl.dorlelor.square.app.feature.card.domain.MulticurrencyAccounts
import pl.dorlelor.square.app.feature.card.domain.RepaymentOption
import pl.dorlelor.square.app.feature.card.domain.SpreadStatus
import pl.dorlelor.square.app.feature.card.domain.SpreadTransactionRequest
import pl.dorlelor.square.app.feature.card.domain.SpreadTransactionSummaryResponse
import pl.dorlelor.square.app.feature.card.domain.TokenizeGooglePayRequest
import pl.dorlelor.square.app.feature.confirmations.AwaitingConfirmation
import pl.dorlelor.square.app.feature.consent.domain.ConsentAcceptQuery
import pl.dorlelor.square.app.feature.consent.domain.ConsentGetModel
import pl.dorlelor.square.app.feature.consent.domain.ConsentRedirectResponseModel
import pl.dorlelor.square.app.feature.consent.domain.ConsentRevokeRequest
import pl.dorlelor.square.app.feature.consent.domain.GenerateGetinCodeResponse
import pl.dorlelor.square.app.feature.consent.domain.GetHistoryResponse
import pl.dorlelor.square.app.feature.consent.domain.GetinCode
import pl.dorlelor.square.app.feature.consent.domain.GetinCodeStatusModel
import pl.dorlelor.square.app.feature.consent.domain.PrognoseFeeAndTimeModel
import pl.dorlelor.square.app.feature.consent.domain.PrognoseFeeAndTimeRequest
import pl.dorlelor.square.app.feature.consent.domain.PushAuthorizationRequest
import pl.dorlelor.square.app.feature.contact.dashboard.domain.FastContactInfoResponse
import pl.dorlelor.square.app.feature.credit.domain.CreditDetails
import pl.dorlelor.square.app.feature.credit.domain.CreditDetailsResponse
import pl.dorlelor.square.app.feature.credit.domain.CreditRepaymentRequest
import pl.dorlelor.square.app.feature.credit.domain.CreditScheduleResponse
import pl.dorlelor.square.app.feature.credit.domain.EditCreditRequest
import pl.dorlelor.square.app.feature.credit.repository.CreditRepository
import pl.dorlelor.square.app.feature.currencyexchange.model.CurrencyExchangeHistory
import pl.dorlelor.square.app.feature.currencyexchange.model.CurrencyExchangeHistoryRequest
import pl.dorlelor.square.app.feature.currencyexchange.model.CurrencyExchangeList
import pl.dorlelor.square.app.feature.currencyexchange.model.CurrentCurrencyExchangeRate
import pl.dorlelor.square.app.feature.currencyexchange.model.ExchangeDirection
import pl.dorlelor.square.app.feature.currencyexchange.model.GetExchangeRateRequest
import pl.dorlelor.square.app.feature.currencyexchange.model.RegisterNotificationRequest
import pl.dorlelor.square.app.feature.currencyexchange.model.RegisterNotificationResponse
import pl.dorlelor.square.app.feature.currencyexchange.model.RegisterOrderRequest
import pl.dorlelor.square.app.feature.currencyexchange.model.RegisterOrderResponse
import pl.dorlelor.square.app.feature.currencyexchange.model.RegisterTransactionRequest
import pl.dorlelor.square.app.feature.currencyexchange.model.RegisterTransactionResponse
import pl.dorlelor.square.app.feature.currencyexchange.model.TransactionExchangeNotifications
import pl.dorlelor.square.app.feature.currencyexchange.model.TransactionExchangeOrders
import pl.dorlelor.square.app.feature.currencyexchange.model.TransactionExchangeOrdersNotificationsRequest.Fields
import pl.dorlelor.square.app.feature.dashboard.DashboardSkeleton
import pl.dorlelor.square.app.feature.deposit.DepositOfferSkeleton
import pl.dorlelor.square.app.feature.deposit.domain.DepositAddRequest
import pl.dorlelor.square.app.feature.deposit.domain.DepositCheckRequest
import pl.dorlelor.square.app.feature.deposit.domain.DepositCheckResponse
import pl.dorlelor.square.app.feature.deposit.domain.DepositDeleteRequest
import pl.dorlelor.square.app.feature.deposit.domain.DepositDetails
import pl.dorlelor.square.app.feature.deposit.domain.DepositDetailsList
import pl.dorlelor.square.app.feature.deposit.domain.DepositEditRequest
import pl.dorlelor.square.app.feature.deposit.domain.DepositIdQuery
import pl.dorlelor.square.app.feature.deposit.domain.DepositInfoRequest
import pl.dorlelor.square.app.feature.deposit.domain.DepositInfoResponse
import pl.dorlelor.square.app.feature.deposit.domain.GetDepositSkeletonQuery
import pl.dorlelor.square.app.feature.external.domain.ResolveResponse
import pl.dorlelor.square.app.feature.external.domain.ResolveUrlRequest
import pl.dorlelor.square.app.feature.feedback.domain.FeedbackBannerStatusResponse
import pl.dorlelor.square.app.feature.getinphone.domain.ContactReasonParams
import pl.dorlelor.square.app.feature.getinphone.domain.GetinPhoneNumberResponse
import pl.dorlelor.square.app.feature.getinphone.repository.GetinPhoneRepository
import pl.dorlelor.square.app.feature.history.GetHistorySkeletonResponse
import pl.dorlelor.square.app.feature.history.Transaction
import pl.dorlelor.square.app.feature.history.TransactionHistory
import pl.dorlelor.square.app.feature.history.TransactionHistoryRequest
import pl.dorlelor.square.app.feature.insurance.domain.Insurance
import pl.dorlelor.square.app.feature.insurance.domain.InsuranceRequest
import pl.dorlelor.square.app.feature.insurance.domain.Insurances
import pl.dorlelor.square.app.feature.notifications.domain.Counters
import pl.dorlelor.square.app.feature.notifications.domain.NotificationDetailsResponse
import pl.dorlelor.square.app.feature.notifications.domain.NotificationHistoryRequest
import pl.dorlelor.square.app.feature.notifications.domain.NotificationHistoryResponse
import pl.dorlelor.square.app.feature.notifications.domain.NotificationsPushSettings
import pl.dorlelor.square.app.feature.notifications.domain.PushNotificationFilter
import pl.dorlelor.square.app.feature.notifications.domain.PushSkeleton
import pl.dorlelor.square.app.feature.payments.basket.BasketIdentifierResponse
import pl.dorlelor.square.app.feature.payments.basket.EditWaitingTransferRequest
import pl.dorlelor.square.app.feature.payments.basket.EndWaitingTransferRequest
import pl.dorlelor.square.app.feature.payments.basket.MakeWaitingTransferRequest
import pl.dorlelor.square.app.feature.payments.basket.MakeWaitingTransferResponse
import pl.dorlelor.square.app.feature.payments.basket.WaitingTransfersListResponse
import pl.dorlelor.square.app.feature.payments.standingorders.CheckStandingOrderRequest
import pl.dorlelor.square.app.feature.payments.standingorders.SaveStandingOrderRequest
import pl.dorlelor.square.app.feature.payments.standingorders.StandingOrdersDetails
import pl.dorlelor.square.app.feature.payments.standingorders.StandingOrdersDetailsRequest
import pl.dorlelor.square.app.feature.payments.standingorders.edit.EditStandingOrderRequest
import pl.dorlelor.square.app.feature.payments.transfers.BlockadesQuery
import pl.dorlelor.square.app.feature.payments.transfers.GetBlockadesResponse
import pl.dorlelor.square.app.feature.payments.transfers.GetLastTransfersQuery
import pl.dorlelor.square.app.feature.payments.transfers.GetLastTransfersResponse
import pl.dorlelor.square.app.feature.payments.transfers.ScheduledTransactionsRequest
import pl.dorlelor.square.app.feature.payments.transfers.ScheduledTransactionsResponse
import pl.dorlelor.square.app.feature.payments.transfers.TransferCheckRequest
import pl.dorlelor.square.app.feature.payments.transfers.TransferCheckResponse
import pl.dorlelor.square.app.feature.payments.transfers.TransferSavedResponse
import pl.dorlelor.square.app.feature.payments.transfers.domestic.DomesticTransferRequest
import pl.dorlelor.square.app.feature.payments.transfers.foreign.ForeignTransferRequest
import pl.dorlelor.square.app.feature.payments.transfers.info.BankInfo
import pl.dorlelor.square.app.feature.payments.transfers.info.BankInfoRequest
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfo
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfoRequest
import pl.dorlelor.square.app.feature.payments.transfers.own.OwnTransferRequest
import pl.dorlelor.square.app.feature.payments.transfers.ownVat.OwnVatTransferRequest
import pl.dorlelor.square.app.feature.payments.transfers.phone.PhoneTransferRequest
import pl.dorlelor.square.app.feature.payments.transfers.prepaid.PrepaidInfo
import pl.dorlelor.square.app.feature.payments.transfers.prepaid.PrepaidTransferRequest
import pl.dorlelor.square.app.feature.payments.transfers.tax.TaxTransferRequest
import pl.dorlelor.square.app.feature.payments.transfers.vat.VatTransferRequest
import pl.dorlelor.square.app.feature.promotions.PromotionCollectRewardRequest
import pl.dorlelor.square.app.feature.promotions.PromotionDetails
import pl.dorlelor.square.app.feature.promotions.PromotionRegisterRequest
import pl.dorlelor.square.app.feature.proposals.hub.ProposalList
import pl.dorlelor.square.app.feature.proposals.hub.ProposalStatus2
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferCategory
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferDetails
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferFullQuery
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferPhantom
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferProposal
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferQuery
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferType
import pl.dorlelor.square.app.feature.recipients.DefinedRecipientsDetails
import pl.dorlelor.square.app.feature.recipients.PermittedOperationParams
import pl.dorlelor.square.app.feature.recipients.Recipient
import pl.dorlelor.square.app.feature.recipients.RecipientRequestWrapper
import pl.dorlelor.square.app.feature.recipients.domain.phonenumberstatus.PhoneNumberStatusRequest
import pl.dorlelor.square.app.feature.recipients.domain.phonenumberstatus.PhoneNumberStatusResponse
import pl.dorlelor.square.app.feature.recipients.domain.phonenumberstatus.PhoneNumberStatus
import pl.dorlelor.square.app.feature.recipients.repository.RecipientStatusRepository
import pl.dorlelor.square.app.feature.services.ServicesSkeleton
import pl.dorlelor.square.app.feature.settings.domain.MobileDetailsResponse
import pl.dorlelor.square.app.feature.shortcuts.Shortcut
import pl.dorlelor.square.app.feature.shortcuts.repository.ShortcutsAddRequest
import pl.dorlelor.square.app.feature.shortcuts.repository.ShortcutsDetailsResponse
import pl.dorlelor.square.app.feature.shortcuts.repository.ShortcutsEditRequest
import pl.dorlelor.square.app.feature.shortcuts.repository.ShortcutsListingResponse
import pl.dorlelor.square.app.feature.shortcuts.repository.ShortcutsReorderRequest
import pl.dorlelor.square.app.feature.tickets.ArchiveTickets
import pl.dorlelor.square.app.feature.tickets.ArchiveTicketsRequest
import pl.dorlelor.square.app.feature.tickets.TicketsSettings
import pl.dorlelor.square.app.feature.tickets.TicketPurchaseRequest
import pl.dorlelor.square.app.feature.tickets.TicketRequest
import pl.dorlelor.square.app.feature.user.GetUserFinancesQuery
import pl.dorlelor.square.app.feature.user.GetUserFinancesResponse
import pl.dorlelor.square.app.feature.user.mobile.MobileSecretRequest
import pl.dorlelor.square.app.feature.user.pepsurvey.model.PepQuestionnaireAnswers
import pl.dorlelor.square.app.feature.user.profile.domain.UserProfile
import pl.dorlelor.square.app.feature.user.session.repository.SessionRepositoryScope
import pl.dorlelor.square.app.network.ApiRequestFactory
import pl.dorlelor.square.app.network.NetworkException
import pl.dorlelor.square.app.network.additionalData.DeviceAdditionalDataSource
import pl.dorlelor.square.app.network.additionalData.withAdditionalData
import pl.dorlelor.square.app.network.buildQueryString
import pl.dorlelor.square.app.network.cache.CacheKey
import pl.dorlelor.square.app.network.cache.withCacheRequest
import pl.dorlelor.square.app.network.cache.withClearCache
import pl.dorlelor.square.app.network.cache.withClearCacheGroup
import pl.dorlelor.square.app.network.cache.withClearCacheGroups
import pl.dorlelor.square.app.network.cache.withDefaultCache
import pl.dorlelor.square.app.network.cache.withoutCacheHeaders
import pl.dorlelor.square.app.network.client.features.AtmsNetworkRepository
import pl.dorlelor.square.app.network.client.features.BankingNetworkRepository
import pl.dorlelor.square.app.network.client.features.BlikRemoteRepository
import pl.dorlelor.square.app.network.client.features.CacheClearRepository
import pl.dorlelor.square.app.network.client.features.ContactMessagesRepository
import pl.dorlelor.square.app.network.client.features.DictionaryRepositoryImpl
import pl.dorlelor.square.app.network.client.features.DocumentRepositoryImpl
import pl.dorlelor.square.app.network.client.features.FaqNetworkRepository
import pl.dorlelor.square.app.network.client.features.GiftCardsRepositoryImpl
import pl.dorlelor.square.app.network.client.features.ParkingNetworkRepository
import pl.dorlelor.square.app.network.client.features.TicketApiClient
import pl.dorlelor.square.app.network.executor.RequestExecutor
import pl.dorlelor.square.app.network.getRequestTimeout
import pl.dorlelor.square.app.network.interceptor.factory.ErrorInterceptorFactory
import pl.dorlelor.square.app.network.getRequestTimeout
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.lib.network.NetworkApi
import pl.dorlelor.square.lib.network.Request
import pl.dorlelor.square.lib.network.Request.HttpMethod
import pl.dorlelor.square.lib.network.Request2
import pl.dorlelor.square.lib.network.Response2
import pl.dorlelor.square.lib.serialization.SerializationConfig
import pl.dorlelor.square.lib.serialization.SerializationException
import pl.dorlelor.square.lib.serialization.compactJson
import pl.dorlelor.square.lib.serialization.decodingJson
import pl.dorlelor.square.lib.serialization.defaultJson
import pl.dorlelor.square.lib.serialization.encodingJson
import pl.dorlelor.square.lib.serialization.lenientJson
import pl.dorlelor.square.lib.serialization.requestJson
import pl.dorlelor.square.lib.serialization.responseJson
import pl.dorlelor.square.app.feature.account.domain.AccountDetails
import pl.dorlelor.square.app.feature.account.domain.EditAccountRequest
import pl.dorlelor.square.app.feature.account.domain.GetAccountsDetailsResponse
import pl.dorlelor.square.app.network.client.features.BannerApiClient
import pl.dorlelor.square.app.network.client.features.ContentImageRepository
import pl.dorlelor.square.app.network.client.features.FileApiClient
import pl.dorlelor.square.app.network.client.features.HighwaysApiClient
import pl.dorlelor.square.app.network.client.features.LoginQrRepositoryImpl
import pl.dorlelor.square.app.network.client.features.LoyaltyProgramNetworkRepository
import pl.dorlelor.square.app.network.client.features.NetworkConfirmationRepository
import pl.dorlelor.square.app.network.client.features.PayByLinkNetworkRepository
import pl.dorlelor.square.app.network.client.features.SettingsApiClient
import pl.dorlelor.square.app.network.client.features.VeloKomfortDetailsRepository
import pl.dorlelor.square.app.network.interceptor.CacheInterceptor
import pl.dorlelor.square.app.api.DeviceApi
import pl.dorlelor.square.app.api.LogMobileApi
import pl.dorlelor.square.app.api.MobileAuthorizationApi
import pl.dorlelor.square.app.api.PasswordTypeApi
import pl.dorlelor.square.app.api.UserSegmentApi
import pl.dorlelor.square.app.common.translations.TranslationsResponse
import pl.dorlelor.square.app.feature.activation.SetMobileAuthorizationRequest
import pl.dorlelor.square.app.feature.agreement.domain.AgreementType
import pl.dorlelor.square.app.feature.log.LogMobileRequest
import pl.dorlelor.square.app.feature.password.PasswordTypeRequest
import pl.dorlelor.square.app.feature.start.domain.StartScreenInfoResponse
import pl.dorlelor.square.app.feature.user.InternetBankingPasswordType
import pl.dorlelor.square.app.feature.user.mobile.AddDeviceRequest
import pl.dorlelor.square.app.feature.user.profile.domain.ContextType
import pl.dorlelor.square.app.feature.user.profile.domain.UserSegment
import pl.dorlelor.square.app.network.additionalData.withSegment
import pl.dorlelor.square.app.network.withAuthToken
import pl.dorlelor.square.app.network.withQueryParam
import pl.dorlelor.square.app.feature.external.domain.ResolveUrlNewClientProductRequest
import pl.dorlelor.square.app.feature.external.repository.ResolveUrlRepository
import pl.dorlelor.square.app.feature.session.domain.CreateSessionRequest
import pl.dorlelor.square.app.feature.session.domain.SessionCreateResponse
import pl.dorlelor.square.app.common.domain.LoginParams
import pl.dorlelor.square.app.feature.application.update.domain.AppInfoResponse
import pl.dorlelor.square.app.feature.sylano.repository.SylanoServiceDataApi
import pl.dorlelor.square.app.feature.sylano.servicedata.SylanoServiceDataRequest
import pl.dorlelor.square.app.feature.sylano.servicedata.SylanoServiceDataResponse
import pl.dorlelor.square.app.feature.user.mobile.NewDeviceRequest
import pl.dorlelor.square.app.feature.user.mobile.NewDeviceResponse

// Wires up the API clients and the feature repositories that share one request factory and executor.
class ApiClient2(
    configuration: AppConfiguration2,
    deviceInformation: DeviceInformation,
    networkApi: NetworkApi,
    interceptorFactory: ErrorInterceptorFactory,
) {
    /**
     * Property initializers run in declaration order. The repositories constructed further down
     * receive requestBuilder, executor and additionalData as constructor arguments, so these
     * fields must stay declared above them.
     */
    private val requestBuilder = ApiRequestFactory(configuration, deviceInformation)
    /**
     * Built once from the device information. The same instance goes to several repositories and
     * to applyAdditionalDataTo, so every request that carries device data gets it from this one
     * source.
     */
    private val additionalData = DeviceAdditionalDataSource(deviceInformation)

    /**
     * Created once. The executor runs exactly this list, and cacheInterceptor below is picked out
     * of it, so both refer to the same interceptor instances.
     */
    private val interceptors = interceptorFactory.createInterceptors()
    /**
     * This is the first CacheInterceptor in the list, or null when the factory produced none. If
     * there are several, only the first one's storage reaches CacheClearRepository.
     */
    private val cacheInterceptor = interceptors.filterIsInstance<CacheInterceptor>().firstOrNull()
    /**
     * This is null whenever cacheInterceptor is null, and CacheClearRepository receives it in that
     * nullable form.
     */
    private val cacheStorage = cacheInterceptor?.cacheStorage
    /**
     * Every inner-class call below, and every repository given executor, runs through this one
     * executor and so through the same interceptors. That includes the cache interceptor whose
     * storage the cache member is built from.
     */
    private val executor = RequestExecutor(networkApi, interceptors)

    /**
     * Each inner-class client is created once per ApiClient2. None of these inner classes declares
     * properties of its own; they read requestBuilder and executor from the outer instance when a
     * method runs.
     */
    val accountsApi = AccountsApi()
    val agreementApi = AgreementApi()
    /**
     * Repositories defined elsewhere get the shared factory and executor as constructor arguments.
     * Those constructed with a third additionalData argument also share the one device data
     * source.
     */
    val atms = AtmsNetworkRepository(requestBuilder, executor)
    val banking = BankingNetworkRepository(requestBuilder, executor, additionalData)
    val banner = BannerApiClient(requestBuilder, executor)
    val userBehaviourApi = UserBehaviourApi()
    val blik = BlikRemoteRepository(requestBuilder, executor, additionalData)
    val cardsApi = CardApi()
    val messages = ContactMessagesRepository(requestBuilder, executor)
    internal val contentImageRepository = ContentImageRepository(requestBuilder, executor)
    val cardApi = CardApiClient()
    val credit = CreditApi()
    val confirmations = NetworkConfirmationRepository(requestBuilder, executor, additionalData)
    val consentApi = Consent()
    val currencyExchangeService = CurrencyExchangeApi()
    val depositApi = DepositApi()
    val dictionaries = DictionaryRepositoryImpl(requestBuilder, executor)
    val documents = DocumentRepositoryImpl(requestBuilder, executor)
    internal val faq = FaqNetworkRepository(requestBuilder, executor, true)
    internal val fileSupport = FileApiClient(configuration, requestBuilder, executor)
    val getinPhone = GetinPhoneApi()
    val giftCards = GiftCardsRepositoryImpl(requestBuilder, executor, additionalData)
    val insuranceApi = InsuranceApi()
    val mobileApi = MobileApi()
    val notificationsApi = NotificationHistoryApi()
    val offerApi = OfferApi()
    val parkingFeature = ParkingNetworkRepository(requestBuilder, executor, additionalData)
    internal val highways = HighwaysApiClient(requestBuilder, executor, additionalData)
    val payByLink = PayByLinkNetworkRepository(requestBuilder, executor, additionalData)
    val balanceApi = BalanceApi()
    val billingsApi = BillingsApi()
    val promotionsApi = PromotionsApi()
    val recipients = RecipientsRepositoryImpl()
    val session = Session()
    val settings = SettingsApiClient(requestBuilder, executor, additionalData)
    val shortcuts = Shortcuts()
    val simpleApi = SkeletonApi()
    val standingOrdersApi = StandingOrdersApi()
    val standingOrderFeatures = StandingOrderFeatures()
    val transfersApi = TransferApiImpl()
    val externalServiceApi = ExternalResolver()
    val feedbackApi = FeedbackApi()
    val userApi = UserApi()
    val loyaltyProgram = LoyaltyProgramNetworkRepository(requestBuilder, executor, additionalData)
    val veloKomfort = VeloKomfortDetailsRepository(requestBuilder, executor)
    val loginQr = LoginQrRepositoryImpl(requestBuilder, executor)
    /**
     * This is the only member given the cache storage directly. The other clients affect the cache
     * only through the cache and clear markers they attach to their requests.
     */
    val cache = CacheClearRepository(cacheStorage)
    val agreementsApi = PublicAgreementApi()
    /**
     * The property's getter would compile to getSessionFeature(), which would clash with the
     * explicit getSessionFeature() function below. Renaming it to sessionFeatureApi lets the
     * property and both functions coexist on the JVM.
     */
    @get:JvmName("sessionFeatureApi")
    val sessionFeature = DeviceApiClient()
    val authorizationApi = MobileAuthorizationApiClient()
    val passwordApi = PasswordTypeApiClient()
    val logApi = LogMobileApiClient()
    val translationsApi = TranslationsApiClient()
    val sylanoApi = SylanoApiClient()

    // The same clients under the names the public-client callers use.
    val behaviourApi get() = userBehaviourApi
    val userFeature get() = simpleApi
    val startScreenApi get() = standingOrderFeatures
    /**
     * These functions create nothing. Each one returns a client instance built above, so callers
     * that use either name share that one instance.
     */
    fun sessionFeature() = sessionFeature
    fun getSessionFeature() = sessionFeature
    fun getSessionApi() = parkingFeature
    fun pepSurveyApi() = userApi
    fun getPushApi() = simpleApi

    /**
     * Only the methods that pass their request through here send the device additional data. None
     * of the GET requests built with createGetRequest in this class is passed through it.
     */
    private fun applyAdditionalDataTo(request: Request): Request =
        request.withAdditionalData(additionalData)

    /**
     * These account calls write out the empty-body and error-wrapping steps inline instead of
     * using fold, and they decode with defaultJson rather than responseJson.
     */
    inner class AccountsApi {
        suspend fun getAccountDetails(usePersonDashboardList: Boolean = false): GetAccountsDetailsResponse {
            val url = "v004/Accounts/details"
            // With usePersonDashboardList true the query is type=DASHBOARD. With false an empty
            // map is passed, so the GET goes to v004/Accounts/details with no parameters.
            val params = if (usePersonDashboardList) mapOf("type" to "DASHBOARD") else mapOf()
            // withCacheRequest lets the cache interceptor answer this GET. editAccount below
            // clears CacheKey.ACCOUNTS among other groups.
            val request = requestBuilder.createGetRequest(url, params).withCacheRequest()

            // This is a var because an empty response is replaced with a copy whose body is "{}"
            // before decoding. That keeps the status and headers but gives the decoder a JSON
            // object.
            var serverResponse = executor.executeRequest(request)
            // An empty body is decoded as an empty JSON object.
            if (serverResponse.body.isEmpty()) {
                serverResponse = serverResponse.copy(body = "{}")
            }
            return try {
                // Decoding "{}" only succeeds if every field of GetAccountsDetailsResponse has a
                // default, so a truly empty reply can still fail here.
                defaultJson.decodeFromString<GetAccountsDetailsResponse>(serverResponse.body)
            } catch (e: Throwable) {
                // SerializationException, as imported here, propagates unchanged. Any other
                // throwable becomes a NetworkException built from the caught exception's message
                // and its cause (not the exception itself), plus the response's X-Hash-Log header.
                if (e is SerializationException) {
                    throw e
                }
                throw NetworkException(e.message, e.cause, serverResponse.headers["X-Hash-Log"])
            }
        }

        suspend fun editAccount(accountId: String, request: EditAccountRequest?): AccountDetails {
            val url = "v004/Accounts/edit/id/$accountId"
            val headers = mapOf<String, String>()
            // A null request sends the factory's empty JSON body. A non-null request is encoded
            // with lenientJson.
            val body = request
                ?.let { body -> lenientJson.encodeToString(body) }
                ?: requestBuilder.emptyJsonBody()

            // This builds a PUT to apiUrl plus the path with no query string, using buildHeaders
            // with no extra headers. The clear marker attached below names seven cache groups, all
            // dropped when this request runs.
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

            // The executor receives the request with the clear-groups marker already attached. The
            // decoding below follows the same steps as getAccountDetails, targeting
            // AccountDetails.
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
            // id and prefix go into the path as given. For example, id A1 and prefix P give
            // v004/Accounts/companyProxy/id/A1/proxy/P.
            val url = "v004/Accounts/companyProxy/id/$id/proxy/$prefix"
            val headers = mapOf<String, String>()
            // The DELETE carries a null body. Accounts and last-transfer cache groups are cleared
            // on the same request.
            val request = Request(
                requestBuilder.configuration.communication.apiUrl + url,
                Request.HttpMethod.DELETE,
                requestBuilder.buildHeaders(headers),
                null,
                requestBuilder.configuration.getRequestTimeout(),
            ).withClearCacheGroups(listOf(CacheKey.ACCOUNTS, CacheKey.TRANSFERS_LAST))
            val response = executor.executeRequest(request)
            // The status mapping is written out here instead of calling toConfirmationResult, and
            // it decodes with defaultJson. The outcome has the same shape: 200 or 201 completes,
            // 202 is pending, 204 completes with Unit, and anything else throws.
            return when (response.httpCode) {
                200, 201 -> {
                    val result = try {
                        // The body is decoded as it came, with no "{}" substitution, so a 200 or
                        // 201 reply needs a body that decodes as Unit. The 204 branch never reads
                        // the body.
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
                        defaultJson.decodeFromString<AwaitingConfirmation>(response.body)
                    } catch (e: Throwable) {
                        if (e is SerializationException) {
                            throw e
                        }
                        throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                    }
                    ConfirmationResult.PendingConfirmation(confirmation)
                }
                204 -> ConfirmationResult.CompletedResult(Unit)
                else -> throw IllegalStateException("Operation result should have 200, 201, 202 or 204 HTTP status code")
            }
        }
    }

    inner class AgreementApi {
        /**
         * Use this method to send agreements confirmation.
         */
        suspend fun confirmAgreements(request: ConfirmAgreementsRequest): ConfirmationResult {
            // These locals only alias the outer executor and requestBuilder, so the method still
            // uses the shared instances.
            val executor = executor
            val factory = requestBuilder
            val headers = emptyMap<String, String>()
            val url = factory.configuration.communication.apiUrl + "v004/Agreements/set" + buildQueryString(null)
            val method = Request.HttpMethod.POST
            val requestHeaders = factory.buildHeaders(headers)
            val body = request?.let {
                val json = SerializationConfig.lenientJson
                json.encodeToString(it)
            } ?: factory.emptyJsonBody()
            val timeout = factory.configuration.getRequestTimeout()
            val apiRequest = Request2(url, method, requestHeaders, body, timeout)

            // A 200 or 201 body is decoded as Unit and a 202 body as AwaitingConfirmation, both
            // with compactJson instead of the default responseJson.
            return executor.executeRequest(apiRequest)
                .toConfirmationResult(Unit.serializer(), SerializationConfig.compactJson)
        }

        suspend fun getAgreementList(functionality: String): AgreementList {
            // functionality is appended to the path as given. No cache marker is set.
            val requestObj = requestBuilder.createGetRequest("v004/Agreements/lists/functionality/$functionality")

            // An empty body becomes "{}" before it is decoded with compactJson. An empty reply
            // therefore succeeds only if AgreementList can be built from an empty object.
            return executor.executeRequest(requestObj).emptyBodyAsObject()
                .fold<AgreementList>(SerializationConfig.compactJson)
        }
    }


    inner class UserBehaviourApi {
        /**
         * Not logged in: the behaviour goes out under the session id, as the logged-in push handler
         * sends it under the login.
         */
        suspend fun postBehaviour(sessionId: String, behaviour: UserBehaviour) {
            // The response is never decoded, so only failures raised inside executeRequest reach
            // the caller. session_id is added as a query parameter to the POST built from
            // behaviour.
            executor.executeRequest(
                requestBuilder.createPostRequest("v004/Users/behaviour", behaviour).withQueryParam("session_id", sessionId)
            )
        }

        /**
         * This posts to the same path as postBehaviour but without session_id, hand-built with a
         * lenientJson body. Unlike postBehaviour, it decodes the reply.
         */
        suspend fun postUserBehaviour(request: UserBehaviour) {
            val factory = requestBuilder
            val headers = emptyMap<String, String>()
            val url = factory.configuration.communication.apiUrl + "v004/Users/behaviour" + buildQueryString(null)
            val method = Request.HttpMethod.POST
            val requestHeaders = factory.buildHeaders(headers)
            val body = request?.let {
                val json = SerializationConfig.lenientJson
                json.encodeToString(it)
            } ?: factory.emptyJsonBody()
            val timeout = factory.configuration.getRequestTimeout()
            val apiRequest = Request2(url, method, requestHeaders, body, timeout)

            // Decoding to Unit discards the content. It only checks that the body, or "{}" if it
            // was empty, decodes as Unit under compactJson.
            executor.executeRequest(apiRequest).emptyBodyAsObject().fold<Unit>(SerializationConfig.compactJson)
        }
    }


    inner class CardApi {
        /**
         * The card id is a path segment. No cache marker is set, so the request goes to the
         * executor uncached.
         */
        suspend fun getCardAccount(id: String): MulticurrencyAccounts {
            val requestObj = requestBuilder.createGetRequest("v004/Cards/accounts/card_id/$id")

            return executor.executeRequest(requestObj).emptyBodyAsObject()
                .fold<MulticurrencyAccounts>(SerializationConfig.compactJson)
        }

        /**
         * This uses the same hand-built POST shape as confirmAgreements: a lenientJson body, with
         * a Unit or AwaitingConfirmation reply decoded by compactJson.
         */
        suspend fun addApplePay(request: AddApplePayRequest): ConfirmationResult {
            val executor = executor
            val factory = requestBuilder
            val headers = emptyMap<String, String>()
            val url = factory.configuration.communication.apiUrl + "v004/Cards/addApplePay" + buildQueryString(null)
            val method = Request.HttpMethod.POST
            val requestHeaders = factory.buildHeaders(headers)
            val body = request?.let {
                val json = SerializationConfig.lenientJson
                json.encodeToString(it)
            } ?: factory.emptyJsonBody()
            val timeout = factory.configuration.getRequestTimeout()
            val apiRequest = Request2(url, method, requestHeaders, body, timeout)

            return executor.executeRequest(apiRequest)
                .toConfirmationResult(Unit.serializer(), SerializationConfig.compactJson)
        }


        /**
         * PUT to the card's edit path. The result is a ConfirmationResult, where 200 and 201 carry
         * Unit.
         */
        suspend fun editCard(cardId: String, request: CardsChangeRequest): ConfirmationResult {
            val factory = requestBuilder
            val path = "v004/Cards/edit/id/$cardId"
            val headers = emptyMap<String, String>()
            val url = factory.configuration.communication.apiUrl + path
            val method = Request.HttpMethod.PUT
            val requestHeaders = factory.buildHeaders(headers)
            val body = request?.let {
                val json = SerializationConfig.lenientJson
                json.encodeToString(it)
            } ?: factory.emptyJsonBody()
            val timeout = factory.configuration.getRequestTimeout()
            // Device data is attached first and the clear-groups marker second. Both travel on the
            // one request the executor receives, which clears six cache groups.
            val apiRequest = applyAdditionalDataTo(Request2(url, method, requestHeaders, body, timeout))
                .withClearCacheGroups(
                    listOf(
                        CacheKey.ACCOUNTS, CacheKey.CARDS, CacheKey.FINANCES, CacheKey.CURRENCY_EXCHANGE, CacheKey.SKELETON_DASHBOARD, CacheKey.TRANSFERS_LAST
                    )
                )

            return executor.executeRequest(apiRequest)
                .toConfirmationResult(Unit.serializer(), SerializationConfig.compactJson)
        }

        suspend fun getVirtualCardOrderStatus(proposalId: String): GetVirtualCardOrderStatus {
            // Keyed by proposal id in the path, with no cache marker. Each call reaches the
            // executor without cache tagging.
            val request = requestBuilder.createGetRequest(uri = "v004/Cards/getVirtualCardOrderStatus/id_proposal/$proposalId")
            return executor.executeRequest(request).emptyBodyAsObject().fold<GetVirtualCardOrderStatus>(compactJson)
        }

        suspend fun generateVirtualCard(request: MakeVirtualCardOrderRequest?): ConfirmationResult {
            // The trailing let applies applyAdditionalDataTo to the finished Request2, the same as
            // wrapping the constructor call in it.
            val signedRequest = Request2(
                url = requestBuilder.configuration.communication.apiUrl +
                    "v004/Cards/makeVirtualCardOrder" + buildQueryString(null),
                method = Request.HttpMethod.POST,
                headers = requestBuilder.buildHeaders(emptyMap()),
                body = request?.let { lenientJson.encodeToString(it) }
                    ?: requestBuilder.emptyJsonBody(),
                timeout = requestBuilder.configuration.getRequestTimeout()).let { applyAdditionalDataTo(it) }

            return executor.executeRequest(signedRequest).toConfirmationResult(Unit.serializer(), compactJson)
        }

        suspend fun getTokenReferenceStatus(request: GetTokenReferenceStatusRequest?): GetTokenReferenceStatusResponse {
            // A POST that returns decoded data directly instead of a ConfirmationResult. An empty
            // reply becomes "{}" before it is decoded with compactJson.
            val signedRequest = Request2(
                url = requestBuilder.configuration.communication.apiUrl +
                    "v004/Cards/getTokenReferenceStatus" + buildQueryString(null),
                method = Request.HttpMethod.POST,
                headers = requestBuilder.buildHeaders(emptyMap()),
                body = request?.let { lenientJson.encodeToString(it) }
                    ?: requestBuilder.emptyJsonBody(),
                timeout = requestBuilder.configuration.getRequestTimeout()).let { applyAdditionalDataTo(it) }

            return executor.executeRequest(signedRequest).emptyBodyAsObject()
                .fold<GetTokenReferenceStatusResponse>(compactJson)
        }

        suspend fun tokenizeGooglePay(request: TokenizeGooglePayRequest?): ConfirmationResult {
            val signedRequest = Request2(
                url = requestBuilder.configuration.communication.apiUrl +
                    "v004/Cards/tokenizeGooglePay" + buildQueryString(null),
                method = Request.HttpMethod.POST,
                headers = requestBuilder.buildHeaders(emptyMap()),
                body = request?.let { lenientJson.encodeToString(it) }
                    ?: requestBuilder.emptyJsonBody(),
                timeout = requestBuilder.configuration.getRequestTimeout())

            return executor.executeRequest(signedRequest).toConfirmationResult(Unit.serializer(), compactJson)
        }

        /**
         * This overload takes the account id and card id and PUTs to the keepthechange path. It
         * returns nothing, whereas the two-argument editCard returns a ConfirmationResult.
         */
        suspend fun editCard(accountId: String, cardId: String, request: EditCardRequest?) {
            val signedRequest = Request2(
                url = requestBuilder.configuration.communication.apiUrl +
                    "v004/Cards/keepthechange/id/$cardId/account/$accountId",
                method = Request.HttpMethod.PUT,
                headers = requestBuilder.buildHeaders(emptyMap()),
                body = request?.let { lenientJson.encodeToString(it) }
                    ?: requestBuilder.emptyJsonBody(),
                timeout = requestBuilder.configuration.getRequestTimeout()).let { signedRequest ->
                signedRequest.withClearCacheGroups(listOf(CacheKey.ACCOUNTS, CacheKey.TRANSFERS_LAST))
            }
            // The body carries no data; decoding only validates it.
            executor.executeRequest(signedRequest).emptyBodyAsObject().fold<Unit>(compactJson)
        }

        suspend fun getCardDetails(params: CardRequestParams): Cards {
            // The CardRequestParams become the query through toMap(), and the request carries the
            // default cache marker.
            val signedRequest = requestBuilder.createGetRequest("v004/Cards/details", params.toMap())
                .let { it.withDefaultCache() }
            return executor.executeRequest(signedRequest).emptyBodyAsObject().fold<Cards>(compactJson)
        }

    }


    // Inner class for Consent endpoints
    inner class Consent {

        /** Accept authorization request */
        suspend fun accept(
            authorizeRequestKey: String,
            acceptQuery: ConsentAcceptQuery?
        ): ConfirmationResult {
            // generator is a local name for the shared requestBuilder.
            val generator = requestBuilder
            // authorizeRequestKey is appended to the path as given.
            val urlPath = "v004/Consent/accept/authorize_request_key/$authorizeRequestKey"
            val queryParams: Map<String, String> = emptyMap()
            val url = generator.configuration.communication.apiUrl + urlPath
            // Despite its name, queryParams is the empty map of extra headers passed to
            // buildHeaders. No query string is added to this URL.
            val headers = generator.buildHeaders(queryParams)
            val bodyContent = acceptQuery?.let {
                // The body is encoded with an explicit serializer and lenientJson. A null
                // acceptQuery sends the factory's empty JSON body instead.
                SerializationConfig.lenientJson.encodeToString(ConsentAcceptQuery.serializer(), it)
            } ?: generator.emptyJsonBody()

            val request = Request(
                url = url,
                method = HttpMethod.PUT,
                headers = headers,
                body = bodyContent,
                timeout = generator.configuration.getRequestTimeout()
            )
            // A 200 or 201 body decodes as ConsentRedirectResponseModel and a 202 body as
            // AwaitingConfirmation, both with compactJson.
            return executor.executeRequest(request)
                .toConfirmationResult(ConsentRedirectResponseModel.serializer(), SerializationConfig.compactJson)
        }

        /** Reject authorization request */
        suspend fun reject(authorizeRequestKey: String): ConsentRedirectResponseModel {
            val generator = requestBuilder
            val urlPath = "v004/Consent/reject/authorize_request_key/$authorizeRequestKey"
            val queryParams: Map<String, String> = emptyMap()
            val url = generator.configuration.communication.apiUrl + urlPath
            val headers = generator.buildHeaders(queryParams)
            val request = Request(
                url = url,
                method = HttpMethod.PUT,
                headers = headers,
                body = generator.emptyJsonBody(),
                timeout = generator.configuration.getRequestTimeout()
            )
            // The decoded model is returned directly, with no status mapping. Any status the
            // executor lets through is decoded as ConsentRedirectResponseModel, and an empty body
            // is decoded as "{}".
            return executor.executeRequest(request).emptyBodyAsObject()
                .fold(ConsentRedirectResponseModel.serializer(), SerializationConfig.compactJson)
        }

        /** Check code */
        suspend fun checkCode(getinCode: GetinCode): GetinCodeStatusModel {
            val generator = requestBuilder
            // Only plainCode from the GetinCode goes into the path.
            val urlPath = "v004/Consent/checkCode/getin_code/${getinCode.plainCode}"
            val request = generator.createGetRequest(
                uri = urlPath,
                queryParams = null
            )
            return executor.executeRequest(request).emptyBodyAsObject()
                .fold(GetinCodeStatusModel.serializer(), SerializationConfig.compactJson)
        }

        /** Redirect URL */
        suspend fun redirect(url: String): ConsentRedirectResponseModel {
            val generator = requestBuilder
            val urlPath = "v004/Consent/redirect"
            // The URL to resolve travels as the query parameter named url. How it is encoded is
            // left to createGetRequest.
            val queryParameters = mapOf("url" to url)
            val request = generator.createGetRequest(
                uri = urlPath,
                queryParams = queryParameters
            )
            return executor.executeRequest(request).emptyBodyAsObject()
                .fold(ConsentRedirectResponseModel.serializer(), SerializationConfig.compactJson)
        }

        /** Get consent data */
        suspend fun getConsent(pushAuthorizationRequest: PushAuthorizationRequest): ConsentGetModel {
            val generator = requestBuilder
            val urlPath = "v004/Consent/get"
            val request = generator.createGetRequest(
                uri = urlPath,
                queryParams = pushAuthorizationRequest.toMap()
            )
            return executor.executeRequest(request).emptyBodyAsObject()
                .fold(ConsentGetModel.serializer(), SerializationConfig.compactJson)
        }

        /** Get history */
        suspend fun getHistory(type: GetHistoryResponse.ConsentHistoryType): GetHistoryResponse {
            val generator = requestBuilder
            // The enum constant's name is the final path segment.
            val urlPath = "v004/Consent/history/type/${type.name}"
            val request = generator.createGetRequest(
                uri = urlPath,
                queryParams = null
            )
            return executor.executeRequest(request).emptyBodyAsObject()
                .fold(GetHistoryResponse.serializer(), SerializationConfig.compactJson)
        }

        /**
         * The customer's consents, as the consent status use case reads them (the whole answer,
         * untyped: no model of it is in the app).
         */
        suspend fun getConsents(): kotlinx.serialization.json.JsonElement {
            // The reply is decoded as a raw JsonElement, so an empty body becomes an empty
            // JsonObject instead of a failure.
            val request = requestBuilder.createGetRequest(
                uri = "v004/Consent/list",
                queryParams = null
            )
            return executor.executeRequest(request).emptyBodyAsObject()
                .fold(kotlinx.serialization.json.JsonElement.serializer(), SerializationConfig.compactJson)
        }

        /** Generate getin code */
        suspend fun generateGetinCode(): GenerateGetinCodeResponse {
            val generator = requestBuilder
            val urlPath = "v004/Consent/generateGetinCode"
            val queryParams: Map<String, String> = emptyMap()
            // A POST with the factory's empty JSON body, since generating a code takes no input.
            // The reply is decoded directly as GenerateGetinCodeResponse.
            val url = generator.configuration.communication.apiUrl + urlPath +
                buildQueryString(null)
            val headers = generator.buildHeaders(queryParams)
            val request = Request(
                url = url,
                method = HttpMethod.POST,
                headers = headers,
                body = generator.emptyJsonBody(),
                timeout = generator.configuration.getRequestTimeout()
            )
            return executor.executeRequest(request).emptyBodyAsObject()
                .fold(GenerateGetinCodeResponse.serializer(), SerializationConfig.compactJson)
        }

        suspend fun revokeConsent(request: ConsentRevokeRequest?): ConfirmationResult {
            val factory = requestBuilder
            val headers = emptyMap<String, String>()
            val url = factory.configuration.communication.apiUrl + "v004/Consent/revoke" + buildQueryString(null)
            val method = Request.HttpMethod.POST
            val requestHeaders = factory.buildHeaders(headers)
            // Without a request the factory's default body is sent
            val body = request?.let { requestJson.encodeToString(it) } ?: factory.emptyJsonBody()
            val timeout = factory.configuration.getRequestTimeout()
            // Device data is attached. The 200 and 201 bodies decode as String with responseJson,
            // so the body must be a JSON string literal such as "ok" in quotes; an object body
            // fails to decode.
            val httpRequest = applyAdditionalDataTo(Request2(url, method, requestHeaders, body, timeout))
            return executor.executeRequest(httpRequest).toConfirmationResult(String.serializer())
        }
    }


    /**
     * Implements the card feature's CardApi. The first four reads use the same
     * v004/CreditCards/details path and differ only in query parameters, and each carries
     * withCacheRequest.
     */
    inner class CardApiClient : pl.dorlelor.square.app.feature.card.api.CardApi {
        override suspend fun getCards(): CreditCardContracts {
            val httpRequest = requestBuilder.createGetRequest("v004/CreditCards/details").withCacheRequest()
            // fold called with only a type decodes with responseJson, its default.
            return executor.executeRequest(httpRequest).emptyBodyAsObject().fold<CreditCardContracts>()
        }

        override suspend fun getProducts(): CreditCardContracts {
            // The permitted_operation=MOBILE_PAYMENT parameter is the only difference from
            // getCards.
            val httpRequest =
                (requestBuilder.createGetRequest(
                        "v004/CreditCards/details",
                        mapOf("permitted_operation" to "MOBILE_PAYMENT"),
                    )).withCacheRequest()
            return executor.executeRequest(httpRequest).emptyBodyAsObject().fold<CreditCardContracts>()
        }

        override suspend fun getCardsByIssuer(issuer: Card.Issuer): CreditCardContracts {
            // CardRequestParams is built with only issuer set, and its toMap() supplies the query.
            val requestParams = CardRequestParams(issuer = issuer)
            val httpRequest = (requestBuilder.createGetRequest("v004/CreditCards/details", requestParams.toMap())).withCacheRequest()
            return executor.executeRequest(httpRequest).emptyBodyAsObject().fold<CreditCardContracts>()
        }

        override suspend fun getCard(id: String): CreditCardContracts {
            // An id parameter narrows the request, but the result is still the full
            // CreditCardContracts type.
            val httpRequest = (requestBuilder.createGetRequest("v004/CreditCards/details", mapOf("id" to id))).withCacheRequest()
            return executor.executeRequest(httpRequest).emptyBodyAsObject().fold<CreditCardContracts>()
        }

        override suspend fun changeProduct(
            reference: String,
            product: BaseProduct,
        ): TransferSavedResponse {
            val factory = requestBuilder
            val path = "v004/CreditCards/repayment/id/$reference"
            // The repayment sent for a product change always uses RepaymentOption.NONE and the
            // product's accountName, with the third field fixed to true.
            val option = CreditCardRepaymentOption(RepaymentOption.NONE)
            val request =
                CreditCardRepaymentRequest(
                    product.accountName,
                    option,
                    true,
                )
            val headers = emptyMap<String, String>()
            val url = factory.configuration.communication.apiUrl + path
            val method = Request.HttpMethod.PUT
            val requestHeaders = factory.buildHeaders(headers)
            val encoded: String? = requestJson.encodeToString(request)
            val body = encoded ?: factory.emptyJsonBody()
            val timeout = factory.configuration.getRequestTimeout()
            // Cache headers are stripped first and device data is added afterwards. The PUT goes
            // to the repayment path for the given reference.
            val httpRequest = applyAdditionalDataTo(Request2(url, method, requestHeaders, body, timeout).withoutCacheHeaders())
            return executor.executeRequest(httpRequest).emptyBodyAsObject().fold<TransferSavedResponse>()
        }

        override suspend fun spreadTransaction(
            request: SpreadTransactionRequest?
        ): ConfirmationResult {
            // The URL is apiUrl, the spread path, and buildQueryString(null). The body is encoded
            // with lenientJson using an explicit serializer.
            val url = requestBuilder.configuration.communication.apiUrl +
                "v004/CreditCards/spreadIntoInstallments" + buildQueryString(null)
            val headers = requestBuilder.buildHeaders(emptyMap())
            val body = request?.let { r -> lenientJson.encodeToString(SpreadTransactionRequest.serializer(), r) }
                ?: requestBuilder.emptyJsonBody()
            val timeout = requestBuilder.configuration.getRequestTimeout()

            // The contract's figures change once the spread is confirmed: the cached card details are dropped, as a
            // repayment drops them.
            return executor.executeRequest(
                request = Request2(url, Request.HttpMethod.POST, headers, body, timeout).withClearCache()
            ).toConfirmationResult(Unit.serializer(), compactJson)
        }

        override suspend fun getCardLimits(cardId: String): Card.CreditCard? {
            val request = requestBuilder.createGetRequest(
                uri = "v004/CreditCards/details").withDefaultCache()

            // The details read carries the default cache marker. An empty body becomes "{}" before
            // it is decoded with compactJson.
            val contracts = executor.executeRequest(request).emptyBodyAsObject()
                .fold(CreditCardContracts.serializer(), compactJson)

            // This picks the first contract whose card's accountName equals cardId. With cards
            // named X and Y, cardId Y returns the second card. A contract with no card never
            // matches, and an unmatched id gives null.
            return contracts.list.firstOrNull { it.card?.accountName == cardId }?.card
        }

        override suspend fun repayCreditCard(
            cardId: String,
            request: CreditCardRepaymentRequest?
        ): TransferSavedResponse {
            val url = requestBuilder.configuration.communication.apiUrl +
                "v004/CreditCards/repayment/id/$cardId"
            val headers = requestBuilder.buildHeaders(emptyMap())
            val body = request?.let { r ->
                lenientJson.encodeToString(CreditCardRepaymentRequest.serializer(), r)
            } ?: requestBuilder.emptyJsonBody()
            val timeout = requestBuilder.configuration.getRequestTimeout()

            // The cache is cleared before device data is attached. Unlike spreadTransaction, the
            // decoded TransferSavedResponse is returned directly, with no status mapping.
            return executor.executeRequest(
                request = Request2(url, Request.HttpMethod.PUT, headers, body, timeout)
                    .withClearCache().let(::applyAdditionalDataTo)
            ).emptyBodyAsObject().fold(TransferSavedResponse.serializer(), compactJson)
        }

        override suspend fun setSpreadability(
            cardId: String,
            status: SpreadStatus
        ): CreditCardTransfers {
            // Both status and cardId go into the path. status is inserted by string interpolation,
            // that is, through its toString().
            val request = requestBuilder.createGetRequest(
                uri = "v004/CreditCards/transfers/type/$status/id/$cardId",
                null
            )

            return executor.executeRequest(request).emptyBodyAsObject()
                .fold(CreditCardTransfers.serializer(), compactJson)
        }

        override suspend fun cancelSpread(
            request: SpreadTransactionRequest?
        ): SpreadTransactionSummaryResponse {
            val url = requestBuilder.configuration.communication.apiUrl +
                "v004/CreditCards/spreadIntoInstallmentsSummary" + buildQueryString(null)
            val headers = requestBuilder.buildHeaders(emptyMap())
            val body = request?.let { r -> lenientJson.encodeToString(SpreadTransactionRequest.serializer(), r) }
                ?: requestBuilder.emptyJsonBody()
            val timeout = requestBuilder.configuration.getRequestTimeout()

            // Posts the spread request to the summary path with the default cache marker attached,
            // and returns the decoded summary directly.
            return executor.executeRequest(
                request = Request2(url, Request.HttpMethod.POST, headers, body, timeout).withDefaultCache()
            ).emptyBodyAsObject().fold(SpreadTransactionSummaryResponse.serializer(), compactJson)
        }
    }


    /**
     * Implements CreditRepository on the shared requestBuilder and executor.
     */
    inner class CreditApi : CreditRepository {
        override suspend fun repayCredit(
            request: CreditRepaymentRequest?
        ): ConfirmationResult {
            val url = requestBuilder.configuration.communication.apiUrl +
                "v004/Credits/repayment" + buildQueryString(null)
            val headers = requestBuilder.buildHeaders(emptyMap())
            val body = request?.let { r ->
                lenientJson.encodeToString(CreditRepaymentRequest.serializer(), r)
            } ?: requestBuilder.emptyJsonBody()
            val timeout = requestBuilder.configuration.getRequestTimeout()

            // Device data is attached. A 200 or 201 body decodes as Unit and a 202 body as
            // AwaitingConfirmation, both with compactJson.
            return executor.executeRequest(
                request = Request2(url, Request.HttpMethod.POST, headers, body, timeout)
                    .let(::applyAdditionalDataTo)
            ).toConfirmationResult(Unit.serializer(), compactJson)
        }


        override suspend fun fetchCredit(): CreditDetailsResponse {
            // Uses v005 instead of v004 and carries no cache marker.
            val request = requestBuilder.createGetRequest("v005/Credits/details")
            return executor.executeRequest(request = request).emptyBodyAsObject().fold<CreditDetailsResponse>()
        }

        override suspend fun fetchCreditDetails(mareadId: String): CreditScheduleResponse {
            // mareadId is concatenated straight into the path, and the schedule read is cached.
            val request = requestBuilder.createGetRequest("v004/Credits/schedule/id/" + mareadId).withCacheRequest()
            return executor.executeRequest(request).emptyBodyAsObject().fold<CreditScheduleResponse>()
        }

        override suspend fun loadProduct(
            product: IdentifiablePlaceholder,
            subProductId: String,
        ): CreditDetails {
            // Sends a PUT edit of product.id whose only set field is displayName, taken from
            // subProductId, and returns the edited CreditDetails.
            val body = EditCreditRequest(displayName = subProductId)
            val path = "v004/Credits/edit/id/" + product.id
            val request = Request2(
                requestBuilder.configuration.communication.apiUrl + path,
                Request.HttpMethod.PUT,
                requestBuilder.buildHeaders(emptyMap()),
                requestJson.encodeToString(body) ?: requestBuilder.emptyJsonBody(),
                requestBuilder.configuration.getRequestTimeout(),
            )
            return executor.executeRequest(request).emptyBodyAsObject().fold<CreditDetails>()
        }

        override suspend fun updateProductFlag(value: Boolean, creditType: CodedValue) {
            val body = EditCreditRequest(isDefault = value)
            // creditType.code is the path id and isDefault carries value. Dashboard and
            // last-transfer cache groups are cleared on the same request.
            val path = "v004/Credits/edit/id/" + (creditType as CodedValue).code
            val request = Request2(
                requestBuilder.configuration.communication.apiUrl + path,
                Request.HttpMethod.PUT,
                requestBuilder.buildHeaders(emptyMap()),
                requestJson.encodeToString(body) ?: requestBuilder.emptyJsonBody(),
                requestBuilder.configuration.getRequestTimeout(),
            ).withClearCacheGroups(
                listOf(CacheKey.SKELETON_DASHBOARD, CacheKey.TRANSFERS_LAST)
            )
            // The reply is only checked as Unit, after an empty body becomes "{}".
            executor.executeRequest(request).emptyBodyAsObject().fold<Unit>()
        }
    }


    inner class CurrencyExchangeApi {

        suspend fun cancelTransaction(transactionId: String) {
            // transactionId is concatenated into the path of a DELETE with no body.
            val path = "v004/CurrencyExchange/cancelTransaction/id_transaction/" + transactionId
            val request = Request2(
                requestBuilder.configuration.communication.apiUrl + path,
                Request.HttpMethod.DELETE,
                requestBuilder.buildHeaders(emptyMap()),
                null,
                requestBuilder.configuration.getRequestTimeout(),
            )
            // The reply, or "{}" when it is empty, must decode as Unit under responseJson.
            executor.executeRequest(request).emptyBodyAsObject().fold<Unit>()
        }

        suspend fun confirmOrder(transactionId: String): ConfirmationResult {
            val path = "v004/CurrencyExchange/confirmOrder/id_transaction/" + transactionId
            val request = Request2(
                requestBuilder.configuration.communication.apiUrl + path,
                Request.HttpMethod.PUT,
                requestBuilder.buildHeaders(emptyMap()),
                requestBuilder.emptyJsonBody(),
                requestBuilder.configuration.getRequestTimeout(),
            )
            // Unlike the other calls, the body is not replaced with "{}" when empty.
            return executor.executeRequest(request).toConfirmationResult(Unit.serializer())
        }

        /**
         * Sends exactly the same PUT as confirmOrder, with the same path, body and decoding.
         */
        suspend fun confirmOrderAgain(transactionId: String): ConfirmationResult = confirmOrder(transactionId)

        // Currency exchange calls: confirmation, rate, history, list, orders and notifications.

        suspend fun confirmTransaction(idTransaction: String): ConfirmationResult {
            val factory = requestBuilder
            val path = "v004/CurrencyExchange/confirmTransaction/id_transaction/" + idTransaction
            // withClearCache is attached without a group, unlike the group-specific clears
            // elsewhere.
            val httpRequest = (Request2(
                    factory.configuration.communication.apiUrl + path,
                    Request.HttpMethod.PUT,
                    factory.buildHeaders(emptyMap()),
                    factory.emptyJsonBody(),
                    factory.configuration.getRequestTimeout(),
                )).withClearCache()
            // A 200 or 201 body is decoded as Unit with responseJson, without the "{}"
            // substitution, so an empty 200 body fails to decode.
            return executor.executeRequest(httpRequest).toConfirmationResult(Unit.serializer())
        }

        suspend fun getExchangeRate(
            money: Money,
            exchangeAmount: Currency,
            request: ExchangeDirection,
        ): CurrentCurrencyExchangeRate {
            // If money is in a currency other than the default, that currency is used. Otherwise
            // exchangeAmount is used. For example, 100 in a foreign currency F gives F, and 100 in
            // the default currency with exchangeAmount F also gives F.
            val exchangeCurrency =
                if (money.currency != Currency.defaultCurrency()) money.currency else exchangeAmount
            // Both amounts keep money's value and only the currency differs. The third field is
            // true only when money itself was in a non-default currency, so the two examples above
            // differ only in that flag.
            val requestBody = GetExchangeRateRequest(
                money.copy(currency = exchangeCurrency),
                money.copy(currency = Currency.defaultCurrency()),
                money.currency != Currency.defaultCurrency(),
                request,
            )
            val factory = requestBuilder
            val httpRequest = Request2(
                factory.configuration.communication.apiUrl + "v004/CurrencyExchange/getExchangeRate" + buildQueryString(null),
                Request.HttpMethod.POST,
                factory.buildHeaders(emptyMap()),
                requestJson.encodeToString(requestBody),
                factory.configuration.getRequestTimeout(),
            )
            // The body is encoded with requestJson and sent as a POST. The rate is decoded with
            // responseJson after any empty body becomes "{}".
            return executor.executeRequest(httpRequest).emptyBodyAsObject().fold<CurrentCurrencyExchangeRate>()
        }

        suspend fun getExchangeHistory(request: CurrencyExchangeHistoryRequest?): CurrencyExchangeHistory {
            val factory = requestBuilder
            val httpRequest = Request2(
                factory.configuration.communication.apiUrl + "v004/CurrencyExchange/getExchangeHistory" + buildQueryString(null),
                Request.HttpMethod.POST,
                factory.buildHeaders(emptyMap()),
                request?.let { requestJson.encodeToString(it) } ?: factory.emptyJsonBody(),
                factory.configuration.getRequestTimeout(),
            )
            return executor.executeRequest(httpRequest).emptyBodyAsObject().fold<CurrencyExchangeHistory>()
        }

        suspend fun getCurrencyExchangeList(): CurrencyExchangeList {
            val httpRequest = requestBuilder.createGetRequest("v004/CurrencyExchange/getList")
            return executor.executeRequest(httpRequest).emptyBodyAsObject().fold<CurrencyExchangeList>()
        }

        suspend fun getExchangeOrdersAndNotifications(): TransactionExchangeNotifications {
            // The body is a fixed value from Fields. getExchangeOrders posts to the same path with
            // Fields.orderRequest and decodes a different type.
            val request = Fields.notificationRequest

            val factory = requestBuilder
            val httpRequest = Request2(
                factory.configuration.communication.apiUrl + "v004/CurrencyExchange/getExchangeOrdersOrNotifications" +
                    buildQueryString(null),
                Request.HttpMethod.POST,
                factory.buildHeaders(emptyMap()),
                request?.let { requestJson.encodeToString(it) } ?: factory.emptyJsonBody(),
                factory.configuration.getRequestTimeout(),
            )
            return executor.executeRequest(httpRequest).emptyBodyAsObject().fold<TransactionExchangeNotifications>()
        }

        suspend fun getExchangeOrders(): TransactionExchangeOrders {
            val request = Fields.orderRequest

            val factory = requestBuilder
            val httpRequest = Request2(
                factory.configuration.communication.apiUrl + "v004/CurrencyExchange/getExchangeOrdersOrNotifications" +
                    buildQueryString(null),
                Request.HttpMethod.POST,
                factory.buildHeaders(emptyMap()),
                request?.let { requestJson.encodeToString(it) } ?: factory.emptyJsonBody(),
                factory.configuration.getRequestTimeout(),
            )
            return executor.executeRequest(httpRequest).emptyBodyAsObject().fold<TransactionExchangeOrders>()
        }

        suspend fun registerNotification(request: RegisterNotificationRequest?): RegisterNotificationResponse {
            val factory = requestBuilder
            val url = factory.configuration.communication.apiUrl + "v004/CurrencyExchange/registerOrder" + buildQueryString(null)
            val headers = factory.buildHeaders(emptyMap())
            // Encoded with requestJson using an explicit serializer. The reply goes through fold
            // with responseJson.
            val body = request?.let { SerializationConfig.requestJson.encodeToString(RegisterNotificationRequest.serializer(), it) }
                ?: factory.emptyJsonBody()
            val httpRequest = Request2(url, Request.HttpMethod.POST, headers, body, factory.configuration.getRequestTimeout())
            // A null request sends factory.emptyJsonBody() rather than a serialized object.
            return executor.executeRequest(httpRequest).emptyBodyAsObject()
                .fold(RegisterNotificationResponse.serializer())
        }

        suspend fun registerOrder(request: RegisterOrderRequest?): RegisterOrderResponse {
            val factory = requestBuilder
            val url = factory.configuration.communication.apiUrl + "v004/CurrencyExchange/registerOrder" + buildQueryString(null)
            val headers = factory.buildHeaders(emptyMap())
            val body = request?.let { SerializationConfig.requestJson.encodeToString(RegisterOrderRequest.serializer(), it) }
                ?: factory.emptyJsonBody()
            val httpRequest = Request2(url, Request.HttpMethod.POST, headers, body, factory.configuration.getRequestTimeout())
            // Same POST shape as the other register calls, with the order request and response
            // types.
            return executor.executeRequest(httpRequest).emptyBodyAsObject().fold(RegisterOrderResponse.serializer())
        }

        suspend fun registerTransaction(request: RegisterTransactionRequest?): RegisterTransactionResponse {
            val factory = requestBuilder
            val url = factory.configuration.communication.apiUrl + "v004/CurrencyExchange/registerTransaction" + buildQueryString(null)
            val headers = factory.buildHeaders(emptyMap())
            val body = request?.let { SerializationConfig.requestJson.encodeToString(RegisterTransactionRequest.serializer(), it) }
                ?: factory.emptyJsonBody()
            val httpRequest = Request2(url, Request.HttpMethod.POST, headers, body, factory.configuration.getRequestTimeout())
            return executor.executeRequest(httpRequest).emptyBodyAsObject()
                .fold(RegisterTransactionResponse.serializer())
        }

        /**
         * Shares the updateOrder/id_transaction path with updateOrder. This version sends a
         * notification request and decodes a RegisterNotificationResponse.
         */
        suspend fun updateOrderNotification(transactionId: String, request: RegisterNotificationRequest?): RegisterNotificationResponse {
            val factory = requestBuilder
            val path = "v004/CurrencyExchange/updateOrder/id_transaction/$transactionId"
            val url = factory.configuration.communication.apiUrl + path
            val headers = factory.buildHeaders(emptyMap())
            val body = request?.let { SerializationConfig.requestJson.encodeToString(RegisterNotificationRequest.serializer(), it) }
                ?: factory.emptyJsonBody()
            val httpRequest = Request2(url, Request.HttpMethod.PUT, headers, body, factory.configuration.getRequestTimeout())
            return executor.executeRequest(httpRequest).emptyBodyAsObject()
                .fold(RegisterNotificationResponse.serializer())
        }

        /**
         * The PUT carries the transaction id in the path and an order body, and returns the
         * decoded RegisterOrderResponse.
         */
        suspend fun updateOrder(transactionId: String, request: RegisterOrderRequest?): RegisterOrderResponse {
            val factory = requestBuilder
            val path = "v004/CurrencyExchange/updateOrder/id_transaction/$transactionId"
            val url = factory.configuration.communication.apiUrl + path
            val headers = factory.buildHeaders(emptyMap())
            val body = request?.let { SerializationConfig.requestJson.encodeToString(RegisterOrderRequest.serializer(), it) }
                ?: factory.emptyJsonBody()
            val httpRequest = Request2(url, Request.HttpMethod.PUT, headers, body, factory.configuration.getRequestTimeout())
            return executor.executeRequest(httpRequest).emptyBodyAsObject().fold(RegisterOrderResponse.serializer())
        }
    }


    inner class DepositApi {
        suspend fun addDeposit(request: DepositAddRequest?): ConfirmationResult {
            val factory = requestBuilder
            val url = factory.configuration.communication.apiUrl + "v004/Deposits/add" + buildQueryString(null)
            val headers = factory.buildHeaders(emptyMap())
            // Encoded with requestJson using an explicit serializer.
            val body = request?.let { SerializationConfig.requestJson.encodeToString(DepositAddRequest.serializer(), it) }
                ?: factory.emptyJsonBody()
            // Adding a deposit invalidates the cached deposits and last transfers.
            val httpRequest = Request2(url, Request.HttpMethod.POST, headers, body, factory.configuration.getRequestTimeout())
                .withClearCacheGroups(listOf(CacheKey.DEPOSITS, CacheKey.TRANSFERS_LAST))
            // The cache invalidation is attached before the request is executed, so the listed
            // keys travel with the POST itself.
            // Unlike the currency exchange calls, an empty body is not replaced with "{}"
            // here, so an empty 200 or 201 body goes to the decoder as is.
            return executor.executeRequest(httpRequest).toConfirmationResult(DepositDetails.serializer())
        }

        /* -------------------------------------------------------------------
         *  Deposits API endpoints
         * ------------------------------------------------------------------- */

        suspend fun checkDeposit(request: pl.dorlelor.square.app.feature.deposit.domain.DepositCheckRequest?): DepositCheckResponse {
            // Unlike checkDeposit2, this returns the decoded response. It encodes with
            // lenientJson, while checkDeposit2 uses requestJson.
            val url = requestBuilder.configuration.communication.apiUrl + "v004/Deposits/check" + buildQueryString(null)
            val headers = requestBuilder.buildHeaders(emptyMap())
            val body = request?.let {
                SerializationConfig.lenientJson.encodeToString(
                    pl.dorlelor.square.app.feature.deposit.domain.DepositCheckRequest.serializer(), it,
                )
            } ?: requestBuilder.emptyJsonBody()

            val completeRequest = Request2(
                url = url,
                method = Request.HttpMethod.POST,
                headers = headers,
                body = body,
                timeout = requestBuilder.configuration.getRequestTimeout())
            return executor.executeRequest(completeRequest).emptyBodyAsObject()
                .fold(DepositCheckResponse.serializer(), SerializationConfig.compactJson)
        }

        suspend fun deleteDeposit(request: pl.dorlelor.square.app.feature.deposit.domain.DepositDeleteRequest?): ConfirmationResult {
            val url = requestBuilder.configuration.communication.apiUrl + "v004/Deposits/delete"
            val headers = requestBuilder.buildHeaders(emptyMap())
            val body = request?.let {
                // There is no elvis fallback here. A null request sends the DELETE with no body at
                // all rather than the empty JSON body.
                SerializationConfig.lenientJson.encodeToString(
                    pl.dorlelor.square.app.feature.deposit.domain.DepositDeleteRequest.serializer(), it,
                )
            }

            val completeRequest = Request2(
                url = url,
                method = Request.HttpMethod.DELETE,
                headers = headers,
                body = body,
                timeout = requestBuilder.configuration.getRequestTimeout())
            // A 200 or 201 body is decoded as Unit with compactJson, without the "{}"
            // substitution.
            return executor.executeRequest(completeRequest)
                .toConfirmationResult(Unit.serializer(), SerializationConfig.compactJson)
        }

        /**
         * Alias of deleteDeposit; it sends the same request.
         */
        suspend fun removeDeposit(request: pl.dorlelor.square.app.feature.deposit.domain.DepositDeleteRequest?): ConfirmationResult =
            deleteDeposit(request)

        suspend fun editDeposit(
            domainId: String,
            request: pl.dorlelor.square.app.feature.deposit.domain.DepositEditRequest?,
        ): ConfirmationResult {
            // Same PUT path as editDepositDetails. This one maps the status through
            // toConfirmationResult, decodes 200 and 201 as Unit, and clears only DEPOSITS and
            // TRANSFERS_LAST.
            val path = "v004/Deposits/edit/id/$domainId"
            val url = requestBuilder.configuration.communication.apiUrl + path
            val headers = requestBuilder.buildHeaders(emptyMap())
            val body = request?.let {
                SerializationConfig.lenientJson.encodeToString(
                    pl.dorlelor.square.app.feature.deposit.domain.DepositEditRequest.serializer(), it,
                )
            } ?: requestBuilder.emptyJsonBody()

            val completeRequest = Request2(
                url = url,
                method = Request.HttpMethod.PUT,
                headers = headers,
                body = body,
                timeout = requestBuilder.configuration.getRequestTimeout()).withClearCacheGroups(listOf(CacheKey.DEPOSITS, CacheKey.TRANSFERS_LAST))

            return executor.executeRequest(completeRequest)
                .toConfirmationResult(Unit.serializer(), SerializationConfig.compactJson)
        }

        suspend fun editDepositDetails(
            domainId: String,
            request: DepositEditRequest?,
        ): DepositDetails {
            // Returns the decoded DepositDetails for any status the executor lets through, and
            // additionally clears SKELETON_DASHBOARD.
            val path = "v004/Deposits/edit/id/$domainId"
            val url = requestBuilder.configuration.communication.apiUrl + path
            val headers = requestBuilder.buildHeaders(emptyMap())
            val body = request?.let {
                SerializationConfig.lenientJson.encodeToString(
                    DepositEditRequest.serializer(), it,
                )
            } ?: requestBuilder.emptyJsonBody()

            val completeRequest = Request2(
                url = url,
                method = Request.HttpMethod.PUT,
                headers = headers,
                body = body,
                timeout = requestBuilder.configuration.getRequestTimeout()).withClearCacheGroups(
                listOf(CacheKey.DEPOSITS, CacheKey.SKELETON_DASHBOARD, CacheKey.TRANSFERS_LAST),
            )

            return executor.executeRequest(completeRequest).emptyBodyAsObject()
                .fold(DepositDetails.serializer(), SerializationConfig.compactJson)
        }


        /**
         * The return type is inferred as DepositDetailsList from the serializer.
         * query.toQueryMap() supplies the query, and the request carries the default cache marker.
         */
        suspend fun fetchDepositDetails(query: DepositIdQuery) = requestBuilder
            .createGetRequest("v004/Deposits/details", query.toQueryMap()).withDefaultCache()
            .let { executor.executeRequest(it) }
            .emptyBodyAsObject()
            .fold(DepositDetailsList.serializer())

        suspend fun fetchDepositInfo(query: DepositInfoRequest?): DepositInfoResponse {
            val builder = requestBuilder
            val url = builder.configuration.communication.apiUrl + "v004/Deposits/info" +
                buildQueryString(null)
            val headers = builder.buildHeaders(emptyMap())
            // A null query sends builder.emptyJsonBody() instead of JSON.
            val body = query?.let {
                SerializationConfig.requestJson.encodeToString(DepositInfoRequest.serializer(), it)
            } ?: builder.emptyJsonBody()
            val timeout = builder.configuration.getRequestTimeout()
            val request = Request2(url, Request.HttpMethod.POST, headers, body, timeout)
            // Decoded with responseJson, the default of fold.
            return executor.executeRequest(request).emptyBodyAsObject()
                .fold(DepositInfoResponse.serializer())
        }

        suspend fun checkDeposit2(request: DepositCheckRequest?) {
            val builder = requestBuilder
            val url = builder.configuration.communication.apiUrl + "v004/Deposits/check" +
                buildQueryString(null)
            val headers = builder.buildHeaders(emptyMap())
            // As in fetchDepositInfo, a null request sends builder.emptyJsonBody().
            val body = request?.let {
                SerializationConfig.requestJson.encodeToString(DepositCheckRequest.serializer(), it)
            } ?: builder.emptyJsonBody()
            val timeout = builder.configuration.getRequestTimeout()
            val httpRequest = Request2(url, Request.HttpMethod.POST, headers, body, timeout)
            // The body is parsed for the status code, but the result is not returned.
            executor.executeRequest(httpRequest).toConfirmationResult(DepositCheckResponse.serializer())
        }
    }


    inner class InsuranceApi {

        /**
         * The v005 details endpoint with the query's map, cached and decoded with responseJson.
         */
        suspend fun fetchInsurances(query: InsuranceRequest) = requestBuilder
            .createGetRequest("v005/Insurances/details", query.toQueryMap()).withCacheRequest()
            .let { executor.executeRequest(it) }
            .emptyBodyAsObject()
            .fold(Insurances.serializer())

        /**
         * Both values enter the path through string interpolation. For example, onlyStandalone
         * false ends the path with only_standalone/false.
         */
        suspend fun fetchInsurancesByStatus(
            status: Insurance.Status,
            onlyStandalone: Boolean
        ) =
            requestBuilder.createGetRequest(
                uri = "v005/Insurances/details/status/$status/only_standalone/$onlyStandalone"
            ).withCacheRequest()
                .let { executor.executeRequest(it) }
                .emptyBodyAsObject()
                .fold(Insurances.serializer())
    }


    inner class MobileApi {
        /**
         * Same call as fetchMobileDetails, under another name.
         */
        suspend fun getMobileProfile() = fetchMobileDetails()

        // Makes the given device the one that authorizes (the channel settings' device choice).
        suspend fun updateMobileProfile(deviceId: String): ConfirmationResult =
            requestBuilder.createPutRequest("v004/Mobile/device/id_device/$deviceId")
                .let { executor.executeRequest(it).toConfirmationResult() }

        /**
         * deleteMobileProfile and verifyMobileProfile forward their arguments unchanged to
         * requestSecret and setPushToken.
         */
        suspend fun deleteMobileProfile(request: MobileSecretRequest) = requestSecret(request)

        suspend fun verifyMobileProfile(pushToken: String) = setPushToken(pushToken)

        suspend fun fetchMobileDetails(): MobileDetailsResponse {
            // No cache marker is set, so every call reaches the executor uncached.
            val request = requestBuilder.createGetRequest(uri = "v004/Mobile/details")
            return executor.executeRequest(request).emptyBodyAsObject().fold(MobileDetailsResponse.serializer())
        }


        /**
         * @HTTP_URL v004/Mobile/secret
         */
        suspend fun requestSecret(request: MobileSecretRequest?): ConfirmationResult {
            val url = requestBuilder.configuration.communication.apiUrl + "v004/Mobile/secret" + buildQueryString(null)
            // When request is null, requestBuilder.emptyJsonBody() is sent instead of encoded JSON, so
            // the POST always has a body.
            val body = request?.let { encodingJson.encodeToString(MobileSecretRequest.serializer(), it) }
                ?: requestBuilder.emptyJsonBody()
            val httpRequest = Request2(
                url,
                HttpMethod.POST,
                requestBuilder.buildHeaders(emptyMap()),
                body,
                requestBuilder.configuration.getRequestTimeout()
            )
            // A 200 or 201 body is decoded as Unit and a 202 body as AwaitingConfirmation, both
            // with decodingJson and without the "{}" substitution.
            return executor.executeRequest(httpRequest).toConfirmationResult(Unit.serializer(), decodingJson)
        }

        /**
         * @HTTP_URL v004/Mobile/device/id_device/{id_device}
         */
        suspend fun deleteDevice(idDevice: String) {
            // idDevice is appended to the path as given. DeviceApiClient.removeDevice reaches this
            // method too.
            val path = "v004/Mobile/device/id_device/" + idDevice
            val httpRequest = Request2(
                requestBuilder.configuration.communication.apiUrl + path,
                HttpMethod.DELETE,
                requestBuilder.buildHeaders(emptyMap()),
                null,
                requestBuilder.configuration.getRequestTimeout()
            )
            // The reply is decoded as Unit with decodingJson after an empty body becomes "{}".
            executor.executeRequest(httpRequest).emptyBodyAsObject().fold(Unit.serializer(), decodingJson)
        }

        suspend fun setPushToken(apiPushToken: String) {
            // The push token is placed directly in the path rather than in the body, which is
            // requestBuilder.emptyJsonBody().
            val path = "v004/Mobile/setPushToken/push_token/" + apiPushToken
            val httpRequest = Request2(
                requestBuilder.configuration.communication.apiUrl + path + buildQueryString(null),
                HttpMethod.POST,
                requestBuilder.buildHeaders(emptyMap()),
                requestBuilder.emptyJsonBody(),
                requestBuilder.configuration.getRequestTimeout()
            )
            executor.executeRequest(httpRequest).emptyBodyAsObject().fold(Unit.serializer(), decodingJson)
        }

    }


    inner class GetinPhoneApi : GetinPhoneRepository {
        /**
         * When reasonParams is given it becomes the query; null passes no parameter map.
         */
        override suspend fun getGetinPhoneNumber(reasonParams: ContactReasonParams?): GetinPhoneNumberResponse {
            val request = requestBuilder.createGetRequest(
                uri = "v004/Mobile/getinPhoneNumber",
                queryParams = reasonParams?.toMap()
            ).let { it.withClearCacheGroup(CacheKey.SKELETON_FAST_CONTACT_INFO) }
            return executor.executeRequest(request).emptyBodyAsObject().fold(GetinPhoneNumberResponse.serializer())
        }
    }


    inner class NotificationHistoryApi {

        suspend fun getDetails(id: String): NotificationDetailsResponse {
            // The shared PushNotificationFilter instance's params go with every details request,
            // and the reply is cached.
            val httpRequest = requestBuilder.createGetRequest(
                "v005/Notifications/details/id/${id}",
                PushNotificationFilter.instance.params
            ).withCacheRequest()
            return executor.executeRequest(httpRequest).emptyBodyAsObject()
                .fold(NotificationDetailsResponse.serializer(), decodingJson)
        }

        suspend fun getCounters(): Counters {
            // No cache marker is set here, unlike getDetails and getSettings.
            val httpRequest = requestBuilder.createGetRequest("v004/Notifications/counters")
            return executor.executeRequest(httpRequest).emptyBodyAsObject().fold(Counters.serializer(), decodingJson)
        }

        /**
         * @HTTP_URL v004/Notifications/edit
         */
        suspend fun editSettings(settings: NotificationsPushSettings?): ConfirmationResult {
            val url = requestBuilder.configuration.communication.apiUrl + "v004/Notifications/edit"
            // A null settings value sends requestBuilder.emptyJsonBody() rather than serialized
            // settings.
            val body = settings?.let { encodingJson.encodeToString(NotificationsPushSettings.serializer(), it) }
                ?: requestBuilder.emptyJsonBody()
            val httpRequest = Request2(
                url,
                HttpMethod.PUT,
                requestBuilder.buildHeaders(emptyMap()),
                body,
                requestBuilder.configuration.getRequestTimeout()
            ).withClearCacheGroup(CacheKey.NOTIFICATIONS)
            // The NOTIFICATIONS group is cleared on this PUT. A 200 or 201 body decodes as Unit
            // with decodingJson.
            return executor.executeRequest(httpRequest).toConfirmationResult(Unit.serializer(), decodingJson)
        }

        suspend fun getSettings(): NotificationsPushSettings {
            // The settings read is cached and decoded with decodingJson.
            val httpRequest = requestBuilder.createGetRequest("v004/Notifications/settings").withCacheRequest()
            return executor.executeRequest(httpRequest).emptyBodyAsObject()
                .fold(NotificationsPushSettings.serializer(), decodingJson)
        }



        suspend fun fetchNotificationHistory(
            request: NotificationHistoryRequest,
        ): NotificationHistoryResponse {
            // createPostRequest builds the POST from the request object. The reply is decoded with
            // responseJson.
            val httpRequest = requestBuilder.createPostRequest(
                "v004/Notifications/history",
                request
            )
            return executor.executeRequest(httpRequest).emptyBodyAsObject().fold<NotificationHistoryResponse>()
        }
    }


    inner class OfferApi {
        /**
         * Fetches proposals of the given type; a child or legal representative context gets an empty list
         */
        suspend fun fetchProposals(
            status: ProposalStatus2,
        ): ProposalList {
            // Fetching proposals clears the INSURANCES cache group. The status's enum name is the
            // path segment.
            val request = requestBuilder.createGetRequest(
                "v004/Offer/proposals/type/${status.name}"
            ).withClearCacheGroup(group = CacheKey.INSURANCES)
            // runCatching also catches failures thrown while decoding, not only those from the
            // executor. Anything that is not an ApiException is rethrown unchanged.
            return runCatching {
                executor.executeRequest(request).emptyBodyAsObject().fold<ProposalList>()
            }.getOrElse { e ->
                if (e !is ApiException) {
                    throw e
                }
                // The server's error code decides the outcome. The two disallowed-context codes
                // yield ProposalList(emptyList()), so a child context sees no proposals instead of
                // an error; any other code rethrows the ApiException.
                val errorCode = e.errorResponse.resolveErrorCode()

                if (errorCode == ErrorResponse.ErrorCode.DISALLOWED_CONTEXT_CHILD
                    || errorCode == ErrorResponse.ErrorCode.DISALLOWED_CONTEXT_LEGAL_REPRESENTATIVE
                ) {
                    ProposalList(emptyList())
                } else {
                    throw e
                }
            }
        }

        /**
         * Fetches offer details for the given offer type
         */
        suspend fun fetchOfferDetails(
            type: OfferType,
            query: OfferQuery?
        ): OfferDetails {
            // query is optional, and a null query passes no parameter map. This read also clears
            // the INSURANCES group.
            val request = requestBuilder.createGetRequest(
                "v004/Offer/details/type/${type.name}",
                query?.toMap()
            ).withClearCacheGroup(group = CacheKey.INSURANCES)
            return executor.executeRequest(request).emptyBodyAsObject().fold<OfferDetails>()
        }

        suspend fun fetchFullOffer(
            offerId: String,
            query: OfferFullQuery,
        ): OfferProposal {
            // offerId goes in the path and query.toQueryMap() supplies the parameters. The
            // INSURANCES group is cleared.
            val request = requestBuilder.createGetRequest(
                "v004/Offer/full/id/$offerId",
                query.toQueryMap(),
            ).withClearCacheGroup(group = CacheKey.INSURANCES)
            return executor.executeRequest(request).emptyBodyAsObject().fold<OfferProposal>()
        }

        suspend fun fetchPhantoms(
            type: OfferCategory,
        ): OfferPhantom {
            // The category's enum name is the path segment, and no cache marker is set.
            val request = requestBuilder.createGetRequest(
                "v004/Offer/phantoms/type/${type.name}",
            )
            return executor.executeRequest(request).emptyBodyAsObject().fold<OfferPhantom>()
        }

        suspend fun activateSpecialOffer(
            offer: SpecialOffer,
        ) {
            // The path tail comes entirely from offer.buildPath().
            val request = requestBuilder.createPutRequest(
                "v004/Offer/activateSpecialOffer/${offer.buildPath()}",
            )
            // Unit is decoded from a JSON object, so a response with no body, rewritten to
            // "{}", still completes without error.
            executor.executeRequest(request).emptyBodyAsObject().fold<Unit>()
        }

        suspend fun activateInterestRateIncrease(
            offerId: String,
        ) {
            // offerId goes into the path. The reply is only checked as Unit.
            val request = requestBuilder.createPutRequest(
                "v004/Offer/activateInterestRateIncrease/id_offer/$offerId",
            )
            executor.executeRequest(request).emptyBodyAsObject().fold<Unit>()
        }
    }


    inner class BillingsApi {

        suspend fun getVirtualDebitCardListing(): Listing {
            // Reads the VIRTUAL_DEBIT_CARD product listing through the shared helper, so it is
            // cached and decoded with defaultJson.
            return fetchListingByType("VIRTUAL_DEBIT_CARD")
        }

        suspend fun setBillingsAndFeeStatements(request: BillingsAndFeeStatementsSettingsRequest?): ConfirmationResult {
            val url = requestBuilder.configuration.communication.apiUrl + "v004/Products/setBillings" + buildQueryString(null)
            val headers = requestBuilder.buildHeaders(emptyMap())

            // A null request still sends requestBuilder.emptyJsonBody() rather than no body. Requests
            // are encoded with lenientJson, while responses are decoded with defaultJson.
            val bodyJson = request?.let {
                lenientJson.encodeToString(it)
            } ?: requestBuilder.emptyJsonBody()

            val finalRequest = Request2(
                url,
                Request.HttpMethod.POST,
                headers,
                bodyJson,
                requestBuilder.configuration.getRequestTimeout()
            ).withoutCacheHeaders()

            // Cache headers are stripped from the request. A 200 or 201 body decodes as
            // TransferSavedResponse and a 202 body as AwaitingConfirmation, both with defaultJson.
            return executor.executeRequest(finalRequest)
                .toConfirmationResult(TransferSavedResponse.serializer(), defaultJson)
        }


        /**
         * type goes into the URL path unchanged, so it must already be a valid path segment.
         */
        private suspend fun fetchListingByType(type: String): Listing {
            // The request carries the default cache marker, and an empty body becomes "{}" before
            // it is decoded with defaultJson.
            val builder = requestBuilder
                .createGetRequest("v004/Products/listing/type/$type")
                .withDefaultCache()

            return executor.executeRequest(builder).emptyBodyAsObject().fold<Listing>(defaultJson)
        }

        private suspend fun fetchListingByTypeAndOffer(type: String, offerId: String): Listing {
            // The query is written into the uri itself. For example, type DEPOSIT_PAYMENT with
            // offerId 7 gives v004/Products/listing/type/DEPOSIT_PAYMENT?id_offer=7.
            val builder = requestBuilder
                .createGetRequest("v004/Products/listing/type/$type?id_offer=$offerId")
                .withDefaultCache()

            return executor.executeRequest(builder).emptyBodyAsObject().fold<Listing>(defaultJson)
        }

        private suspend fun fetchListingByTypeAndProduct(type: String, productId: String): Listing {
            // Same as the offer variant but with id_product in the query, e.g. ?id_product=7.
            val builder = requestBuilder
                .createGetRequest("v004/Products/listing/type/$type?id_product=$productId")
                .withDefaultCache()

            return executor.executeRequest(builder).emptyBodyAsObject().fold<Listing>(defaultJson)
        }


        suspend fun fetchBillings(
            id: String,
            bodyJson: BillingsAndStatementsBase? = null,
        ): Billings {
            // id goes in the path, and the reply is cached and decoded with decodingJson.
            val httpRequest = requestBuilder.createGetRequest("v004/Products/billings/product/$id", null)
            val request = httpRequest.withCacheRequest()
            return executor.executeRequest(request).emptyBodyAsObject()
                .fold(Billings.serializer(), SerializationConfig.decodingJson)
        }

        suspend fun fetchBillingSettings(): BillingSettings {
            // A cached read decoded with decodingJson.
            val httpRequest = requestBuilder.createGetRequest(
                uri = "v004/Products/getBillingsSettings"
            )
            val request = httpRequest.withCacheRequest()
            return executor.executeRequest(request).emptyBodyAsObject()
                .fold(BillingSettings.serializer(), SerializationConfig.decodingJson)
        }

        suspend fun fetchFeeStatements(id: String): FeeStatements {
            // The product id goes in the path. The read is cached and decoded with decodingJson.
            val httpRequest = requestBuilder.createGetRequest(
                uri = "v004/Products/feeStatements/product/$id"
            )
            val request = httpRequest.withCacheRequest()
            return executor.executeRequest(request).emptyBodyAsObject()
                .fold(FeeStatements.serializer(), SerializationConfig.decodingJson)
        }

        /**
         * Each fetch below fixes the type segment. For example, fetchBlik requests
         * v004/Products/listing/type/BLIK with default caching and defaultJson.
         */
        suspend fun fetchReferralProgram() =
            fetchListingByType(type = "PROGRAM_OF_REFERRALS")

        suspend fun fetchBillingsAndFeeStatements() =
            fetchListingByType(type = "BILLINGS_AND_FEE_STATEMENTS")

        suspend fun fetchBlik() =
            fetchListingByType(type = "BLIK")

        suspend fun fetchCreditCardRepayment() =
            fetchListingByType(type = "CREDIT_CARD_REPAYMENT")

        suspend fun fetchCreditRepayment() =
            fetchListingByType(type = "CREDIT_REPAYMENT")

        suspend fun fetchCurrencyExchangeFx() =
            fetchListingByType(type = "CURRENCY_EXCHANGE_FX")

        /**
         * Offer-scoped listings pass the id as id_offer in the query.
         */
        suspend fun fetchDepositMoneyBack(offerId: String) =
            fetchListingByTypeAndOffer(
                type = "DEPOSIT_MONEY_BACK",
                offerId = offerId
            )

        suspend fun fetchDepositPayment(offerId: String) =
            fetchListingByTypeAndOffer(
                type = "DEPOSIT_PAYMENT",
                offerId = offerId
            )

        /**
         * Product-scoped listings pass the id as id_product. fetchDepositMoneyBackDetails and
         * fetchDepositMoneyBackStatus build the identical request for the same productId.
         */
        suspend fun fetchDepositMoneyBackDetails(productId: String) =
            fetchListingByTypeAndProduct(
                type = "DEPOSIT_MONEY_BACK",
                productId = productId
            )

        suspend fun fetchDepositPaymentDetails(productId: String) =
            fetchListingByTypeAndProduct(
                type = "DEPOSIT_PAYMENT",
                productId = productId
            )

        suspend fun fetchDepositMoneyBackStatus(productId: String) =
            fetchListingByTypeAndProduct(
                type = "DEPOSIT_MONEY_BACK",
                productId = productId
            )

        suspend fun fetchDepositMoneyBackSavings(productId: String) =
            fetchListingByTypeAndProduct(
                type = "DEPOSIT_MONEY_BACK_SAVINGS",
                productId = productId
            )

        suspend fun fetchVasCards() =
            fetchListingByType(type = "VAS_CARDS")

        suspend fun fetchVasHighways() =
            fetchListingByType(type = "VAS_HIGHWAYS")

        suspend fun fetchVasParking() =
            fetchListingByType(type = "VAS_PARKING")

        suspend fun fetchPaymentInstruments() =
            fetchListingByType(type = "PAYMENT_INSTRUMENTS")

        suspend fun fetchP2pFrom() =
            fetchListingByType(type = "P2P_FROM")

        suspend fun fetchVasTickets() =
            fetchListingByType(type = "VAS_TICKETS")

        suspend fun fetchVirtualCreditCard() =
            fetchListingByType(type = "VIRTUAL_CREDIT_CARD")
    }


    inner class BalanceApi {

        internal suspend fun getBalanceConfiguration(): BalanceConfiguration {
            // Internal to the module. The read is not cached and is decoded with defaultJson.
            val builder = requestBuilder.createGetRequest("v004/Pfm/configuration")

            return executor.executeRequest(builder).emptyBodyAsObject().fold<BalanceConfiguration>(defaultJson)
        }

        /**
         * A null request sends requestBuilder.emptyJsonBody(). The reply is decoded as the same
         * BalanceSheet type that getBalanceSheet returns.
         */
        suspend fun saveBalanceConfiguration(
            request: SaveBalanceConfigurationRequest?
        ): BalanceSheet {
            val url = requestBuilder.configuration.communication.apiUrl + "v004/Pfm/save"
            val headers = requestBuilder.buildHeaders(emptyMap())

            val bodyJson = request?.let {
                lenientJson.encodeToString(it)
            } ?: requestBuilder.emptyJsonBody()

            val finalRequest = Request2(
                url,
                Request.HttpMethod.PUT,
                headers,
                bodyJson,
                requestBuilder.configuration.getRequestTimeout()
            )

            return executor.executeRequest(finalRequest).emptyBodyAsObject().fold<BalanceSheet>(defaultJson)
        }

        suspend fun getBalanceSheet(): BalanceSheet {
            // No cache marker is set, so every call reaches the executor uncached.
            val builder = requestBuilder.createGetRequest("v004/Pfm/balanceSheet")
            return executor.executeRequest(builder).emptyBodyAsObject().fold<BalanceSheet>(defaultJson)
        }

    }


    inner class PromotionsApi {
        suspend fun collectReward(request: PromotionCollectRewardRequest?): ConfirmationResult {
            val url = requestBuilder.configuration.communication.apiUrl + "v004/Promotions/reward" + buildQueryString(null)
            val method = Request.HttpMethod.POST
            val headers = requestBuilder.buildHeaders(emptyMap())
            // A null request sends requestBuilder.emptyJsonBody() instead of an encoded JSON payload.
            val body = request?.let {
                SerializationConfig.encodingJson.encodeToString(PromotionCollectRewardRequest.serializer(), it)
            } ?: requestBuilder.emptyJsonBody()
            val timeout = requestBuilder.configuration.getRequestTimeout()
            val httpRequest = Request2(url, method, headers, body, timeout)
            // Encoded with encodingJson and decoded with decodingJson. A 200 or 201 body decodes
            // as Unit, without the "{}" substitution.
            return executor.executeRequest(httpRequest)
                .toConfirmationResult(Unit.serializer(), SerializationConfig.decodingJson)
        }

        suspend fun getPromotionDetails(): PromotionDetails {
            // The promotion details are decoded with decodingJson after an empty body becomes
            // "{}".
            val httpRequest = requestBuilder.createGetRequest(
                uri = "v004/Promotions/details"
            )
            return executor.executeRequest(httpRequest).emptyBodyAsObject()
                .fold(PromotionDetails.serializer(), SerializationConfig.decodingJson)
        }

        internal suspend fun registerPromotion(request: PromotionRegisterRequest?): ConfirmationResult {
            val url = requestBuilder.configuration.communication.apiUrl + "v004/Promotions/register" + buildQueryString(null)
            val method = Request.HttpMethod.POST
            val headers = requestBuilder.buildHeaders(emptyMap())
            // A null request sends requestBuilder.emptyJsonBody() instead of an encoded JSON payload.
            val body = request?.let {
                SerializationConfig.encodingJson.encodeToString(PromotionRegisterRequest.serializer(), it)
            } ?: requestBuilder.emptyJsonBody()
            val timeout = requestBuilder.configuration.getRequestTimeout()
            val httpRequest = Request2(url, method, headers, body, timeout)
            // Same shape as collectReward, with the register request and path.
            return executor.executeRequest(httpRequest)
                .toConfirmationResult(Unit.serializer(), SerializationConfig.decodingJson)
        }
    }


    inner class RecipientsRepositoryImpl : RecipientStatusRepository {

        override suspend fun fetchStatus(
            recipients: List<*>,
            permittedOperation: PhoneNumberStatus
        ): PhoneNumberStatusResponse {
            // Each element is cast to PhoneNumber. A list such as [PhoneNumber, "x"] throws
            // ClassCastException at the second element, before any request is built.
            val request = PhoneNumberStatusRequest(phoneNumber = recipients.map { it as PhoneNumber })

            // permittedOperation enters the path through string interpolation.
            val apiRequest = requestBuilder.createPostRequest(
                uri = "v004/Recipients/phoneNumberStatus/permitted_operation/$permittedOperation",
                body = request
            )

            return executor.executeRequest(apiRequest).emptyBodyAsObject()
                .fold<PhoneNumberStatusResponse>(SerializationConfig.compactJson)
        }

        suspend fun addRecipient(request: Recipient.Request): ConfirmationResult {
            // The recipient is wrapped, so the POST body is the serialized
            // RecipientRequestWrapper, not the bare request.
            val requestWrapper = RecipientRequestWrapper(recipient = request)

            val apiRequest = requestBuilder.createPostRequest(
                uri = "v004/Recipients/add",
                body = requestWrapper
            )

            // Add ClearCacheGroup for RECIPIENTS and apply additional request data
            val finalRequest = applyAdditionalDataTo(apiRequest.withClearCacheGroup(CacheKey.RECIPIENTS))

            // A 200 or 201 body decodes as Recipient.Details and a 202 body as
            // AwaitingConfirmation, both with compactJson.
            return executor.executeRequest(finalRequest)
                .toConfirmationResult(Recipient.Details.serializer(), SerializationConfig.compactJson)
        }

        suspend fun deleteRecipient(
            recipientId: String,
            recipient: Recipient
        ): ConfirmationResult {
            val apiRequest = requestBuilder.createDeleteRequest(
                uri = "v004/Recipients/delete/id/$recipientId"
            )

            // Add ClearCacheGroup for RECIPIENTS and apply additional request data
            val finalRequest = applyAdditionalDataTo(apiRequest.withClearCacheGroup(CacheKey.RECIPIENTS))

            // Any throwable from executing is returned as CompletedResult holding that throwable
            // instead of being thrown. The return inside the inline getOrElse exits
            // deleteRecipient itself. Callers must check the completed value's type.
            val response = runCatching<Response2> { executor.executeRequest(finalRequest) }
                .getOrElse { error: Throwable ->
                    return ConfirmationResult.CompletedResult(error)
                }

            return runCatching<ConfirmationResult> {
                // The body is decoded as String only to drive the status mapping. A completed
                // deletion is reported with the recipient passed in, not with that String.
                val result = response.toConfirmationResult(String.serializer(), SerializationConfig.compactJson)

                // A completed deletion yields the deleted recipient
                when (result) {
                    is ConfirmationResult.CompletedResult -> ConfirmationResult.CompletedResult(recipient)
                    is ConfirmationResult.PendingConfirmation -> result
                }
            }.getOrElse { error: Throwable ->
                ConfirmationResult.CompletedResult(error)
            }
        }

        suspend fun editRecipient(
            recipientId: String,
            request: Recipient.Request
        ): ConfirmationResult {
            // Same wrapper and cache clearing as addRecipient, but sent as a PUT to the
            // recipient's edit path.
            val requestWrapper = RecipientRequestWrapper(recipient = request)

            val apiRequest = requestBuilder.createPutRequest(
                uri = "v004/Recipients/edit/id/$recipientId",
                body = requestWrapper
            )

            // Add ClearCacheGroup for RECIPIENTS and apply additional request data
            val finalRequest = applyAdditionalDataTo(apiRequest.withClearCacheGroup(CacheKey.RECIPIENTS))

            return executor.executeRequest(finalRequest)
                .toConfirmationResult(Recipient.Details.serializer(), SerializationConfig.compactJson)
        }

        internal suspend fun getRecipientDetails(
            filters: PermittedOperationParams?
        ): DefinedRecipientsDetails {
            // Null filters pass no parameter map. Otherwise toMap() supplies the query.
            val queryParams = filters?.toMap()

            val apiRequest = requestBuilder.createGetRequest(
                uri = "v004/Recipients/details",
                queryParams = queryParams
            )

            // The details read is cached.
            val cachedRequest = apiRequest.withCacheRequest()

            return executor.executeRequest(cachedRequest).emptyBodyAsObject()
                .fold<DefinedRecipientsDetails>(SerializationConfig.compactJson)
        }
    }


    /**
     * Session and Shortcuts are inner classes so they share the outer client's executor and
     * requestBuilder.
     */
    inner class Session {
        /**
         * Opens a session (login) at v004/Session/create, next to the Session controller's extend
         * call.
         */
        suspend fun createSession(request: CreateSessionRequest): SessionCreateResponse {
            val factory = requestBuilder
            // The request is encoded with responseJson. The reply is decoded as it came, with no
            // "{}" substitution, so an empty body fails to decode.
            val networkRequest = Request2(
                factory.configuration.communication.apiUrl + "v004/Session/create",
                Request.HttpMethod.POST,
                factory.buildHeaders(emptyMap<String, String>()),
                responseJson.encodeToString(request),
                factory.configuration.getRequestTimeout(),
            )
            return executor.executeRequest(networkRequest).fold<SessionCreateResponse>()
        }

        suspend fun extendSession() {
            val factory = requestBuilder
            val headersSource = emptyMap<String, String>()
            val baseUrl = factory.configuration.communication.apiUrl
            // A POST with the factory's empty JSON body. The reply is only checked as Unit.
            val networkRequest = Request2(
                baseUrl + "v004/Session/extend" + buildQueryString(null),
                Request.HttpMethod.POST,
                factory.buildHeaders(headersSource),
                factory.emptyJsonBody(),
                factory.configuration.getRequestTimeout(),
            )
            executor.executeRequest(networkRequest).emptyBodyAsObject().fold<Unit>()
        }
    }


    inner class Shortcuts : ShortcutsApi {
        override suspend fun getShortcuts(): ShortcutsDetailsResponse {
            // The type=MANAGEMENT query is written into the uri string itself.
            // getShortcutTemplates requests the same path without it.
            val networkRequest = requestBuilder.createGetRequest("v004/Shortcuts/details?type=MANAGEMENT")
                .withCacheRequest()
            return executor.executeRequest(networkRequest).emptyBodyAsObject().fold<ShortcutsDetailsResponse>()
        }

        override suspend fun deleteShortcut(id: String) {
            val factory = requestBuilder
            val path = "v004/Shortcuts/delete/id/$id"
            val headersSource = emptyMap<String, String>()
            val baseUrl = factory.configuration.communication.apiUrl
            // A DELETE with no body. Like every shortcut write here, it clears the SHORTCUTS group
            // on its own request.
            val networkRequest = Request2(
                baseUrl + path,
                Request.HttpMethod.DELETE,
                factory.buildHeaders(headersSource),
                null,
                factory.configuration.getRequestTimeout(),
            ).withClearCacheGroup(CacheKey.SHORTCUTS)
            executor.executeRequest(networkRequest).emptyBodyAsObject().fold<Unit>()
        }

        override suspend fun reorderShortcuts(request: ShortcutsReorderRequest) {
            val factory = requestBuilder
            val headersSource = emptyMap<String, String>()
            val url = factory.configuration.communication.apiUrl + "v004/Shortcuts/reorder" + buildQueryString(null)
            val headers = factory.buildHeaders(headersSource)
            // Encoded with requestJson and sent as a POST. The reply is only checked as Unit.
            val body = request?.let { requestJson.encodeToString(it) } ?: factory.emptyJsonBody()
            val networkRequest = Request2(
                url,
                Request.HttpMethod.POST,
                headers,
                body,
                factory.configuration.getRequestTimeout(),
            ).withClearCacheGroup(CacheKey.SHORTCUTS)
            executor.executeRequest(networkRequest).emptyBodyAsObject().fold<Unit>()
        }

        override suspend fun editShortcut(request: ShortcutsEditRequest) {
            val factory = requestBuilder
            // The path id is read from request.id.id, and the body is request.toEditRequest(), not
            // the request itself.
            val path = "v004/Shortcuts/edit/id/" + request.id.id
            val editRequest = request.toEditRequest()
            val headersSource = emptyMap<String, String>()
            val url = factory.configuration.communication.apiUrl + path + buildQueryString(null)
            val headers = factory.buildHeaders(headersSource)
            // When editRequest is null, the POST still goes out with factory.emptyJsonBody().
            val body = editRequest?.let { requestJson.encodeToString(it) } ?: factory.emptyJsonBody()
            val networkRequest = Request2(
                url,
                Request.HttpMethod.POST,
                headers,
                body,
                factory.configuration.getRequestTimeout(),
            ).withClearCacheGroup(CacheKey.SHORTCUTS)
            executor.executeRequest(networkRequest).emptyBodyAsObject().fold<Unit>()
        }

        override suspend fun addShortcut(request: ShortcutsAddRequest): Shortcut {
            val factory = requestBuilder
            val headersSource = emptyMap<String, String>()
            val url = factory.configuration.communication.apiUrl + "v004/Shortcuts/add" + buildQueryString(null)
            val headers = factory.buildHeaders(headersSource)
            val body = request?.let { requestJson.encodeToString(it) } ?: factory.emptyJsonBody()
            val networkRequest = Request2(
                url,
                Request.HttpMethod.POST,
                headers,
                body,
                factory.configuration.getRequestTimeout(),
            ).withClearCacheGroup(CacheKey.SHORTCUTS)
            // Returns the created Shortcut decoded with responseJson.
            return executor.executeRequest(networkRequest).emptyBodyAsObject().fold<Shortcut>()
        }

        override suspend fun getShortcutTemplates(): ShortcutsDetailsResponse {
            val networkRequest = requestBuilder.createGetRequest("v004/Shortcuts/details")
                .withCacheRequest()
            return executor.executeRequest(networkRequest).emptyBodyAsObject().fold<ShortcutsDetailsResponse>()
        }

        override suspend fun getShortcutSettings(): ShortcutsListingResponse {
            // The listing read is cached and decoded with defaultJson.
            val request = requestBuilder.createGetRequest("v004/Shortcuts/listing")
                .withCacheRequest()

            // Failures from executeRequest happen before decoding, so they reach the caller
            // unwrapped.
            return executor.executeRequest(request).emptyBodyAsObject()
                .fold(ShortcutsListingResponse.serializer(), defaultJson)
        }
    }

    /**
     * Skeleton reads for several screens. The dashboard, deposit offer, transfers and
     * parameterless fast-contact reads are cached; the others carry no cache marker.
     */
    inner class SkeletonApi : SimpleApi {
        // Not logged in: the login from the stored mobile profile, if any, goes in the query.
        suspend fun getFastContactInfo(params: LoginParams): FastContactInfoResponse =
            requestBuilder.createGetRequest("v004/Skeleton/fastContactInfo", params.toMap())
                .let { executor.executeRequest(it) }
                .emptyBodyAsObject()
                .fold(FastContactInfoResponse.serializer())

        override suspend fun fetchData(): ParkingHistoryFiltersResponse {
            // Parking history filters, decoded with defaultJson and not cached.
            val request = requestBuilder.createGetRequest("v004/Skeleton/parkingHistory")
            return executor.executeRequest(request).emptyBodyAsObject()
                .fold(ParkingHistoryFiltersResponse.serializer(), defaultJson)
        }

        suspend fun getDashboardSkeleton(): DashboardSkeleton {
            val request = requestBuilder.createGetRequest("v004/Skeleton/dashboard")
                .withCacheRequest()

            return executor.executeRequest(request).emptyBodyAsObject()
                .fold(DashboardSkeleton.serializer(), defaultJson)
        }

        suspend fun getDepositOfferSkeleton(id: String, query: GetDepositSkeletonQuery?): DepositOfferSkeleton {
            // query is optional, and toParameters() supplies the parameters when it is present.
            val request = requestBuilder.createGetRequest("v004/Skeleton/deposits/id/$id", query?.toParameters())
                .withCacheRequest()

            return executor.executeRequest(request).emptyBodyAsObject()
                .fold(DepositOfferSkeleton.serializer(), defaultJson)
        }

        suspend fun getFastContactInfo(): FastContactInfoResponse {
            // This overload takes no login parameters and, unlike the other getFastContactInfo, is
            // cached.
            val request = requestBuilder.createGetRequest("v004/Skeleton/fastContactInfo")
                .withCacheRequest()

            return executor.executeRequest(request).emptyBodyAsObject()
                .fold(FastContactInfoResponse.serializer(), defaultJson)
        }

        suspend fun getHistorySkeleton(): GetHistorySkeletonResponse {
            // Not cached, and decoded with defaultJson after an empty body becomes "{}".
            val request = requestBuilder.createGetRequest("v004/Skeleton/history")
            return executor.executeRequest(request).emptyBodyAsObject()
                .fold(GetHistorySkeletonResponse.serializer(), defaultJson)
        }

        // The notification skeleton (the badges' counts), as the notifications repository reads it.
        suspend fun clearPushSettings() = getPushSkeleton()

        suspend fun getPushSkeleton(): PushSkeleton {
            // Not cached, so every call reaches the executor.
            val request = requestBuilder.createGetRequest("v004/Skeleton/notification")
            return executor.executeRequest(request).emptyBodyAsObject().fold(PushSkeleton.serializer(), defaultJson)
        }

        suspend fun getServicesSkeleton(): ServicesSkeleton {
            // Not cached, decoded with defaultJson.
            val request = requestBuilder.createGetRequest("v004/Skeleton/services")
            return executor.executeRequest(request).emptyBodyAsObject().fold(ServicesSkeleton.serializer(), defaultJson)
        }

        suspend fun getTransfersSkeleton(): GetTransfersSkeletonResponse {
            // Cached, decoded with defaultJson.
            val request = requestBuilder.createGetRequest("v004/Skeleton/transfers")
                .withCacheRequest()
            return executor.executeRequest(request).emptyBodyAsObject()
                .fold(GetTransfersSkeletonResponse.serializer(), defaultJson)
        }
    }


    inner class StandingOrdersApi {

        suspend fun saveStandingOrder(request: SaveStandingOrderRequest,
        ): ConfirmationResult {
            // This check runs before anything is built. A null sourceProduct throws
            // IllegalArgumentException with this message and sends nothing.
            requireNotNull(request.sourceProduct) { "For add standing order sourceProduct is required!" }

            val factory = requestBuilder
            val url = "v004/StandingOrders/add"
            val headers = factory.buildHeaders(emptyMap())
            // The whole request is encoded with requestJson.
            val body = SerializationConfig.requestJson.encodeToString(request)
            // Device data is attached. A 200 or 201 body decodes as TransferSavedResponse and a
            // 202 body as AwaitingConfirmation, both with compactJson.
            return executor.executeRequest(applyAdditionalDataTo(Request2(
                factory.configuration.communication.apiUrl + url + buildQueryString(null),
                Request.HttpMethod.POST,
                headers,
                body,
                factory.configuration.getRequestTimeout()
            ))).toConfirmationResult(TransferSavedResponse.serializer(), SerializationConfig.compactJson)
        }

        suspend fun endStandingOrder(id: String): ConfirmationResult {
            val factory = requestBuilder
            val relativeUrl = "v004/StandingOrders/end/id/${id}"
            // DELETE is sent with a null body, while a null request in the PUT and POST calls
            // falls back to factory.emptyJsonBody().
            // Unlike check and details, this method does not replace an empty 200/201
            // body with "{}" before decoding it as Unit.
            return executor.executeRequest(Request2(
                factory.configuration.communication.apiUrl + relativeUrl,
                Request.HttpMethod.DELETE,
                factory.buildHeaders(emptyMap()),
                null,
                factory.configuration.getRequestTimeout()
            )).toConfirmationResult(Unit.serializer(), SerializationConfig.compactJson)
        }

        suspend fun updateStandingOrder(id: String, request: EditStandingOrderRequest?,
        ): ConfirmationResult {
            val factory = requestBuilder
            val relativeUrl = "v004/StandingOrders/edit/id/${id}"
            val url = factory.configuration.communication.apiUrl + relativeUrl
            val headers = factory.buildHeaders(emptyMap())
            // A null request still sends factory.emptyJsonBody() rather than omitting the body.
            val body = request?.let { SerializationConfig.requestJson.encodeToString(it) } ?: factory.emptyJsonBody()
            // Device data is attached, and the status is mapped as in saveStandingOrder.
            return executor.executeRequest(applyAdditionalDataTo(Request2(
                url,
                Request.HttpMethod.PUT,
                headers,
                body,
                factory.configuration.getRequestTimeout()
            ))).toConfirmationResult(TransferSavedResponse.serializer(), SerializationConfig.compactJson)
        }

        /**
         * Internal to the module. The reply is only checked as Unit after an empty body becomes
         * "{}".
         */
        internal suspend fun checkStandingOrder(request: CheckStandingOrderRequest?) {
            val factory = requestBuilder
            val url =  "v004/StandingOrders/check"
            val headers = factory.buildHeaders(emptyMap())
            val body = request?.let { SerializationConfig.requestJson.encodeToString(it) } ?: factory.emptyJsonBody()

            executor.executeRequest(Request2(
                factory.configuration.communication.apiUrl + url + buildQueryString(null),
                Request.HttpMethod.POST,
                headers,
                body,
                factory.configuration.getRequestTimeout()
            )).emptyBodyAsObject().fold<Unit>(SerializationConfig.compactJson)
        }

        suspend fun fetchStandingOrderDetails(request: StandingOrdersDetailsRequest?): StandingOrdersDetails {
            val factory = requestBuilder
            val url =  "v004/StandingOrders/details"
            val headers = factory.buildHeaders(emptyMap())
            val body = request?.let { SerializationConfig.requestJson.encodeToString(it) } ?: factory.emptyJsonBody()
            // A POST that returns the decoded details directly, with no status mapping.
            return executor.executeRequest(Request2(
                factory.configuration.communication.apiUrl + url + buildQueryString(null),
                Request.HttpMethod.POST,
                headers,
                body,
                factory.configuration.getRequestTimeout()
            )).emptyBodyAsObject().fold<StandingOrdersDetails>(SerializationConfig.compactJson)
        }
    }


    /**
     * The TicketApiClient superclass receives the outer requestBuilder, executor and
     * additionalData at construction. That works because those fields are initialized before
     * standingOrderFeatures.
     */
    inner class StandingOrderFeatures : TicketApiClient(requestBuilder, executor, additionalData) {

        /**
         * The ticket calls under the names the session's TicketRepositoryImpl uses, each the endpoint
         * that the public client's TicketRepositoryImpl2 and the presenters pair with it: the
         * account activation and change (both answer a ConfirmationResult), the regulation file a
         * selected ticket opens, the server time, the archive, the settings, the invoice login
         * data the settings poll (by generate_code) and the favourites / details calls.
         */
        suspend fun fetchTicketDetails(accountId: String) = activateTicketAccount(accountId)
        /**
         * Each of these forwards its arguments unchanged to the call named on the right and adds
         * no behaviour.
         */
        suspend fun markTicketSeen(accountId: String) = setTicketAccount(accountId)
        suspend fun deleteTicket(fileId: String) = getRegulationFile(fileId)
        suspend fun clearUserLocks() = getTime()
        suspend fun getArchivedTickets(request: ArchiveTicketsRequest?) = archiveTickets(request)
        suspend fun syncTickets() = getTicketsSettings()
        suspend fun setNotificationsEnabled(generateCode: Boolean) = getInvoiceLoginData(generateCode)
        suspend fun purchaseTickets(request: TicketPurchaseRequest?) = purchaseTicket(request)
        suspend fun activateTicket(request: TicketRequest?) = prepareTicketPurchase(request)
        suspend fun getUserLockState(login: LoginParams) = getFavorites(login)
        suspend fun requestUserLock(id: String, login: LoginParams) = addFavorite(id, login)
        suspend fun confirmUserLock(id: String, login: LoginParams) = removeFavorite(id, login)
        suspend fun removeUserLock(id: String, login: LoginParams) = getTicketDetails(id, login)


        suspend fun getTicketsSettings(): TicketsSettings {
            val apiPath = "v004/Ticket/settings"
            val request = requestBuilder.createGetRequest(apiPath)
            val builtRequest = request.withCacheRequest()
            // The settings read is cached and decoded with compactJson.
            return executor.executeRequest(request = builtRequest).emptyBodyAsObject()
                .fold<TicketsSettings>(SerializationConfig.compactJson)
        }

        suspend fun deactivateTickets(): ConfirmationResult {
            val apiPath = "v004/Ticket/deactivate"
            val headers = emptyMap<String, String>()
            // The PUT clears the TICKET_SETTINGS group on the same request.
            val request = requestBuilder
                .createPutRequest(apiPath, headers)
                .withClearCacheGroup(CacheKey.TICKET_SETTINGS)
            return executor.executeRequest(request = request)
                .toConfirmationResult(Unit.serializer(), SerializationConfig.compactJson)
        }

        suspend fun setTicketAccount(accountId: String): ConfirmationResult {
            val apiPath = "v004/Ticket/account/account/$accountId"
            val headers = emptyMap<String, String>()
            val request = requestBuilder.createPutRequest(apiPath, headers)
            // accountId goes in the path. A 200 or 201 body decodes as Unit with compactJson.
            return executor.executeRequest(request = request)
                .toConfirmationResult(Unit.serializer(), SerializationConfig.compactJson)
        }

        suspend fun activateTicketAccount(accountId: String): ConfirmationResult {
            val apiPath = "v004/Ticket/activate/account/$accountId"
            val headers = emptyMap<String, String>()
            val request = requestBuilder.createPutRequest(apiPath, headers)
            // Same shape as setTicketAccount but on the activate path.
            return executor.executeRequest(request = request)
                .toConfirmationResult(Unit.serializer(), SerializationConfig.compactJson)
        }

        suspend fun archiveTickets(request: ArchiveTicketsRequest?): ArchiveTickets {
            val apiPath = "v004/Ticket/archive"
            val queryParams: Map<String, String?>? = null
            val headers = emptyMap<String, String>()
            // createPostRequest receives the nullable request, so how a null becomes a body is up
            // to the factory.
            val builtRequest = requestBuilder.createPostRequest(apiPath, request)
            return executor.executeRequest(request = builtRequest).emptyBodyAsObject()
                .fold<ArchiveTickets>(SerializationConfig.compactJson)
        }
    }


    /**
     * Implements PrognoseFeeAndTimeApi and also carries the other transfer calls. Several writes
     * clear the cache and attach device data before they run.
     */
    inner class TransferApiImpl : PrognoseFeeAndTimeApi {

        override suspend fun fetchFeeAndTime(
            request: PrognoseFeeAndTimeRequest
        ): PrognoseFeeAndTimeModel {
            val apiPath = "v004/Transfers/prognoseFeeAndTime"
            val queryParams: Map<String, String?>? = null
            val headers = emptyMap<String, String>()
            // createPostRequest builds the POST from the request. The reply is decoded with
            // compactJson.
            val builtRequest = requestBuilder.createPostRequest(apiPath, request)
            return executor.executeRequest(request = builtRequest).emptyBodyAsObject()
                .fold<PrognoseFeeAndTimeModel>(SerializationConfig.compactJson)
        }

        // Transfer operations backed by HTTP calls

        suspend fun bankInfo(body: BankInfoRequest?): BankInfo {

            // Request bodies are encoded with lenientJson and responses are decoded with
            // compactJson. A null body sends requestBuilder.emptyJsonBody() instead of the JSON text
            // "null".
            val request = Request2(
                requestBuilder.configuration.communication.apiUrl + "v004/Transfers/bankInfo" + buildQueryString(null),
                Request.HttpMethod.POST,
                requestBuilder.buildHeaders(emptyMap()),
                body?.let { SerializationConfig.lenientJson.encodeToString(it) } ?: requestBuilder.emptyJsonBody(),
                requestBuilder.configuration.getRequestTimeout()
            )

            // An empty reply becomes "{}" before it is decoded with compactJson.
            return executor.executeRequest(request).emptyBodyAsObject().fold<BankInfo>(SerializationConfig.compactJson)
        }

        suspend fun makeWaitingTransfer(body: MakeWaitingTransferRequest?): ConfirmationResult {

            // Build HTTP request with cache clear header to force fresh data
            val request = Request2(
                requestBuilder.configuration.communication.apiUrl + "v004/Transfers/makeWaiting" + buildQueryString(null),
                Request.HttpMethod.POST,
                requestBuilder.buildHeaders(emptyMap()),
                body?.let { SerializationConfig.lenientJson.encodeToString(it) } ?: requestBuilder.emptyJsonBody(),
                requestBuilder.configuration.getRequestTimeout()
            ).withClearCache()

            // The 200, 201 and 202 branches decode the body as it is, without replacing an empty one.
            return executor.executeRequest(request)
                .toConfirmationResult(MakeWaitingTransferResponse.serializer(), SerializationConfig.compactJson)
        }

        /**
         * Uses the v005 check endpoint. The reply is returned decoded instead of being mapped
         * through a status.
         */
        internal suspend fun checkTransfer(body: TransferCheckRequest?): TransferCheckResponse {

            // Build HTTP request to check transfer before actual execution
            val request = Request2(
                requestBuilder.configuration.communication.apiUrl + "v005/Transfers/check" + buildQueryString(null),
                Request.HttpMethod.POST,
                requestBuilder.buildHeaders(emptyMap()),
                body?.let { SerializationConfig.lenientJson.encodeToString(it) } ?: requestBuilder.emptyJsonBody(),
                requestBuilder.configuration.getRequestTimeout()
            )

            return executor.executeRequest(request).emptyBodyAsObject()
                .fold<TransferCheckResponse>(SerializationConfig.compactJson)
        }

        suspend fun cancelFutureTransfer(id: String): ConfirmationResult {

            // Build HTTP DELETE request with cache clear header
            val path = "v004/Transfers/future/id/$id"
            // A DELETE sends a null body, not requestBuilder.emptyJsonBody(), and no query string is
            // appended. The id goes into the path exactly as given.
            val request = Request2(
                requestBuilder.configuration.communication.apiUrl + path,
                Request.HttpMethod.DELETE,
                requestBuilder.buildHeaders(emptyMap()),
                null,
                requestBuilder.configuration.getRequestTimeout()
            ).withClearCache()

            return executor.executeRequest(request)
                .toConfirmationResult(Unit.serializer(), SerializationConfig.compactJson)
        }

        suspend fun endWaitingTransfer(body: EndWaitingTransferRequest?) {

            // Build HTTP request to end a waiting transfer
            val request = Request2(
                requestBuilder.configuration.communication.apiUrl + "v004/Transfers/endWaiting" + buildQueryString(null),
                Request.HttpMethod.POST,
                requestBuilder.buildHeaders(emptyMap()),
                body?.let { SerializationConfig.lenientJson.encodeToString(it) } ?: requestBuilder.emptyJsonBody(),
                requestBuilder.configuration.getRequestTimeout()
            )

            // The body is only validated, its content is not used
            // Decoding to Unit still requires a JSON object, so an empty body becomes "{}" and
            // succeeds. A body that is not an object fails instead.
            executor.executeRequest(request).emptyBodyAsObject().fold<Unit>(SerializationConfig.compactJson)
        }

        /**
         * id goes in the path, and the request carries the default cache marker.
         */
        suspend fun getTransactionDetails(id: String): Transaction.HistoryItem {

            // Build HTTP GET request with default cache headers
            val request = requestBuilder
                .createGetRequest("v004/Transfers/details/id/$id")
                .withDefaultCache()

            return executor.executeRequest(request).emptyBodyAsObject()
                .fold<Transaction.HistoryItem>(SerializationConfig.compactJson)
        }

        // ────────────────────────────────────────────────────────────────────────────
        //  Transfer Feature Implementation
        // ────────────────────────────────────────────────────────────────────────────


        /**
         * Sends a domestic transfer.
         *
         * POST /v004/Transfers/domestic
         */
        suspend fun transferDomestic(
            request: DomesticTransferRequest
        ): ConfirmationResult {
            // The request is encoded with compactJson and the reply decoded with lenientJson, the
            // reverse of bankInfo. The cache is cleared and then device data is attached.
            val factory = requestBuilder
            val baseRequest = Request2(
                factory.configuration.communication.apiUrl + "v004/Transfers/domestic" + buildQueryString(null),
                Request.HttpMethod.POST,
                factory.buildHeaders(emptyMap()),
                compactJson.encodeToString(DomesticTransferRequest.serializer(), request),
                factory.configuration.getRequestTimeout()
            ).withClearCache()
            return executor.executeRequest(applyAdditionalDataTo(baseRequest))
                .toConfirmationResult(TransferSavedResponse.serializer(), lenientJson)
        }

        /**
         * Edit waiting transfer.
         *
         * PUT /v004/Transfers/editWaiting/id/{id}
         */
        suspend fun editWaitingTransfer(
            id: String,
            request: EditWaitingTransferRequest
        ): ConfirmationResult {
            val factory = requestBuilder
            val path = "v004/Transfers/editWaiting/id/$id"
            val baseRequest = Request2(
                factory.configuration.communication.apiUrl + path,
                Request.HttpMethod.PUT,
                factory.buildHeaders(emptyMap()),
                compactJson.encodeToString(EditWaitingTransferRequest.serializer(), request),
                factory.configuration.getRequestTimeout()
            )
            // This PUT carries no cache marker and no device data. A 200 or 201 body decodes as
            // TransferSavedResponse with lenientJson.
            return executor.executeRequest(baseRequest)
                .toConfirmationResult(TransferSavedResponse.serializer(), lenientJson)
        }

        /**
         * Sends a foreign transfer.
         *
         * POST /v004/Transfers/foreign
         */
        internal suspend fun transferForeign(
            request: ForeignTransferRequest
        ): ConfirmationResult {
            // Same steps as transferDomestic with the foreign request type and path.
            val factory = requestBuilder
            val baseRequest = Request2(
                factory.configuration.communication.apiUrl + "v004/Transfers/foreign" + buildQueryString(null),
                Request.HttpMethod.POST,
                factory.buildHeaders(emptyMap()),
                compactJson.encodeToString(ForeignTransferRequest.serializer(), request),
                factory.configuration.getRequestTimeout()
            ).withClearCache()
            return executor.executeRequest(applyAdditionalDataTo(baseRequest))
                .toConfirmationResult(TransferSavedResponse.serializer(), lenientJson)
        }

        /**
         * Generate basket identifier.
         *
         * GET /v004/Transfers/generateBasketIdentifier
         */
        suspend fun generateBasketIdentifier(): BasketIdentifierResponse {
            // No input and no cache marker. Decoded with lenientJson.
            val baseRequest = requestBuilder.createGetRequest("v004/Transfers/generateBasketIdentifier")
            return executor.executeRequest(baseRequest).emptyBodyAsObject()
                .fold(BasketIdentifierResponse.serializer(), lenientJson)
        }

        /**
         * Get account blockades.
         *
         * GET /v004/Transfers/blockades
         */
        internal suspend fun getBlockades(query: BlockadesQuery?): GetBlockadesResponse {
            // A null query passes no parameter map. Otherwise toMap() supplies the query.
            val baseRequest = requestBuilder.createGetRequest(
                uri = "v004/Transfers/blockades",
                queryParams = query?.toMap()
            )
            return executor.executeRequest(baseRequest).emptyBodyAsObject()
                .fold(GetBlockadesResponse.serializer(), lenientJson)
        }

        /**
         * Get last transfers.
         *
         * GET /v005/Transfers/last
         */
        internal suspend fun getLastTransfers(query: GetLastTransfersQuery?): GetLastTransfersResponse {
            // The base request carries the query's parameters. Whether it gets a cache marker is
            // decided below.
            val baseRequest = requestBuilder.createGetRequest(
                uri = "v005/Transfers/last",
                queryParams = query?.toParams()
            )
            // If the query holds nothing but "limit", the request may be served from the cache.
            val q = query?.toParams().orEmpty().toMutableMap()
            q.remove("limit")
            val request = if (q.isEmpty()) {
                baseRequest.withCacheRequest()
            } else {
                baseRequest
            }
            return executor.executeRequest(request).emptyBodyAsObject()
                .fold(GetLastTransfersResponse.serializer(), lenientJson)
        }

        /**
         * Inner class, so each instance is bound to one ApiClient2 and uses its requestBuilder and
         * executor. Every endpoint here is a POST under the environment base URL with no query
         * parameters.
         */
        suspend fun getScheduledTransactions(
            request: ScheduledTransactionsRequest?,
        ): ScheduledTransactionsResponse {
            val extraHeaders = emptyMap<String, String>()
            val url = requestBuilder.configuration.communication.apiUrl + "v004/Transfers/listFuture" + buildQueryString(null)
            val headers = requestBuilder.buildHeaders(extraHeaders)
            // Encoded with requestJson using an explicit serializer, and decoded with
            // responseJson.
            val body = request?.let { requestJson.encodeToString(ScheduledTransactionsRequest.serializer(), it) }
                ?: requestBuilder.emptyJsonBody()
            val timeout = requestBuilder.configuration.getRequestTimeout()
            val httpRequest = Request2(url, Request.HttpMethod.POST, headers, body, timeout)
            return executor.executeRequest(httpRequest).emptyBodyAsObject()
                .fold(ScheduledTransactionsResponse.serializer())
        }

        suspend fun getWaitingTransfers(): WaitingTransfersListResponse {
            // The explicit Unit type argument fixes the body type, because a null argument gives
            // nothing to infer from.
            val request = requestBuilder.createPostRequest<Unit>("v004/Transfers/listWaiting", null)
            return executor.executeRequest(request).emptyBodyAsObject().fold(WaitingTransfersListResponse.serializer())
        }

        suspend fun getTransactionHistory(
            request: TransactionHistoryRequest?,
        ): TransactionHistory {
            val extraHeaders = emptyMap<String, String>()
            val url = requestBuilder.configuration.communication.apiUrl + "v004/Transfers/history" + buildQueryString(null)
            val headers = requestBuilder.buildHeaders(extraHeaders)
            // A POST with an explicit serializer. The history reply is decoded with responseJson.
            val body = request?.let { requestJson.encodeToString(TransactionHistoryRequest.serializer(), it) }
                ?: requestBuilder.emptyJsonBody()
            val timeout = requestBuilder.configuration.getRequestTimeout()
            val httpRequest = Request2(url, Request.HttpMethod.POST, headers, body, timeout)
            return executor.executeRequest(httpRequest).emptyBodyAsObject().fold(TransactionHistory.serializer())
        }

        suspend fun getTransferInfo(
            request: TransferInfoRequest?,
        ): TransferInfo {
            val extraHeaders = emptyMap<String, String>()
            val url = requestBuilder.configuration.communication.apiUrl + "v004/Transfers/info" + buildQueryString(null)
            val headers = requestBuilder.buildHeaders(extraHeaders)
            // Same shape as getTransactionHistory, for the transfer info types.
            val body = request?.let { requestJson.encodeToString(TransferInfoRequest.serializer(), it) }
                ?: requestBuilder.emptyJsonBody()
            val timeout = requestBuilder.configuration.getRequestTimeout()
            val httpRequest = Request2(url, Request.HttpMethod.POST, headers, body, timeout)
            return executor.executeRequest(httpRequest).emptyBodyAsObject().fold(TransferInfo.serializer())
        }

        suspend fun submitOwnTransfer(request: OwnTransferRequest?): ConfirmationResult {
            val extraHeaders = emptyMap<String, String>()
            val url = requestBuilder.configuration.communication.apiUrl + "v004/Transfers/own" + buildQueryString(null)
            val headers = requestBuilder.buildHeaders(extraHeaders)
            val body = request?.let { requestJson.encodeToString(OwnTransferRequest.serializer(), it) }
                ?: requestBuilder.emptyJsonBody()
            val timeout = requestBuilder.configuration.getRequestTimeout()
            // The cache is cleared and device data attached. A 200 or 201 body decodes as
            // TransferSavedResponse with responseJson.
            val httpRequest = applyAdditionalDataTo(
                Request2(url, Request.HttpMethod.POST, headers, body, timeout).withClearCache(),
            )
            return executor.executeRequest(httpRequest).toConfirmationResult(TransferSavedResponse.serializer())
        }

        suspend fun submitOwnVatTransfer(request: OwnVatTransferRequest?): ConfirmationResult {
            val extraHeaders = emptyMap<String, String>()
            val url = requestBuilder.configuration.communication.apiUrl + "v004/Transfers/ownVat" + buildQueryString(null)
            val headers = requestBuilder.buildHeaders(extraHeaders)
            val body = request?.let { requestJson.encodeToString(OwnVatTransferRequest.serializer(), it) }
                ?: requestBuilder.emptyJsonBody()
            val timeout = requestBuilder.configuration.getRequestTimeout()
            // Same steps as submitOwnTransfer with the own-VAT request type and path.
            val httpRequest = applyAdditionalDataTo(
                Request2(url, Request.HttpMethod.POST, headers, body, timeout).withClearCache(),
            )
            return executor.executeRequest(httpRequest).toConfirmationResult(TransferSavedResponse.serializer())
        }

        /**
         * This is an inner class because it uses the outer requestBuilder, executor and
         * applyAdditionalDataTo. The four transfer methods differ only in path and request type.
         */
        suspend fun transferPhone(model: PhoneTransferRequest?) =
            transfer("v004/Transfers/phone", model?.let { requestJson.encodeToString(it) })

        suspend fun getPrepaidInfo(): PrepaidInfo {
            // This is a GET built by requestBuilder.get rather than by hand, so
            // applyAdditionalDataTo is not applied here.
            val request = requestBuilder.createGetRequest("v004/Transfers/prepaidInfo").withCacheRequest()
            return executor.executeRequest(request).emptyBodyAsObject().fold<PrepaidInfo>()
        }

        /**
         * The model is encoded here, and a null model is passed on to transfer as a null body.
         */
        suspend fun transferPrepaid(model: PrepaidTransferRequest?) =
            transfer("v004/Transfers/prepaid", model?.let { requestJson.encodeToString(it) })

        suspend fun transferTax(model: TaxTransferRequest?) =
            transfer("v004/Transfers/tax", model?.let { requestJson.encodeToString(it) })

        suspend fun transferVat(model: VatTransferRequest?) =
            transfer("v004/Transfers/vat", model?.let { requestJson.encodeToString(it) })

        /**
         * Shared by the phone, prepaid, tax and VAT transfers. For example, transferTax(null)
         * posts the factory's empty JSON body to v004/Transfers/tax. The cache is cleared before
         * device data is attached, and a 200 or 201 body decodes as TransferSavedResponse.
         */
        private suspend fun transfer(path: String, body: String?): ConfirmationResult {
            val factory = requestBuilder
            val request = applyAdditionalDataTo(
                Request2(
                    factory.configuration.communication.apiUrl + path + buildQueryString(null),
                    Request.HttpMethod.POST,
                    factory.buildHeaders(emptyMap()),
                    body ?: factory.emptyJsonBody(),
                    factory.configuration.getRequestTimeout(),
                ).withClearCache()
            )
            return executor.executeRequest(request).toConfirmationResult(TransferSavedResponse.serializer())
        }
    }


    inner class ExternalResolver : ResolveUrlRepository {
        /**
         * An internal overload: a null request resolves with the empty JSON body.
         */
        internal suspend fun resolveUrl(
            action: String,
            request: ResolveUrlRequest?,
        ): ResolveResponse = resolve(action, request?.let { SerializationConfig.requestJson.encodeToString(it) })

        /**
         * Despite the parameter name, url is appended to apiUrl by resolve, so it must be a path
         * relative to the configured API base.
         */
        override suspend fun resolveUrl(url: String, request: ResolveUrlNewClientProductRequest): ResolveResponse =
            resolve(url, SerializationConfig.requestJson.encodeToString(request))

        /**
         * endpoint goes between apiUrl and buildQueryString(null). For example, v004/X becomes
         * apiUrl + v004/X + that query string, and the request gets device data.
         */
        private suspend fun resolve(endpoint: String, body: String?): ResolveResponse {
            val req = applyAdditionalDataTo(
                Request2(
                    requestBuilder.configuration.communication.apiUrl + endpoint + buildQueryString(null),
                    Request.HttpMethod.POST,
                    requestBuilder.buildHeaders(emptyMap()),
                    body ?: requestBuilder.emptyJsonBody(),
                    requestBuilder.configuration.getRequestTimeout(),
                )
            )
            return executor.executeRequest(req).emptyBodyAsObject()
                .fold<ResolveResponse>(SerializationConfig.compactJson)
        }
    }


    inner class FeedbackApi {
        internal suspend fun getFeedbackBannerStatus(): FeedbackBannerStatusResponse {
            // The banner status is decoded with compactJson and is not cached.
            val request = requestBuilder.createGetRequest("v004/Banner/collectFeedback")
            return executor.executeRequest(request).emptyBodyAsObject()
                .fold<FeedbackBannerStatusResponse>(SerializationConfig.compactJson)
        }

        suspend fun sendFeedback() {
            val request = Request2(
                requestBuilder.configuration.communication.apiUrl + "v004/Banner/feedback",
                Request.HttpMethod.PUT,
                requestBuilder.buildHeaders(emptyMap()),
                requestBuilder.emptyJsonBody(),
                requestBuilder.configuration.getRequestTimeout(),
            )
            // The response is not decoded. Only failures raised by executeRequest reach the
            // caller.
            executor.executeRequest(request)
        }
    }


    inner class UserApi : SessionRepositoryScope {
        suspend fun getUserProfile(): UserProfile {
            // The profile read carries no cache marker and is decoded with compactJson.
            val request = requestBuilder.createGetRequest("v004/Users/profile")
            return executor.executeRequest(request).emptyBodyAsObject()
                .fold<UserProfile>(SerializationConfig.compactJson)
        }

        internal suspend fun getUserFinances(query: GetUserFinancesQuery?): GetUserFinancesResponse {
            // Uses the v006 endpoint. A null query passes no parameter map.
            val request = requestBuilder.createGetRequest("v006/Users/finances", query?.toMap())
            return executor.executeRequest(request).emptyBodyAsObject()
                .fold<GetUserFinancesResponse>(SerializationConfig.compactJson)
        }

        /**
         * save forwards its answers to submitPepQuestionnaire.
         */
        suspend fun save(answers: PepQuestionnaireAnswers) = submitPepQuestionnaire(answers)

        suspend fun submitPepQuestionnaire(answers: PepQuestionnaireAnswers?): ConfirmationResult {
            val httpRequest = Request2(
                requestBuilder.configuration.communication.apiUrl + "v004/Users/pepQuestionnaire" +
                    buildQueryString(null),
                Request.HttpMethod.POST,
                requestBuilder.buildHeaders(emptyMap()),
                answers?.let { SerializationConfig.requestJson.encodeToString(it) }
                    ?: requestBuilder.emptyJsonBody(),
                requestBuilder.configuration.getRequestTimeout(),
            )
            // A 200 or 201 body decodes as Unit and a 202 body as AwaitingConfirmation, both with
            // compactJson.
            return executor.executeRequest(httpRequest)
                .toConfirmationResult(Unit.serializer(), SerializationConfig.compactJson)
        }
    }

    /**
     * Activation and start-screen calls made before login: the token issued to the new device goes
     * into the authorization headers.
     */
    inner class PublicAgreementApi : pl.dorlelor.square.app.api.AgreementApi {
        /**
         * Same path as AgreementApi.getAgreementList, but authorized with the caller's key through
         * withAuthToken and decoded with responseJson.
         */
        override suspend fun fetchAgreement(agreementType: AgreementType, key: String): AgreementList =
            requestBuilder.createGetRequest("v004/Agreements/lists/functionality/${agreementType.code}")
                .withAuthToken(key)
                .let { executor.executeRequest(it) }
                .emptyBodyAsObject()
                .fold(AgreementList.serializer())
    }

    inner class DeviceApiClient : DeviceApi {
        /**
         * The reply is decoded as Unit, so its content is discarded once it decodes.
         */
        override suspend fun getDevice(deviceId: String) =
            requestBuilder.createGetRequest("v004/Mobile/device/id_device/$deviceId")
                .let { executor.executeRequest(it) }
                .emptyBodyAsObject()
                .fold(Unit.serializer())

        /**
         * Delegates to the outer mobileApi, so removal is the same DELETE that
         * MobileApi.deleteDevice sends.
         */
        override suspend fun removeDevice(deviceId: String) = mobileApi.deleteDevice(deviceId)

        /**
         * Despite the name, this sends a GET of the start screen info for the device id in the
         * path.
         */
        override suspend fun activateDevice(deviceId: String): StartScreenInfoResponse =
            requestBuilder.createGetRequest("v004/StartScreen/info/id_device/$deviceId")
                .let { executor.executeRequest(it) }
                .emptyBodyAsObject()
                .fold(StartScreenInfoResponse.serializer())

        /**
         * deviceId is passed to withAuthToken rather than placed in the path. With no serializer
         * given, a 200 or 201 body is decoded as AwaitingConfirmation.
         */
        override suspend fun addDevice(deviceId: String, addDeviceRequest: AddDeviceRequest): ConfirmationResult =
            requestBuilder.createPostRequest("v004/Mobile/addDevice", addDeviceRequest)
                .withAuthToken(deviceId)
                .let { executor.executeRequest(it).toConfirmationResult() }

        // Registers this device with the wallet credentials; the response carries the temporary token.
        suspend fun newDevice(request: NewDeviceRequest): NewDeviceResponse =
            requestBuilder.createPostRequest("v004/Mobile/newDevice", request)
                .let { executor.executeRequest(it) }
                .emptyBodyAsObject()
                .fold(NewDeviceResponse.serializer())

        // The app information (supported versions, links, functionalities) the update check reads.
        suspend fun execute(): AppInfoResponse =
            requestBuilder.createGetRequest("v004/Mobile/appInfo")
                .let { executor.executeRequest(it) }
                .emptyBodyAsObject()
                .fold(AppInfoResponse.serializer())
    }

    inner class MobileAuthorizationApiClient : MobileAuthorizationApi {
        /**
         * temporaryToken authorizes the request. The default toConfirmationResult decodes 200, 201
         * and 202 bodies as AwaitingConfirmation.
         */
        override suspend fun setMobileAuthorization(
            request: SetMobileAuthorizationRequest,
            temporaryToken: String,
        ): ConfirmationResult =
            requestBuilder.createPostRequest("v004/Mobile/authorization", request)
                .withAuthToken(temporaryToken)
                .let { executor.executeRequest(it).toConfirmationResult() }
    }

    inner class PasswordTypeApiClient : PasswordTypeApi {
        /**
         * The reply is decoded with responseJson after an empty body becomes "{}".
         */
        override suspend fun changePasswordType(passwordTypeRequest: PasswordTypeRequest): InternetBankingPasswordType =
            requestBuilder.createPostRequest("v004/Users/passwordType", passwordTypeRequest)
                .let { executor.executeRequest(it) }
                .emptyBodyAsObject()
                .fold(InternetBankingPasswordType.serializer())
    }

    inner class LogMobileApiClient : LogMobileApi {
        /**
         * The response is ignored. Only failures raised by executeRequest reach the caller.
         */
        override suspend fun sendLog(data: LogMobileRequest) {
            executor.executeRequest(requestBuilder.createPostRequest("v004/Log/mobile", data))
        }
    }

    inner class SylanoApiClient : SylanoServiceDataApi {
        /**
         * A POST built by createPostRequest, decoded with responseJson after an empty body becomes
         * "{}".
         */
        override suspend fun getServiceData(request: SylanoServiceDataRequest): SylanoServiceDataResponse =
            requestBuilder.createPostRequest("v004/Sylano/serviceData", request)
                .let { executor.executeRequest(it) }
                .emptyBodyAsObject()
                .fold(SylanoServiceDataResponse.serializer())
    }

    /**
     * The translations come as one multipart body whose boundary is sent in the X-boundary header (read under its lowercased name, as the pipeline hands it on).
     */
    inner class TranslationsApiClient : UserSegmentApi {
        /**
         * The body is not decoded here. The raw body and the boundary header value go into
         * TranslationsResponse, with context_type set from the enum name when present.
         */
        override suspend fun fetchUserSegment(userSegment: UserSegment?, contextType: ContextType?): TranslationsResponse =
            requestBuilder.createGetRequest("v004/Translations/list")
                .withSegment(userSegment)
                .withQueryParam("context_type", contextType?.name)
                .let { executor.executeRequest(it) }
                .let { TranslationsResponse(it.body, it.headers["x-boundary"]) }
    }

    /**
     * 200 and 201 complete with the body decoded by serializer (AwaitingConfirmation unless given),
     * 202 awaits confirmation with the decoded AwaitingConfirmation, 204 completes with no body; any
     * other code throws IllegalStateException. The body is decoded as it came, with json.
     */
    private fun Response2.toConfirmationResult(
        serializer: DeserializationStrategy<Any?> = AwaitingConfirmation.serializer(),
        json: Json = SerializationConfig.responseJson,
    ): ConfirmationResult = when (httpCode) {
        // Unit.serializer() and the other typed serializers fit the DeserializationStrategy<Any?>
        // parameter because DeserializationStrategy is covariant in its type.
        200, 201 -> ConfirmationResult.CompletedResult(fold(serializer, json))
        // The 202 branch ignores the serializer argument and always decodes AwaitingConfirmation
        // with json.
        202 -> ConfirmationResult.PendingConfirmation(fold(AwaitingConfirmation.serializer(), json))
        // A 204 never reads the body, so an empty 204 reply cannot fail to decode.
        204 -> ConfirmationResult.CompletedResult(Unit)
        else -> throw IllegalStateException("Operation result should have 200, 201, 202 or 204 HTTP status code")
    }
}

/**
 * Both aliases name ApiClient2 itself, so code written against either name uses the same class and
 * instances.
 */
typealias SessionClient = ApiClient2

typealias ApiClient = ApiClient2

// Decodes the response body with json; failures other than serialization errors carry the X-Hash-Log header.
private inline fun <T> Response2.fold(serializer: DeserializationStrategy<T>, json: Json = SerializationConfig.responseJson): T =
    try {
        // The body is decoded with whatever Json the caller passes, and responseJson when none is
        // given.
        json.decodeFromString(serializer, body)
    } catch (e: Throwable) {
        // SerializationException, as imported, propagates unchanged.
        if (e is SerializationException) {
            throw e
        }
        // Other throwables are wrapped, passing the caught exception's message and cause (not the
        // exception itself) and the response's X-Hash-Log header.
        throw NetworkException(e.message, e.cause, headers["X-Hash-Log"])
    }

// The same for a type named at the call, decoded as json.decodeFromString<T>(body) does.
private inline fun <reified T> Response2.fold(json: Json = SerializationConfig.responseJson): T =
    fold(json.serializersModule.serializer<T>(), json)

// An empty body is decoded as an empty JSON object; the status and headers stay as they came.
private fun Response2.emptyBodyAsObject(): Response2 = if (body.isEmpty()) copy(body = "{}") else this
