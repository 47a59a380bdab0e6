/*
 * Turns interactions raised during the authorization flow into AuthorizationDestination values
 * that tell the caller where to go next. handleEntity is the entry point: AuthorizationAction2
 * goes to mapAction, CallAction goes to mapCall, and anything else goes to
 * handleUnhandledInteraction with NoAction as the fallback. Most branches of mapAction build a
 * presentation through the AppComponent factory and wrap it in the matching destination. Some
 * branches post to the global event bus before returning, and several hand repository or payment
 * work to GuardedTask lambdas carried by the destination. The Pay branch goes through
 * mapPlatformPay, which joins the system pay client with the PayChannelHub event stream.
 */
package pl.dorlelor.square.app.feature.authorization.presentation.base

import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import pl.dorlelor.square.app.SystemDependencies
import pl.dorlelor.square.app.api.ApiException
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.eventbus.ConsentEvent
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.mapper.time.toDateTimeText
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.common.util.handleUnhandledInteraction
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.di.AppRepositories
import pl.dorlelor.square.app.di.EventBusProvider
import pl.dorlelor.square.app.feature.account.domain.AccountReference
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.AuthorizationDestination
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultActionHandler
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2.*
import pl.dorlelor.square.app.feature.blik.BlikScreenResolver
import pl.dorlelor.square.app.feature.blik.activation.presentation.BlikActivationEntryModel
import pl.dorlelor.square.app.feature.blik.transferRequest.details.TransferRequestIdentifier
import pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.detail.ReceivedTransferRequestDetailNavigation
import pl.dorlelor.square.app.feature.card.presentation.repayment.RepaymentSource
import pl.dorlelor.square.app.feature.communication.call.CallAction
import pl.dorlelor.square.app.feature.contact.messages.list.presentation.MessagesListMode
import pl.dorlelor.square.app.feature.deposit.presentation.create.DepositCreateParams
import pl.dorlelor.square.app.feature.external.ExternalPresenterFactory
import pl.dorlelor.square.app.feature.external.domain.ExternalTarget
import pl.dorlelor.square.app.feature.external.presentation.ExternalPresentationParams
import pl.dorlelor.square.app.feature.highways.presentation.HighwaysTab
import pl.dorlelor.square.app.feature.parking.domain.ParkingTab
import pl.dorlelor.square.app.feature.platform.pay.PayChannelHub
import pl.dorlelor.square.app.feature.platform.pay.PayEvent
import pl.dorlelor.square.app.feature.platform.pay.PlatformPayClient
import pl.dorlelor.square.app.feature.proposals.hub.presentation.ProposalTabState
import pl.dorlelor.square.app.feature.recipients.presentation.add.RecipientFormState
import pl.dorlelor.square.app.feature.tickets.TicketStatus
import pl.dorlelor.square.app.feature.tickets.presentation.details.TicketDetailsParams
import pl.dorlelor.square.app.feature.tickets.presentation.selectvalidationmethod.SelectValidationMethodInput
import pl.dorlelor.square.app.widget.Interaction
import pl.dorlelor.square.lib.awaitCallback
import pl.dorlelor.square.lib.translations.Translations

/**
 * Every field is a read-only collaborator, so the mapper keeps no mutable state between calls.
 * AppComponent builds every presentation. ExternalPresenterFactory resolves card offers.
 * EventBusProvider gives the global bus that receives the side-effect events. PayChannelHub
 * supplies the pay event flow. SystemDependencies supplies the pay request client. AppRepositories
 * gives the banking and blik repositories used inside task lambdas.
 */
