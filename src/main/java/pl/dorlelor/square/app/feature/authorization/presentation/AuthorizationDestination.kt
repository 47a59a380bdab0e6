/*
 * Defines a closed set of destination values that a caller can branch on, from doing nothing
 * through refreshing, dismissing, closing or exiting to opening a particular screen. Payload-free
 * objects are singletons. The data and plain classes carry the screen contract, presenter, task,
 * identifier or string the receiver needs in order to continue. Nested sealed groups let one `is`
 * branch of a `when` handle a whole family, such as every parking or highways variant. Because the
 * hierarchy is sealed, a `when` used as an expression must cover every leaf or a group above it.
 * Several variants carry the same payload type, so the class built is what selects the receiver's
 * branch.
 */
package pl.dorlelor.square.app.feature.authorization.presentation

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.feature.account.presentation.AccountScreen
import pl.dorlelor.square.app.feature.application.update.mandatory.presentation.MandatoryUpdateScreen
import pl.dorlelor.square.app.feature.blik.activation.encourage.dashboard.presentation.BlikEncourageDashboardPresenter
import pl.dorlelor.square.app.feature.blik.cheques.create.CreateChequesRoute
import pl.dorlelor.square.app.feature.blik.dashboard.presentation.DashboardScreen
import pl.dorlelor.square.app.feature.blik.limits.list.LimitsListScreen
import pl.dorlelor.square.app.feature.blik.processAgreement.ProcessAgreementScreen
import pl.dorlelor.square.app.feature.blik.settings.BlikSettingsScreen
import pl.dorlelor.square.app.feature.blik.settings.phoneblacklist.PhoneBlacklistScreen2
import pl.dorlelor.square.app.feature.blik.transferRequest.details.TransferRequestDetailsScreen
import pl.dorlelor.square.app.feature.blik.transferRequest.options.TransferRequestOptionsScreen
import pl.dorlelor.square.app.feature.blik.transferRequest.receipt.presentation.TransferRequestReceiptScreen
import pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.ReceivedRequestsScreen
import pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.detail.ReceivedRequestDetailView
import pl.dorlelor.square.app.feature.blik.transferRequest.request.TransferRequestContract
import pl.dorlelor.square.app.feature.blik.transferRequest.sentList.SentRequestListView
import pl.dorlelor.square.app.feature.card.presentation.repayment.RepaymentScreen
import pl.dorlelor.square.app.feature.communication.CommunicationText
import pl.dorlelor.square.app.feature.contact.messages.list.presentation.MessageListRouter
import pl.dorlelor.square.app.feature.deposit.presentation.create.DepositCreateScreen
import pl.dorlelor.square.app.feature.external.presentation.ExternalContract
import pl.dorlelor.square.app.feature.external.presentation.ExternalScreen
import pl.dorlelor.square.app.feature.giftCards.dashboard.GiftCardDashboardScreen
import pl.dorlelor.square.app.feature.highways.presentation.HighwaysScreen
import pl.dorlelor.square.app.feature.highways.presentation.activation.HighwayActivationScreen
import pl.dorlelor.square.app.feature.history.TransferType
import pl.dorlelor.square.app.feature.mobilepayments.presentation.add.AddCardView
import pl.dorlelor.square.app.feature.mobilepayments.presentation.add.welcomescreen.WelcomeScreen
import pl.dorlelor.square.app.feature.mobilepayments.presentation.virtualcard.choose.VirtualCardChooseScreen
import pl.dorlelor.square.app.feature.mobilepayments.presentation.virtualcard.order.VirtualCardOrderScreen
import pl.dorlelor.square.app.feature.parking.presentation.ParkingScreen
import pl.dorlelor.square.app.feature.parking.presentation.history.details.HistoryDetailsScreen
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.add.AddStandingOrderContract
import pl.dorlelor.square.app.feature.payments.transfers.main.presentation.TransferMainPresenter
import pl.dorlelor.square.app.feature.payments.transfers.phone.presentation.PhoneTransferView
import pl.dorlelor.square.app.feature.proposals.hub.presentation.ProposalHubView
import pl.dorlelor.square.app.feature.recipients.presentation.add.AddRecipientView
import pl.dorlelor.square.app.feature.recipients.presentation.defined.DefinedRecipientsView
import pl.dorlelor.square.app.feature.start.presentation.StartRoute
import pl.dorlelor.square.app.feature.tickets.presentation.TicketsScreenContract
import pl.dorlelor.square.app.feature.tickets.presentation.purchase.PurchaseSummaryScreen
import pl.dorlelor.square.app.feature.user.activation.presentation.ActivationViewState2
import pl.dorlelor.square.app.feature.user.blockade.presentation.BlockadePresenter
import pl.dorlelor.square.app.feature.user.login.presentation.scanner.LoginScannerPresenter
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder

