/*
 * Models the transfer details decoded from a snake_case JSON payload, keyed by the @SerialName
 * names. TransferInfo stands in for a RecipientInfo by exposing its private recipient type and
 * bank through the overridden members. ExpressElixir pairs an express-transfer status with
 * optional availability hours. Status and TransferTime are each decoded through a
 * StringEnumSerializer bound on the enum itself.
 */
package pl.dorlelor.square.app.feature.payments.transfers.info

import kotlinx.datetime.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.AvailabilityHours
import pl.dorlelor.square.app.common.domain.Bank
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.Optional
import pl.dorlelor.square.app.feature.payments.transfers.TransferChargeType
import pl.dorlelor.square.lib.serialization.StringEnumSerializer

/**
 * Every constructor parameter has a default, so even an empty object {} decodes: type UNKNOWN,
 * bank Optional.Absent, currencies empty and every nullable field null.
 */
@Serializable
data class TransferInfo(
    @SerialName("recipient_type")
    private val recipientType: RecipientInfo.Type = RecipientInfo.Type.UNKNOWN,
    @SerialName("recipient_bank")
    private val recipientBank: Optional<Bank> = Optional.Absent,
    @SerialName("prognose_fee")
    val prognosesFee: PrognosesFee? = null,
    @SerialName("express_elixir")
    val expressElixir: ExpressElixir? = null,
    @SerialName("transfer_time")
    val transferTime: TransferTime? = null,
    @SerialName("estimated_delivery_date")
    val estimatedDeliveryDate: LocalDate? = null,
    @SerialName("allowed_transfer_date")
    val allowedTransferDate: LocalDate? = null,
    @SerialName("currencies")
    val currencies: List<Currency> = emptyList(),
    @SerialName("available_transfer_charges")
    val availableTransferCharges: List<TransferChargeType>? = null,
) : RecipientInfo() {

    /**
     * recipientBank is private, so this override is the public way to read the bank; it stays
     * Optional.Absent when recipient_bank is missing.
     */
    override val optional: Optional<Bank>
        get() = recipientBank

    /**
     * This exposes the private recipientType, which is UNKNOWN when recipient_type is missing from
     * the payload.
     */
    override val type: RecipientInfo.Type
        get() = recipientType

    /** The currencies the destination takes, under the name the own-transfer presenter reads. */
    val destinations: List<Currency> get() = currencies

    /** The same list, as the domestic form's amount chain reads it (the currency picker's items). */
    val availableCurrencies: List<Currency> get() = currencies

    /**
     * status has no default, so an express_elixir object without a status key fails to decode,
     * while a missing availability_hours just leaves null.
     */
    @Serializable
    data class ExpressElixir(
        val status: Status,
        @SerialName("availability_hours")
        val availabilityHours: AvailabilityHours? = null
    ) {

        /**
         * The serializer is bound on the enum class, so every Status field, ExpressElixir.status
         * included, decodes through StatusSerializer.
         */
        @Serializable(with = Status.StatusSerializer::class)
        enum class Status {
            AVAILABLE,
            TRANSFER_EE_UNAVAILABLE_INNER_NRB,
            TRANSFER_EE_UNAVAILABLE_OUR_BANK_WRONG_HOURS,
            TRANSFER_EE_UNAVAILABLE_OUR_BANK_NOT_AVAILABLE,
            TRANSFER_EE_UNAVAILABLE_OUR_BANK_UNAVAILABLE_P2P,
            TRANSFER_EE_UNAVAILABLE_RECIPIENT_BANK_NOT_AVAILABLE,
            TRANSFER_EE_UNAVAILABLE_RECIPIENT_BANK_WRONG_HOURS,
            TRANSFER_EE_UNAVAILABLE_RECIPIENT_BANK_NOT_IN_EE,
            TRANSFER_EE_UNAVAILABLE_WRONG_ACCOUNT_TYPE,
            TRANSFER_EE_UNAVAILABLE_WRONG_AMOUNT,
            TRANSFER_EE_UNAVAILABLE_FUTURE_DATE,
            TRANSFER_EE_UNAVAILABLE_WRONG_TRANSFER_TYPE,
            UNKNOWN;

            // UNKNOWN is passed as the fallback value
            internal object StatusSerializer : StringEnumSerializer<Status>(values(), UNKNOWN)
        }
    }

    /**
     * transfer_time itself is nullable, so a missing key leaves transferTime null rather than any
     * enum value.
     */
    @Serializable(with = TransferTime.TransferTimeSerializer::class)
    enum class TransferTime {
        IMMEDIATE,
        FEW_MINUTES,
        TODAY,
        TOMORROW,
        WORKING_DAY,
        NEXT_WORKING_DAY,
        NEXT_WORKING_DAY_AFTER_DAY_OFF,
        CURRENT_WORKING_DAY,
        DAY_OF_ORDER_REALIZATION,
        WORKING_DAY_OF_ORDER_REALIZATION,
        UNDEFINED,
        UNKNOWN;

        // UNKNOWN is passed as the fallback value
        internal object TransferTimeSerializer : StringEnumSerializer<TransferTime>(values(), UNKNOWN)
    }
}
