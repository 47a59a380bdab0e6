/*
 * Declares a closed hierarchy of action values, grouped by feature into nested sealed classes, so
 * a `when` over FeatureAction or over any one group can be checked for exhaustiveness by the
 * compiler. Cases without a payload are singleton objects. Cases with a payload are mostly data
 * classes, which compare by value, but a few are plain classes, which compare by reference. Two
 * companion functions give other parameter names for existing cases and forward to their
 * constructors. The values hold no behaviour or shared state; the code that reads them decides
 * what each one triggers.
 */
package pl.dorlelor.square.app.feature.authorization.domain

import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.PhoneNumber
import pl.dorlelor.square.app.feature.account.domain.AccountDetails
import pl.dorlelor.square.app.feature.biometric.domain.BiometricType
import pl.dorlelor.square.app.feature.blik.domain.alias.AliasAction
import pl.dorlelor.square.app.feature.blik.domain.cheques.CreateBlikChequeRequest
import pl.dorlelor.square.app.feature.blik.domain.details.BlikDetailsResponse
import pl.dorlelor.square.app.feature.blik.domain.limits.BlikLimitsRequest
import pl.dorlelor.square.app.feature.blik.domain.ticket.BlikCheckTicketTransactionResponse
import pl.dorlelor.square.app.feature.blik.domain.transferRequest.BlikSendTransferRequest
import pl.dorlelor.square.app.feature.blik.domain.transferRequest.BlikSentTransferRequestDetailsActionRequest
import pl.dorlelor.square.app.feature.bouncer.SpecialOffer
import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.app.feature.card.domain.CardsChangeRequest
import pl.dorlelor.square.app.feature.card.domain.CreditCardContract
import pl.dorlelor.square.app.feature.card.domain.SpreadableSummaryModel
import pl.dorlelor.square.app.feature.consent.domain.ConsentGetModel
import pl.dorlelor.square.app.feature.consent.domain.EntryModel
import pl.dorlelor.square.app.feature.consent.domain.GetHistoryResponse
import pl.dorlelor.square.app.feature.consent.domain.PrognoseFeeAndTimeModel
import pl.dorlelor.square.app.feature.currencyexchange.model.RegisterTransactionResponse
import pl.dorlelor.square.app.feature.deposit.DepositOption
import pl.dorlelor.square.app.feature.deposit.domain.AdditionalDepositAddResultData
import pl.dorlelor.square.app.feature.deposit.domain.AdditionalDepositTerminationResultData
import pl.dorlelor.square.app.feature.deposit.domain.DepositDetails
import pl.dorlelor.square.app.feature.deposit.domain.DepositEditRequest
import pl.dorlelor.square.app.feature.highways.domain.VehicleOperationResultData
import pl.dorlelor.square.app.feature.history.TransferType
import pl.dorlelor.square.app.feature.loginQr.LoginQrErrorType
import pl.dorlelor.square.app.feature.mobilepayments.CardType
import pl.dorlelor.square.app.feature.mobilepayments.TokenReferenceRequest
import pl.dorlelor.square.app.feature.mobileprofile.domain.AuthorizationType
import pl.dorlelor.square.app.feature.notifications.domain.AcceptMobileAuthorizationResultData
import pl.dorlelor.square.app.feature.parking.domain.ParkingParkingSummaryResponse
import pl.dorlelor.square.app.feature.parking.domain.VehicleResponse
import pl.dorlelor.square.app.feature.paybylink.domain.PayByLinkDetailsResponse
import pl.dorlelor.square.app.feature.payments.transfers.TransferParams
import pl.dorlelor.square.app.feature.payments.transfers.TransferSavedResponse
import pl.dorlelor.square.app.feature.recipients.Recipient
import pl.dorlelor.square.app.feature.settings.domain.MobileDetailsResponse
import pl.dorlelor.square.app.feature.settings.domain.authorization.PutAuthorizationMethodRequest
import pl.dorlelor.square.app.feature.settings.domain.limit.TransactionLimitRequest
import pl.dorlelor.square.app.feature.settings.domain.security.ChannelStatus
import pl.dorlelor.square.app.feature.settings.domain.security.ChannelType
import pl.dorlelor.square.app.feature.settings.domain.startscreen.BeforeLoginRequest
import pl.dorlelor.square.app.feature.sylano.challenge.SylanoLivenessResultResponse
import pl.dorlelor.square.app.feature.tickets.Ticket
import pl.dorlelor.square.app.feature.tickets.PurchasedTickets
import pl.dorlelor.square.app.feature.tickets.TicketPurchaseRequest
import pl.dorlelor.square.app.feature.tickets.additionalFunctionalities.TicketAdditionalFunctionalities

