/*
 * Describes a consent request as a serializable tree: the consent holds agreements, each agreement
 * holds details and owners, and each detail holds payments with recipient, sender, amount, tax and
 * VAT data. Nested enums hold the wire strings for agreement, consent, period and settlement
 * kinds, and several turn a decoded value into a payments-module type (Transfer.Type,
 * Transfer.Mode, TransferChargeType) for building transfers. The countries field is not decoded
 * and must be assigned afterwards. isSocialInsuranceRecipient reads only the first agreement's
 * first detail, so both lists must be non-empty and the index must be in range, or it throws.
 */
package pl.dorlelor.square.app.feature.consent.domain

import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import pl.dorlelor.square.app.common.dictionary.domain.CountriesModel
import pl.dorlelor.square.app.common.domain.Bank
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.SerializableLabel
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.payments.transfers.Transfer
import pl.dorlelor.square.app.feature.payments.transfers.TransferChargeType
import pl.dorlelor.square.app.feature.payments.transfers.info.RecipientInfo
import pl.dorlelor.square.lib.serialization.StringEnumSerializer
import pl.dorlelor.square.lib.serialization.TextSerializable

/**
 * Root of the decoded consent: timing fields, the third party string, the consent type and an
 * optional error, all read together from one JSON object whose keys are set by the SerialName
 * annotations.
 */
