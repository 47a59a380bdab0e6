package pl.dorlelor.square.app.di

import kotlin.reflect.KClass
import pl.dorlelor.square.app.ActivityTracker
import pl.dorlelor.square.app.common.domain.PurchaseSelection
import pl.dorlelor.square.app.common.presentation.factory.AppPresentationFactory2
import pl.dorlelor.square.app.common.presentation.factory.CompositePresentationFactory
import pl.dorlelor.square.app.common.presentation.factory.TicketsPresentationFactory
import pl.dorlelor.square.app.di.scope.AppScope2
import pl.dorlelor.square.app.di.scope.ProcessAuthorizationComponentFactory
import pl.dorlelor.square.app.di.util.PresentationRefresher
import pl.dorlelor.square.app.feature.authorization.domain.OperationType
import pl.dorlelor.square.app.feature.authorization.presentation.AuthorizationResultFactory
import pl.dorlelor.square.app.feature.billingsAndStatements.presentation.ProductListingPresenter
import pl.dorlelor.square.app.feature.currencyexchange.presentation.CurrencyExchangePresenter
import pl.dorlelor.square.app.feature.demo.presentation.DemoModel
import pl.dorlelor.square.app.feature.demo.presentation.DemoPresenter
import pl.dorlelor.square.app.feature.exchangeRatesTable.presentation.ExchangeRatesTableContract
import pl.dorlelor.square.app.feature.exchangeRatesTable.presentation.ExchangeRatesTablePresenter
import pl.dorlelor.square.app.feature.external.repository.ExternalUrlRepository
import pl.dorlelor.square.app.feature.globalnotification.service.handler.GlobalNotificationHandler
import pl.dorlelor.square.app.feature.home.tabbar.presentation.TabBarPresenter
import pl.dorlelor.square.app.feature.notification.NotificationBadgesPresenter
import pl.dorlelor.square.app.feature.payments.transfers.TransferPresenter
import pl.dorlelor.square.app.feature.tickets.presentation.archived.ArchivedTicketsPresenter
import pl.dorlelor.square.app.feature.user.profile.domain.Context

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

    fun createDemoPresentation(feature: DemoModel.DemoFeature) = DemoPresenter(feature)

    fun createTransfersScreen() = refreshPresentation {
        TransferPresenter(this@AppComponent, this)
    }

    /**
     * [initialTab] is the tab class the screen opens on; null opens the first one.
     */
    fun createCurrencyExchange(initialTab: KClass<*>? = null) =
        CurrencyExchangePresenter(initialTab, null, OwnerProvider(this))

    fun exchangeRatesTable(context: ExchangeRatesTableContract?) =
        ExchangeRatesTablePresenter(context, useCaseFactory.getExchangeRatesUseCase())

    fun createArchivedTicketsPresentation() = ArchivedTicketsPresenter(OwnerProvider(this), useCaseFactory)

    fun createTabBar() = TabBarPresenter()

    /**
     * Opens on the first product tab.
     */
    fun createBillingsAndStatements(productPickerMode: PurchaseSelection) =
        ProductListingPresenter(repositories.billingsAndStatementsRepository, productPickerMode, this, null)

    fun createNotifications(notificationId: String? = null) = refreshPresentation {
        NotificationBadgesPresenter(OwnerProvider(this@AppComponent), repositories.notificationsRepository, eventBroadcaster, this, notificationId)
    }
}