/**
 * Every subtype is nested here. Adding a case, at any depth, makes each exhaustive `when` without
 * an else branch stop compiling until the new case is handled.
 */
sealed class FeatureAction {
    /**
     * The simple name Dismiss also exists in OrderAction and CurrencyExchange. Inside those groups
     * an unqualified Dismiss resolves to the nested one, so code outside should write
     * FeatureAction.Dismiss.
     */
    object Dismiss : FeatureAction()

    sealed class BlikAction : FeatureAction() {
        data class BlockReceivedTransferRequestSenderPhoneNumber(val phoneNumber: PhoneNumber) : BlikAction()
        object Cancel : BlikAction()
        /**
         * The defaulted model comes before the required isLoggedIn, so callers that leave out
         * model must name the flag. For example, AcceptTicket(isLoggedIn = true) builds a case
         * whose model is null.
         */
        data class AcceptTicket(val model: BlikCheckTicketTransactionResponse? = null, val isLoggedIn: Boolean) :
            BlikAction()

        /**
         * The alias action is nullable, so handlers must also cover an assignment case that
         * carries no action.
         */
        data class PhoneAssignment(val action: AliasAction?) : BlikAction()
        data class CreateCheque(val request: CreateBlikChequeRequest) : BlikAction()
        data class ChangeLimit(val request: BlikLimitsRequest) : BlikAction()
        /**
         * ReceiptShare has the same request type as RequestTransfer and
         * TransferRequestAction.Send. Only the case class tells these three apart, so matching on
         * the request alone cannot separate them.
         */
        data class ReceiptShare(val request: BlikSendTransferRequest) : BlikAction()
        data class RequestTransfer(val request: BlikSendTransferRequest) : BlikAction()
        object ProcessAgreement : BlikAction()

        /**
         * A `when` can match this group as a whole through BlikAction or go down to its cases.
         */
        sealed class TransferRequestAction : BlikAction() {
            data class Send(val request: BlikSendTransferRequest) : TransferRequestAction()
            /**
             * The generated equals compares phoneNumbers element by element and in order. Two
             * RepeatSent values with the same numbers in a different order are therefore not
             * equal.
             */
            data class RepeatSent(
                val transferId: String,
                val request: BlikSentTransferRequestDetailsActionRequest,
                val phoneNumbers: List<PhoneNumber>
            ) : TransferRequestAction()

            object Retry : TransferRequestAction()
            /**
             * AcceptReceived and RejectReceived have identical fields. The generated equals also
             * checks the class, so an accept and a reject with the same transferId are never
             * equal.
             */
            data class AcceptReceived(
                val transferId: String,
                val senderPhoneNumber: PhoneNumber,
                val hideRetryButton: Boolean
            ) : TransferRequestAction()

            data class CancelSent(val transferId: String) : TransferRequestAction()
            object SentRequestAction : TransferRequestAction()

            data class RejectReceived(
                val transferId: String,
                val senderPhoneNumber: PhoneNumber,
                val hideRetryButton: Boolean
            ) : TransferRequestAction()
        }

        /**
         * This is a sibling of TransferRequestAction under BlikAction. Matching either group
         * leaves the other's cases to separate branches.
         */
        sealed class IncomingRequestAction(): BlikAction() {
            data class IncomingRequests(val status: BlikDetailsResponse.ServiceStatus): IncomingRequestAction()
            object Dismissal: IncomingRequestAction()
            object Accept: IncomingRequestAction()
            object Skip: IncomingRequestAction()
        }
    }

    /**
     * Reject carries nothing. AcceptPayment carries the whole details response, which handlers can
     * read without another lookup.
     */
    sealed class PayByLink : FeatureAction() {
        object Reject : PayByLink()
        data class AcceptPayment(val details: PayByLinkDetailsResponse) : PayByLink()
    }

