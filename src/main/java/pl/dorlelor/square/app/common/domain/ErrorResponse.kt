/*
 * Holds the error payload decoded from JSON with kotlinx.serialization and turns its numeric code
 * into a typed ErrorCode. A response carries a raw integer code, an optional technical text, an
 * optional form field name and a list of typed message parameters. Callers read the raw code
 * through resolveErrorCode, which searches the enum and falls back to UNKNOWN. The parameters
 * decode polymorphically, with each subtype chosen by its SerialName label. The secondary
 * constructor builds a response in code with a fixed technical message and no parameters.
 */
package pl.dorlelor.square.app.common.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only "error" has no default, so a payload without it fails to decode. A missing
 * "error_description" becomes an empty string, a missing "field" becomes null and a missing
 * "message_parameters" becomes an empty list.
 */
@Serializable
data class ErrorResponse(
    @SerialName("error")
    val errorCode: Int,
    @SerialName("error_description")
    val technicalMessage: String = "",
    @SerialName("field")
    val formField: String? = null,
    @SerialName("message_parameters")
    val parameters: List<MessageParameter> = emptyList(),
) {
    /**
     * Scans the enum entries in declaration order and returns the first whose code equals the raw
     * value. Any unmatched value resolves to UNKNOWN, for example 12345, and so does 0, which is
     * UNKNOWN's own code. A caller therefore cannot tell an unlisted code from an explicit 0. If
     * two entries ever shared a code, the one declared earlier would always win.
     */
    fun resolveErrorCode(): ErrorCode =
        ErrorCode.entries.firstOrNull { it.code == errorCode } ?: ErrorCode.UNKNOWN

    /**
     * Each entry pairs a name with the raw integer it matches. Codes are currently distinct, so
     * adding an entry should keep them unique to avoid shadowing through the first-match lookup.
     */
    enum class ErrorCode(val code: Int) {
        ACCOUNT_LOCKED(10036),
        AUTHORIZATION_METHOD_SMS_IS_UNAVAILABLE(12513),
        BANKING_UNAVAILABLE(80000),
        BANKING_UNAVAILABLE_LEGACY(666),
        BLIK_L_APP_OUTDATED(10913),
        BLIK_CASH_AMOUNT_LIMIT_EXCEEDED(10172),
        BLIK_CASH_QUANTITY_LIMIT_EXCEEDED(10171),
        BLIK_CASH_SINGLE_LIMIT_EXCEEDED(10170),
        BLIK_NONCASH_AMOUNT_LIMIT_EXCEEDED(10169),
        BLIK_NONCASH_QUANTITY_LIMIT_EXCEEDED(10168),
        BLIK_NONCASH_SINGLE_LIMIT_EXCEEDED(10167),
        BLIK_TICKED_ALREADY_USED(70054),
        BLIK_TICKED_EXPIRED(10122),
        BLIK_TICKED_GENERATED_ON_ANOTHER_DEVICE(70056),
        BLIK_WEB_AMOUNT_LIMIT_EXCEEDED(10175),
        BLIK_WEB_QUANTITY_LIMIT_EXCEEDED(10174),
        BLIK_WEB_SINGLE_LIMIT_EXCEEDED(10173),
        CHANNEL_LOCKED(12501),
        CURRENCY_EXCHANGE_UNAVAILABLE_ERROR(20171),
        DAILY_LIMIT_EXCEEDED(10053),
        DEFINED_RECIPIENT_ALREADY_EXISTS(10107),
        DEPOSIT_CREATE_REJECTED(10027),
        DISALLOWED_CONTEXT_CHILD(20911),
        DISALLOWED_CONTEXT_LEGAL_REPRESENTATIVE(20912),
        EXCEEDED_LIMIT_QUANTITY_NOTIFICATION(20164),
        EXCEEDED_LIMIT_QUANTITY_ORDER(20163),
        EXPIRY_DATE_IS_NOT_BUSINESS_DAY(11136),
        FAILS_LIMIT_EXTENDED(10093),
        FAILS_LIMIT_EXTENDED_FOR_VOICE_SMS(27002),
        FRAUD_BLIK(10452),
        FRAUD_BLOCKADE(12500),
        GLOBAL_LIMIT_EXCEEDED(10055),
        HIGHWAYS_ACCOUNT_EXCEPTION(66009),
        HIGHWAYS_ACTIVATE_CONFIRMATION_NOT_FOUND(66001),
        HIGHWAYS_ACTIVATE_EXCEPTION(66000),
        HIGHWAYS_CANNOT_BE_THE_SAME_ACCOUNT(66010),
        HIGHWAYS_CUSTOMER_HASH_MISMATCH(10273),
        HIGHWAYS_CUSTOMER_PHONE_IS_NOT_VERIFIED(66007),
        HIGHWAYS_DEACTIVATE_EXCEPTION(66008),
        HIGHWAYS_DISALLOWED_VEHICLE_COUNTRY_FOR_SOME_OPERATORS(10258),
        HIGHWAYS_EMPTY_CUSTOMER_HASH(10272),
        HIGHWAYS_FAILURE_USER_LOCKED(10274),
        HIGHWAYS_ID_ACCESS_APP_IS_NOT_SET(66002),
        HIGHWAYS_ID_PRODUCT_NOT_FOUND(66003),
        HIGHWAYS_INVALID(10279),
        HIGHWAYS_INVOICE_NOT_FOUND_OR_NOT_READY(10278),
        HIGHWAYS_MISSING_OPERATOR(10261),
        HIGHWAYS_NOT_INDIVIDUAL_CONTEXT(66004),
        HIGHWAYS_PAYMENT_ERROR_OR_NOT_CONFIRMED(10264),
        HIGHWAYS_PHONE_NUMBER_IS_LOCKED(66011),
        HIGHWAYS_PLATE_NUMBER_IS_ALREADY_USED(10257),
        HIGHWAYS_SMS_CONFIRM_CODE_EXPIRED(10269),
        HIGHWAYS_TRIP_ALREADY_PAID_OR_IS_IN_THE_PROCESS(10265),
        HIGHWAYS_TRIP_OR_CHARGE_REQUEST_NOT_FOUND(10263),
        HIGHWAYS_UNFINISHED_TRIPS(10253),
        HIGHWAYS_UNPAID_TRIPS(10250),
        HIGHWAYS_USER_AMBIGUOUS_OR_ALREADY_EXIST(10252),
        HIGHWAYS_USER_BLOCKED(10259),
        HIGHWAYS_USER_IS_NOT_ADULT(66005),
        HIGHWAYS_USER_IS_NOT_SET(66006),
        HIGHWAYS_USER_PROFILE_NOT_FOUND(10266),
        HIGHWAYS_VEHICLE_LIST_USER_BLOCKED(10251),
        HIGHWAYS_VEHICLE_NOT_FOUND_OR_UPDATE_FAILURE(10262),
        INCORRECT_BANKING_PASSWORD(10096),
        INCORRECT_CODE(10000),
        INCORRECT_PASSWORD(10018),
        INCORRECT_PHONE_NUMBER(10098),
        INCORRECT_PIN(20031),
        INCORRECT_USER_LOGIN_OR_PASSWORD(10114),
        INCORRECT_VOICE_SMS_TOKEN(27000),
        INSUFFICIENT_FUNDS(10164),
        INSUFFICIENT_FUNDS_ON_ALL_ACCOUNTS(10216),
        LAST_TRY(10199),
        LAST_TRY_FOR_PIN_CONFIRMATION(10260),
        LAST_TRY_FOR_VOICE_SMS_TOKEN(27001),
        LOGIN_BLOCKED_BY_ANTI_MONEY_LAUNDERING_LEVEL_3(12514),
        LOGIN_LAST_CHANCE(12510),
        MAXIMUM_AMOUNT_EXCEEDED(20170),
        MINIMUM_AMOUNT_NOT_REACHED(20143),
        MOBILE_BANKING_CHANNEL_BLOCKED(10118),
        MONTHLY_LIMIT_EXCEEDED(11071),
        NOT_ENOUGH_MONEY(10028),
        NO_ICI_OFFER(10603),
        PROFILE_ACTIVATION_WRONG_PIN(10550),
        PROFILE_ACTIVATION_ENTER_PIN_FAIL(10551),
        SINGLE_LIMIT_EXCEEDED(10054),
        SPN_CLIENT_ON_BLACK_LIST(12504),
        UNAVAILABLE_LANGUAGE(20990),
        TOKEN_EXPIRED(10119),
        TRANSACTION_LIMIT_EXCEEDED(10222),
        USER_ACCOUNT_LOCKED(10240),
        USER_ACCOUNT_LOCKED_COMPANY(10243),
        USER_ACCOUNT_LOCKED_NOBLE(10241),
        USER_ACCOUNT_LOCKED_PRIVATE(10242),
        USER_SESSION_EXPIRED(10012),
        USER_SESSION_INVALID(10011),
        VAS_TICKET_QR_INVALID(26131),
        VAS_TICKET_FAVORITES_MAXIMUM_NUMBER_EXCEEDED(26138),
        WRONG_ACCOUNTS_RELATION(11189),
        /**
         * Must stay an entry because resolveErrorCode uses it as the fallback result.
         */
        UNKNOWN(0),
    }

    /**
     * The serializer chooses the concrete subtype from the class discriminator value, which is one
     * of the SerialName labels below. An unregistered label makes decoding of the whole response
     * fail rather than being skipped.
     */
    @Serializable
    sealed class MessageParameter {
        /**
         * Every subtype overrides this, so callers can read the key without checking which subtype
         * they have.
         */
        abstract val key: String

        /**
         * TextType and RateType have identical shapes. They are told apart only by their serial
         * label, so renaming a label changes which class a payload decodes into.
         */
        @Serializable
        @SerialName("STRING")
        data class TextType(
            override val key: String,
            val value: String,
        ) : MessageParameter()

        @Serializable
        @SerialName("RATE")
        data class RateType(
            override val key: String,
            val value: String,
        ) : MessageParameter()

        /**
         * Unlike the other subtypes, this one carries a structured Money value instead of a plain
         * string.
         */
        @Serializable
        @SerialName("MONEY")
        data class MoneyType(
            override val key: String,
            val value: Money,
        ) : MessageParameter()
    }

    /**
     * Used only from code, because the generated serializer builds instances through the primary
     * constructor. It always sets technicalMessage to "generic error" and leaves parameters empty.
     */
    constructor(errorCode: Int, formField: String? = null) : this(
        errorCode = errorCode,
        technicalMessage = "generic error",
        formField = formField,
    )
}
