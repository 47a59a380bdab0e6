/*
 * Models a push notification payload as a login plus a list of events, decoded from JSON with
 * kotlinx.serialization. Each event goes through a content-based serializer that looks at the raw
 * JSON object and picks the variant with or without a push id. Event types are matched by their
 * stored strings and destination screens by their stored integer codes, through the library's enum
 * serializers. Each of those serializers receives every constant plus UNKNOWN.
 */
package pl.dorlelor.square.app.push

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import pl.dorlelor.square.lib.serialization.IntEnumSerializer
import pl.dorlelor.square.lib.serialization.StringEnumSerializer
import pl.dorlelor.square.lib.serialization.TextSerializable
import pl.dorlelor.square.lib.serialization.Versioned

/**
 * Neither login nor events has a default, so kotlinx.serialization rejects a payload that lacks
 * either key.
 */
@Serializable
data class PushData(
  val login: String,
  val events: List<Event>
) {

  /**
   * Decoding picks the variant from the JSON content, not from a class discriminator field, so
   * payloads need no type tag. Callers can read the shared fields below without knowing which
   * variant they hold.
   */
  @Serializable(Event.EventSerializer::class)
  sealed interface Event {
    val eventType: EventType
    /**
     * Read from the destination_view key; both variants default it to null when the key is absent.
     */
    val actionType: ActionType?
    val codeConfirmation: String?
    val title: String?
    val body: String?

    @Serializable
    data class EventWithId(
      @SerialName("event_type") override val eventType: EventType,
      @SerialName("destination_view") override val actionType: ActionType? = null,
      @SerialName("id_push") val id: Int,
      @SerialName("code_confirmation") override val codeConfirmation: String?,
      override val title: String?,
      override val body: String?,
      @SerialName("url_redirect") val urlRedirect: String? = null
    ) : Event {
      // Computed from id at construction and excluded from the JSON form, so an id of 42 gives
      // "42". Because it lives in the class body, copy() recomputes it from the new id.
      @Transient
      val idText: String = id.toString()
    }

    /**
     * Used whenever id_push is absent, so such an event also has no urlRedirect.
     */
    @Serializable
    data class EventWithoutId(
      @SerialName("event_type") override val eventType: EventType,
      @SerialName("destination_view") override val actionType: ActionType? = null,
      @SerialName("code_confirmation") override val codeConfirmation: String?,
      override val title: String?,
      override val body: String?
    ) : Event

    // Picks the event variant by whether the payload carries a push id.
    object EventSerializer : JsonContentPolymorphicSerializer<Event>(Event::class) {

      /**
       * Only the presence of the key is checked, not its value. A payload with "id_push": null
       * still routes to EventWithId, whose non-null Int id must then decode. jsonObject throws if
       * the element is not a JSON object.
       */
      override fun selectDeserializer(element: JsonElement): DeserializationStrategy<Event> =
        if (element.jsonObject.containsKey("id_push")) {
          EventWithId.serializer()
        } else {
          EventWithoutId.serializer()
        }
    }
  }

  /**
   * Each constant stores its exact wire text, and the casing does not follow the constant names.
   * For example, P2PR_RECEIVED maps to "P2PRreceived" while P2PR_RECEIVED_CANCELLED maps to
   * "P2PRReceivedCancelled". The text therefore can't be derived from name(), and edits must keep
   * the strings verbatim.
   */
  @Serializable(EventType.EventTypeSerializer::class)
  enum class EventType(private val value: String) : TextSerializable {
    ADDITIONAL_CREDIT_CARD("AdditionalCreditCard"),
    ADD_DEVICE("AddDevice"),
    AUTHORIZATION_REJECTED("AuthorizationRejected"),
    AUTHORIZATION_REJECTED_WITH_CREDIT_OFFER("AuthorizationRejectedWithCreditOffer"),
    CARD_TRANSACTION_INSTALLMENT("CardTransactionInstallment"),
    CHANGE_IN_DEPOSIT("ChangeInDeposit"),
    CLIENT_REPORT_ERROR("ClientReportError"),
    CONFIRMATION("Confirmation"),
    CONFIRMATION_PIN("ConfirmationPin"),
    CURRENCY_EXCHANGE_NOTIFICATION_STATUS("CurrencyExchangeNotificationStatus"),
    CURRENCY_EXCHANGE_ORDER_STATUS("CurrencyExchangeOrderStatus"),
    DECOUPLED("Decoupled"),
    DEFINE_CYCLIC_REJECTED("DefineCyclicRejected"),
    EXPIRE_TICKET_NOTIFICATION("ExpireTicketNotification"),
    FINISH_DEFINE_CYCLICS("FinishDefineCyclics"),
    HIGHWAYS_SCREEN("HighwaysScreen"),
    INTERNET_CHANNEL_ACCESS_BLOCKED("InternetChannelAccessBlocked"),
    LOGIN_FAILED("LoginFailed"),
    LOGIN_SUCCESS("LoginSuccess"),
    MARKETING_MESSAGE("MarketingMessage"),
    NEW_APP_VERSION("NewAppVersion"),
    NEW_AUTHORIZATION("NewAuthorization"),
    NEW_AUTHORIZATION_CURRENCY("NewAuthorizationCurrency"),
    NEW_BLIK_TRANSACTION("NewBlikTransaction"),
    NEW_FEES_STATEMENT("NewFeesStatement"),
    NEW_MESSAGE_FROM_APPLICATION("NewMessageFromApplication"),
    NEW_MESSAGE_FROM_APPLICATION_WITH_WORM("NewMessageFromApplicationWithWorm"),
    NEW_MESSAGE_FROM_SQL("NewMessageFromSql"),
    NEW_TRANSFER("NewTransfer"),
    NEW_VIRTUAL_CARD("NewVirtualCard"),
    NEW_VIRTUAL_CREDIT_CARD("NewVirtualCreditCard"),
    P2PR_RECEIVED("P2PRreceived"),
    P2PR_RECEIVED_CANCELLED("P2PRReceivedCancelled"),
    P2PR_REMIND_RECEIVED("P2PRremindReceived"),
    P2PR_SENT_ERROR("P2PRSentError"),
    P2PR_SENT_EXPIRED("P2PRSentExpired"),
    P2PR_SENT_REJECTED("P2PRSentRejected"),
    PARAMETERIZED_SCREEN("ParameterizedScreen"),
    PSD2_CONSENT_EXPIRATION("PSD2ConsentExpiration"),
    REALIZATION_CHECK_BLIK("RealizationCheckBlik"),
    REJECTION_TRANSACTION_BLIK("RejectionTransactionBlik"),
    REMIND_PAYMENT_DATE_CASH_LOAN("RemindPaymentDateCashLoan"),
    REMIND_PAYMENT_DATE_CREDIT_CARDS("RemindPaymentDateCreditCards"),
    TRANSFER_REJECTED("TransferRejected"),
    TRANSFER_REJECTED_P2P("TransferRejectedP2P"),
    VAS_PARKING_CONTINUES("VasParkingContinues"),
    VAS_PARKING_FINISH_SOON("VasParkingFinishSoon"),
    VAS_PARKING_STARTED("VasParkingStarted"),
    VAS_PARKING_STOPPED("VasParkingStopped"),
    VAS_PARKING_FINISHED("VasParkingFinished"),
    VAS_SILENT_PARKING_STOPPED("VasSilentParkingStopped"),
    VAS_GIFT_CARDS_LIST("VasGiftCardsList"),
    INFO("Info"),
    UNKNOWN("unknown");

    /**
     * Returns the stored wire text, so NEW_TRANSFER gives "NewTransfer".
     */
    override fun serialize(): String = value

    /**
     * values() hands over every constant, including UNKNOWN itself.
     */
    object EventTypeSerializer : StringEnumSerializer<EventType>(values(), UNKNOWN)
  }

  /**
   * The codes are explicit, distinct and not in declaration order. For example, HOME_SCREEN has
   * code 1 but ordinal 12, so ordinals can't stand in for codes. There are gaps: 15 and 16 belong
   * to no constant.
   */
  @Serializable(ActionType.ActionTypeSerializer::class)
  enum class ActionType(private val code: Int) : Versioned {
    ACCOUNT_SCREEN(11),
    APPLYING_DEPOSIT(17),
    APPLYING_FERRYT(41),
    BLIK_SCREEN(32),
    CONTACTLESS_PAYMENT_SCREEN(34),
    CREDIT_CARDS_SCREEN(13),
    CURRENCY_EXCHANGE_SCREEN(55),
    DEBIT_CARDS_SCREEN(12),
    DEPOSIT_SCREEN(9),
    GIFT_CARDS_SCREEN(74),
    GOALKEEPER_SCREEN(28),
    HIGHWAYS_SCREEN(71),
    HOME_SCREEN(1),
    INSURANCE_SCREEN(14),
    MESSAGE_DETAILS_SCREEN(2),
    ORDER_PRODUCT_SCREEN(10),
    ORDER_VIRTUAL_CREDIT_CARD(67),
    ORDER_VIRTUAL_DEBIT_CARD(66),
    OWN_TRANSFER_SCREEN(23),
    PHONE_TOP_UP_SCREEN(31),
    PROFILE_SETTINGS_SCREEN(60),
    PROFILE_SETTINGS_SCREEN_DATA(61),
    PROFILE_SETTINGS_SCREEN_CONSENTS(62),
    PROFILE_SETTINGS_SCREEN_LIMITS(63),
    PROFILE_SETTINGS_SCREEN_SECURITY(64),
    RECIPIENTS_SCREEN(29),
    REFERRAL_PROGRAM_SCREEN(26),
    SAFE_SCREEN(33),
    SCREEN_WITH_CREDIT_LIMITS_IN_THE_ACCOUNT_BUSINESS(8),
    SCREEN_WITH_CREDIT_LIMITS_IN_THE_ACCOUNT(5),
    SCREEN_WITH_LIST_OF_CASH_LOANS(3),
    SCREEN_WITH_LIST_OF_INVESTMENT_LOANS(7),
    SCREEN_WITH_LIST_OF_MORTGAGE_LOANS(4),
    SCREEN_WITH_LIST_OF_RESOLVING_CREDITS(6),
    STANDING_ORDERS_SCREEN(30),
    TICKETS_SCREEN(69),
    TICKETS_AGREEMENTS_SCREEN(70),
    ADD_STANDING_ORDER_SCREEN(68),
    STARTED_TAB_OFFER_SCREEN(49),
    VAS_PARKING_SCREEN(73),
    VAS_PARKING_ACTIVATION_SCREEN(72),
    PIGGY(78),
    /**
     * Code 0 belongs to no other constant.
     */
    UNKNOWN(0);

    /**
     * Exposes the screen code through the Versioned interface. For example, DEPOSIT_SCREEN returns
     * 9.
     */
    override fun getVersion(): Int = code

    /**
     * Takes the full constant list together with UNKNOWN, matching how EventTypeSerializer is
     * built.
     */
    object ActionTypeSerializer : IntEnumSerializer<ActionType>(values(), UNKNOWN)
  }
}