/**
 * Every variant below implements CommonMarker through this class, including those nested in groups
 * and the three declared inside BlikAction, so any destination can be passed where that type is
 * expected.
 */
sealed class AuthorizationDestination : CommonMarker {

    /**
     * A singleton with no payload, so `== NoAction` and `is NoAction` give the same answer.
     */
    object NoAction : AuthorizationDestination()

    object RouteNineteen : AuthorizationDestination()

    object RouteTwenty : AuthorizationDestination()

    /**
     * Because this is a data class, two AddRecipient values are equal exactly when their
     * presentation values are equal, so its equality follows AddRecipientView's own equals.
     */
    data class AddRecipient(val presentation: AddRecipientView) : AuthorizationDestination()

    object RouteTwentyOne : AuthorizationDestination()

    object RouteTwentyTwo : AuthorizationDestination()

    object RouteTwentyThree : AuthorizationDestination()

    object RouteTwentyFour : AuthorizationDestination()

    /**
     * A single `is RouteGroupThree` branch covers both One and Two. Naming One or Two alone needs
     * the qualified form, because several other groups here declare objects with the same simple
     * names.
     */
    sealed class RouteGroupThree : AuthorizationDestination() {

        object One : RouteGroupThree()

        object Two : RouteGroupThree()
    }

    object RouteTwentySix : AuthorizationDestination()

    object RouteTwentySeven : AuthorizationDestination()

    object RouteTwentyEight : AuthorizationDestination()

    object RouteTwentyNine : AuthorizationDestination()

    object RouteThirty : AuthorizationDestination()

    /**
     * Data class wrapping the recipients view. Its equals, hashCode and toString follow that
     * view's.
     */
    data class ReturnToDefinedRecipients(val presentation: DefinedRecipientsView) : AuthorizationDestination()

    data class ReturnToGiftCards(val presentation: GiftCardDashboardScreen) : AuthorizationDestination()

    /** The currency exchange a finished exchange's result goes back to (its market, or another transaction). */
    data class OpenCurrencyExchange(val presentation: pl.dorlelor.square.app.feature.currencyexchange.presentation.CurrencyExchangeContract) : AuthorizationDestination()

    /** The benefits programme's page a joined (or left) promotion's result goes to, loaded anew. */
    data class OpenBenefitsProgram(val presentation: pl.dorlelor.square.app.feature.benefitsProgram.details.presentation.BenefitsDetailsPresenter) : AuthorizationDestination()

    /** The tickets a finished tickets activation's result goes to. */
    data class OpenTickets(val presentation: TicketsScreenContract) : AuthorizationDestination()

    /** Back to the deposit's page a deposit edit was started from. */
    object BackToDeposit : AuthorizationDestination()

    /** Back to the loan's page a loan's repayment was started from. */
    object BackToCredit : AuthorizationDestination()

    /** Back to the standing orders' list a standing order's process was started from. */
    object BackToStandingOrders : AuthorizationDestination()

    /** Back to the statements' list an account's statement settings were changed from. */
    object BackToBillings : AuthorizationDestination()

