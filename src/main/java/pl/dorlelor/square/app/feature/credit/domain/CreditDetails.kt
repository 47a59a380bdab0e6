/*
 * Models a credit product that kotlinx.serialization reads from JSON, mapping snake_case keys onto
 * properties, with nested types for insurance, overdue amounts and installment counts. Enum fields
 * go through a string enum serializer with a declared fallback. Once the constructor fields are
 * set, the body initializers work out the currency, label, ratio and code in declaration order.
 * They are marked transient, so they are never read from or written to JSON.
 */
package pl.dorlelor.square.app.feature.credit.domain

import kotlinx.datetime.LocalDate
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import pl.dorlelor.square.app.common.domain.AccountHolder
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.CodedValue
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.DateRangeV005
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.PermissionChecker
import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.app.common.domain.SerializableLabel
import pl.dorlelor.square.app.feature.account.domain.Account
import pl.dorlelor.square.app.feature.document.domain.Document
import pl.dorlelor.square.app.feature.insurance.domain.Insurance
import pl.dorlelor.square.app.feature.proposals.hub.ContextualProposal
import pl.dorlelor.square.lib.serialization.StringEnumSerializer

@Serializable
data class CreditDetails(
    @SerialName("id") override val id: String,
    @SerialName("product_name") val productName: String,
    @SerialName("display_name") val displayName: String? = null,
    @SerialName("is_default") val isDefault: Boolean? = null,
    @SerialName("permitted_operations") override val permittedOperations: PermittedOperations = PermittedOperations.empty,
    @SerialName("proposals") val proposals: List<ContextualProposal>,
    @SerialName("type") val type: Type,
    @SerialName("sum") val sum: Money,
    @SerialName("balance") val balance: Money? = null,
    @SerialName("amount_settled") val amountSettled: Money? = null,
    @SerialName("total_overdue") val totalOverdue: Money? = null,
    @SerialName("total_overdues") val totalOverdues: List<Money>? = null,
    @SerialName("total_payments") val totalPayments: List<Money>? = null,
    @SerialName("installment") val installment: Money? = null,
    @SerialName("capital_installment") val capitalInstallment: Money? = null,
    @SerialName("interest_installment") val interestInstallment: Money? = null,
    @SerialName("installment_date") val installmentDate: @Contextual LocalDate? = null,
    @SerialName("next_installment_date") val nextInstallmentDate: LocalDate? = null,
    @SerialName("next_installment") val nextInstallment: Money? = null,
    @SerialName("status") val status: Status? = null,
    @SerialName("repayment_accounts") val repaymentAccounts: List<BaseProduct>? = null,
    @SerialName("related_account") val relatedAccount: Account? = null,
    @SerialName("cyclic_repayment_accounts") val cyclicRepaymentAccounts: List<BaseProduct>? = null,
    @SerialName("contract_number") val contractNumber: String,
    @SerialName("installments") val installments: CreditInstallments? = null,
    @SerialName("overdues") val overdues: CreditOverdues? = null,
    @SerialName("overpayment") val overpayment: Money? = null,
    @SerialName("interest_rate") val interestRate: String,
    @SerialName("start_date") val startDate: @Contextual LocalDate,
    @SerialName("end_date") val endDate: @Contextual LocalDate? = null,
    @SerialName("signing_date") val signingDate: @Contextual LocalDate? = null,
    @SerialName("insurance") val insurance: CreditInsurance? = null,
    @SerialName("servicing_bank") val servicingBank: ServicingBank? = null,
    @SerialName("is_coowner") val isCoOwner: Boolean? = false
) : AccountHolder,
    SerializableLabel,
    PermissionChecker,
    CodedValue {
    // Taken from sum, which is required. effectiveSum uses this currency for its zero fallbacks.
    // It must stay declared above rate, because rate's initializer calls effectiveSum, which would
    // otherwise read currency before it is set.
    @Transient
    val currency: Currency = sum.currency

    // Uses displayName when present, so a null display name shows productName instead.
    @Transient
    val displayLabel: String = displayName ?: productName

    // Full sum for terminated credits, the balance for limits and the settled amount otherwise
    val effectiveSum: Money
        get() = when {
            // This branch is checked before the type, so a terminated credit of type LIMIT yields
            // sum, not its balance.
            status == Status.TERMINATED -> sum
            // A LIMIT with no balance in the JSON yields zero in the credit's own currency, not
            // null. For example, a limit in the sum's currency with balance absent gives
            // Money(Amount.ZERO, that currency).
            type == Type.LIMIT -> balance ?: Money(Amount.ZERO, currency)
            else -> amountSettled ?: Money(Amount.ZERO, currency)
        }

    // Computed once at construction from effectiveSum's amount, with sum's amount as the argument.
    // For a terminated credit both amounts are sum itself. Because the value is stored, copy()
    // recalculates it, but nothing later updates it in place.
    @Transient
    val rate: Double = effectiveSum.amount.toDoubleWithMaxScale(sum.amount)

    // Both code and accountName return id, which satisfies CodedValue and SerializableLabel
    // without a separate identifier.
    @Transient
    override val code: String = id

    override val accountName: String
        get() = id

    // StringEnumSerializer gets UNKNOWN as its fallback. UNKNOWN carries no SerialName, so it
    // exists only as that fallback and not as a name expected in the JSON.
    @Serializable(with = Type.TypeSerializer::class)
    enum class Type {
        @SerialName("CONSOLIDATION")
        CONSOLIDATION,
        @SerialName("CASH")
        CASH,
        @SerialName("MORTGAGE")
        MORTGAGE,
        @SerialName("CAR")
        CAR,
        @SerialName("LIMIT")
        LIMIT,
        @SerialName("REVOLVING_LOAN")
        REVOLVING_LOAN,
        @SerialName("INVESTMENT")
        INVESTMENT,
        UNKNOWN;

        object TypeSerializer : StringEnumSerializer<Type>(Type.values(), Type.UNKNOWN)
    }

    // Built like Type, with UNKNOWN as the fallback argument. effectiveSum compares status only
    // with TERMINATED, so ACTIVE, REPAYMENT_SUSPENDED, UNKNOWN and null all take the type-based
    // branches.
    @Serializable(with = Status.StatusSerializer::class)
    enum class Status {
        @SerialName("ACTIVE")
        ACTIVE,
        @SerialName("REPAYMENT_SUSPENDED")
        REPAYMENT_SUSPENDED,
        @SerialName("TERMINATED")
        TERMINATED,
        UNKNOWN;

        object StatusSerializer : StringEnumSerializer<Status>(Status.values(), Status.UNKNOWN)
    }

    @Serializable(with = ServicingBank.ServicingBankSerializer::class)
    enum class ServicingBank {
        @SerialName("TELDEVO")
        TELDEVO,
        @SerialName("GNB")
        GNB;

        /**
         * Unlike Type and Status, there is no UNKNOWN entry here, and null is passed where the
         * others pass a fallback. The servicingBank field is nullable and defaults to null.
         */
        object ServicingBankSerializer : StringEnumSerializer<ServicingBank>(ServicingBank.values(), null)
    }

    // Insurance attached to a credit. startDate, status, policyNumber and documents are required,
    // so they must be present whenever the insurance object appears. Its accountName is its own
    // id, not the credit's.
    @Serializable
    data class CreditInsurance(
        @SerialName("id") override val id: String,
        @SerialName("name") val name: String,
        @SerialName("start_date") val startDate: @Contextual LocalDate,
        @SerialName("amount") val amount: Money? = null,
        @SerialName("date_protection") val dateProtection: DateRangeV005? = null,
        @SerialName("status") val status: Insurance.Status,
        @SerialName("policy_number") val policyNumber: String,
        @SerialName("documents") val documents: List<Document>
    ) : SerializableLabel {
        override val accountName: String
            get() = id
    }

    // Breaks the overdue debt into components that are each optional. Nothing in this class adds
    // them up or compares them with totalOverdue.
    @Serializable
    data class CreditOverdues(
        @SerialName("capital_arrears") val capitalArrears: Money? = null,
        @SerialName("interest_arrears") val interestArrears: Money? = null,
        @SerialName("penalty_interest") val penaltyInterest: Money? = null,
        @SerialName("insurance_fee") val insuranceFee: Money? = null,
        @SerialName("fees_and_statements") val feesAndStatements: Money? = null,
        @SerialName("debt_collection_costs") val debtCollectionCosts: Money? = null
    )

    // Both counts have no default, so a present installments object must carry both keys. Only the
    // whole object is optional on the credit.
    @Serializable
    data class CreditInstallments(
        @SerialName("installments_total") val installmentsTotal: Int,
        @SerialName("installments_left") val installmentsLeft: Int
    )
}
