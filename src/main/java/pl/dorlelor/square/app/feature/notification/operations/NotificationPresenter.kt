/*
 * Builds the notification operations screen and turns taps on its items into navigation results.
 * getData loads the EVENT notification history through a use case, maps each result into accordion
 * items, and pairs the list with the notification permission result for the factory. createScreen
 * dispatches on the tapped placeholder's type. It returns a NotificationOperation, building the
 * target screen through AppComponent, or delegating to the interactor for authorization confirm
 * and reject. NotifyAction taps are routed by event type in mapNotifyToOperation. The private
 * extensions at the end adapt factory signatures to the argument forms used here.
 */
package pl.dorlelor.square.app.feature.notification.operations

import pl.dorlelor.square.app.common.apppermissions.AppPermission
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.app.common.domain.PurchaseSelection
import pl.dorlelor.square.app.common.permission.AppPermissionObserver
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.uitl.UseCaseList
import pl.dorlelor.square.app.common.util.unhandledInteraction
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.appstore.repository.AppStoreRepository
import pl.dorlelor.square.app.feature.blik.cheques.ChequesScreenModel
import pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.detail.ReceivedTransferDetailSource
import pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.rejectReason.RejectReasonSource
import pl.dorlelor.square.app.feature.card.presentation.repayment.RepaymentAction
import pl.dorlelor.square.app.feature.card.presentation.spread.SpreadScreenState2
import pl.dorlelor.square.app.feature.currencyexchange.presentation.ExchangeTabs
import pl.dorlelor.square.app.feature.external.domain.ResolveTarget
import pl.dorlelor.square.app.feature.external.presentation.ExternalServicePresentationModel
import pl.dorlelor.square.app.feature.mobileAuthorization.MobileAuthorizationInteractor
import pl.dorlelor.square.app.feature.notification.NotificationHistoryMapper
import pl.dorlelor.square.app.feature.notification.NotificationPresenterFactory
import pl.dorlelor.square.app.feature.notifications.NotificationHistoryUseCaseProvider
import pl.dorlelor.square.app.feature.notifications.domain.AuthorizationMethod
import pl.dorlelor.square.app.feature.notifications.domain.NotificationActionType
import pl.dorlelor.square.app.feature.notifications.domain.NotificationEventType
import pl.dorlelor.square.app.feature.notifications.domain.NotificationHistoryRequest
import pl.dorlelor.square.app.feature.notifications.domain.NotificationMeta
import pl.dorlelor.square.app.feature.notifications.operations.NotificationOperation
import pl.dorlelor.square.app.feature.notifications.operations.NotificationOperationsScreen
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferSection
import pl.dorlelor.square.app.feature.proposals.hub.presentation.ProposalTabState
import pl.dorlelor.square.app.feature.settings.domain.security.ChannelType
import pl.dorlelor.square.app.widget.EmptyStateSection
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.TaggedFlagRow
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.notifications.description
import pl.dorlelor.square.lib.translations.notifications.emptyHistory
import pl.dorlelor.square.lib.translations.notifications.get
import pl.dorlelor.square.lib.translations.notifications.title
import kotlin.reflect.KClass

/**
 * userKey is nullable. It is handed unchanged to both the history mapper and the operations-list
 * factory, so a null key reaches both of them.
 */
