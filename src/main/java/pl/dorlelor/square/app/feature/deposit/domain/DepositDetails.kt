/*
 * Models a deposit's detail record decoded with kotlinx.serialization, where each SerialName maps
 * a snake_case JSON key onto a property. Nullable properties with defaults let keys be absent,
 * while id, product name, permitted operations, status, available funds, proposals, balance and
 * interest value have no default and must be present. The id doubles as the identifier, account
 * name and code required by the implemented interfaces. The two nested enums decode through
 * StringEnumSerializer subclasses that are given their values and UNKNOWN.
 */
package pl.dorlelor.square.app.feature.deposit.domain

import kotlinx.datetime.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import pl.dorlelor.square.app.common.domain.AccountHolder
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.CodedValue
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.PermissionChecker
import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.app.common.domain.Role
import pl.dorlelor.square.app.common.domain.SerializableLabel
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.document.domain.Document
import pl.dorlelor.square.app.feature.proposals.hub.ContextualProposal
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.lib.serialization.StringEnumSerializer

/**
 * Absent keys take the declared defaults, so isCoOwner and isMoneyInInternalBankAccount become
 * false when missing but stay null when the JSON holds an explicit null. Equality and copy cover
 * only these constructor properties, so the transient values below play no part in them.
 */
@Serializable
data class DepositDetails(
    @SerialName("id")
    override val id: String,

    @SerialName("id_offer_proposal")
    val idOfferProposal: String? = null,

    @SerialName("product_name")
    val productName: String,

    @SerialName("display_name")
    val displayName: String? = null,

    @SerialName("is_default")
    val isDefault: Boolean? = null,

    @SerialName("permitted_operations")
    override val permittedOperations: PermittedOperations,

    @SerialName("status")
    val status: Deposit.DepositStatus,

    @SerialName("available_funds")
    val availableFunds: Money,

    @SerialName("end_date")
    val endDate: LocalDate? = null,

    @SerialName("proposals")
    val proposals: List<ContextualProposal> ,

    @SerialName("ref_no")
    val refNo: String? = null,

    @SerialName("deposit_account")
    val depositAccount: AccountNumber? = null,

    @SerialName("money_in_account")
    val moneyInAccount: MoneyInOutAccount? = null,

    @SerialName("money_back_account")
    val moneyBackAccount: MoneyInOutAccount? = null,

    @SerialName("money_out_account")
    val moneyOutAccount: MoneyInOutAccount? = null,

    @SerialName("interest_payments")
    val interestPayments: InterestPayments? = null,

    @SerialName("interest_payments_day")
    val interestPaymentsDay: Int? = null,

    @SerialName("balance")
    val balance: Money,

    @SerialName("interest_amount")
    val interestAmount: Money? = null,

    @SerialName("interest_value")
    val interestValue: Double,

    @SerialName("interest_rate_table")
    val interestRateTable: String? = null,

    @SerialName("start_date")
    val startDate: LocalDate? = null,

    @SerialName("interval_type")
    val intervalType: DepositIntervalType? = null,

    @SerialName("interval")
    val interval: Int? = null,

    @SerialName("interest_type")
    val interestType: InterestType? = null,

    @SerialName("capitalization_date")
    val capitalizationDate: LocalDate? = null,

    @SerialName("renewable")
    val renewable: Boolean? = null,

    @SerialName("documents")
    val documents: List<Document> = emptyList(),

    @SerialName("owners")
    val owners: List<Role> = emptyList(),

    @SerialName("lns")
    val isNewFundsDeposit: Boolean? = null,

    @SerialName("is_coowner")
    val isCoOwner: Boolean? = false,

    @SerialName("is_money_in_internal_bank_account")
    val isMoneyInInternalBankAccount: Boolean? = false
) : SerializableLabel, PermissionChecker, AccountHolder, CodedValue {

    // Display name, falling back to the product name when none is set.
    @Transient
    val nameOrProduct = displayName ?: productName

    // Transient properties need an initializer and are skipped when encoding and decoding, so this
    // is recomputed from id on every construction and always equals it.
    @Transient
    val identifier: String = id

    // Reads id on each access, so it matches identifier and code.
    override val accountName: String
        get() = id

    // Same value as accountName, so the interfaces see one key for this deposit.
    override val code: String
        get() = id

    // Every field is optional, so an empty JSON object decodes to an account with all three values
    // null.
    @Serializable
    data class MoneyInOutAccount(
        @SerialName("bank_name")
        val bankName: String? = null,

        @SerialName("base_product")
        val accountProduct: BaseProduct? = null,

        @SerialName("account_number")
        val accountNumber: AccountNumber? = null
    )

    // Decoding goes through the nested serializer object below, not the plain enum serializer.
    @Serializable(with = InterestPayments.InterestPaymentsSerializer::class)
    enum class InterestPayments : IdentifiablePlaceholder {
        FIXED_DAY,
        LAST_DAY_OF_MONTH,
        UNKNOWN;

        /**
         * Each constant's id is its own name, for example "FIXED_DAY" for FIXED_DAY.
         */
        override val id: String = name

        /**
         * Receives every constant plus UNKNOWN, the constant reserved for values outside this set.
         */
        object InterestPaymentsSerializer : StringEnumSerializer<InterestPayments>(InterestPayments.values(), UNKNOWN)
    }

    @Serializable(with = InterestType.InterestTypeSerializer::class)
    enum class InterestType : IdentifiablePlaceholder {
        FIXED,
        UNKNOWN,
        VARIABLE;

        /**
         * As with InterestPayments, the id is the constant name, for example "VARIABLE".
         */
        override val id: String = name

        /**
         * Built like InterestPaymentsSerializer, with UNKNOWN as the second argument.
         */
        object InterestTypeSerializer : StringEnumSerializer<InterestType>(InterestType.values(), UNKNOWN)
    }
}