    /** Back to the account's page a company proxy was removed from. */
    object BackToAccount : AuthorizationDestination()

    /** The payments basket a transfer was saved to (or edited in). */
    object OpenPaymentsBasket : AuthorizationDestination()

    /**
     * Stores the text exactly as the producer passes it; nothing in this type trims, checks or
     * bounds it.
     */
    data class UseSystemShare(val message: String) : AuthorizationDestination()

    object RouteFourteen : AuthorizationDestination()

    object RouteFifteen : AuthorizationDestination()

    object RouteSixteen : AuthorizationDestination()

    object RouteSeventeen : AuthorizationDestination()

    object RouteEighteen : AuthorizationDestination()

    /**
     * Like the other numbered groups, its objects are reached as RouteGroupOne.One and
     * RouteGroupOne.Two.
     */
    sealed class RouteGroupOne : AuthorizationDestination() {

        object One : RouteGroupOne()

        object Two : RouteGroupOne()
    }

    object RouteTwelve : AuthorizationDestination()

    object Refresh : AuthorizationDestination()

    object Dismiss : AuthorizationDestination()

    object RouteSix : AuthorizationDestination()

    object RouteSeven : AuthorizationDestination()

    object RouteEight : AuthorizationDestination()

    object RouteNine : AuthorizationDestination()

    object RouteTen : AuthorizationDestination()

    /**
     * One `is RouteGroupTwo` branch handles all seven objects. If they are listed one by one
     * instead, any object added here makes each exhaustive `when` without an else fail to compile
     * until that object is handled.
     */
    sealed class RouteGroupTwo : AuthorizationDestination() {
        object One : RouteGroupTwo()
        object Two : RouteGroupTwo()
        object Three : RouteGroupTwo()
        object Four : RouteGroupTwo()
        object Five : RouteGroupTwo()
        object Six : RouteGroupTwo()
        object Seven : RouteGroupTwo()
    }

    /**
     * An `is BlikAction` branch catches the wrapped screens, the payload-free objects and
     * BlikRouteGroup's pair. It does not catch BlikRouteFour, BlikRouteEight or BlikRouteNine,
     * which must be matched on their own or by a broader branch.
     */
    sealed class BlikAction : AuthorizationDestination() {
        data class BlikActivationEncouragement(val presentation: BlikEncourageDashboardPresenter) : BlikAction()
        /**
         * Carries both a phone-transfer view and a complete TransferParamsAction.
         * TransferParamsAction is a plain class compared by identity, so two of these built with
         * separate TransferParamsAction instances are unequal even when both wrap the same
         * presenter.
         */
        data class BlikPhoneTransferOrNextTransfer(
            val phoneTransferPresentation: PhoneTransferView,
            val nextTransferDestination: TransferParamsAction
        ) : BlikAction()
        data class BlikTransferRequestOptions(val presentation: TransferRequestOptionsScreen) : BlikAction()
        data class Dashboard(val presentation: DashboardScreen) : BlikAction()
        data class ReceiptShare(val presentation: TransferRequestReceiptScreen) : BlikAction()
        data class PhoneBlacklist(val presentation: PhoneBlacklistScreen2) : BlikAction()
        data class ReceivedTransferRequestList(val presentation: ReceivedRequestsScreen) : BlikAction()
        data class ReceivedTransferRequestDetail(val presentation: ReceivedRequestDetailView) : BlikAction()
        data class Limits(val presentation: LimitsListScreen) : BlikAction()
        /**
         * Holds the same presenter type as TransferParamsAction. The receiver learns which branch
         * to take from the class, not from the payload.
         */
        data class PhoneTransfer(val presentation: TransferMainPresenter) : BlikAction()
        data class TransferRequest(val presentation: TransferRequestContract) : BlikAction()
        data class TransferRequestList(val presentation: SentRequestListView) : BlikAction()
        data class SentTransferRequestDetails(val presentation: TransferRequestDetailsScreen) : BlikAction()
        data class Settings(val presentation: BlikSettingsScreen) : BlikAction()
        data class BlikExtendedAgreement(val presentation: ProcessAgreementScreen) : BlikAction()
        data class CreateCheque(val presentation: CreateChequesRoute) : BlikAction()

