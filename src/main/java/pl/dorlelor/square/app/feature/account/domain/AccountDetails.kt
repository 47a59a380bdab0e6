/*
 * Models one bank account decoded from JSON, mapping snake_case keys to properties and
 * implementing both Account and PermissionChecker. Currency, display name, title and type checks
 * are recomputed from stored fields on every read, while accessPolicy is built once per instance
 * from the permitted operations, related accounts and quick amounts and is left out of
 * serialization. Nested types describe a safe amount, a savings goal and proposals shown in a hub,
 * whose type is decoded by a string enum serializer given UNKNOWN as its default.
 */
package pl.dorlelor.square.app.feature.account.domain

import kotlinx.datetime.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.Bank
import pl.dorlelor.square.app.common.domain.CompanyProxy
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.Optional
import pl.dorlelor.square.app.common.domain.PermissionChecker
import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.app.common.domain.Role
import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.app.feature.proposals.hub.ProposalHubItem
import pl.dorlelor.square.lib.serialization.StringEnumSerializer

/**
 * Keys with defaults may be missing from the input: flags become false, permitted operations
 * become empty, and Optional fields become Absent, which keeps a missing key apart from one sent
 * as null.
 */
@Serializable
data class AccountDetails(
    @SerialName("id") override val productIdentifier: String? = null,
    @SerialName("product_name") val name: String,
    @SerialName("display_name") val givenName: String?,
    @SerialName("is_default") val isDefault: Boolean = false,
    @SerialName("type") override val type: Account.Type,
    @SerialName("type_name") val typeName: String?,
    @SerialName("is_blocked") val isBlocked: Boolean,
    @SerialName("is_blik_assigned") val isBlikAssigned: Boolean = false,
    @SerialName("is_blik_active") val isBlikActive: Boolean = false,
    @SerialName("is_pex_active") val isPexActive: Boolean = false,
    @SerialName("is_product_visible") val isProductVisible: Boolean = false,
    @SerialName("is_sorbnet_allowed") val isSorbnetAllowed: Boolean = false,
    @SerialName("balance") override val balance: Money,
    @SerialName("available_funds") override val availableBalance: Money,
    @SerialName("account_number") override val accountNumber: AccountNumber,
    @SerialName("cards") override val cards: List<Card.RelatedDebitCard>?,
    @SerialName("authorization_amount") val authorizationAmount: Money?,
    @SerialName("exchange_amount") val exchangeAmount: Optional<Money?> = Optional.Absent,
    @SerialName("credit_limit") val creditLimit: Optional<Money?> = Optional.Absent,
    @SerialName("id_insurance") val insuranceID: Optional<String?> = Optional.Absent,
    @SerialName("insurance") val insurance: Optional<String?> = Optional.Absent,
    @SerialName("interest_rate") val interestRate: InterestRate?,
    @SerialName("interest_rates") val interestRates: List<InterestRate>?,
    @SerialName("overdraft_interest") val overdraftInterest: Optional<Money?> = Optional.Absent,
    @SerialName("open_date") val openDate: LocalDate,
    @SerialName("safe") val safe: Safe?,
    @SerialName("savings_goal") val savingsGoal: SavingsGoal?,
    @SerialName("bank") val bank: Bank,
    @SerialName("executions") val executions: List<String>?,
    @SerialName("permitted_operations") override val permittedOperations: PermittedOperations = PermittedOperations.empty,
    @SerialName("proposals") val proposals: List<AccountProposal>?,
    @SerialName("promotion") val promotion: Promotion?,
    @SerialName("related_accounts") val relatedAccounts: List<Account>?,
    @SerialName("role") val roles: List<Role>,
    @SerialName("company_proxies") val companyProxies: List<CompanyProxy>?,
    @SerialName("is_coowner") override val coOwner: Boolean? = false
) : Account, PermissionChecker {

    // Currency is taken from balance only; availableBalance's currency is never consulted here.
    override val currency: Currency
        get() = balance.currency

    // Because it is initialized in the class body from constructor values, it is built once per
    // instance, and copy() builds a new one; @Transient keeps it out of encoded output.
    @Transient
    val accessPolicy = MoneyBox.create(
        permittedOperations,
        relatedAccounts,
        QuickAmounts.amounts
    )

    // The given name wins whenever it is non-null, so an empty given name still replaces the
    // product name.
    val displayName: String
        get() = givenName ?: name

    // Keeps the Account interface's default implementation unchanged.
    override val accountName: String
        get() = super.accountName

    override val code: String
        get() = super.code

    // The title shown for this account is the same value as displayName.
    override val title: String
        get() = displayName

    // True only for the RORW type.
    val isRorw: Boolean
        get() = type == Account.Type.RORW

    /**
     * Checking account types.
     */
    val isCheckingAccount: Boolean
        get() = type in listOf(
            Account.Type.KO,
            Account.Type.CKO,
            Account.Type.KOS,
            Account.Type.KOS_GO,
            Account.Type.KOW,
            Account.Type.IKE
        )

    // The super<PermissionChecker> qualifier selects PermissionChecker's implementation for all
    // three permission checks.
    override fun hasAllPermissions(vararg permission: ActionType): Boolean {
        return super<PermissionChecker>.hasAllPermissions(*permission)
    }

    override fun hasAnyPermission(vararg permission: ActionType): Boolean {
        return super<PermissionChecker>.hasAnyPermission(*permission)
    }

    override fun hasPermission(permission: ActionType): Boolean {
        return super<PermissionChecker>.hasPermission(permission)
    }

    // True whenever savings_goal was present and not null.
    fun hasSavingsGoal(): Boolean {
        return savingsGoal != null
    }

    @Serializable
    data class Safe(
        @SerialName("amount") val amount: Money,
        @SerialName("slider_steps") val sliderStepsCount: Int,
        @SerialName("is_blocked") val isBlocked: Boolean,
        @SerialName("tooltip") val tooltipTranslationKey: String,
        @SerialName("tooltip_title") val tooltipTitleTranslationKey: String
    ) {
        /**
         * Adds the safe amount to the given account's available balance rather than to this
         * account's fields.
         */
        fun getAmountForAccount(account: Account): Money {
            return amount + account.availableBalance
        }

        /**
         * Zero is built in the currency of the given account's available balance, not in the
         * currency of amount.
         */
        fun getZeroAmount(account: Account): Money {
            return Money.ofString("0.00", account.availableBalance.currency)
        }
    }

    @Serializable
    data class SavingsGoal(
        @SerialName("amount") val amount: Money,
        @SerialName("date") val date: LocalDate?,
        @SerialName("frequency") val frequency: RecurrenceInterval,
        @SerialName("rate") val rate: Money
    )

    // Any single COMPANY role is enough; an empty roles list gives false.
    fun hasCompanyRole(): Boolean {
        return roles.any { it.type == Role.Type.COMPANY }
    }

    // Any single USER role is enough; an empty roles list gives false.
    fun hasUserRole(): Boolean {
        return roles.any { it.type == Role.Type.USER }
    }
    @Serializable
    data class AccountProposal(
        @SerialName("display_name") val displayName: String,
        @SerialName("button_name") val buttonName: String? = null,
        @SerialName("path") val path: String,
        @SerialName("type") val type: Type
    ) : ProposalHubItem {
        /**
         * The path is used as the hub item's identifier, so two proposals with the same path share
         * an id.
         */
        override fun getId(): String = path
        /**
         * Null when button_name was missing from the input.
         */
        override fun getDescription(): String? = buttonName
        override fun getName(): String = displayName

        /**
         * Decoded through EnumTypeSerializer, which is given every constant and UNKNOWN as its
         * default.
         */
        @Serializable(with = Type.EnumTypeSerializer::class)
        enum class Type {
            ACCOUNT_OPERATIONS,
            CONVERSION_POSSIBILITY,
            CREDIT_LIMIT,
            DEBIT_CARD,
            UNKNOWN;

            object EnumTypeSerializer : StringEnumSerializer<Type>(values(), UNKNOWN)
        }
    }
}
