/*
 * Defines every message that components can publish and observe through the event bus, as one
 * sealed hierarchy rooted at EventBusEvent. Events are grouped by area into nested sealed classes,
 * so a subscriber can match a whole area exhaustively with `when`. Data-free events are singleton
 * objects compared by identity. Events with a payload are classes, and only the data classes among
 * them compare by value. The objects SecurityEvent, Highways and Accounts are not events
 * themselves: their properties return existing singletons, so a post made through an alias reaches
 * subscribers matching the original object. Card.Removed, the Account events and the top-level
 * ConsentEvent extend EventBusEvent directly, outside every nested group.
 */
package pl.dorlelor.square.app.common.eventbus

import pl.dorlelor.square.app.common.domain.AccountHolder
import pl.dorlelor.square.app.feature.account.domain.AccountDetails
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.banking.unavailable.domain.BankingUnavailableData
import pl.dorlelor.square.app.feature.currencyexchange.model.RegisterTransactionResponse
import pl.dorlelor.square.app.feature.highway.HighwayStatus
import pl.dorlelor.square.app.feature.parking.ParkingStatus
import pl.dorlelor.square.app.feature.parking.domain.ParkingTab
import pl.dorlelor.square.app.feature.tickets.TicketStatus
import pl.dorlelor.square.app.feature.user.blockade.BlockadeReason
import pl.dorlelor.square.app.push.PushData
import pl.dorlelor.square.lib.network.ConnectivityState

/**
 * Events passed between components through the event bus.
 */
sealed class EventBusEvent {
    /**
     * The blockade's cause travels with the event; being a data class, two Blocked events with
     * equal reasons are equal.
     */
    sealed class BlockadeEvent : EventBusEvent() {
        data class Blocked(val reason: BlockadeReason) : BlockadeEvent()
    }

    sealed class ContextResetEvent : EventBusEvent() {
        object ContextReset : ContextResetEvent()
    }

    sealed class ConfirmationEvent : EventBusEvent() {
        object Confirmed : ConfirmationEvent()
        object Rejected : ConfirmationEvent()
    }

    /**
     * Accounts.Refresh returns this same singleton, so subscribers matching RefreshRequested also
     * receive refreshes posted under that name.
     */
    sealed class RefreshEvent : EventBusEvent() {
        object RefreshRequested : RefreshEvent()
    }

    /**
     * The deep link arrives as a raw string, and nothing here parses or checks it; any parsing
     * happens in the subscriber.
     */
    data class DeepLinkEvent(val value: String) : EventBusEvent()

    /**
     * EmptyEvent and NoOpEvent are distinct singletons, so an exhaustive `when` must give each its
     * own branch.
     */
    object EmptyEvent : EventBusEvent()

    object NoOpEvent : EventBusEvent()

    sealed class PropagationEvent : EventBusEvent() {
        /**
         * The payload is untyped, so each subscriber must check every item's type itself before
         * using it.
         */
        data class Propagate(val items: List<Any>) : PropagationEvent()
    }

    /**
     * Most push variants wrap a PushData.Event.EventWithId. ConfirmationPin and NewBlikTransaction
     * carry only a string id, HidePush carries an Int notification id, SimpleNotification carries
     * the plain PushData.Event, and PushDismissed carries nothing.
     */
    sealed class PushEvent : EventBusEvent() {
        data class Authorized(val data: PushData.Event.EventWithId) : PushEvent()

        data class NewContactMessage(val data: PushData.Event.EventWithId) : PushEvent()

        data class ConfirmationPin(val confirmationId: String) : PushEvent()

        data class ParameterizedScreen(val data: PushData.Event.EventWithId) : PushEvent()

        data class VasGiftCardsList(val data: PushData.Event.EventWithId) : PushEvent()

        data class VasParkingInProgress(val data: PushData.Event.EventWithId) : PushEvent()

        data class VasParkingStopped(val data: PushData.Event.EventWithId) : PushEvent()

        data class HighwaysScreen(val data: PushData.Event.EventWithId) : PushEvent()

        data class NewBlikTransaction(val pushId: String) : PushEvent()

        data class MarketingMessageDetailed(val data: PushData.Event.EventWithId) : PushEvent()

        data class MarketingMessage(val data: PushData.Event.EventWithId) : PushEvent()

        data class UserActivity(val data: PushData.Event.EventWithId) : PushEvent()

        object PushDismissed : PushEvent()

        data class HidePush(val notificationId: Int) : PushEvent()

        data class SimpleNotification(val data: PushData.Event) : PushEvent()
    }

    sealed class RegisterEvent : EventBusEvent() {
        object UserRegistered : RegisterEvent()
    }

    /** The PEP survey's first step, dismissed without answering (FirstStepPresenter posts it). */
    sealed class PepSurvey : EventBusEvent() {
        object Dismissed : PepSurvey()
    }

    sealed class ScreenEvent : EventBusEvent() {
        object ScreenClosed : ScreenEvent()
    }