class AuthorizationActionMapper(
    private val presentationFactory: AppComponent,
    private val orderProductDecorator: ExternalPresenterFactory,
    private val eventRepositoryFactory: EventBusProvider,
    private val platformPayService: PayChannelHub,
    private val systemDependencies: SystemDependencies,
    private val repository: AppRepositories,
) : ProcessResultActionHandler {

    /**
     * Each branch returns exactly one destination. The first matching is check wins, so a new
     * subtype that also matches an earlier branch would be routed there. Presentations named
     * directly in a branch are created during this call, not later. For BlikAction.Open the
     * current screen is read from the pay state, and nested whens pick the presentation.
     * ReceiptShareScreen, SettingsScreen and TransferRequestScreen reuse the same factories and
     * destinations as the direct ReceiptShare, Settings and TransferRequest actions.
     * PhoneTransferScreen passes the screen's own transferAction through without building
     * anything.
     */
    private fun mapAction(p: AuthorizationAction2): AuthorizationDestination = when (p) {
        is Finish -> AuthorizationDestination.Close
        is OrderNewCard -> AuthorizationDestination.OpenProposal(GuardedTask { orderProductDecorator.resolveOffer(p.offerType) })


        is BlikAction.Dashboard -> AuthorizationDestination.BlikAction.Dashboard(presentationFactory.createBlikDashboardPresentation())
        is BlikAction.Settings -> AuthorizationDestination.BlikAction.Settings(presentationFactory.createBlikSettingsPresentation())
        is BlikAction.PhoneBlacklist -> AuthorizationDestination.BlikAction.PhoneBlacklist(presentationFactory.createBlikPhoneBlacklist())
        is BlikAction.Limits -> AuthorizationDestination.BlikAction.Limits(presentationFactory.createBlikLimitsList())
        is BlikAction.CreateCheque -> AuthorizationDestination.BlikAction.CreateCheque(
            presentationFactory.createBlikChequesCreate(),
        )

        is BlikAction.TransferRequest -> AuthorizationDestination.BlikAction.TransferRequest(presentationFactory.createBlikTransferRequest())
        is BlikAction.Close -> AuthorizationDestination.BlikAction.Close
        is BlikAction.Back -> AuthorizationDestination.BlikAction.Back
        is BlikAction.TransferRequestDetailsAction -> AuthorizationDestination.BlikAction.SentTransferRequestDetails(
            presentationFactory.createBlikTransferDetails(
                TransferRequestIdentifier.ByRequestId(
                    p.requestId,
                ),
            ),
        )

        is BlikAction.ReceivedTransferRequestDetail -> AuthorizationDestination.BlikAction.ReceivedTransferRequestDetail(
            presentationFactory.createReceivedTransferDetail(
                ReceivedTransferRequestDetailNavigation.Params(
                    p.transferId,
                ),
            ),
        )
        is BlikAction.Hide -> {
            // The consent event is posted while the destination is still being built, so listeners
            // see it before the caller acts on Hide. UpdateConsents posts the same event.
            eventRepositoryFactory.getGlobalEventBus().post(ConsentEvent)

            // Hide is returned whether or not anything is listening on the bus.
            AuthorizationDestination.BlikAction.Hide
        }

        is BlikAction.Update -> AuthorizationDestination.BlikAction.Refresh
        is BlikAction.Refresh -> AuthorizationDestination.BlikAction.Refresh
        is BlikAction.Collapse -> AuthorizationDestination.BlikAction.Collapse
        is BlikAction.ReceiptShare -> AuthorizationDestination.BlikAction.ReceiptShare(presentationFactory.createBlikReceiptPresenter())
        is BlikAction.Select -> AuthorizationDestination.BlikAction.Select
        is BlikAction.Accept -> AuthorizationDestination.BlikAction.Accept
        is BlikAction.Confirm -> AuthorizationDestination.BlikAction.Confirm
        is BlikAction.Transfer -> AuthorizationDestination.BlikAction.Transfer(
            presentationFactory.createTransferPresentation(),
            p.transfer,
        )
        is BlikAction.ShareCheque -> {
            // The cheque is read once and its date, amount and ticket each become one argument of
            // the translated share message.
            val cheque = p.cheque
            // Translations are fetched at mapping time, so the message uses whatever language is
            // loaded when the action arrives.
            val translations = Translations.Blik.creditCardBlikTransactions.get()
            // The date is first formatted to date-time text, then wrapped as plain text so it can
            // be passed alongside the other message arguments.
            val date = createPlainText(cheque.date.toDateTimeText())
            // totalCheckAmount takes priority and amount is only the fallback. For example, with
            // totalCheckAmount null and amount set, the label shows amount. With both set, the
            // label shows totalCheckAmount.
            val amount = MoneyOptionsMapper.toLabel(cheque.totalCheckAmount ?: cheque.amount)
            // The ticket string goes into the message as plain text, with no extra formatting.
            val ticket = createPlainText(cheque.ticket)
            // toString flattens the translated text into the plain String that UseSystemShare carries.
            val message = translations.createShareMessage(date, amount, ticket).toString()

            // Only the finished string leaves this branch. No presentation is created for sharing
            // a cheque.
            AuthorizationDestination.UseSystemShare(message)
        }
        is BlikAction.Open -> when (val screen = presentationFactory.platformPayService().createState().currentScreen()) {
            is BlikScreenResolver.BlikScreen.ExtendedAgreementScreen -> AuthorizationDestination.BlikAction.BlikExtendedAgreement(
                presentationFactory.createBlikProcessAgreement(),
            )
            is BlikScreenResolver.BlikScreen.ActivationEncouragementScreen -> AuthorizationDestination.BlikAction.BlikActivationEncouragement(
                presentationFactory.blikEncourageDashboard(BlikActivationEntryModel(null, true)),
            )
            is BlikScreenResolver.BlikScreen.FeatureScreen -> when (screen) {
                is BlikScreenResolver.BlikScreen.FeatureScreen.ReceiptShareScreen -> AuthorizationDestination.BlikAction.ReceiptShare(presentationFactory.createBlikReceiptPresenter())
                is BlikScreenResolver.BlikScreen.FeatureScreen.ReceivedTransferRequestListScreen -> AuthorizationDestination.BlikAction.ReceivedTransferRequestList(
                    presentationFactory.createBlikReceivedArchive(),
                )
                is BlikScreenResolver.BlikScreen.FeatureScreen.SettingsScreen -> AuthorizationDestination.BlikAction.Settings(presentationFactory.createBlikSettingsPresentation())
                is BlikScreenResolver.BlikScreen.FeatureScreen.TransferRequestListScreen -> AuthorizationDestination.BlikAction.TransferRequestList(
                    presentationFactory.createBlikSentListPresentation(),
                )
                is BlikScreenResolver.BlikScreen.FeatureScreen.TransferRequestOptionsScreen -> AuthorizationDestination.BlikAction.BlikTransferRequestOptions(
                    presentationFactory.createBlikRequestOptions(),
                )
                is BlikScreenResolver.BlikScreen.FeatureScreen.PhoneTransferScreen -> AuthorizationDestination.BlikAction.PhoneTransfer(screen.transferAction)
                is BlikScreenResolver.BlikScreen.FeatureScreen.TransferRequestScreen -> AuthorizationDestination.BlikAction.TransferRequest(
                    presentationFactory.createBlikTransferRequest(),
                )
            }
        }

        is ShowTicketCity -> AuthorizationDestination.ShowTicketsList(
            presentationFactory.createTicketsPresentation(TicketStatus.ACTIVE),
            presentationFactory.createTicketsDetailsPresentation(p.city?.id),
        )

        is ShowTickets -> AuthorizationDestination.ShowTicketsList(
            presentationFactory.createTicketsPresentation(TicketStatus.ACTIVE),
            presentationFactory.createTicketsDetailsPresentation(null),
        )

        is AddNewRecipient -> AuthorizationDestination.AddRecipient(
            presentationFactory.createRecipientAdd(
                RecipientFormState(type = p.type),
            ),
        )
        is Help -> AuthorizationDestination.Close
        is Cancel -> AuthorizationDestination.Cancel
        is Decision.Accept -> AuthorizationDestination.Decision.Accept
        is Decision.Decline -> AuthorizationDestination.Decision.Decline

        is DepositCreate -> with(p.response) {
            // idOffer, idAcrmOffer, sourceType and depositName are read from p.response. idAcrmOffer is
            // the offer label, as the bouncer passes it; the others go by name to DepositCreateParams.
            AuthorizationDestination.DepositCreate(
                presentationFactory.createDepositCreatePresentation(
                    DepositCreateParams(idOffer, label = idAcrmOffer, sourceType = sourceType, depositName = depositName),
                ),
            )
        }

        is Reconnect -> AuthorizationDestination.Reconnect
        is Retry -> AuthorizationDestination.Retry
        is OfferHub -> AuthorizationDestination.ProposalHubAction(
            presentationFactory.createProposalsHub(
                ProposalTabState(p.section, false),
            ),
        )

        is CreditContractAction -> {
            // CreditContractAction and CardAction both produce MobilePaymentAction. Only the
            // presentation inside, built here from the contract id and product type, tells the two
            // apart.
            AuthorizationDestination.MobilePaymentAction(
                presentationFactory.createCreditContractPresentation(
                    p.contractId,
                    p.productType,
                ),
            )
        }

        is CardAction -> {
            // Same destination type as CreditContractAction, but the presentation is built from
            // the card id and product type through the card payment factory.
            AuthorizationDestination.MobilePaymentAction(
                presentationFactory.createCardPaymentPresentation(
                    p.cardId,
                    p.productType,
                ),
            )
        }

        is ShowOffer -> AuthorizationDestination.ShowOffer(
            presentationFactory.createOfferPresentation(p.offerId, p.channel),
        )
        is ContactMessagesAction -> AuthorizationDestination.ContactMessages(
            presentationFactory.createContactMessagesPresentation(MessagesListMode.Folder.Inbox::class),
        )
        is ShowHelp -> AuthorizationDestination.ShowHelp
        is ShowMessage -> AuthorizationDestination.ShowMessage(p.message)
        is ShowError -> AuthorizationDestination.ShowError(p.error)
        is OpenUrl -> AuthorizationDestination.OpenUrl(p.url)
        is ShowNotification -> AuthorizationDestination.ShowNotification(presentationFactory.createNotificationPresentation(p.notificationId))
        is ShareText -> AuthorizationDestination.ShareText(p.text)
        is Logout -> AuthorizationDestination.Logout
        is Pay -> mapPlatformPay(p)
        is OpenCards -> AuthorizationDestination.OpenCards(presentationFactory.createCardsPresentation())
        is OpenBanking -> AuthorizationDestination.BankingOnboarding(
            GuardedTask {
                // The onboarding data is fetched inside the GuardedTask lambda, not during
                // mapping, and the presentation is built from that result. If getOnboarding
                // throws, the exception leaves the lambda and reaches whatever runs the
                // GuardedTask.
                presentationFactory.createBankingOnboardingPresentation(repository.bankingRepository().getOnboarding())
            },
        )
        is ParkingAction.Start -> AuthorizationDestination.Parking.Start(presentationFactory.createParkingPresentation())
        is ParkingAction.Stop, is ParkingAction.Extend -> AuthorizationDestination.Parking.Refresh(
            GuardedTask {
                // Stop and Extend share this branch and build no presentation. Their task only
                // asks the parking screen to select the PARKING tab. This post happens inside the
                // task lambda, unlike the posts in Hide or UpdateConsents, which happen during
                // mapping.
                eventRepositoryFactory.getGlobalEventBus().post(EventBusEvent.Parking.TabSelected(ParkingTab.PARKING))
            },
        )
        is ParkingAction.Show -> AuthorizationDestination.Parking.Show(presentationFactory.createParkingPresentation())
        is ParkingAction.Close -> AuthorizationDestination.Parking.Close
        is ParkingAction.Cars -> AuthorizationDestination.Parking.Cars(presentationFactory.createParkingTabsPresentation(ParkingTab.CARS))
        is ParkingAction.CheckCurrentParking -> AuthorizationDestination.Parking.ParkingHistoryDetails(
            presentationFactory.createDetailsParkingPresentation(p.value),
        )
        is HighwaysAction.Vignettes -> AuthorizationDestination.Highways.Vignettes(
            presentationFactory.createHighwaysPresentation(HighwaysTab.Vignettes::class),
        )
        is HighwaysAction.Transactions -> AuthorizationDestination.Highways.Transactions(
            presentationFactory.createHighwaysPresentation(HighwaysTab.Transactions::class),
        )
        is HighwaysAction.Home -> AuthorizationDestination.Highways.Home(presentationFactory.createHighwaysHomePresentation())
        is HighwaysAction.Vehicles -> AuthorizationDestination.Highways.Vehicles(
            presentationFactory.createHighwaysPresentation(HighwaysTab.Vehicles::class),
        )
        is HighwaysAction.Close -> AuthorizationDestination.Highways.Close
        is OpenStatements -> AuthorizationDestination.OpenStatements
        is CardRepayment -> AuthorizationDestination.CardRepayment(
            presentationFactory.createCardRepaymentPresentation(RepaymentSource.Card(p.cardId)),
        )
        is BlikAction.BlocReceivedTransferRequestSender -> AuthorizationDestination.BlockSenderResult(
            GuardedTask {
                // A result presentation is produced on both paths, so the caller always gets a
                // screen for FeatureAction.Blik.BlockSender with the same phone number.
                try {
                    // Only ApiException is caught. Any other exception from blockPhoneNumber
                    // leaves the lambda without a result presentation.
                    repository.blikRepository().blockPhoneNumber(p.phoneNumber)
                    // Reached only after blockPhoneNumber returns normally, so
                    // ConfirmationResult.Value(Unit) marks a successful block.
                    presentationFactory.createResultPresentation(
                        FeatureAction.Blik.BlockSender(p.phoneNumber),
                        ConfirmationResult.Value(Unit),
                    )
                } catch (e: ApiException) {
                    // The failure is carried as the result value instead of being rethrown, so the
                    // result screen receives the ApiException itself.
                    presentationFactory.createResultPresentation(
                        FeatureAction.Blik.BlockSender(p.phoneNumber),
                        ConfirmationResult.Value(e),
                    )
                }
            },
        )
        is BlikAction.ReceivedTransferRequestNotification -> AuthorizationDestination.BlikAction.ReceivedTransferRequestDetail(
            presentationFactory.createReceivedTransferDetail(
                ReceivedTransferRequestDetailNavigation.Params(
                    p.transferId,
                ),
            ),
        )
        is ShowResult -> AuthorizationDestination.ShowResult(presentationFactory.createResultPresentation(p.action, p.result))
        is UpdateConsents -> {
            // Uses the same ConsentEvent as BlikAction.Hide, so consent listeners react the same
            // way to either action.
            eventRepositoryFactory.getGlobalEventBus().post(ConsentEvent)
            // The event is already posted when this destination is returned, even if the caller
            // never acts on it.
            AuthorizationDestination.UpdateConsents
        }
        is RefreshAccounts -> {
            // The accounts refresh is the only effect of this action. AccountCreated posts the
            // same event.
            eventRepositoryFactory.getGlobalEventBus().post(EventBusEvent.Accounts.Refresh)
            // NoAction means the caller does not navigate, because the bus event already did the
            // work.
            AuthorizationDestination.NoAction
        }
        is RefreshMessages -> {
            // Unlike RefreshAccounts, this branch also returns its own destination after posting,
            // so the caller can refresh the current message view too.
            eventRepositoryFactory.getGlobalEventBus().post(EventBusEvent.Messages.Refresh)
            // The bus event and the destination both ask for a message refresh, one for listeners
            // and one for the caller.
            AuthorizationDestination.RefreshMessages
        }
        is ShowTerms -> AuthorizationDestination.ShowTerms
        is ShowPrivacyPolicy -> AuthorizationDestination.ShowPrivacyPolicy
        is OpenSettings -> AuthorizationDestination.OpenSettings
        is OpenProfile -> AuthorizationDestination.OpenProfile
        is OpenSecurity -> AuthorizationDestination.OpenSecurity
        is OpenNotifications -> AuthorizationDestination.OpenNotifications
        is OpenDeeplink -> AuthorizationDestination.OpenDeeplink(p.link)
        is CardSettingsAction.Block -> AuthorizationDestination.CardSettings.Block
        is CardSettingsAction.ShowPin -> AuthorizationDestination.CardSettings.ShowPin
        is CardSettingsAction.ChangePin -> AuthorizationDestination.CardSettings.ChangePin
        is CardSettingsAction.Unblock -> AuthorizationDestination.CardSettings.Unblock
        is TicketAction.Buy -> AuthorizationDestination.TicketDestination.Buy
        is TicketAction.History -> AuthorizationDestination.Tickets.History
        is TicketAction.ValidateTicket -> AuthorizationDestination.TicketDestination.SelectValidationMethod(
            GuardedTask {
                presentationFactory.createSelectValidationMethodPresentation(SelectValidationMethodInput.Ticket(p.ticketToValidate))
            },
        )
        is TicketAction.ValidateTicketAction -> AuthorizationDestination.TicketDestination.TicketDetails(
            GuardedTask {
                presentationFactory.createTicketPresentation(TicketDetailsParams(p.ticket, false))
            },
        )
        is ShowInfo -> AuthorizationDestination.ShowInfo(p.info)
        is DocumentAction.Download -> AuthorizationDestination.Document.Download(p.document)
        is DocumentAction.Preview -> AuthorizationDestination.Document.Preview(p.document)
        is NotificationsAction.Enable -> AuthorizationDestination.Notifications.Enable
        is NotificationsAction.Disable -> AuthorizationDestination.Notifications.Disable
        is OpenFaq -> AuthorizationDestination.OpenFaq
        is OpenRegulations -> AuthorizationDestination.OpenRegulations
        is OpenTariffs -> AuthorizationDestination.OpenTariffs
        is OpenBranches -> AuthorizationDestination.OpenBranches
        is OpenAtms -> AuthorizationDestination.OpenAtms
        is OpenExchangeRates -> AuthorizationDestination.OpenExchangeRates(presentationFactory.createExchangeRatesPresentation())
        is OpenCalculator -> AuthorizationDestination.OpenCalculator
        is OpenInsurance -> AuthorizationDestination.OpenInsurance(presentationFactory.createInsurancePresentation())
        is BlikAction.Repeat -> AuthorizationDestination.BlikAction.Repeat
        is BlikAction.Reject -> AuthorizationDestination.BlikAction.Reject
        is BlikAction.Expand -> AuthorizationDestination.BlikAction.Expand
        is BlikAction.Share -> AuthorizationDestination.BlikAction.Share
        is BlikAction.Agreement.Accept -> AuthorizationDestination.BlikAction.Agreement.Accept
        is BlikAction.Agreement.Decline -> AuthorizationDestination.BlikAction.Agreement.Decline
        is OpenMap -> AuthorizationDestination.OpenMap
        is CardSettingsAction.Reissue -> AuthorizationDestination.CardSettings.Reissue
        is CardSettingsAction.Restrictions -> AuthorizationDestination.CardSettings.Restrictions
        is CardSettingsAction.Limits -> AuthorizationDestination.CardSettings.Limits
        is StartChat -> AuthorizationDestination.StartChat
        is EndChat -> AuthorizationDestination.EndChat
        is OpenChat -> AuthorizationDestination.OpenChat(p.conversationId)
        is ShowRating -> AuthorizationDestination.ShowRating
        is ShowWhatsNew -> AuthorizationDestination.ShowWhatsNew
        is ShowTutorial -> AuthorizationDestination.ShowTutorial
        is VerificationAction.Start -> AuthorizationDestination.Verification.Start
        is PinAction.Change -> AuthorizationDestination.Pin.Change
        is PinAction.Reset -> AuthorizationDestination.Pin.Reset
        is PinAction.Create -> AuthorizationDestination.Pin.Create
        is ParkingAction.Dismiss -> AuthorizationDestination.Parking.Dismiss
        is ProfileAction.PersonalData -> AuthorizationDestination.Profile.PersonalData
        is ProfileAction.Address -> AuthorizationDestination.Profile.Address
        is ProfileAction.Employment -> AuthorizationDestination.Profile.Employment
        is ProfileAction.Income -> AuthorizationDestination.Profile.Income
        is ProfileAction.Consents -> AuthorizationDestination.Profile.Consents
        is ProfileAction.Contact -> AuthorizationDestination.Profile.Contact
        is ProfileAction.Documents -> AuthorizationDestination.Profile.Documents
        is ProfileAction.Devices -> AuthorizationDestination.Profile.Devices
        is ProfileAction.Security -> AuthorizationDestination.Profile.Security
        is OpenMailbox -> AuthorizationDestination.OpenMailbox
        is TransferAction.Repeat -> AuthorizationDestination.Transfer.Repeat(p.transfer)
        is OrderExternalProduct -> {
            // The Opened event is posted before the external presentation is built, so listeners
            // see it even if building the presentation throws.
            eventRepositoryFactory.getGlobalEventBus().post(EventBusEvent.External.Opened)
            // The title comes from the external translations loaded at this moment, the target is
            // the product id from the action, and the style is always Fullscreen.
            AuthorizationDestination.External.OrderProduct(
                presentationFactory.createExternalPresentation(
                    ExternalPresentationParams(
                        Translations.External.get().orderProduct.title,
                        ExternalTarget.Product(p.productId),
                        ExternalPresentationParams.Style.Fullscreen,
                    ),
                ),
            )
        }
        is TransferAction.Cancel -> AuthorizationDestination.Transfer.Cancel
        is OpenVouchers -> AuthorizationDestination.OpenVouchers(presentationFactory.createVouchersPresentation())
        is AccountCreated -> {
            // Posts the same Accounts.Refresh event as RefreshAccounts, so account lists reload
            // before the caller shows the new account.
            eventRepositoryFactory.getGlobalEventBus().post(EventBusEvent.Accounts.Refresh)
            // The new account number is passed through unchanged. No account presentation is built
            // here, unlike AccountAction.Open.
            AuthorizationDestination.AccountCreated(p.accountNumber)
        }
        is AccountAction.Close -> AuthorizationDestination.Account.Close
        is AccountAction.Open -> AuthorizationDestination.Account.Details(
            presentationFactory.createAccountPresentation(AccountReference(p.accountNumber)),
        )

        else -> handleUnhandledInteraction(p) { AuthorizationDestination.NoAction }
    }

    /**
     * This when has no else and is used as a value, so the compiler requires a branch for every
     * CallAction subtype. A new subtype needs a branch here.
     */
    private fun mapCall(call: CallAction) = when (call) {
        is CallAction.DialPhoneNumber -> AuthorizationDestination.DialPhoneNumber(call.phoneNumber)
    }

    /**
     * Builds only the task. No payment starts until the GuardedTask lambda runs, and the
     * destination exposes that task to the caller.
     */
    private fun mapPlatformPay(p: Pay): AuthorizationDestination.ProcessResultPlatformPay {
        // Starts the payment, then waits for the first pay state and reports when it is not enabled.
        val action = GuardedTask {
            // A new pay client is requested from SystemDependencies each time the task runs, not
            // once per mapper.
            val payClient = systemDependencies.payRequestFactory()
            // This standalone cast smart-casts payClient for the lines below. If the factory
            // returns another type, a ClassCastException is thrown inside the task.
            payClient as PlatformPayClient
            // requestPayment receives the request id, the amount's raw value and the callback
            // supplied by awaitCallback. The event wait below starts only after awaitCallback
            // returns.
            awaitCallback { callback ->
                payClient.requestPayment(p.paymentRequest.id, p.paymentRequest.amount.value, callback)
            }

            // filterIsInstance skips every other PayEvent type. first() suspends until one Enabled
            // event arrives, stops collecting, and throws NoSuchElementException if the flow ends
            // without one.
            val event = platformPayService.getPayEvents().filterIsInstance<PayEvent.Enabled>().first()
            // Only the first Enabled event counts. Later changes of the enabled flag are not
            // observed by this task.
            if (!event.enabled) {
                // Unavailable is posted only when enabled is false. When it is true the task ends
                // without posting anything.
                eventRepositoryFactory.getGlobalEventBus().post(EventBusEvent.PlatformPay.Unavailable)
            }
        }
        // The destination carries the task, not a result, so reporting that the pay channel is
        // unavailable happens over the bus and not through this return value.
        return AuthorizationDestination.ProcessResultPlatformPay(action)
    }

    /**
     * The ProcessResultActionHandler entry point. Dispatch is by runtime type, so an interaction
     * that is neither AuthorizationAction2 nor CallAction falls through to NoAction via
     * handleUnhandledInteraction.
     */
    override fun handleEntity(entity: Interaction): AuthorizationDestination {
        return when (entity) {
            is AuthorizationAction2 -> mapAction(entity)
            is CallAction -> mapCall(entity)
            else -> handleUnhandledInteraction(entity) { AuthorizationDestination.NoAction }
        }
    }
}
