package pl.dorlelor.square.app.di

import kotlin.reflect.KClass
import pl.dorlelor.square.app.ActivityTracker
import pl.dorlelor.square.app.common.domain.PurchaseSelection
import pl.dorlelor.square.app.common.presentation.factory.AppPresentationFactory2
import pl.dorlelor.square.app.common.presentation.factory.CompositePresentationFactory
import pl.dorlelor.square.app.common.presentation.factory.TicketsPresentationFactory
import pl.dorlelor.square.app.common.presentation.uitl.FormDataSource
import pl.dorlelor.square.app.di.scope.AppScope2
import pl.dorlelor.square.app.di.scope.ProcessAuthorizationComponentFactory
import pl.dorlelor.square.app.di.util.PresentationRefresher
import pl.dorlelor.square.app.feature.authorization.domain.OperationType
import pl.dorlelor.square.app.feature.authorization.presentation.AuthorizationResultFactory
import pl.dorlelor.square.app.feature.billingsAndStatements.presentation.BillingsStatementsView
import pl.dorlelor.square.app.feature.billingsAndStatements.presentation.BillingsTabs
import pl.dorlelor.square.app.feature.billingsAndStatements.presentation.ProductListingPresenter
import pl.dorlelor.square.app.feature.card.presentation.CardScreen
import pl.dorlelor.square.app.feature.card.presentation.credit.PreselectedCardByContractIdPresentation
import pl.dorlelor.square.app.feature.card.presentation.credit.PreselectedCardByIdPresentation
import pl.dorlelor.square.app.feature.card.presentation.spread.SpreadPresenter
import pl.dorlelor.square.app.feature.card.presentation.spread.SpreadScreen
import pl.dorlelor.square.app.feature.contact.dashboard.presentation.DashboardView
import pl.dorlelor.square.app.feature.contact.dashboard.presentation.loggedin.LoggedInDashboardPresentation
import pl.dorlelor.square.app.feature.credit.domain.CreditDetails
import pl.dorlelor.square.app.feature.credit.presentation.repayment.CreditRepaymentPresenter
import pl.dorlelor.square.app.feature.credit.presentation.repayment.RepaymentContract
import pl.dorlelor.square.app.feature.credit.presentation.schedule.CreditSchedulePresenter
import pl.dorlelor.square.app.feature.credit.presentation.schedule.ScheduleContract
import pl.dorlelor.square.app.feature.currencyexchange.presentation.CurrencyExchangeContract
import pl.dorlelor.square.app.feature.currencyexchange.presentation.CurrencyExchangePresenter
import pl.dorlelor.square.app.feature.currencyexchange.presentation.transaction.form.TransactionTabConfiguration
import pl.dorlelor.square.app.feature.demo.presentation.DemoModel
import pl.dorlelor.square.app.feature.demo.presentation.DemoPresenter
import pl.dorlelor.square.app.feature.demo.presentation.DemoScreen
import pl.dorlelor.square.app.feature.deposit.domain.DepositDetails
import pl.dorlelor.square.app.feature.deposit.presentation.extend.DepositExtendPresenter
import pl.dorlelor.square.app.feature.deposit.presentation.extend.DepositExtendScreen
import pl.dorlelor.square.app.feature.document.detail.DocumentDetailPresenter
import pl.dorlelor.square.app.feature.document.domain.Document2
import pl.dorlelor.square.app.feature.document.list.DocumentListViewModel2
import pl.dorlelor.square.app.feature.exchangeRatesTable.presentation.ExchangeRatesTableContract
import pl.dorlelor.square.app.feature.exchangeRatesTable.presentation.ExchangeRatesTablePresenter
import pl.dorlelor.square.app.feature.exchangeRatesTable.presentation.ExchangeRatesTableScreen
import pl.dorlelor.square.app.feature.external.repository.ExternalUrlRepository
import pl.dorlelor.square.app.feature.globalnotification.service.handler.GlobalNotificationHandler
import pl.dorlelor.square.app.feature.history.presentation.pages.HistoryPage
import pl.dorlelor.square.app.feature.history.presentation.pages.HistoryPresenter
import pl.dorlelor.square.app.feature.history.presentation.pages.TransactionPosition
import pl.dorlelor.square.app.feature.home.headerbar.presentation.HeaderBarPresenter
import pl.dorlelor.square.app.feature.home.headerbar.presentation.HeaderBarView
import pl.dorlelor.square.app.feature.home.tabbar.presentation.TabBarItemsProvider
import pl.dorlelor.square.app.feature.home.tabbar.presentation.TabBarPresenter
import pl.dorlelor.square.app.feature.insurance.details.InsuranceDetailsContract
import pl.dorlelor.square.app.feature.insurance.domain.Insurance
import pl.dorlelor.square.app.feature.insurance.presentation.InsuranceDetailsPresentation
import pl.dorlelor.square.app.feature.insurance.presentation.ScheduleDetailsPresentation
import pl.dorlelor.square.app.feature.insurance.schedule.InsuranceScheduleContract
import pl.dorlelor.square.app.feature.mobilepayments.CardType
import pl.dorlelor.square.app.feature.mobilepayments.VirtualCardProductSummary
import pl.dorlelor.square.app.feature.mobilepayments.presentation.virtualcard.summary.VirtualCardSummaryPresenter
import pl.dorlelor.square.app.feature.mobilepayments.presentation.virtualcard.summary.VirtualCardSummaryView
import pl.dorlelor.square.app.feature.notification.NotificationBadgesPresenter
import pl.dorlelor.square.app.feature.notifications.NotificationsScreen
import pl.dorlelor.square.app.feature.payments.scheduled.presentation.ScheduledTransfersPresenter
import pl.dorlelor.square.app.feature.payments.transfers.TransferPresenter
import pl.dorlelor.square.app.feature.payments.transfers.TransfersView
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferProposal
import pl.dorlelor.square.app.feature.settings.security.mobilepassword.change.presentation.PasswordChangeProcessModel
import pl.dorlelor.square.app.feature.settings.security.mobilepassword.typepicker.presentation.TypePickerPresenter
import pl.dorlelor.square.app.feature.tickets.presentation.archived.ArchivedTicketsPresenter
import pl.dorlelor.square.app.feature.tickets.presentation.archived.ArchivedTicketsScreen
import pl.dorlelor.square.app.feature.user.pepsurvey.firststep.presentation.FirstStepPresenter
import pl.dorlelor.square.app.feature.user.pepsurvey.firststep.presentation.PepSurveyFirstStepPresenter
import pl.dorlelor.square.app.feature.user.pepsurvey.model.PepQuestionnaireAnswers
import pl.dorlelor.square.app.feature.user.pepsurvey.secondstep.presentation.PepSecondStepView
import pl.dorlelor.square.app.feature.user.pepsurvey.secondstep.presentation.SecondStepPresenter
import pl.dorlelor.square.app.feature.user.profile.ProfilePresentation
import pl.dorlelor.square.app.feature.user.profile.ProfileView
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.Placeholder