class NotificationPresenter(
    private val presentationFactory: AppComponent,
    private val getNotificationsHistoryUseCaseFactory: NotificationHistoryUseCaseProvider,
    private val permissionService: AppPermissionObserver,
    private val authorizationConfirmDelegate: MobileAuthorizationInteractor,
    private val authorizationMethod: AuthorizationMethod,
    private val userKey: String?,
    private val permittedOperations: PermittedOperations,
    private val appStoreRepository: AppStoreRepository
) : BasePresentation(), NotificationOperationsScreen {

    /**
     * Every step of assembling the screen (use case, list, permission request, factory call) runs
     * inside the GuardedTask block, not when getData is called.
     */
    override fun getData(): GuardedTask {
        return GuardedTask {

            // Only the EVENT group of the notification history is requested; other groups never
            // reach this list.
            val useCaseFactory = getNotificationsHistoryUseCaseFactory.createUseCase(NotificationHistoryRequest.Group.EVENT)

            // The empty-history title and description are given to UseCaseList as its initial
            // data, so this header and row stand in before any mapped history items exist.
            val initialData = ItemList(
                listOf(
                    ButtonHeader(title = Translations.NotificationsTranslations.get().emptyHistory().title()),
                    TaggedFlagRow(Translations.NotificationsTranslations.get().emptyHistory().description())
                )
            )

            val uiList = UseCaseList.createWithContent(
                useCaseFactory = useCaseFactory,
                initialData = initialData
            ) {
                // Each loaded history result is converted by the mapper together with userKey.
                NotificationHistoryMapper.toAccordionItems(it, userKey)
            }

            // The result is kept untyped and is only compared with true in the extension below. A
            // false, a null or any non-Boolean value therefore all count as notifications
            // disabled.
            val notificationsPermission = permissionService.requestPermission(AppPermission.NOTIFICATION)

            // Resolves to the private extension at the end of the file, which renames these
            // arguments to the factory's own parameter names.
            NotificationPresenterFactory.createOperationNotifications(
                notificationsList = uiList,
                authorizationMethod = authorizationMethod,
                notificationsPermission = notificationsPermission,
                userKey = userKey,
                permittedOperations = permittedOperations
            )
        }
    }

    /**
     * Each known placeholder type returns its own operation. Any other placeholder falls through
     * to unhandledInteraction, with Idle as the block's result.
     */
    override fun createScreen(entity: Placeholder): NotificationOperation {
        when (entity) {
            is NotificationAction.DetailsAction -> {

                // A DetailsAction without meta cannot be confirmed, so the method throws instead
                // of returning Idle.
                val meta = entity.notification.meta
                    ?: throw IllegalArgumentException("meta cannot be null!")

                val details = MobileAuthorizationInteractor.MobileAuthorizationDetails(
                    meta = meta,
                    attributes = entity.notification.attributes
                )

                // The details branch confirms, while the AuthorizationAction branch below rejects.
                // Either way, the interactor's message is wrapped in ShowSingle.
                val message = authorizationConfirmDelegate.confirm(details)

                return NotificationOperation.ShowSingle(message)
            }

            is NotificationAction.AuthorizationAction -> {

                // The code (codeConfirmation, via the extension property below) must be present
                // before rejecting. A null code throws, even though it is not passed to reject
                // directly.
                if (entity.notification.code == null) throw IllegalArgumentException("codeConfirmation cannot be null!")

                val details = MobileAuthorizationInteractor.MobileAuthorizationDetails(
                    meta = entity.notification,
                    attributes = emptyList()
                )

                // The notification meta itself is sent with an empty attribute list, unlike the
                // details branch, which forwards the history entry's attributes.
                val message = authorizationConfirmDelegate.reject(details)

                return NotificationOperation.ShowSingle(message)
            }

            is NotificationAction.DismissAction -> {
                // DismissAction is the only branch that opens the authorization method dashboard.
                return NotificationOperation.OpenAuthorizationMethod(
                    screen = presentationFactory.createAuthorizationMethodDashboard()
                )
            }

            is NotificationAction.VasTransportAction -> {

                // Only a ticket-expiry event opens a screen. Every other VAS transport event type
                // yields Idle.
                when (entity.meta.eventType) {
                    NotificationEventType.ExpireTicketNotification -> {
                        // requireNotNull throws IllegalArgumentException when either vasTransport
                        // or its ticketServiceStatus is null.
                        val status = requireNotNull(entity.meta.vasTransport?.ticketServiceStatus)

                        return NotificationOperation.Screen.OpenTickets(presentationFactory.createTicketsPresentation(status))
                    }

                    else -> return NotificationOperation.Idle
                }
            }

            is NotificationAction.NotifyAction -> {

                // NotifyAction is the only branch whose target depends on the notification's event
                // type.
                return mapNotifyToOperation(entity.meta)
            }

            is NotificationAction.EmptyAction -> {

                return NotificationOperation.Close
            }

            is NotificationAction.EnableNotifications -> {
                return NotificationOperation.OpenNotificationSettings
            }

            is NotificationAction.P2PReceivedAction -> {
                // The P2P received branch passes accountName as the notification's id, the P2P branch
                // the request's id (accountName without it); both pass true to their factories.
                return NotificationOperation.OpenTransferRequestDetail(
                    presentation = presentationFactory.createReceivedTransferDetail(
                        ReceivedTransferDetailSource(entity.notification.accountName, true)
                    )
                )
            }

            is NotificationAction.P2PAction -> {
                // requestId is preferred. accountName is used only when requestId is null.
                return NotificationOperation.OpenRejectReason(
                    screen = presentationFactory.createRejectReason(RejectReasonSource.IdSource(entity.notification.requestId ?: entity.notification.accountName), true)
                )
            }

            else -> return entity.unhandledInteraction {
                // Unknown placeholders end as Idle, so no navigation happens.
                NotificationOperation.Idle
            }
        }
    }

    /**
     * The eventType picks the screen to open. Events not listed here, and the two path-based
     * events when path is null, give Idle. The credit-card reminder instead throws when
     * accountName is null.
     */
    private fun mapNotifyToOperation(notify: NotificationMeta.MobileNotify): NotificationOperation {

        return when (notify.eventType) {

            // These five authorization and transfer events all open transaction details, keyed by
            // the notification's accountName.
            NotificationEventType.NewAuthorization,
            NotificationEventType.AuthorizationRejected,
            NotificationEventType.NewAuthorizationCurrency,
            NotificationEventType.NewTransfer,
            NotificationEventType.TransferRejected -> {
                NotificationOperation.Screen.OpenHistoryDetails(
                    screen = presentationFactory.createTransactionDetails(notify.accountName)
                )
            }

            NotificationEventType.CurrencyExchangeNotificationStatus -> {
                // For example, CURRENCY_EXCHANGE_HISTORY_SCREEN selects HistoryTab::class. Any
                // action type other than the two listed gives null, which the two-argument
                // extension passes through as the preselected tab.
                val tab = when (notify.actionType) {
                    NotificationActionType.CURRENCY_EXCHANGE_HISTORY_SCREEN -> ExchangeTabs.TabItem.HistoryTab::class
                    NotificationActionType.CURRENCY_EXCHANGE_NOTIFICATION_STATUS_SCREEN -> ExchangeTabs.TabItem.NotificationTab::class
                    else -> null
                }

                NotificationOperation.Screen.OpenCurrencyExchange(
                    screen = presentationFactory.createCurrencyExchangePresentation(tab)
                )
            }

            // An order-status event always opens the history tab, whatever its actionType.
            NotificationEventType.CurrencyExchangeOrderStatus ->
                NotificationOperation.Screen.OpenCurrencyExchange(
                    screen = presentationFactory.createCurrencyExchangePresentation(ExchangeTabs.TabItem.HistoryTab::class)
                )

            NotificationEventType.AuthorizationRejectedWithCreditOffer -> {
                // The proposals hub opens on the CREDITS section with creditType set to false.
                val tabState = ProposalTabState(
                    activeTab = OfferSection.Type.CREDITS,
                    creditType = false
                )
                NotificationOperation.Screen.OpenProposals(
                    screen = presentationFactory.createProposalsHub(tabState)
                )
            }

            // NotifyKey exposes the notification's accountName as the code of the product to
            // preselect.
            NotificationEventType.NewFeesStatement ->
                NotificationOperation.Screen.OpenBillingsAndStatements(
                    screen = presentationFactory.createBillingsAndFeeStatementsPresentation(
                        purchaseSelection = PurchaseSelection.PreselectedProduct(NotifyKey(notify))
                    )
                )

            // The link is the store value held by AppStoreRepository, not a value from the
            // notification.
            NotificationEventType.NewAppVersion ->
                NotificationOperation.Screen.OpenLink(
                    url = appStoreRepository.store
                )

            // A blocked internet channel opens the channel settings for ChannelType.BI.
            NotificationEventType.InternetChannelAccessBlocked ->
                NotificationOperation.Screen.OpenSecurityChannel(
                    screen = presentationFactory.createChannelSettings(ChannelType.BI)
                )

            NotificationEventType.PSD2ConsentExpiration ->
                NotificationOperation.Screen.OpenConsents(
                    screen = presentationFactory.createConsentsPresentation()
                )

            // All three message-event types lead to the same contact message list.
            NotificationEventType.NewMessageFromApplicationWithWorm,
            NotificationEventType.NewMessageFromApplication,
            NotificationEventType.NewMessageFromSql ->
                NotificationOperation.Screen.OpenMessages(
                    screen = presentationFactory.contactMessagesList()
                )

            // Both virtual card events open the inactive card list.
            NotificationEventType.NewVirtualCard,
            NotificationEventType.NewVirtualCreditCard  ->
                NotificationOperation.Screen.OpenInactiveCards(
                    screen = presentationFactory.createInactiveCardListPresentation()
                )

            // Completed and rejected cyclic definitions both open standing orders.
            NotificationEventType.FinishDefineCyclics,
            NotificationEventType.DefineCyclicRejected ->
                NotificationOperation.Screen.OpenStandingOrders(
                    screen = presentationFactory.createStandingOrdersPresentation()
                )

            NotificationEventType.RemindPaymentDateCashLoan -> {
                // A missing path returns Idle early from mapNotifyToOperation instead of throwing.
                val path = notify.path ?: return NotificationOperation.Idle

                NotificationOperation.Screen.OpenExternal(
                    screen = presentationFactory.createExternalPresentation(
                        externalServicePresentationModel = ExternalServicePresentationModel(
                            title = Translations.BannerTranslations.get().title(),
                            target = ResolveTarget.PathTarget(path)
                        )
                    )
                )
            }

            NotificationEventType.RemindPaymentDateCreditCards -> {
                // Unlike the path-based branches, a null accountName here throws
                // IllegalArgumentException instead of giving Idle.
                val accountKey = requireNotNull(notify.accountName)

                NotificationOperation.Screen.OpenRepayment(
                    screen = presentationFactory.createRepaymentDetailsPresentation(action = RepaymentAction.OfferAction(accountKey))
                )
            }

            NotificationEventType.CardTransactionInstallment -> {
                // accountName is passed on as the spread id with no null check.
                val spreadId = notify.accountName

                NotificationOperation.Screen.OpenCardSpread(
                    screen = presentationFactory.createSpreadPresentation(SpreadScreenState2.IdState(spreadId))
                )
            }

            NotificationEventType.RejectionTransactionBlik -> {
                // This is the only mapped event that returns a screen without calling a factory.
                NotificationOperation.Screen.Overview
            }
            NotificationEventType.RealizationCheckBlik -> {
                // BLIK cheque realization opens the cheques screen on its archive tab.
                NotificationOperation.Screen.OpenCheques(
                    screen = presentationFactory.createBlikCheques(ChequesScreenModel.ChequesTab.ArchiveChequesTab ::class)
                )
            }

            NotificationEventType.AdditionalCreditCard -> {
                // This branch builds the same external presentation as the cash-loan reminder,
                // with the banner title and the notification's path as target.
                val path = notify.path ?: return NotificationOperation.Idle

                NotificationOperation.Screen.OpenExternal(
                    screen = presentationFactory.createExternalPresentation(
                        externalServicePresentationModel = ExternalServicePresentationModel(
                            title = Translations.BannerTranslations.get().title(),
                            target = ResolveTarget.PathTarget(path)
                        )
                    )
                )
            }

            else -> NotificationOperation.Idle
        }
    }
}