    /** A quick payment saved; [payment] is where its result returns the user to (the service provider's address), null for none. */
    sealed class QuickPayments : FeatureAction() {
        data class Save(val payment: String?) : QuickPayments()
    }

    sealed class CardAction : FeatureAction() {
        /**
         * accountName defaults to null, so a call with only card and request leaves it unset.
         */
        data class EditCard(val card: Card, val request: CardsChangeRequest, val accountName: String? = null) :
            CardAction()

        sealed class CreditCardRepayment : CardAction() {
            /**
             * Being abstract, summary lets a handler read the repayment summary from any
             * CreditCardRepayment without matching Regular or Automatic first. It may be null in
             * both cases.
             */
            abstract val summary: TransferSavedResponse?

            data class Regular(
                override val summary: TransferSavedResponse?,
                val creditCardContract: CreditCardContract
                    ) :
                CreditCardRepayment()

            /**
             * Automatic has the same fields as Regular, so only the case class distinguishes an
             * automatic repayment from a regular one.
             */
            data class Automatic(
                override val summary: TransferSavedResponse?,
                val creditCardContract: CreditCardContract
            ) :
                CreditCardRepayment()
        }
        data class Spreadable(val summary: SpreadableSummaryModel): CardAction()
    }

    sealed class RegisterTransactionAction : FeatureAction() {
        /**
         * Registered is a plain class, so two instances wrapping the same model are not equal. It
         * has no copy or destructuring, unlike the data-class cases.
         */
        class Registered(val model: RegisterTransactionResponse) : RegisterTransactionAction()
        object Cancel : RegisterTransactionAction()
        object Confirm : RegisterTransactionAction()
        object Skip : RegisterTransactionAction()
    }

    sealed class TicketAction : FeatureAction() {
        object Open : TicketAction()
        /**
         * tickets defaults to an empty list, so TicketsLoaded() stands for a load that returned
         * nothing. As a plain class it compares by reference.
         */
        class TicketsLoaded(val tickets: List<PurchasedTickets.Ticket> = emptyList()) : TicketAction()
        /**
         * idMerchant is nullable here, but TicketPurchase requires a non-null one. A handler
         * moving from functionalities to a purchase must supply a value when this one is null.
         */
        class TicketFunctionalities(
            val idMerchant: String?,
            val additionalFunctionalities: TicketAdditionalFunctionalities,
        ) : TicketAction()
        /**
         * The purchase always carries request, merchant id and functionalities. ticket may be
         * null, so handlers must not assume a selected ticket.
         */
        class TicketPurchase(
            val request: TicketPurchaseRequest,
            val idMerchant: String,
            val additionalFunctionalities: TicketAdditionalFunctionalities,
            val ticket: Ticket?
        ) : TicketAction()

        /**
         * The companion function has the same name as the nested class. The argument name picks
         * the target: ticketId resolves to the function, and idMerchant resolves to the
         * constructor.
         */
        companion object {
            /**
             * [TicketFunctionalities] under the name the ticket details and purchase give the ticket's id: it goes in
             * idMerchant, as every other caller passes it.
             */
            fun TicketFunctionalities(
                ticketId: String?,
                additionalFunctionalities: TicketAdditionalFunctionalities,
            ) = TicketAction.TicketFunctionalities(idMerchant = ticketId, additionalFunctionalities = additionalFunctionalities)
        }
    }

    sealed class AddCardAction : FeatureAction() {
        data class MakeVirtualCardOrder(val virtualCardPickerType: CardType, val product: BaseProduct): AddCardAction()
        data class AddToApplePay(val card: Card): AddCardAction()
        data class AddToGooglePayAgreementStep(val card: Card): AddCardAction()
        /**
         * showSetAsDefaultButton is carried as a flag, so the reader of this case decides the
         * follow-up UI without another query.
         */
        data class AddedToPlatformPay(val showSetAsDefaultButton: Boolean, val platformPayCard: TokenReferenceRequest): AddCardAction()
        data class NotAddedToPlatformPay(val card: Card): AddCardAction()
    }

