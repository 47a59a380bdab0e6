/*
 * Implements the session-level AppComponent by taking the coroutine scope, dependencies,
 * repositories and factories from an AppScope2. Most presenter requests are routed to the
 * di-package AppComponent, and account actions go to ActionFactory. Properties are initialized top
 * to bottom, so both builders exist before the init block registers the
 * currency-exchange-unavailable handler with the global notification service. The init block then
 * starts the session service and the push-token upload on the session's coroutine scope. The
 * enabled flag, segment mode and context are read from the scope once at construction, while reset
 * and context switches are handed back to the scope.
 */
package pl.dorlelor.square.app.di

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import pl.dorlelor.square.app.action.AccountActions
import pl.dorlelor.square.app.action.AccountTitleFormatter
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.PurchaseSelection
import pl.dorlelor.square.app.common.domain.SegmentMode
import pl.dorlelor.square.app.common.session.AppComponent
import pl.dorlelor.square.app.di.scope.AppScope2
import pl.dorlelor.square.app.di.scope.ProcessAuthorizationComponentFactory
import pl.dorlelor.square.app.di.scope.ProcessAuthorizationHolder
import pl.dorlelor.square.app.feature.currencyexchange.presentation.CurrencyExchangeContract
import pl.dorlelor.square.app.feature.currencyexchange.presentation.ExchangeTabs
import pl.dorlelor.square.app.feature.currencyexchange.presentation.notification.form.NotificationFormView
import pl.dorlelor.square.app.feature.currencyexchange.presentation.order.form.OrderFormView
import pl.dorlelor.square.app.feature.demo.presentation.DemoModel
import pl.dorlelor.square.app.feature.exchangeRatesTable.presentation.ExchangeRatesTableContract
import pl.dorlelor.square.app.feature.finance.presentation.FinanceScreen
import pl.dorlelor.square.app.feature.globalnotification.service.handler.CurrencyExchangeUnavailableHandler
import pl.dorlelor.square.app.feature.globalnotification.service.handler.GlobalNotificationHandler
import pl.dorlelor.square.app.feature.history.TransactionHistoryRequest
import pl.dorlelor.square.app.feature.payments.basket.presentation.BasketScreen
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.add.AddStandingOrderContract
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.add.AddStandingOrderView
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.add.StandingOrderFormMode
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.list.StandingOrderListView
import pl.dorlelor.square.app.feature.payments.transfers.main.presentation.TransferMainPresenter
import pl.dorlelor.square.app.feature.proposals.hub.presentation.ProposalHubView
import pl.dorlelor.square.app.feature.proposals.hub.presentation.ProposalTabState
import pl.dorlelor.square.app.feature.services.presentation.ServicesDependencies
import pl.dorlelor.square.app.feature.external.presentation.ExternalContract
import pl.dorlelor.square.app.feature.user.pepsurvey.firststep.presentation.PepSurveyFirstStepPresenter
import pl.dorlelor.square.app.feature.user.profile.ProfileView
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.push.PushTokenUpdater
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder

/**
 * Komponent sesji użytkownika: buduje prezentacje i akcje na podstawie [AppScope2].
 */