        /**
         * Because BlikRouteGroup extends BlikAction, its One and Two also satisfy `is BlikAction`.
         */
        sealed class BlikRouteGroup : BlikAction() {
            object One : BlikRouteGroup()
            object Two : BlikRouteGroup()
        }

        object BlikRouteFive : BlikAction()
        object BlikRouteSix : BlikAction()
        object BlikRouteSeven : BlikAction()
        object BlikRouteTen : BlikAction()
        object BlikRouteEleven : BlikAction()
        object BlikRouteTwelve : BlikAction()
        object BlikRouteThirteen : BlikAction()

        object OpenTransferRequest : BlikAction()
        object BlikRouteTwo : BlikAction()
        object BlikRouteThree : BlikAction()

        // Declared inside the Blik group but not part of it
        object BlikRouteFour : AuthorizationDestination()
        /**
         * Its full name is AuthorizationDestination.BlikAction.BlikRouteEight, yet `is BlikAction`
         * is false for it.
         */
        object BlikRouteEight : AuthorizationDestination()
        object BlikRouteNine : AuthorizationDestination()
    }

    /**
     * One `is RouteGroupFour` branch covers its three objects.
     */
    sealed class RouteGroupFour : AuthorizationDestination() {
        object One : RouteGroupFour()
        object Two : RouteGroupFour()
        object Three : RouteGroupFour()
    }

    object Exit : AuthorizationDestination()

    object Finish : AuthorizationDestination()

    data class DepositCreate(val presentation: DepositCreateScreen) : AuthorizationDestination()

    /**
     * EmptyRoute here and ExternalParamsAction.EmptyRoute are separate objects with the same
     * simple name, so code that imports both must qualify them.
     */
    sealed class AccountAction : AuthorizationDestination() {

        object EmptyRoute : AccountAction()

        /**
         * Not a data class, so equals and hashCode come from Any. Two instances wrapping the same
         * AccountScreen are unequal, and toString shows no payload.
         */
        class AccountPresentation(
            val presentation: AccountScreen
        ) : AccountAction()

    }

    /**
     * Holds either a contract's string id or a card identifier, stored as given. As plain classes,
     * two CreditContractId values built from the same id string are still unequal.
     */
    sealed class CreditContractAction : AuthorizationDestination() {
        class CreditContractId(val creditContractId: String) : CreditContractAction()

        class CardAction(val cardId: IdentifiablePlaceholder) : CreditContractAction()
    }

    /**
     * Its only field is a GuardedTask, as with TaskPresentationAction, GuardedPresentationAction,
     * OpenProposal, ParkingDirectAction, ParkingSingle and the two ticket variants. A receiver
     * cannot tell these apart by payload and must branch on the class.
     */
    class SingleTaskAction(
        val single: GuardedTask
    ) : AuthorizationDestination()

    data class OpenOrderVirtualCardProgress(
        val presentation: VirtualCardOrderScreen
    ) : AuthorizationDestination()

    class TaskPresentationAction(
        val presentation: GuardedTask
    ) : AuthorizationDestination()

    object Close : AuthorizationDestination()

    object RouteThirteen : AuthorizationDestination()

    /**
     * Either the empty route or a wrapped ExternalContract. Matching the group covers both cases.
     */
    sealed class ExternalParamsAction : AuthorizationDestination() {

        object EmptyRoute : ExternalParamsAction()

        class OpenExternalParams(
            val params: ExternalContract
        ) : ExternalParamsAction()

    }

    /**
     * Three variants hold a ParkingScreen and two hold a GuardedTask, and only the subclass
     * separates them. A `when` with per-variant branches therefore has to list each one, including
     * the two payload-free objects.
     */
    sealed class ParkingAction : AuthorizationDestination() {
        object ParkingEmptyOne : ParkingAction()