    sealed class SecurityAction : FeatureAction() {
        data class Biometry(val biometryType: BiometricType, val enabled: Boolean) : SecurityAction()
        data class ChangePassword(val authorization: AuthorizationType) : SecurityAction()
        data class ChangeAuthorizationMethod(val request: PutAuthorizationMethodRequest) : SecurityAction()
        /**
         * The current status is carried rather than the wanted one. Any change it leads to is
         * worked out by whoever handles the case.
         */
        data class ChangeChannelStatus(
            val channelType: ChannelType,
            val currentChannelStatus: ChannelStatus
        ) : SecurityAction()

        data class ChangeSecurityLimit(val request: TransactionLimitRequest) : SecurityAction()
        /**
         * All three values are nested types of the same history response, so a revoke case always
         * comes from one history entry together with its type and direction.
         */
        data class ConsentRevoke(
            val consent: GetHistoryResponse.HistoryDataResponse.HistoryDetailsResponse,
            val consentType: GetHistoryResponse.HistoryDataResponse.HistoryDataResponseType,
            val direction: GetHistoryResponse.ConsentHistoryType
        ) :
            SecurityAction()

        data class ChangeMobileAuthorizationState(val device: MobileDetailsResponse.MobileDeviceResponse) : SecurityAction()

        data class SaveStartScreenSettings(val request: BeforeLoginRequest) : SecurityAction()

        /**
         * This name is shared with no other group. Within SecurityAction it is the only case
         * without a payload.
         */
        object Submit : SecurityAction()
    }

    /**
     * ParkingAction and the separate Parking group are unrelated sealed classes. A `when` matching
     * one does not cover the cases of the other.
     */
    sealed class ParkingAction : FeatureAction() {
        object Start : ParkingAction()
        object Stop : ParkingAction()
        object Extend : ParkingAction()
        /**
         * EndStartAndStop, EndStartAndStopBeforeLogin and Finished all carry the same summary
         * type. Only the case class records which of them happened.
         */
        data class EndStartAndStop(val summary: ParkingParkingSummaryResponse) : ParkingAction()
        data class EndStartAndStopBeforeLogin(val summary: ParkingParkingSummaryResponse) : ParkingAction()
        data class Finished(val summary: ParkingParkingSummaryResponse) : ParkingAction()
        data class EditVehicle(val isNewVehicle: Boolean) : ParkingAction()
    }

    /**
     * The interest rate is kept as a String, exactly as passed in. Nothing here parses or checks
     * it.
     */
    data class SavingAccountIncreaseInterestRate(
        val interest: String,
        val account: AccountDetails
    ) : FeatureAction()

    /**
     * SaveTransfer and EditTransfer carry the same single field, so the class alone tells a save
     * from an edit.
     */
    data class SaveTransfer(val transferType: TransferType) : FeatureAction()

    data class EditTransfer(val transferType: TransferType) : FeatureAction()

    /**
     * TextInput is a plain class, so two inputs with the same text are not equal. text may be null
     * as well as empty.
     */
    class TextInput(val text: String?) : FeatureAction()

    /**
     * The same constructor is also reachable through the companion MakeTransfer under the
     * parameter name data.
     */
    data class MakeTransfer(val transferType: TransferType, val additionalResultData: TransferParams) : FeatureAction()

    /**
     * Both ids are Strings, so swapping them positionally still compiles. Named arguments keep
     * accountId and proxyId in their slots.
     */
    data class DeleteProxy(val accountId: String, val proxyId: String) : FeatureAction()

    sealed class ConsentAction : FeatureAction() {
        data class Accept(
            val consentModel: ConsentGetModel,
            val prognoseFeeAndTimeModel: PrognoseFeeAndTimeModel?,
            val entryModel: EntryModel
        ) : ConsentAction()

        object Ignore : ConsentAction()
        data class Error(val entryModel: EntryModel) : ConsentAction()
        /**
         * redirectUri is nullable, so a NoTimeLeft case may carry only its entry model.
         */
        data class NoTimeLeft(val entryModel: EntryModel, val redirectUri: String?) : ConsentAction()

        /** A withdrawn consent: its result goes back through the entry's flow, a quick payment with [key]. */
        data class Withdraw(val entryModel: EntryModel, val key: String?) : ConsentAction()
    }

    /**
     * These top-level cases without a payload are singletons, so `is` and `==` match them alike.
     * They are separate values from similarly named nested objects, such as TicketAction.Open or
     * OrderAction.Confirm.
     */
    object Refresh : FeatureAction()

