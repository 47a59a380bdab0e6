/*
 * Defines the closed set of actions that authorization-related screens emit, as one sealed
 * hierarchy implementing ActionItem. Actions without data are singleton objects compared by
 * identity; actions with data wrap a domain value, as data classes compared by content or as plain
 * classes compared by reference. Nested sealed classes group related actions, so a handler can
 * catch a whole group with one is-check or list its members in an exhaustive when. Some singletons
 * also expose a static instance field for Java callers.
 */
package pl.dorlelor.square.app.feature.authorization.presentation.base

import pl.dorlelor.square.app.action.ActionItem
import pl.dorlelor.square.app.common.domain.AccountHolder
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.PhoneNumber
import pl.dorlelor.square.app.feature.application.update.mandatory.presentation.MandatoryUpdateScreen
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.AuthorizationDestination
import pl.dorlelor.square.app.feature.blik.domain.cheques.BlikCheque
import pl.dorlelor.square.app.feature.card.domain.AddApplePayResponse
import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.app.feature.card.domain.CreditCardContract
import pl.dorlelor.square.app.feature.card.domain.TokenizeGooglePayResponse
import pl.dorlelor.square.app.feature.deposit.domain.AdditionalDepositAddResultData
import pl.dorlelor.square.app.feature.external.presentation.ExternalContract
import pl.dorlelor.square.app.feature.history.TransferType
import pl.dorlelor.square.app.feature.mobilepayments.ConfirmMakeVirtualCardOrderResponse
import pl.dorlelor.square.app.feature.mobilepayments.TokenReferenceRequest
import pl.dorlelor.square.app.feature.mobilepayments.presentation.virtualcard.choose.VirtualCardChooseScreen
import pl.dorlelor.square.app.feature.parking.domain.ParkingParkingSummaryResponse
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.add.AddStandingOrderContract
import pl.dorlelor.square.app.feature.payments.transfers.main.presentation.TransferMainPresenter
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferSection
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferType
import pl.dorlelor.square.app.feature.recipients.Recipient
import pl.dorlelor.square.app.feature.start.presentation.StartRoute
import pl.dorlelor.square.app.feature.tickets.PurchasedTickets
import pl.dorlelor.square.app.feature.user.activation.presentation.ActivationViewState2
import pl.dorlelor.square.app.feature.user.blockade.BlockadeReason
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder

/**
 * Because the class is sealed, adding a subtype makes every when over AuthorizationAction2 without
 * an else branch fail to compile until the new case is handled; removing one breaks any branch
 * that names it.
 */
sealed class AuthorizationAction2 : ActionItem {

    /**
     * Each object is one shared, stateless instance, so == and is give the same answer. Numbered
     * variants such as Finish, Finish2 and Finish3 are unrelated types: Finish == Finish2 is
     * false, and a branch for one never catches the others.
     */
    object Close : AuthorizationAction2()
    object Next : AuthorizationAction2()
    object Launch : AuthorizationAction2()
    object Finish : AuthorizationAction2()
    object Cancel : AuthorizationAction2()
    object Verify : AuthorizationAction2()
    object Retry : AuthorizationAction2()
    object Add : AuthorizationAction2() { @JvmField val instance = this }
    object Pay : AuthorizationAction2()
    object Ok : AuthorizationAction2()
    object Proceed : AuthorizationAction2()

    object Help : AuthorizationAction2()
    object Logout : AuthorizationAction2()
    object Reconnect : AuthorizationAction2()
    object Back : AuthorizationAction2()
    object Unlock : AuthorizationAction2()
    object ShowHelp : AuthorizationAction2()
    object Continue : AuthorizationAction2()
    object Finish2 : AuthorizationAction2()
    object Reload : AuthorizationAction2() { @JvmField val instance = this }
    object Submit2 : AuthorizationAction2()
    object Ok2 : AuthorizationAction2()
    object Finish3 : AuthorizationAction2() { @JvmField val instance = this }
    object Cancel2 : AuthorizationAction2()
    object Close2 : AuthorizationAction2()
    object Retry2 : AuthorizationAction2() { @JvmField val instance = this }
    object Dismiss : AuthorizationAction2()
    object Acknowledge : AuthorizationAction2() { @JvmField val instance = this }
    object Next2 : AuthorizationAction2() { @JvmField val instance = this }
    /** The benefits program results' success button. */
    object Resend : AuthorizationAction2() { @JvmField val instance = this }
    /** A sent message's result button back to the messages' list. */
    object BackToMessages : AuthorizationAction2()