class SessionComponent(
    private val sessionScope: AppScope2,
) : AppComponent {

    /**
     * The coroutines started in init are children of this scope, so cancelling it stops them.
     */
    private val coroutineScope = sessionScope.coroutineScope
    private val sessionDependencies = sessionScope.sessionDependencies
    /**
     * Although the global scope names it sessionComponent, here it serves only as the use-case
     * source for ActionFactory.
     */
    private val useCaseFactory = sessionScope.globalScope.sessionComponent
    private val sessionServices = sessionScope.processAuthorizationScopeFactory
    /**
     * Built once from the same session dependencies and use-case factory; both action getters go
     * through this instance.
     */
    private val actionFactory = ActionFactory(sessionDependencies, useCaseFactory)

    /**
     * A single instance is shared: it is given to the presentation builder and also dispatched to
     * the global notification service in init, so both work with the same object.
     */
    private val globalNotificationHandler = GlobalNotificationHandler()
    private val appRepositories = sessionScope.coreRepositories
    /**
     * Fully qualified because the imported AppComponent is the session interface this class
     * implements; this is the di-package presentation builder behind most getters below. The debug
     * flag of the communication configuration becomes its developer mode.
     */
    private val sessionPresentations = pl.dorlelor.square.app.di.AppComponent(
        sessionScope.appPresentationFactory,
        sessionScope.activityContext,
        sessionDependencies,
        appRepositories,
        sessionServices,
        sessionScope,
        context = sessionScope.userContext,
        developerMode = sessionScope.globalScope.configuration.communication.isDebug,
        globalNotificationHandler = globalNotificationHandler,
        externalServiceUrlRepository = sessionScope.coreRepositories.externalRepository
    )

    /**
     * Wraps a newly created authorization presenter in a ProcessAuthorizationHolder for the
     * handler's process results and ties the handler's work to the session coroutine scope; only
     * init calls it.
     */
    private fun createCurrencyExchangeUnavailableHandler(): CurrencyExchangeUnavailableHandler {
        val processAuthorizationPresenter = ProcessAuthorizationHolder(
            sessionPresentations.createAuthPresenter()
        )
        return CurrencyExchangeUnavailableHandler(
            currencyExchangeUnavailableUseCase = sessionDependencies.currencyExchangeHistoryUseCase,
            staticProcessResultScope = processAuthorizationPresenter,
            scope = coroutineScope,
        )
    }

    /**
     * Runs after every property declared above has been assigned, which is why the handler, scope
     * and presentation builder can be used here; the properties declared below are not yet
     * assigned at this point.
     */
    init {
        sessionScope.globalScope.globalNotificationService
            .dispatch(createCurrencyExchangeUnavailableHandler(), globalNotificationHandler)

        // The inner launch lets the session service run alongside the push-token flow instead of
        // delaying its collection; both run as children of this coroutine.
        coroutineScope.launch {
            launch { sessionDependencies.sessionService() }
            // savePushTokens yields a Flow that launchIn collects in the enclosing coroutine's
            // scope.
            PushTokenUpdater(
                sessionScope.pushRegistrator,
                sessionScope.coreRepositories.userMobileRepository
            ).savePushTokens().launchIn(this)
        }
    }

    /**
     * Read once at construction; a later change to sessionScope.isEnabled does not change what
     * isEnabled returns.
     */
    private val enabled: Boolean = sessionScope.isEnabled
    override fun isEnabled() = enabled

    private val sessionStore: SegmentMode = sessionScope.segmentMode
    override fun getSessionStore() = sessionStore

    /**
     * Captured at construction; getContext keeps returning this value whatever createContextState
     * later does to the scope.
     */
    private val context: Context = sessionScope.userContext
    override fun getContext() = context

    override fun reset() {
        sessionScope.clear()
    }

    /**
     * Switches the scope to the given context with broadcasting turned on; the returned
     * GuardedTask comes straight from the scope.
     */
    override fun createContextState(context: Context): GuardedTask =
        sessionScope.switchContext(context, broadcastContextChange = true)

    override fun getServicesPresenter(): ServicesDependencies = sessionPresentations.newServicesPresenter()

    override fun createDemoPresenter(feature: DemoModel.DemoFeature) =
        sessionPresentations.createDemoPresentation(feature)

    override fun getActionHandler(): AccountTitleFormatter = actionFactory.createUserAction()

    override fun getActionDispatcher(): AccountActions = actionFactory.createAppAction()

    override fun getFinancePresenter(): FinanceScreen = sessionPresentations.newFinancePresenter()

    override fun createDetailsPresenter(creditContractId: String) =
        sessionPresentations.createCreditCardDetails(creditContractId = creditContractId)

    override fun createCardPresenter(
        card: IdentifiablePlaceholder
    ) = sessionPresentations.createCardDetails(card = card)

    override fun transactionHistoryPresentation(
        filters: TransactionHistoryRequest.Filters?
    ) = sessionPresentations.createTransactionHistory(filters)

    override fun getPaymentBasketPresenter(): BasketScreen = sessionPresentations.createPaymentsBasket()

    override fun getTransfersPresenter(): pl.dorlelor.square.app.feature.payments.transfers.TransfersView = sessionPresentations.createTransfersScreen()

    override fun createTransfersMainPresenter(
        presenter: TransferMainPresenter?,
    ) = sessionPresentations.createTransfersMain(
        presenter
    )

    /**
     * The builder's second argument is always null here.
     */
    override fun billingsPresentation(productPickerMode: PurchaseSelection) =
        sessionPresentations.createBillingsAndFeeStatementsPresentation(productPickerMode, null)

    override fun getStandingOrdersListPresenter(): StandingOrderListView = sessionPresentations.createStandingOrdersList()

    /**
     * A null contract falls back to a new StandingOrderFormMode.Add, so a caller with no existing
     * order opens the form in add mode.
     */
    override fun saveStandingOrderPresentation(
        context: AddStandingOrderContract?
    ): AddStandingOrderView = sessionPresentations.createStandingOrderAddPresentation(
        context ?: StandingOrderFormMode.Add()
    )

    override fun getContactDashboardPresenter() = sessionPresentations.createContactDashboardPresentation()

    override fun getDocumentsPresenter() = sessionPresentations.createUserDocumentsPresentation()

    override fun getDashboardPresenter() = sessionPresentations.createDashboardPresentation()

    override fun createExternalPresenter(
        action: ExternalContract
    ) = sessionPresentations.externalPresentation(action)

    /**
     * Both currency exchange getters use the same builder; this one passes no preselected tab,
     * while getCurrencyExchangeRatesPresenter passes the TransactionFormTab class.
     */
    override fun getCurrencyExchangePresenter(): CurrencyExchangeContract = sessionPresentations.createCurrencyExchangePresentation(null, null)

    override fun getCurrencyExchangeOrderFormPresenter(): OrderFormView = sessionPresentations.createCurrencyExchangeOrderForm()

    override fun getCurrencyExchangeNotificationPresenter(): NotificationFormView = sessionPresentations.createCurrencyExchangeNotificationForm()

    override fun getCurrencyExchangeRatesPresenter(): CurrencyExchangeContract = sessionPresentations.createCurrencyExchangePresentation(ExchangeTabs.TabItem.TransactionFormTab::class, null)

    override fun getNotificationsPresenter() = sessionPresentations.createNotificationsPresentation(null)

    override fun getHeaderBarPresenter() = sessionPresentations.createHeaderBarPresentation()

    /**
     * A null contract is forwarded unchanged to the builder.
     */
    override fun createExchangeRatesPresenter(
        context: ExchangeRatesTableContract?
    ) = sessionPresentations.exchangeRatesTable(
        context
    )

    override fun getTabBarPresenter() = sessionPresentations.createTabBar()

    override fun getPepSurveyPresenter(): PepSurveyFirstStepPresenter = sessionPresentations.createPepSurveyFirstStep()

    override fun getProfilePresenter(): ProfileView = sessionPresentations.createUserProfile()

    override fun getArchivedTicketsPresenter() = sessionPresentations.createArchivedTicketsPresentation()

    /**
     * Starts the hub from a ProposalTabState built from null and false.
     */
    override fun getProposalsHubPresenter(): ProposalHubView = sessionPresentations.createProposalsHub(
            state = ProposalTabState(null, false)
        )
}