/**
 * Presentation factory of one logged-in session. Presentations that need no session are built by
 * the app's [AppPresentationFactory]; the session's own ones get this factory's repositories and
 * use cases, and this factory itself to open the next screens.
 */
class AppComponent(
    private val appPresentationFactory: AppPresentationFactory,
    private val activityContext: ActivityTracker,
    val useCaseFactory: FeatureUseCaseFactory,
    val repositories: AppRepositories,
    val processAuthorizationScopeFactory: ProcessAuthorizationComponentFactory,
    val sessionScope: AppScope2,
    private val context: Context,
    private val developerMode: Boolean,
    private val globalNotificationHandler: GlobalNotificationHandler,
    private val externalServiceUrlRepository: ExternalUrlRepository,
) : AppPresentationFactory2,
    CompositePresentationFactory by appPresentationFactory,
    TicketsPresentationFactory by appPresentationFactory,
    PresentationRefresher by appPresentationFactory {

    /**
     * Results of the session's operations go through the session's authorization components.
     */
    fun createResultFactory(operationType: OperationType): AuthorizationResultFactory {
        return AuthorizationResultFactory(
            processAuthorizationScopeFactory.createComponent(operationType).processAuthorization(),
            createAuthPresenter()
        )
    }

    fun createAuthPresenter() = appPresentationFactory.createAuthorization()

    fun createDemoPresentation(feature: DemoModel.DemoFeature): DemoScreen = DemoPresenter(feature)

    fun createTransfersScreen(): TransfersView = refreshPresentation {
        TransferPresenter(this@AppComponent, this)
    }

    /**
     * [type] is the tab class the screen opens on; null opens the first one.
     */
    override fun createCurrencyExchangePresentation(type: KClass<*>?, configuration: TransactionTabConfiguration?): CurrencyExchangeContract =
        CurrencyExchangePresenter(type, configuration, OwnerProvider(this))

    fun exchangeRatesTable(context: ExchangeRatesTableContract?): ExchangeRatesTableScreen =
        ExchangeRatesTablePresenter(context, useCaseFactory.getExchangeRatesUseCase())

    fun createArchivedTicketsPresentation(): ArchivedTicketsScreen = ArchivedTicketsPresenter(OwnerProviderD(this), useCaseFactory)

    fun createTabBar(): TabBarItemsProvider = TabBarPresenter()

    /**
     * [cls] is the product tab the screen opens on; null opens the first one.
     */
    @Suppress("UNCHECKED_CAST")
    override fun createBillingsAndFeeStatementsPresentation(purchaseSelection: PurchaseSelection, cls: KClass<*>?): BillingsStatementsView =
        ProductListingPresenter(
            repositories.billingsAndStatementsRepository,
            purchaseSelection,
            this,
            cls as KClass<out BillingsTabs.ProductTab>?
        )

    override fun createNotificationsPresentation(tag: String?): NotificationsScreen = refreshPresentation {
        NotificationBadgesPresenter(OwnerProviderD(this@AppComponent), repositories.notificationsRepository, eventBroadcaster, this, tag)
    }

    /**
     * The logged-in contact dashboard replaces the app factory's not-logged-in one.
     */
    override fun createContactDashboardPresentation(): DashboardView = LoggedInDashboardPresentation(
        navigationService = sessionScope.globalScope.navigationService,
        presentationFactory = this,
        segment = sessionScope.session.user.segment,
        eventRepository = sessionScope.globalScope.eventBusProvider.getGlobalEventBus(),
        getContactMessageCounterRepository = repositories.contactMessagesFlowSource,
        fastContactInfoSkeletonRepository = repositories.contactDashboardSummaryRepository,
    )

    override fun createInsuranceSchedulePresentation(schedule: Insurance.StandAlone.Schedule): InsuranceScheduleContract =
        ScheduleDetailsPresentation(schedule)

    override fun createPepSecondStepPresentation(pepQuestionnaireAnswers: PepQuestionnaireAnswers): PepSecondStepView =
        SecondStepPresenter(pepQuestionnaireAnswers, OwnerProviderD(this), repositories.pepSurveyRepository)

    override fun createHistoryPagesPresentation(placeholder: Placeholder, formDataSource: FormDataSource) =
        ScheduledTransfersPresenter(placeholder, formDataSource, this)

    override fun createCreditRepaymentPresentation(creditDetails: CreditDetails): RepaymentContract =
        CreditRepaymentPresenter(repositories.billingsAndStatementsRepository, FactoryProvider(this), creditDetails)

    override fun createCreditSchedulePresentation(creditDetails: CreditDetails): ScheduleContract =
        CreditSchedulePresenter(creditDetails, repositories.creditRepository, OwnerProviderD(this))

    override fun createDocumentListPresentation() = DocumentListViewModel2(
        repositories.documentRepository,
        this,
        sessionScope.globalScope.systemDependencies.dateTimeProvider
    )

    override fun createDocumentDetailPresentation(document: Document2) = DocumentDetailPresenter(
        document,
        repositories.documentRepository,
        sessionScope.globalScope.sessionComponent.getPresentationUseCase(),
        this
    )

    override fun createSpreadPresentation(placeholder: Placeholder): SpreadScreen =
        SpreadPresenter(placeholder, repositories.cardApi, OwnerProviderD(this))

    override fun createTransactionHistoryPagesPresentation(transactionPosition: TransactionPosition): HistoryPage =
        HistoryPresenter(transactionPosition, this)

    override fun createVirtualCardSummaryPresentation(
        productSummary: VirtualCardProductSummary,
        cardType: CardType,
        offerProposal: OfferProposal,
    ): VirtualCardSummaryView = VirtualCardSummaryPresenter(productSummary, cardType, offerProposal, this)

    override fun createMobilePasswordTypePickerPresentation(passwordChange: PasswordChangeProcessModel) =
        TypePickerPresenter(passwordChange, this)

    fun createHeaderBarPresentation(): HeaderBarView = HeaderBarPresenter(
        notificationsCounterUseCase = useCaseFactory.getNotificationCountersUseCase(),
        sendUserBehaviour = useCaseFactory.userBehaviourUseCase,
        getinPhoneRepository = repositories.getinPhoneRepository,
        fastContactInfoSkeletonRepository = repositories.contactDashboardSummaryRepository,
        newContactMessageUseCase = useCaseFactory.getUpdateMessageCounterUseCase(),
        getContactMessageCounterRepository = repositories.contactMessagesFlowSource,
        eventBroadcast = eventBroadcaster,
        currentContext = context,
        user = sessionScope.session.user,
    )

    fun createCreditCardDetails(creditContractId: String): CardScreen = refreshPresentation {
        PreselectedCardByContractIdPresentation(creditContractId, repositories.cardApi, OwnerProviderD(this@AppComponent), this)
    }

    fun createCardDetails(card: IdentifiablePlaceholder): CardScreen = refreshPresentation {
        PreselectedCardByIdPresentation(card.id, repositories.cardApi, OwnerProviderD(this@AppComponent), this)
    }

    fun createPepSurveyFirstStep(): PepSurveyFirstStepPresenter = FirstStepPresenter(
        OwnerProviderD(this),
        sessionScope.globalScope.sessionComponent.getEventBusRepository(),
        repositories.pepSurveyRepository,
    )

    fun createUserProfile(): ProfileView = ProfilePresentation(this)

    override fun createInsuranceDetailsPresentation(insurance: Insurance): InsuranceDetailsContract =
        InsuranceDetailsPresentation(
            presentationFactory = FactoryProvider(this),
            sendUserBehaviour = useCaseFactory.userBehaviourUseCase,
            insurance = insurance,
            insurancesRepository = repositories.insuranceRepository,
            dateTimeProvider = sessionScope.globalScope.systemDependencies.dateTimeProvider,
        )

    override fun createInsuranceDetailsForIdPresentation(insuranceId: String): InsuranceDetailsContract =
        InsuranceDetailsPresentation(
            presentationFactory = FactoryProvider(this),
            sendUserBehaviour = useCaseFactory.userBehaviourUseCase,
            insuranceId = insuranceId,
            insurancesRepository = repositories.insuranceRepository,
            dateTimeProvider = sessionScope.globalScope.systemDependencies.dateTimeProvider,
        )

    override fun createDepositExtendPresentation(depositDetails: DepositDetails): DepositExtendScreen =
        DepositExtendPresenter(depositDetails, this)
}