/** The confirmation code the authorization request carries (its uuid). */
private val NotificationMeta.MobileAuthorization.code: String? get() = codeConfirmation

/**
 * The operations list in this presenter's argument names: the permission result is the enabled flag (the Java-declared
 * AppPermissionObserver hands the Boolean of requestPermission back untyped), and the push id (userKey, which the mapper
 * turns into the scroll id of its item) is the list's scroll tag.
 */
private fun NotificationPresenterFactory.createOperationNotifications(
    notificationsList: EmptyStateSection,
    authorizationMethod: AuthorizationMethod,
    notificationsPermission: Any?,
    userKey: String?,
    permittedOperations: PermittedOperations,
) = createOperationNotifications(
    operationNotifications = notificationsList,
    authorizationMethod = authorizationMethod,
    enabled = notificationsPermission == true,
    tag = userKey,
    permittedOperations = permittedOperations,
)

// The hub's screens in the forms this presenter calls them: the factories' lowered defaults (DefaultImpls) leave the
// configuration and the preselected tab null.
private fun AppComponent.createCurrencyExchangePresentation(type: KClass<*>?) = createCurrencyExchangePresentation(type, null)

/**
 * Passes null as the factory's second argument, so only the purchase selection is supplied.
 */
private fun AppComponent.createBillingsAndFeeStatementsPresentation(purchaseSelection: PurchaseSelection) =
    createBillingsAndFeeStatementsPresentation(purchaseSelection, null)

/**
 * Only repaymentAction is supplied, as a named argument.
 */
private fun AppComponent.createRepaymentDetailsPresentation(action: RepaymentAction) =
    createRepaymentDetailsPresentation(repaymentAction = action)
