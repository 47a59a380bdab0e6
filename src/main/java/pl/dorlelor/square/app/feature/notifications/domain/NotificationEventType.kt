/*
 * Names the kinds of notification event and routes their serialization through a custom
 * string-based serializer. The serializer is built from the full constant list, so any constant
 * added here is automatically known to it. The constants carry no data or behaviour of their own.
 */
package pl.dorlelor.square.app.feature.notifications.domain

import kotlinx.serialization.Serializable

import pl.dorlelor.square.lib.serialization.StringEnumSerializer

/**
 * Makes this nested object, not the plugin-generated enum serializer, handle every encode and
 * decode of this type, including when it is a field of another serializable class.
 */
@Serializable(NotificationEventType.NotificationEventTypeSerializer::class)
enum class NotificationEventType {
    AddDevice,
    AdditionalCreditCard,
    AtmDepositBlik,
    NewAuthorization,
    NewAuthorizationCurrency,
    AuthorizationRejected,
    AuthorizationRejectedWithCreditOffer,
    CardTransactionInstallment,
    ChangeInDeposit,
    ChangeLimitsOrAccountBlik,
    ChangeStatusBlik,
    ChangeStatusChequeBlik,
    ClientReportError,
    Confirmation,
    ConfirmationAuthResignation,
    ConfirmationChange,
    ConfirmationPin,
    CurrencyExchangeNotificationStatus, CurrencyExchangeOrderStatus,
    Decoupled,
    DefineCyclicRejected,
    ExpireTicketNotification,
    NewFeesStatement,
    FinishDefineCyclics,
    InsurancesInitScanCodeBI,
    InsurancesInitScanCodeBM,
    InternetChannelAccessBlocked,
    LoginFailed,
    LoginSuccess,
    NewAppVersion,
    NewBlikTransaction,
    MarketingMessage,
    NewMessageFromApplication,
    NewMessageFromApplicationWithWorm,
    NewMessageFromSql,
    NewVirtualCard,
    NewVirtualCreditCard,
    P2PRreceived,
    P2PRremindReceived,
    P2PRReceivedCancelled,
    P2PRSentError,
    P2PRSentExpired,
    P2PRSentRejected,
    ParameterizedScreen,
    PSD2ConsentExpiration,
    RealizationCheckBlik,
    RefreshFundsBeforeLogin,
    RejectionTransactionBlik,
    RemindPaymentDateCashLoan,
    RemindPaymentDateCreditCards,
    NewTransfer,
    TransferRejected,
    TransferRejectedP2P,
    VasParkingStarted, VasParkingContinues, VasParkingFinished, VasParkingFinishSoon, VasParkingStopped,
    VideoVerification,
    /**
     * The semicolon ends the constant list and is required because the enum body goes on to
     * declare a member.
     */
    Info;

    /**
     * values() passes every constant in declaration order. The null second argument is passed as
     * it stands, and its effect is decided by StringEnumSerializer.
     */
    internal object NotificationEventTypeSerializer : StringEnumSerializer<NotificationEventType>(NotificationEventType.values(), null)
}