    object Select : AuthorizationAction2()
    object Confirm : AuthorizationAction2()
    object CloseFlow : AuthorizationAction2()
    object Apply : AuthorizationAction2()
    object SkipStep : AuthorizationAction2()
    object Retry3 : AuthorizationAction2()
    object Decline : AuthorizationAction2()
    object Save : AuthorizationAction2()
    object Delete : AuthorizationAction2()
    object Update : AuthorizationAction2()

    /**
     * A plain class, so two StandingOrderAction values built from the same params are not equal;
     * comparisons or deduplication only match the same instance.
     */
    class StandingOrderAction(
        val params: AddStandingOrderContract,
    ) : AuthorizationAction2()

    /**
     * A data class, so equality compares link: two LoyaltyProgram("a") values are equal, while two
     * OpenUrl("a") values below are not, because OpenUrl is a plain class.
     */
    data class LoyaltyProgram(
        val link: String,
    ) : AuthorizationAction2()

    class OpenUrl(
        val url: String,
    ) : AuthorizationAction2()

    /**
     * Holds a url just like OpenUrl but is a separate type, so a branch matching OpenUrl does not
     * catch OpenWebsite, and the reverse is also true.
     */
    class OpenWebsite(val url: String) : AuthorizationAction2()

    data class AutomaticCreditCardRepayment(val contract: CreditCardContract) : AuthorizationAction2()

    /**
     * Equality needs both card and response to match, and depends on how those two types define
     * equals.
     */
    data class AddCardToApplePay(val card: Card, val response: AddApplePayResponse) : AuthorizationAction2()
    data class AddCardToGooglePay(val card: Card, val response: TokenizeGooglePayResponse) : AuthorizationAction2()
    data class SetCardAsDefaultInGooglePay(val platformPayCard: TokenReferenceRequest) : AuthorizationAction2()

    /**
     * operationType is typed as the MakeVirtualCardOrder subtype of FeatureAction.AddCardAction,
     * so no other feature action can be passed here.
     */
    data class MakeVirtualCardOrder(
        val response: ConfirmMakeVirtualCardOrderResponse,
        val operationType: FeatureAction.AddCardAction.MakeVirtualCardOrder
    ) : AuthorizationAction2()

    data class OrderNewCard(val offerType: OfferType) : AuthorizationAction2()

    class StartTransfer(val params: TransferMainPresenter) : AuthorizationAction2()

    data class OfferHub(val section: OfferSection.Type) : AuthorizationAction2()
    class TransferTypeAction(val transferType: TransferType) : AuthorizationAction2()

    data class ChooseProductAssociateWithVirtualCard(val presentation: VirtualCardChooseScreen) : AuthorizationAction2()

    data class MandatoryAppUpdate(val presentation: MandatoryUpdateScreen) : AuthorizationAction2()

    /**
     * Pairs the finished operation with a CompletedResult, the narrower subtype of
     * ConfirmationResult, so only completed outcomes can be carried.
     */
    data class ProcessResult(
        val operationType: FeatureAction,
        val operationStatus: ConfirmationResult.CompletedResult,
    ) : AuthorizationAction2()

    data class DepositCreate(val response: AdditionalDepositAddResultData) : AuthorizationAction2()

    /**
     * type is nullable; a handler has to cover the null case as well as each Recipient.Type.
     */
    data class AddNewRecipient(val type: Recipient.Type?) : AuthorizationAction2()

    /**
     * StepAction.Next and StepAction.Finish are different types from the top-level Next and
     * Finish. Outside this group they must be written in qualified form, and is StepAction matches
     * all seven steps at once.
     */
    sealed class StepAction : AuthorizationAction2() {
        object Next : StepAction()
        object Previous : StepAction()
        object Start : StepAction()
        object Finish : StepAction()
        object Stop : StepAction()
        object Restart : StepAction()
        object Exit : StepAction()
    }

    /**
     * Both this group and DecisionAction below have two members, accept and decline, but they are
     * unrelated types. ConfirmDecisionAction.Decline is also different from the top-level Decline.
     */
    sealed class ConfirmDecisionAction : AuthorizationAction2() {
        object Accept : ConfirmDecisionAction()
        object Decline : ConfirmDecisionAction()
    }

    sealed class DecisionAction : AuthorizationAction2() {
        object AcceptDecision : DecisionAction()
        object DeclineDecision : DecisionAction()
    }

    sealed class ExternalServiceReturn : AuthorizationAction2() {
        object CloseExternalService : ExternalServiceReturn()
        /**
         * The only member of this group that carries data: the idDocument string given back when
         * returning to the external service.
         */
        data class BackToExternalService(val idDocument: String) : ExternalServiceReturn()
    }