    /**
     * The variants carrying a transactionId are plain classes, so two instances with the same id
     * are not equal; only TransactionRegistered, a data class, compares by its model.
     */
    sealed class TransactionEvent : EventBusEvent() {
        object TransactionCancelled : TransactionEvent()

        class TransactionConfirmed(val transactionId: String) : TransactionEvent()

        class TransactionOpened(val transactionId: String) : TransactionEvent()

        object TransactionStarted : TransactionEvent()

        class TransactionRejected(val transactionId: String) : TransactionEvent()

        class TransactionRetried(val transactionId: String) : TransactionEvent()

        data class TransactionRegistered(val model: RegisterTransactionResponse) : TransactionEvent()
    }

    sealed class DialogEvent : EventBusEvent() {
        object DialogShown : DialogEvent()
        object DialogDismissed : DialogEvent()
    }

    sealed class TransferEvent : EventBusEvent() {
        /**
         * TransferAccepted, TransferCreated and TransferScheduled keep transferId private, so
         * subscribers can react only to the event's type. TransferSelected, TransferDetails and
         * TransferReceiptRequested expose their id.
         */
        class TransferAccepted(private val transferId: String) : TransferEvent()
        object TransferCanceled : TransferEvent()
        object TransferConfirmed : TransferEvent()
        class TransferCreated(private val transferId: String) : TransferEvent()
        object TransferDeleted : TransferEvent()
        object TransferEdited : TransferEvent()
        object TransferFailed : TransferEvent()
        object TransferListRefreshed : TransferEvent()
        object TransferOpened : TransferEvent()
        object TransferRejected : TransferEvent()
        class TransferScheduled(private val transferId: String) : TransferEvent()
        object TransferSent : TransferEvent()
        object TransferUpdated : TransferEvent()
        object TransferCompleted : TransferEvent()
        object TransferHistoryOpened : TransferEvent()
        object TransferFormOpened : TransferEvent()
        object TransferListOpened : TransferEvent()
        object TransferReviewed : TransferEvent()
        object TransferStarted : TransferEvent()
        object TransferRetried : TransferEvent()
        class TransferSelected(val transferId: String) : TransferEvent()
        class TransferDetails(val transferId: String) : TransferEvent()
        class TransferReceiptRequested(val transferId: String) : TransferEvent()
    }

    sealed class PaymentEvent : EventBusEvent() {
        object PaymentCompleted : PaymentEvent()
        class PaymentStarted(val paymentId: String) : PaymentEvent()
    }

    sealed class AuthorizationEvent : EventBusEvent() {
        /**
         * The payload is a ConnectivityState held under the property name `exception`.
         */
        data class AuthorizationMethodSmsIsUnavailable(val exception: ConnectivityState) : AuthorizationEvent()
    }

    sealed class LoginEvent : EventBusEvent() {
        object LoginCompleted : LoginEvent()
    }

    sealed class LogoutEvent : EventBusEvent() {
        object LogoutCompleted : LogoutEvent()
    }

    sealed class SessionEvent : EventBusEvent() {
        object SessionExpired : SessionEvent()
    }

    sealed class AccountEvent : EventBusEvent() {
        /**
         * Both the account id and the proxy id are required strings; as a plain class, equal ids
         * do not make two events equal.
         */
        class AccountProxySelected(val accountId: String, val proxyId: String) : AccountEvent()
    }

    sealed class DepositEvent : EventBusEvent() {
        /**
         * DepositCreateRejected and DepositCreated carry the same four fields but are separate
         * types. The two ACRM ids are nullable, so subscribers must handle their absence.
         */
        data class DepositCreateRejected(
            val idOffer: String,
            val depositName: String,
            val idAcrmOffer: String?,
            val idAcrmSlider: String?
        ) : DepositEvent()

        data class DepositCreated(
            val idOffer: String,
            val depositName: String,
            val idAcrmOffer: String?,
            val idAcrmSlider: String?
        ) : DepositEvent()

        object DepositCreationCancelled : DepositEvent()

        object DepositCreationStarted : DepositEvent()

        object DepositListOpened : DepositEvent()

        /** Published once a deposit has been deleted, so the deposit list it was opened from closes. */
        object DepositListClosed : DepositEvent()
    }

    sealed class BankingEvent : EventBusEvent() {
        /**
         * The BankingUnavailableData is handed to subscribers as is.
         */
        class BankingUnavailable(val data: BankingUnavailableData) : BankingEvent()
    }

    sealed class ProductEvent : EventBusEvent() {
        /**
         * ProductOpened and ProductChosen both carry an AccountHolder, so subscribers tell the two
         * apart only by type.
         */
        class ProductOpened(val product: AccountHolder) : ProductEvent()
        object ProductClosed : ProductEvent()
        class ProductChosen(val product: AccountHolder) : ProductEvent()
    }

    sealed class CardEvent : EventBusEvent() {
        object CardActivated : CardEvent()
        object CardBlocked : CardEvent()
        object CardUnblocked : CardEvent()
        object CardDetailsOpened : CardEvent()
        object CardLimitChanged : CardEvent()
    }