    object Restart : FeatureAction()

    object Reset : FeatureAction()

    object Load : FeatureAction()

    object Reload : FeatureAction()

    object Init : FeatureAction()

    /**
     * TicketAction.Open is a different object. Matching FeatureAction.Open does not catch it.
     */
    object Open : FeatureAction()

    object Finish : FeatureAction()
    
    sealed class HighwaysAction : FeatureAction() {
        object Done : HighwaysAction()
        /**
         * This EditVehicle takes a list of operator names, while ParkingAction.EditVehicle takes a
         * Boolean. The two are unrelated cases.
         */
        data class EditVehicle(val operators: List<String>) : HighwaysAction()
        /**
         * AddVehicle, ActivateVehicle and RemoveVehicle share one result type, so handlers must
         * branch on the case class to know which operation ended.
         */
        data class AddVehicle(val resultData: VehicleOperationResultData) : HighwaysAction()
        data class ActivateVehicle(val resultData: VehicleOperationResultData) : HighwaysAction()
        data class RemoveVehicle(val resultData: VehicleOperationResultData) : HighwaysAction()
        object TripList : HighwaysAction()
        /**
         * Matching Trip catches both Start and Stop. It does not catch TripList, which sits
         * directly under HighwaysAction.
         */
        sealed class Trip : HighwaysAction() {
            object Start : Trip()
            object Stop : Trip()
        }
        sealed class VehicleAction : HighwaysAction() {
            object Confirm : VehicleAction()
            object Cancel : VehicleAction()
        }
    }

    data class KeepClientOfferAccept(val specialOffer: SpecialOffer) : FeatureAction()

    sealed class ContactMessage : FeatureAction() {
        object LoggedIn : ContactMessage()
        object NotLoggedIn : ContactMessage()
        object Close : ContactMessage()
    }

    /**
     * The group has one case, so a `when` over CancelAction needs only that branch to be
     * exhaustive.
     */
    sealed class CancelAction : FeatureAction() {
        object Cancel : CancelAction()
    }

    sealed class OrderAction : FeatureAction() {
        /**
         * OrderAction.Add and StandingOrderAction.Add both wrap a single orderName but belong to
         * different groups. Neither one matches the other's branch.
         */
        data class Add(val orderName: String) : OrderAction()
        object Remove : OrderAction()
        object Back : OrderAction()
        object Confirm : OrderAction()
        object Dismiss : OrderAction()
    }

    sealed class DepositAction : FeatureAction() {
        /**
         * EditDeposit bundles the current details, the edit request and the kind of edit, so a
         * handler receives all three together.
         */
        data class EditDeposit(
            val depositDetails: DepositDetails,
            val request: DepositEditRequest,
            val depositEditType: DepositOption
        ) : DepositAction()

        data class Create(val resultData: AdditionalDepositAddResultData) : DepositAction()
        data class Termination(val resultData: AdditionalDepositTerminationResultData) : DepositAction()
    }

    sealed class LoginQrAction : FeatureAction() {
        object Confirm : LoginQrAction()
        object Cancel : LoginQrAction()
        /**
         * This carries an error type, unlike ConsentAction.Error, which carries an entry model.
         * The two are unrelated.
         */
        data class Error(val errorType: LoginQrErrorType) : LoginQrAction()
    }

    sealed class DeepLinkAction : FeatureAction() {
        /**
         * The deep link is kept as a raw String. Nothing here validates it.
         */
        data class NoProfile(val deepLink: String) : DeepLinkAction()
    }

    sealed class NavigationAction : FeatureAction() {
        object Back : NavigationAction()
        object Close : NavigationAction()
    }

    sealed class DocumentAction : FeatureAction() {
        object Retry : DocumentAction()
        data class Success(val idDocument: String) : DocumentAction()
    }

    sealed class NotificationAction : FeatureAction() {
        /**
         * Both notification cases are plain classes, so equality is by reference. Toggle(true) is
         * not equal to another Toggle(true).
         */
        class NotificationResult(val resultData: AcceptMobileAuthorizationResultData) : NotificationAction()
        class Toggle(val enabled: Boolean) : NotificationAction()
    }