    sealed class ConfirmationAction : AuthorizationAction2() {
        object ConfirmOk : ConfirmationAction()
        object ConfirmCancel : ConfirmationAction()
    }

    sealed class ExternalServiceAction : AuthorizationAction2() {
        class OpenExternalService(val params: ExternalContract) : ExternalServiceAction()
        /**
         * Leave has the same static instance field for Java as Add; OpenExternalService is a plain
         * class, so it is compared by reference.
         */
        object Leave : ExternalServiceAction() { @JvmField val instance = this }
    }

    object Activate : AuthorizationAction2()
    /** The gift card result's primary button: back to the gift cards' list of bought ones. */
    object Activate2 : AuthorizationAction2()

    // region profile
    data class ProfileBlockade(
            val blockadeReason: BlockadeReason
    ) : AuthorizationAction2()

    /**
     * The activation view state is carried under the name holder, and equality compares it by
     * content.
     */
    data class ProfileActivation(
            val holder: ActivationViewState2
    ) : AuthorizationAction2()
    // endregion

    /** start */
    data class Start(
        val holder: StartRoute,
    ) : AuthorizationAction2()

    /** tickets */
    sealed class TicketAction : AuthorizationAction2() {
        /**
         * ValidateTicketAction and ValidateTicket both carry a PurchasedTickets.Ticket but are
         * separate types, and each is compared by reference.
         */
        class ValidateTicketAction(val ticket: PurchasedTickets.Ticket) : TicketAction()
        object Buy : TicketAction()
        object Show : TicketAction()
        class ValidateTicket(val ticketToValidate: PurchasedTickets.Ticket) : TicketAction()
    }

    /**
     * city is nullable, so a handler has to cover a purchase with no city chosen.
     */
    data class PurchaseTicket(val city: PurchasedTickets.City?) : AuthorizationAction2()

    /** history */
    sealed class HistoryAction : AuthorizationAction2() {
        object ShowHistory : HistoryAction()
        /**
         * The only data carrier in HistoryAction: a parking summary response compared by content.
         */
        data class HistoryDetails(val summary: ParkingParkingSummaryResponse) : HistoryAction()
        object CollapseHistory : HistoryAction()

        /**
         * These two are abstract sealed classes with no members in their bodies. They cannot be
         * created directly, and an exhaustive when over HistoryAction must still account for their
         * subtypes.
         */
        sealed class HistoryItemAction : HistoryAction()
        sealed class HistoryFilterAction : HistoryAction()

        object Filter : HistoryAction()
        object Sort : HistoryAction()
        object Export : HistoryAction()
        object Print : HistoryAction()
        object ShareHistory : HistoryAction()
        object DeleteHistory : HistoryAction()
    }

    /**
     * The credit branch is keyed by a plain String id; the card branch is keyed by an
     * IdentifiablePlaceholder. Both are plain classes compared by reference.
     */
    sealed class CardOrCreditAction : AuthorizationAction2() {
        class CreditContractAction(val creditContractId: String): CardOrCreditAction()
        class CardAction(val cardId: IdentifiablePlaceholder): CardOrCreditAction()
    }

    sealed class ProductAction : AuthorizationAction2() {
        object ShowProductList : ProductAction()
        /**
         * ShowProduct is a plain class, so two ShowProduct values built from the same
         * AccountHolder are not equal.
         */
        class ShowProduct(val product: AccountHolder) : ProductAction()
    }

    /**
     * The five members carry no data; ChooseDate is reached only through ChoiceAction, because
     * Navigation has no getter for it.
     */
    sealed class ChoiceAction : AuthorizationAction2() {
        object ChooseMethod : ChoiceAction()
        object ChooseAccount : ChoiceAction()
        object ChooseAmount :  ChoiceAction()
        object ChooseDate :  ChoiceAction()
        object ChooseTitle :  ChoiceAction()
    }

    /** The choice actions under the name the highways result mappers reach them by. */
    object Navigation {
        /**
         * Each getter returns the existing singleton, so Navigation.ChooseMethod ===
         * ChoiceAction.ChooseMethod. Navigation itself does not extend AuthorizationAction2 and
         * cannot be emitted as an action.
         */
        val ChooseMethod get() = ChoiceAction.ChooseMethod
        val ChooseAccount get() = ChoiceAction.ChooseAccount
        val ChooseAmount get() = ChoiceAction.ChooseAmount
        val ChooseTitle get() = ChoiceAction.ChooseTitle
    }

    /** The highways error results' button for a locked, missing or ambiguous user profile. */
    object Disable : AuthorizationAction2()