    sealed class ProfileEvent : EventBusEvent() {
        object ProfileOpened : ProfileEvent()
    }

    sealed class SettingsEvent : EventBusEvent() {
        object SettingsOpened : SettingsEvent()
    }

    sealed class HighwayEvent : EventBusEvent() {
        object HighwayClosed : HighwayEvent()
        class HighwayStatusChanged(val status: HighwayStatus) : HighwayEvent()
        object HighwayPurchased : HighwayEvent()
        object HighwayRefreshed : HighwayEvent()
        /**
         * Unlike the sealed group around it, this abstract class can be subclassed outside this
         * file, though only by subclasses because its constructor is protected. An exhaustive
         * `when` over HighwayEvent therefore needs a HighwayAction branch to cover those subtypes.
         */
        abstract class HighwayAction protected constructor() : HighwayEvent()
        object HighwayStopped : HighwayEvent()
        object HighwayOpened : HighwayEvent()
    }

    sealed class ParkingEvent : EventBusEvent() {
        object ParkingClosed : ParkingEvent()
        /**
         * As with HighwayAction, subclasses may live elsewhere and can only be created through a
         * subclass, so a `when` over ParkingEvent needs a ParkingAction branch.
         */
        abstract class ParkingAction protected constructor() : ParkingEvent()
        object ParkingReset : ParkingEvent()
        /**
         * ParkingTabChanged and ParkingTabSelected both carry a ParkingTab in defaultTab; which
         * one is posted decides which subscribers react.
         */
        class ParkingTabChanged(val defaultTab: ParkingTab) : ParkingEvent()
        class ParkingStatusChanged(val status: ParkingStatus) : ParkingEvent()
        object ParkingStarted : ParkingEvent()
        class ParkingTabSelected(val defaultTab: ParkingTab) : ParkingEvent()
        object ParkingStopped : ParkingEvent()
        object ParkingOpened : ParkingEvent()
    }

    sealed class ScanEvent : EventBusEvent() {
        object ScanStarted : ScanEvent()
        object ScanStopped : ScanEvent()
    }

    sealed class TicketEvent : EventBusEvent() {
        object TicketListOpened : TicketEvent()
        /**
         * The new TicketStatus is passed along, while the other ticket events carry no data.
         */
        class TicketStatusChanged(val status: TicketStatus) : TicketEvent()
        object TicketPurchased : TicketEvent()
        object TicketCancelled : TicketEvent()
        object TicketExpired : TicketEvent()
        object TicketRefunded : TicketEvent()
        object TicketActivated : TicketEvent()
    }

    sealed class WidgetEvent : EventBusEvent() {
        object WidgetShown : WidgetEvent()
        object WidgetHidden : WidgetEvent()
    }

    sealed class AuthorizationOperationEvent : EventBusEvent() {
        /**
         * The operation type is restricted to FeatureAction.CardAction.EditCard, so no other
         * action can be posted here. ProductSelected keeps its productId private.
         */
        class OperationStarted(val operationType: FeatureAction.CardAction.EditCard) : AuthorizationOperationEvent()
        class ProductSelected(private val productId: String) : AuthorizationOperationEvent()
    }

    sealed class NavigationEvent : EventBusEvent() {
        object NavigateBack : NavigationEvent()
        object NavigateHome : NavigationEvent()
        object NavigateToRoot : NavigationEvent()
        object NavigationTargetOne : NavigationEvent()
    }

    /** The session-end event under the name the channel settings post it by (removing this device logs out). */
    object SecurityEvent {
        /**
         * The getter returns the ScanEvent.ScanStopped singleton on each read, so identity and
         * `is` checks against that object match posts made through this name.
         */
        val ScanStopped get() = ScanEvent.ScanStopped
    }

    /** The highway events under the name the vehicle edit posts them by. */
    object Highways {
        /**
         * Each read returns the HighwayEvent.HighwayClosed singleton itself, not a new event.
         */
        val HighwayClosed get() = HighwayEvent.HighwayClosed
    }

    /** The refresh request under the name the authorization results post it by (the accounts are loaded again). */
    object Accounts {
        /**
         * Each read returns the RefreshEvent.RefreshRequested singleton.
         */
        val Refresh get() = RefreshEvent.RefreshRequested
    }

    /** The card events the account screen follows. */
    object Card {
        /** The card [cardId] of the account [accountNumber] was removed. */
        class Removed(val accountNumber: AccountNumber, val cardId: String) : EventBusEvent()
    }

    /** The account events the account screen follows: each carries the account's new details. */
    object Account {
        /**
         * Like Card.Removed, this class extends EventBusEvent directly instead of a nested sealed
         * group, so only subscribers that test for it by name receive it.
         */
        class DetailsChanged(val accountDetails: AccountDetails) : EventBusEvent()

        /** The account's safe (the amount set aside) was changed. */
        class SafeChanged(val accountDetails: AccountDetails) : EventBusEvent()
    }
}

/** Posted when the user's consents were updated (the authorization of a consent change or of the BLIK hide). */
object ConsentEvent : EventBusEvent()