        object ParkingEmptyTwo : ParkingAction()

        /**
         * Holds the same StartRoute type as OpenStart, but only this variant is caught by an `is
         * ParkingAction` branch.
         */
        class ParkingHolder(
            val holder: StartRoute
        ) : ParkingAction()

        class ParkingPresentation(
            val presentation: ParkingScreen
        ) : ParkingAction()

        class ParkingHistoryDetails(
            val presentation: HistoryDetailsScreen
        ) : ParkingAction()

        class ParkingDirectAction(
            val action: GuardedTask
        ) : ParkingAction()

        class ParkingSingle(
            val single: GuardedTask
        ) : ParkingAction()

        class ParkingPresentationTwo(
            val presentation: ParkingScreen
        ) : ParkingAction()

        class ParkingPresentationThree(
            val presentation: ParkingScreen
        ) : ParkingAction()

    }

    /**
     * Its three presentation variants all wrap a HighwaysScreen and differ only by class.
     * Activation carries its own screen type.
     */
    sealed class HighwaysAction : AuthorizationDestination() {

        class HighwaysActivation(
            val presentation: HighwayActivationScreen
        ) : HighwaysAction()

        object HighwaysEmptyRoute : HighwaysAction()

        /**
         * Abstract, so no value is ever exactly of this type; a branch on it matches only its
         * subclasses. The same holds for HighwaysSubgroupTwo.
         */
        sealed class HighwaysSubgroupOne : HighwaysAction()

        sealed class HighwaysSubgroupTwo : HighwaysAction()

        class HighwaysPresentationOne(
            val presentation: HighwaysScreen
        ) : HighwaysAction()

        class HighwaysPresentationTwo(
            val presentation: HighwaysScreen
        ) : HighwaysAction()

        class HighwaysPresentationThree(
            val presentation: HighwaysScreen
        ) : HighwaysAction()

    }

    object RouteThirtyOne : AuthorizationDestination()

    /**
     * Plain class, so two values with the same TransferType still compare unequal.
     */
    class TransferTypeAction(
        val transferType: TransferType
    ) : AuthorizationDestination()

    /**
     * CancelConfirmation and One are the only members, so matching both makes a `when` over this
     * group exhaustive.
     */
    sealed class ConfirmationDestination : AuthorizationDestination() {
        object One : ConfirmationDestination()
        object CancelConfirmation : ConfirmationDestination()
    }

    sealed class TicketDestination : AuthorizationDestination() {

        /**
         * This and TicketDetails hold the same type. Which branch applies comes only from the
         * subclass.
         */
        class SelectValidationMethod(
            val presentation: GuardedTask
        ) : TicketDestination()

        object Buy : TicketDestination()

        object EmptyRouteTwo : TicketDestination()

        class TicketDetails(
            val presentation: GuardedTask
        ) : TicketDestination()

    }

    /**
     * Nine payload-free objects. Matching the group covers them all at once, including any added
     * later.
     */
    sealed class RouteGroupSix : AuthorizationDestination() {
        object One : RouteGroupSix()
        object Two : RouteGroupSix()
        object Three : RouteGroupSix()
        object Four : RouteGroupSix()
        object Five : RouteGroupSix()
        object Six : RouteGroupSix()
        object Seven : RouteGroupSix()
        object Eight : RouteGroupSix()
        object Nine : RouteGroupSix()
    }

    /**
     * Carries the standing-order contract unchanged; as a plain class it compares by identity.
     */
    class StandingOrderParamsAction(
        val params: AddStandingOrderContract
    ) : AuthorizationDestination()

    class ProposalHubAction(
        val presentation: ProposalHubView
    ) : AuthorizationDestination()

    /**
     * Data class, so its equality follows RepaymentScreen's equals.
     */
    data class AutomaticCardRepayment(val presentation: RepaymentScreen) : AuthorizationDestination()