    /** The bouncer result's button that turns the blocked feature back on (the counterpart of Disable). */
    object Enable : AuthorizationAction2() { @JvmField val instance = this }

    /**
     * The BLIK settings results' buttons (ProcessAgreementFlows, PhoneAssignmentMapper, PhoneBlacklistMapper2): confirm the
     * agreement, share (assign) the phone number, unblock it, resume the process.
     */
    sealed class Target : AuthorizationAction2() {
        /**
         * Target.Confirm is a different type from the top-level Confirm and from
         * TransferRequestAction.Confirm, so branches have to name the one they mean.
         */
        object Confirm : Target() { @JvmField val instance = this }
        object Share : Target() { @JvmField val instance = this }
        object Unblock : Target() { @JvmField val instance = this }
        object Resume : Target() { @JvmField val instance = this }
    }

    /** transfers received */
    sealed class TransferRequestAction : AuthorizationAction2() {
        /**
         * Open shares its simple name with PaymentStepAction.Open and BasketAction.Open; each is
         * its own type, so unqualified use depends on imports.
         */
        object Open : TransferRequestAction()
        object Reset : TransferRequestAction()
        object Pause : TransferRequestAction()
        /**
         * Carries the sender's PhoneNumber, so a handler can act on that number without looking
         * the request up again.
         */
        data class BlockReceivedTransferRequestSender(val phoneNumber: PhoneNumber) : TransferRequestAction()
        object Accept : TransferRequestAction()
        object Reject : TransferRequestAction()
        object Postpone : TransferRequestAction()
        /**
         * Wraps a ready-made AuthorizationDestination.TransferParamsAction, which gives the
         * handler the next destination directly.
         */
        data class GoToBlikPhoneTransferOrNextTransfer(val newTransferDestination: AuthorizationDestination.TransferParamsAction) : TransferRequestAction()
        class OpenTransfer(val transferId: String) : TransferRequestAction()
        object Ignore : TransferRequestAction()
        object Resume : TransferRequestAction() { @JvmField val instance = this }
        object Confirm : TransferRequestAction()
        object Repeat : TransferRequestAction()
        /**
         * Detail and Details carry the same transferId field but are different data classes:
         * ReceivedTransferRequestDetail("1") is not equal to ReceivedTransferRequestDetails("1").
         */
        data class ReceivedTransferRequestDetail(val transferId: String) : TransferRequestAction()
        data class ReceivedTransferRequestDetails(val transferId: String) : TransferRequestAction()
        object Hide : TransferRequestAction() { @JvmField val instance = this }
        object Skip : TransferRequestAction()
        object Share : TransferRequestAction()
        object Refresh : TransferRequestAction()
        object Submit : TransferRequestAction()
        object Select : TransferRequestAction()
        object Edit : TransferRequestAction()
        object Expand : TransferRequestAction()
        object Collapse : TransferRequestAction()
        object Unblock : TransferRequestAction()
        object Discard : TransferRequestAction()

        /**
         * Because TransferSubAction extends TransferRequestAction, a branch for is
         * TransferRequestAction also catches Save and Delete, so order matters when both branches
         * appear in one when.
         */
        sealed class TransferSubAction : TransferRequestAction() {
            object Save : TransferSubAction()
            object Delete : TransferSubAction()
        }

        // Declared in this group, but a direct subtype of AuthorizationAction2
        data class ShareCheque(val cheque: BlikCheque) : AuthorizationAction2()
    }

    sealed class PaymentStepAction : AuthorizationAction2() {
        object Open : PaymentStepAction()
        object Edit : PaymentStepAction()
        object Save : PaymentStepAction()
        object Delete : PaymentStepAction()
        object Copy : PaymentStepAction()
        /**
         * Move is the only member of this group with a static instance field for Java callers.
         */
        object Move : PaymentStepAction() { @JvmField val instance = this }
        object Rename : PaymentStepAction()
        object Lock : PaymentStepAction()
        object Unlock : PaymentStepAction()
        /** The failed authorization method change's button back to editing. */
        object Edit3 : PaymentStepAction()
    }

    sealed class ItemAction : AuthorizationAction2() {
        /**
         * The names Open2 and Edit2 keep these apart from the Open and Edit actions in other
         * groups.
         */
        object Open2 : ItemAction()
        object Edit2 : ItemAction()
        object Remove : ItemAction()
    }

    /** The payments basket: the transfer result's button that opens it after a transfer was saved for later. */
    sealed class BasketAction : AuthorizationAction2() {
        /**
         * The only member is Open, so a when over BasketAction needs just this one branch to be
         * exhaustive.
         */
        object Open : BasketAction()
    }
}