    sealed class RecipientAction: FeatureAction() {
        object Add: RecipientAction()
        /**
         * Selected is a plain class, so two selections of the same recipient compare unequal.
         */
        class Selected(val recipient: Recipient): RecipientAction()
        object Remove: RecipientAction()
    }

    sealed class ShortcutAction : FeatureAction() {
        /**
         * Every shortcut case overrides addShortcut, so a handler can read it from any
         * ShortcutAction without matching the subtype.
         */
        abstract val addShortcut: Boolean
        /**
         * Shortcut2 is a plain class while its siblings are data classes. Its instances compare by
         * reference and have no copy.
         */
        class Shortcut2(override val addShortcut: Boolean): ShortcutAction()
        data class LoyaltyProgram(override val addShortcut: Boolean): ShortcutAction()
        data class Highways(override val addShortcut: Boolean): ShortcutAction()
        data class Parking(override val addShortcut: Boolean): ShortcutAction()
        /**
         * Blik has three Booleans, with addShortcut in the middle. Positional calls must keep that
         * order, and named arguments avoid mixing them up.
         */
        data class Blik(
            val withPhoneAssociation: Boolean,
            override val addShortcut: Boolean,
            val isStartedFromBlikProcess: Boolean
        ) : ShortcutAction()
    }

    sealed class Confirmation: FeatureAction() {
        object Confirmed : Confirmation()
        object Rejected : Confirmation()
    }

    /**
     * These four top-level singletons carry nothing. Matching them alone gives a handler no data
     * to act on.
     */
    object ExternalService : FeatureAction()

    object PaymentsBasket : FeatureAction()

    object PepSurvey : FeatureAction()

    object Bouncer : FeatureAction()

    /**
     * This carries the same TransferParams as MakeTransfer, but without a transfer type.
     */
    data class TransferBetweenAccounts(val transfer: TransferParams) : FeatureAction()

    sealed class BenefitsProgram : FeatureAction() {
        object Activation : BenefitsProgram()
        object Deactivation : BenefitsProgram()
    }

    sealed class CurrencyExchange : FeatureAction() {
        /**
         * CurrencyExchange.Dismiss is a different object from FeatureAction.Dismiss and from
         * OrderAction.Dismiss.
         */
        object Dismiss : CurrencyExchange()
        object Notification : CurrencyExchange()
        object Order : CurrencyExchange()
    }

    sealed class Parking : FeatureAction() {
        data class VehicleDetails(val vehicle: VehicleResponse) : Parking()
        object Settings : Parking()
        /**
         * StartDetails, StopDetails and ChangeDetails share one summary type. The case class alone
         * records which details were shown.
         */
        data class StartDetails(val summary: ParkingParkingSummaryResponse) : Parking()
        data class StopDetails(val summary: ParkingParkingSummaryResponse) : Parking()
        data class ChangeDetails(val summary: ParkingParkingSummaryResponse) : Parking()
    }

    sealed class StandingOrderAction : FeatureAction() {
        /**
         * StandingOrderAction.Blik is unrelated to the BlikAction group and to
         * ShortcutAction.Blik, despite the shared name.
         */
        object Blik : StandingOrderAction()
        object Suspend : StandingOrderAction()
        object Details : StandingOrderAction()
        data class Add(val orderName: String) : StandingOrderAction()
        object Edit : StandingOrderAction()
    }

    sealed class TicketsAction : FeatureAction() {
        object Settings : TicketsAction()
        object Extend : TicketsAction()
    }

    sealed class Sylano : FeatureAction() {
        object Start : Sylano()
        /**
         * Confirm is a plain class, so two confirmations with the same liveness result are not
         * equal.
         */
        class Confirm(val result: SylanoLivenessResultResponse) : Sylano()
    }

    /**
     * The function has the same name as the MakeTransfer case and only forwards to it. The
     * argument name data selects the function, while additionalResultData selects the constructor.
     * The suppression silences the naming check for a function that starts with a capital letter.
     */
    companion object {
        /** [MakeTransfer] under the argument name the VAT transfer summary gives the request: `data`. */
        @Suppress("FunctionName")
        fun MakeTransfer(transferType: TransferType, data: TransferParams) =
            FeatureAction.MakeTransfer(transferType, additionalResultData = data)
    }
}