@Serializable
data class ConsentGetModel(
    val agreements: List<Agreement>,

    @SerialName("authorize_request_key") val authorizeRequestKey: String,
    @SerialName("redirect_uri") val redirectUri: String,

    @SerialName("remaining_time_to_accept") val remainingTimeToAccept: Int,
    @SerialName("time_limit") @Contextual val timeLimit: Instant,
    @SerialName("total_time_to_accept") val totalTimeToAccept: Int,

    val tpp: String,
    val type: ConsentType,
    val error: ConsentError?,
    @SerialName("error_code") val errorCode: String?,
) {
    /**
     * Skipped by serialization and stays null after decoding until a caller assigns it; because it
     * is declared in the body, the data class leaves it out of equals, hashCode, toString and
     * copy.
     */
    @Transient
    var countries: CountriesModel? = null

    // Whether the payment at the given index of the first detail goes to ZUS or KRUS.
    fun isSocialInsuranceRecipient(paymentIdx: Int): Boolean =
        agreements.first().details.first().payments[paymentIdx].recipient.accountType.let { type ->
            type == RecipientInfo.Type.ZUS || type == RecipientInfo.Type.KRUS
        }

    /**
     * One agreement in the consent; owners list the product ids they hold, and products carries
     * the products themselves.
     */
    @Serializable
    data class Agreement(
        val details: List<Detail>,
        @SerialName("id_agreement") val id: String,
        @SerialName("is_editable") val isEditable: Boolean,
        val owners: List<Owner>,
        val products: List<BaseProduct>,
    ) {
        /**
         * Most fields are nullable; payments defaults to an empty list, so a detail without a
         * payments key still decodes. The type field later picks the transfer kind through
         * AgreementType.toTransferType.
         */
        @Serializable
        data class Detail(
            @SerialName("bundle_id") val bundleId: String?,
            val days: Int?,
            @SerialName("limit_of_usages") val limitOfUsages: LimitOfUsages?,
            @SerialName("payment_id") val paymentId: String?,
            val payments: List<Payment> = emptyList(),
            @SerialName("transfers_total_amount") val transfersTotalAmount: Money?,
            val type: AgreementType,
            @SerialName("type_of_transfers") val typeOfTransfers: TransferType?,
        ) {
            /**
             * A single payment order; endToEndId and reference have null defaults and so may be
             * left out of the JSON. system is turned into a Transfer.Mode by toTransferMode and
             * transferCharges into a TransferChargeType by toChargeType.
             */
            @Serializable
            data class Payment(
                @SerialName("commission_account") val commissionAccount: BaseProduct?,
                @SerialName("delivery_mode") val deliveryMode: String?,
                @SerialName("end_to_end_id") val endToEndId: String? = null,
                @SerialName("execution_mode") val executionMode: String,
                @SerialName("is_commission_account_fixed") val isCommissionAccountFixed: Boolean,
                @SerialName("is_foreign") val isForeign: Boolean,
                @SerialName("is_split_payment") val isSplitPayment: Boolean,
                val reference: String? = null,
                val recipient: Recipient,
                val sender: Sender?,
                val system: TransferSettlementType,
                val title: String?,
                @SerialName("transfer_charges") val transferCharges: TransferCharges?,
                @SerialName("transfer_data") val transferData: TransferData,
                @SerialName("us_info") val usInfo: UsInfo?,
                @SerialName("vat_data") val vatData: VatData?,
            ) {
                /**
                 * When accountType is null, isSocialInsuranceRecipient returns false, since null
                 * equals neither ZUS nor KRUS.
                 */
                @Serializable
                data class Recipient(
                    @SerialName("account_number") val accountNumber: AccountNumber,
                    val address: String?,
                    val bank: Bank?,
                    val name: String,
                    @SerialName("account_type") val accountType: RecipientInfo.Type?,
                    /** The recipient's country; its code is absent for domestic recipients, which then get no country row. */
                    val country: RecipientCountry = RecipientCountry(),
                )

                /**
                 * Both the account number and the whole sender on a payment are optional, so
                 * either may be missing.
                 */
                @Serializable
                data class Sender(
                    @SerialName("account_number") val accountNumber: AccountNumber?,
                    val address: String?,
                    val name: String,
                )

                /**
                 * realizationDate is decoded as a kotlinx LocalDate, while recurrence is optional
                 * and carries its own schedule.
                 */
                @Serializable
                data class TransferData(
                    val amount: Money,
                    @SerialName("realization_date") val realizationDate: LocalDate,
                    val recurrence: Recurrence?,
                    val title: String,
                ) {
                    /**
                     * Unlike realizationDate, startDate and endDate stay plain strings and are not
                     * parsed; periodType reuses SettlementType, with periodValue as an Int beside
                     * it.
                     */
                    @Serializable
                    data class Recurrence(
                        @SerialName("day_off_offset_type") val dayOffOffsetType: String,
                        @SerialName("end_date") val endDate: String,
                        @SerialName("period_type") val periodType: SettlementType,
                        @SerialName("period_value") val periodValue: Int,
                        val priority: Int?,
                        @SerialName("start_date") val startDate: String,
                    )
                }

                /**
                 * Tax payment data; its presence on a standing order makes toTransferType return
                 * TAX_TRANSFER unless vatData is also set. taxAccountNumber defaults to null and
                 * may be absent.
                 */
                @Serializable
                data class UsInfo(
                    @SerialName("form_code") val formCode: String,
                    @SerialName("is_irp") val isIrp: Boolean,
                    @SerialName("obligation_id") val obligationId: String?,
                    @SerialName("payer_info") val payerInfo: PayerInfo,
                    @SerialName("period_id") val periodId: String?,
                    @SerialName("period_type") val periodType: SettlementType,
                    @SerialName("tax_account_number") val taxAccountNumber: AccountNumber? = null,
                    @SerialName("tax_office") val taxOffice: String,
                    val year: String?,
                ) {
                    /**
                     * Identifies the payer by an id and the IdentificatorType saying which kind of
                     * identifier it is.
                     */
                    @Serializable
                    data class PayerInfo(
                        @SerialName("payor_id") val payorId: String,
                        @SerialName("payor_id_type") val payorIdType: IdentificatorType,
                    )
                }

                /**
                 * VAT split data; on a standing order its presence wins over usInfo and yields
                 * VAT_TRANSFER.
                 */
                @Serializable
                data class VatData(
                    val identificator: String,
                    @SerialName("identificator_type") val identificatorType: IdentificatorType,
                    @SerialName("invoice_number") val invoiceNumber: String,
                    @SerialName("vat_amount") val vatAmount: Money,
                )
            }
        }

        /**
         * Exposes the owner as a SerializableLabel so it can be shown wherever labels are used; id
         * is filled from the id_owner key.
         */
        @Serializable
        data class Owner(
            @SerialName("display_name") val displayName: String,
            @SerialName("id_owner") override val id: String,
            @SerialName("id_products") val idProducts: List<String>,
        ) : SerializableLabel {
            /**
             * A getter with no backing field, so it is not serialized and always returns the
             * current displayName.
             */
            override val accountName: String get() = displayName
        }
    }

    /**
     * Each constant carries its wire string, which does not always match its name:
     * PSD2_PIS_BUNDLE_DOMESTIC is sent as "PSD2-PIS-DOMESTICBUNDLE" and PSD2_PIS_CANCEL_DOMESTIC
     * as "PSD2-PIS-CANCELDOMESTIC", so a new constant needs its wire string checked letter by
     * letter.
     */
    @Serializable(with = AgreementType.EnumSerializer::class)
    enum class AgreementType(private val wireValue: String) : TextSerializable {
        PSD2_AIS_ACCOUNTS_GETACCOUNTS("PSD2-AIS-ACCOUNTS-GETACCOUNTS"),
        PSD2_AIS_GETACCOUNT("PSD2-AIS-GETACCOUNT"),
        PSD2_AIS_GETHOLDS("PSD2-AIS-GETHOLDS"),
        PSD2_AIS_GETTRANSACTIONSDONE("PSD2-AIS-GETTRANSACTIONSDONE"),
        PSD2_AIS_GETTRANSACTIONSPENDING("PSD2-AIS-GETTRANSACTIONSPENDING"),
        PSD2_AIS_GETTRANSACTIONSREJECTED("PSD2-AIS-GETTRANSACTIONSREJECTED"),
        PSD2_AIS_GETTRANSACTIONSCANCELLED("PSD2-AIS-GETTRANSACTIONSCANCELLED"),
        PSD2_AIS_GETTRANSACTIONSSCHEDULED("PSD2-AIS-GETTRANSACTIONSSCHEDULED"),
        PSD2_AIS_GETTRANSACTIONDETAIL("PSD2-AIS-GETTRANSACTIONDETAIL"),
        PSD2_PIS_GETPAYMENT("PSD2-PIS-GETPAYMENT"),
        PSD2_PIS_GETBUNDLE("PSD2-PIS-GETBUNDLE"),
        PSD2_PIS_GETRECURRINGPAYMENT("PSD2-PIS-GETRECURRINGPAYMENT"),
        PSD2_PIS_DOMESTIC("PSD2-PIS-DOMESTIC"),
        PSD2_PIS_CANCEL_DOMESTIC("PSD2-PIS-CANCELDOMESTIC"),
        PSD2_PIS_BUNDLE_DOMESTIC("PSD2-PIS-DOMESTICBUNDLE"),
        PSD2_PIS_CANCEL_BUNDLE_DOMESTIC("PSD2-PIS-CANCELDOMESTICBUNDLE"),
        PSD2_PIS_FOREIGN("PSD2-PIS-FOREIGN"),
        PSD2_PIS_CANCEL_FOREIGN("PSD2-PIS-CANCELFOREIGN"),
        PSD2_PIS_BUNDLE_FOREIGN("PSD2-PIS-FOREIGNBUNDLE"),
        PSD2_PIS_CANCEL_BUNDLE_FOREIGN("PSD2-PIS-CANCELFOREIGNBUNDLE"),
        PSD2_PIS_TAX("PSD2-PIS-TAX"),
        PSD2_PIS_CANCEL_TAX("PSD2-PIS-CANCELTAX"),
        PSD2_PIS_BUNDLE_TAX("PSD2-PIS-TAXBUNDLE"),
        PSD2_PIS_CANCEL_BUNDLE_TAX("PSD2-PIS-CANCELTAXBUNDLE"),
        PSD2_PIS_VAT("PSD2-PIS-VAT"),
        PSD2_PIS_CANCEL_VAT("PSD2-PIS-CANCELVAT"),
        PSD2_PIS_BUNDLE_VAT("PSD2-PIS-VATBUNDLE"),
        PSD2_PIS_CANCEL_BUNDLE_VAT("PSD2-PIS-CANCELVATBUNDLE"),
        PSD2_PIS_STANDING_ORDER("PSD2-PIS-STANDINGORDER"),
        PSD2_PIS_CANCEL_STANDING_ORDER("PSD2-PIS-CANCELSTANDINGORDER"),
        PSD2_CAF_GETCONFIRMATIONOFFUNDS("PSD2-CAF-GETCONFIRMATIONOFFUNDS");

        /**
         * Built from every constant, so it covers the whole enum.
         */
        object EnumSerializer : StringEnumSerializer<AgreementType>(values())

        /**
         * Returns the wire string rather than the constant name.
         */
        override fun serialize(): String = wireValue

        /**
         * The when has no else branch, so adding a constant will not compile until it is given a
         * transfer kind or null. Domestic, foreign, tax and VAT types and their bundles map
         * directly; only standing orders look at the payment.
         */
        fun toTransferType(payment: Agreement.Detail.Payment): Transfer.Type? =
            when (this) {
                PSD2_PIS_DOMESTIC,
                PSD2_PIS_BUNDLE_DOMESTIC,
                    -> Transfer.Type.TRANSFER

                PSD2_PIS_FOREIGN,
                PSD2_PIS_BUNDLE_FOREIGN,
                    -> Transfer.Type.FOREIGN_TRANSFER

                PSD2_PIS_TAX,
                PSD2_PIS_BUNDLE_TAX,
                    -> Transfer.Type.TAX_TRANSFER

                PSD2_PIS_VAT,
                PSD2_PIS_BUNDLE_VAT,
                    -> Transfer.Type.VAT_TRANSFER

                // A standing order has no kind of its own, so the payment decides: vatData is
                // checked first, then usInfo. For example, a payment with both set gives
                // VAT_TRANSFER, and one with neither gives TRANSFER.
                PSD2_PIS_STANDING_ORDER ->
                    when {
                        payment.vatData != null -> Transfer.Type.VAT_TRANSFER
                        payment.usInfo != null -> Transfer.Type.TAX_TRANSFER
                        else -> Transfer.Type.TRANSFER
                    }

                // Account reads, payment reads, every cancel type and confirmation of funds give
                // null, meaning no transfer is built from them.
                PSD2_AIS_ACCOUNTS_GETACCOUNTS,
                PSD2_AIS_GETACCOUNT,
                PSD2_AIS_GETHOLDS,
                PSD2_AIS_GETTRANSACTIONSDONE,
                PSD2_AIS_GETTRANSACTIONSPENDING,
                PSD2_AIS_GETTRANSACTIONSREJECTED,
                PSD2_AIS_GETTRANSACTIONSCANCELLED,
                PSD2_AIS_GETTRANSACTIONSSCHEDULED,
                PSD2_AIS_GETTRANSACTIONDETAIL,
                PSD2_PIS_GETPAYMENT,
                PSD2_PIS_GETBUNDLE,
                PSD2_PIS_GETRECURRINGPAYMENT,
                PSD2_PIS_CANCEL_BUNDLE_TAX,
                PSD2_PIS_CANCEL_BUNDLE_VAT,
                PSD2_PIS_CANCEL_BUNDLE_FOREIGN,
                PSD2_PIS_CANCEL_BUNDLE_DOMESTIC,
                PSD2_PIS_CANCEL_DOMESTIC,
                PSD2_PIS_CANCEL_FOREIGN,
                PSD2_PIS_CANCEL_TAX,
                PSD2_PIS_CANCEL_VAT,
                PSD2_PIS_CANCEL_STANDING_ORDER,
                PSD2_CAF_GETCONFIRMATIONOFFUNDS,
                    -> null
            }
    }

    /**
     * Top-level kind of the whole consent, sent as its hyphenated wire string.
     */
    @Serializable(with = ConsentType.EnumSerializer::class)
    enum class ConsentType(private val wireValue: String) : TextSerializable {
        PSD2_AIS("PSD2-AIS"),
        PSD2_AIS_ACCOUNTS("PSD2-AIS-ACCOUNTS"),
        PSD2_PIS("PSD2-PIS");

        object EnumSerializer : StringEnumSerializer<ConsentType>(values())

        override fun serialize(): String = wireValue
    }

    /**
     * Unlike AgreementType, this enum does not implement TextSerializable and has no wire string
     * of its own.
     */
    @Serializable(with = IdentificatorType.EnumSerializer::class)
    enum class IdentificatorType {
        NIP,
        PESEL,
        REGON,
        ID_CARD,
        PASSPORT,
        OTHER;

        object EnumSerializer : StringEnumSerializer<IdentificatorType>(values())
    }

    /**
     * Wire strings are lowercase, so they differ from the constant names.
     */
    @Serializable(with = LimitOfUsages.EnumSerializer::class)
    enum class LimitOfUsages(private val wireValue: String) : TextSerializable {
        SINGLE("single"),
        MULTIPLE("multiple");

        object EnumSerializer : StringEnumSerializer<LimitOfUsages>(values())

        override fun serialize(): String = wireValue
    }

    /**
     * Shared by recurrence periods and tax periods; the wire strings are the lowercase forms, for
     * example HALF_YEAR is sent as "half_year".
     */
    @Serializable(with = SettlementType.EnumSerializer::class)
    enum class SettlementType(private val wireValue: String) : TextSerializable {
        DAY("day"),
        MONTH("month"),
        HALF_YEAR("half_year"),
        YEAR("year"),
        QUARTER("quarter"),
        DECADE("decade");

        object EnumSerializer : StringEnumSerializer<SettlementType>(values())

        override fun serialize(): String = wireValue
    }

    /**
     * Charge-sharing option on a payment; it has no wire strings of its own.
     */
    @Serializable(with = TransferCharges.EnumSerializer::class)
    enum class TransferCharges {
        TRANSFER_CHARGES_SHA,
        TRANSFER_CHARGES_OUR,
        TRANSFER_CHARGES_BEN;

        object EnumSerializer : StringEnumSerializer<TransferCharges>(values())

        /**
         * Maps each constant to the TransferChargeType with the same suffix, so SHA, OUR and BEN
         * map one to one.
         */
        fun toChargeType() =
            when (this) {
                TRANSFER_CHARGES_SHA -> TransferChargeType.SHA
                TRANSFER_CHARGES_OUR -> TransferChargeType.OUR
                TRANSFER_CHARGES_BEN -> TransferChargeType.BEN
            }
    }

    /**
     * Settlement system of a payment, turned into a Transfer.Mode when the payment is shown or
     * executed.
     */
    @Serializable(with = TransferSettlementType.EnumSerializer::class)
    enum class TransferSettlementType {
        ELIXIR,
        EXPRESS_ELIXIR,
        SORBNET,
        INTERNAL,
        SEPA,
        SWIFT;

        object EnumSerializer : StringEnumSerializer<TransferSettlementType>(values())

        /**
         * INTERNAL has no matching mode and maps to Transfer.Mode.ELIXIR, so both ELIXIR and
         * INTERNAL give ELIXIR and the original value cannot be recovered from the result.
         */
        fun toTransferMode() =
            when (this) {
                ELIXIR -> Transfer.Mode.ELIXIR
                EXPRESS_ELIXIR -> Transfer.Mode.EXPRESS_ELIXIR
                SORBNET -> Transfer.Mode.SORBNET
                INTERNAL -> Transfer.Mode.ELIXIR
                SEPA -> Transfer.Mode.SEPA
                SWIFT -> Transfer.Mode.SWIFT
            }
    }

    /**
     * Constant names mix lower and upper case; detail.typeOfTransfers is decoded into them and may
     * be null.
     */
    @Serializable(with = TransferType.EnumSerializer::class)
    enum class TransferType {
        domestic,
        EEA,
        nonEEA,
        tax;

        object EnumSerializer : StringEnumSerializer<TransferType>(values())
    }

    /**
     * Every field is non-null, so an error object must carry all three keys; the top-level
     * errorCode is decoded separately from this object.
     */
    @Serializable
    data class ConsentError(
        val code: String,
        val message: String,
        @SerialName("system_err_msg") val systemErrorMessage: String,
    )
}