    class AuthorizationAction(
        val presentation: ProcessResultPresenter
    ) : AuthorizationDestination()
    /**
     * Also reused as the nextTransferDestination field of
     * BlikAction.BlikPhoneTransferOrNextTransfer, so the same value can reach a receiver on its
     * own or nested there.
     */
    class TransferParamsAction(
        val params: TransferMainPresenter
    ) : AuthorizationDestination()

    /**
     * Data class, so equality and toString follow the wrapped MessageListRouter.
     */
    data class BackToMessagesList(
        val presentation: MessageListRouter
    ) : AuthorizationDestination()

    object RouteTwentyFive : AuthorizationDestination()

    class ScannerAction(
        val presentation: LoginScannerPresenter
    ) : AuthorizationDestination()

    /**
     * Has the same url payload as GoBackAndOpenExternalWebsite, so only the class separates the
     * two. Being a data class, two values with equal url strings are equal.
     */
    data class LogOutAndOpenExternalWebsite(
        val url: String
    ) : AuthorizationDestination()

    data class GoBackAndOpenExternalWebsite(
        val url: String
    ) : AuthorizationDestination()

    object RouteEleven : AuthorizationDestination()

    /**
     * Can be passed either as a destination or as a CommunicationText. For example,
     * DialPhoneNumber("123").getText() returns "123" unchanged.
     */
    data class DialPhoneNumber(
        val phoneNumber: String
    ) : AuthorizationDestination(), CommunicationText {
        // Exposes the dialled number through the communication contract
        override fun getText(): String = phoneNumber
    }

    /**
     * Its equality is by identity, unlike OpenProposal, which wraps the same GuardedTask type in a
     * data class.
     */
    class GuardedPresentationAction(
        val presentation: GuardedTask
    ) : AuthorizationDestination()

    class MobilePaymentAction(
        val presentation: AddCardView
    ) : AuthorizationDestination()

    class WelcomeScreenAction(
        val presentation: WelcomeScreen
    ) : AuthorizationDestination()

    data class ChooseProductAssociateWithVirtualCard(
        val presentation: VirtualCardChooseScreen
    ) : AuthorizationDestination()

    /**
     * ShowExternalService and ExternalAction.ExternalPresentation both wrap an ExternalScreen.
     * Only this one is a data class, so equal screens give equal values, while
     * ExternalPresentation compares by identity.
     */
    sealed class ShowExternalServiceAction : AuthorizationDestination() {

        data class ShowExternalService(
            val presentation: ExternalScreen
        ) : ShowExternalServiceAction()

    }

    sealed class ExternalAction : AuthorizationDestination() {

        class ExternalPresentation(
            val presentation: ExternalScreen
        ) : ExternalAction()

    }

    /**
     * Data class over StartRoute, so two OpenStart values with equal holders are equal, unlike
     * ParkingHolder.
     */
    data class OpenStart(
        val holder: StartRoute
    ) : AuthorizationDestination()

    data class OpenProposal(
        val destination: GuardedTask
    ) : AuthorizationDestination()

    /**
     * Carries both screen contracts at once. The generated equals compares both fields, and copy
     * can replace one while keeping the other.
     */
    data class OpenPurchaseTicket(
        val firstPresentation: TicketsScreenContract,
        val secondPresentation : PurchaseSummaryScreen
    ) : AuthorizationDestination()

    /**
     * Data class wrapping ActivationViewState2, so its equality follows that state's equals.
     */
    data class OpenProfileActivation(
        val holder: ActivationViewState2
    ) : AuthorizationDestination()

    data class OpenProfileBlockade(
        val presentation: BlockadePresenter
    ) : AuthorizationDestination()

    /**
     * The trailing comma after the single parameter has no effect on the generated members.
     */
    data class OpenMandatoryAppUpdate(
        val presentation: MandatoryUpdateScreen,
    ) : AuthorizationDestination()
}
