/*
 * Models a user's finances as optional category sections, each a Summary or a ProductList holding
 * a display order, the permitted operations and an untyped list, plus an optional
 * instant-onboarding item. The nested product types all implement Product, whose resolvedName
 * picks the name to show. Most product types default entityId to id, but only at construction:
 * copy(id = x) keeps the earlier entityId. Because the section lists are List<*>, readers must
 * check or cast element types themselves.
 */
package pl.dorlelor.square.app.feature.finance.domain

import kotlinx.datetime.LocalDate
import pl.dorlelor.square.app.common.domain.AccountHolder
import pl.dorlelor.square.app.common.domain.AccountNumberProvider
import pl.dorlelor.square.app.common.domain.InstantOnboardingItem
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.PermissionChecker
import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.app.feature.account.domain.Account
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.app.feature.credit.domain.CreditDetails
import pl.dorlelor.square.app.feature.deposit.domain.Deposit
import pl.dorlelor.square.app.feature.deposit.domain.DepositIntervalType
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder

/**
 * Each category is nullable, so code reading one must handle null for that category.
 */
data class Finances(
    val accounts: Finances.Summary?,
    val deposits: Finances.Summary?,
    val investments: Finances.Summary?,
    val credits: Finances.Summary?,
    val creditCards: Finances.ProductList?,
    val debitCards: Finances.ProductList?,
    val guarantees: Finances.Summary?,
    val insurances: Finances.Summary?,
    val instantOnboarding: InstantOnboardingItem?,
) {
    /**
     * resolvedName prefers displayName and falls back to productName only when displayName is
     * null, e.g. displayName null and productName "Savings" gives "Savings".
     */
    interface Product {
        val productName: String
        val displayName: String?

        val resolvedName: String
            get() = displayName ?: productName
    }

    /**
     * Account products implement AccountNumberProvider as well as AccountHolder, unlike the other
     * product types.
     */
    data class AccountProduct(
        override val id: String,
        val entityId: String = id,
        override val productName: String,
        override val displayName: String?,
        val isDefault: Boolean?,
        override val accountNumber: AccountNumber,
        val type: Account.Type,
        val isCoOwner: Boolean?,
        val availableFunds: Money,
    ) : Product, AccountHolder, AccountNumberProvider {
        /**
         * The holder name is the account number string rather than productName or displayName.
         */
        override val accountName: String
            get() = accountNumber.number
    }

    /**
     * permittedOperations defaults to PermittedOperations.empty when the caller passes none.
     */
    data class DepositProduct(
        override val id: String,
        val entityId: String = id,
        override val productName: String,
        override val displayName: String?,
        val isDefault: Boolean?,
        val status: Deposit.DepositStatus,
        val availableFunds: Money,
        val endDate: LocalDate?,
        val interestValue: String,
        val interval: Int,
        val intervalType: DepositIntervalType,
        override val permittedOperations: PermittedOperations = PermittedOperations.empty,
        val isCoOwner: Boolean?,
    ) : Product, AccountHolder, PermissionChecker {
        /**
         * Deposits report their id as the holder name, whereas AccountProduct uses its account
         * number.
         */
        override val accountName: String get() = id
    }

    /**
     * The card number, status and image path are required here, while the matching
     * CreditCardProduct fields may be null.
     */
    data class DebitCardProduct(
        override val id: String,
        val entityId: String = id,
        override val productName: String,
        override val displayName: String?,
        val isDefault: Boolean?,
        val cardNumber: String,
        val endDate: LocalDate?,
        val status: Card.Status,
        val imagePath: String,
    ) : Product, IdentifiablePlaceholder

    /**
     * Nearly every field is nullable, so readers must handle missing card data; cardId is kept
     * separate from id.
     */
    data class CreditCardProduct(
        override val id: String,
        val entityId: String = id,
        override val productName: String,
        override val displayName: String?,
        val isDefault: Boolean?,
        val contractNumber: String?,
        val cardNumber: String?,
        val availableFunds: Money?,
        val status: Card.Status?,
        val imagePath: String?,
        val cardId: String?,
    ) : Product, IdentifiablePlaceholder

    /**
     * This is the only product type here with no entityId and a non-override id, and it implements
     * only Product.
     */
    data class InvestmentProduct(
        val id: String,
        override val productName: String,
        override val displayName: String?,
        val isDefault: Boolean?,
        val availableFunds: Money,
    ) : Product

    /**
     * endDate is required here, unlike the nullable end dates of deposits and cards.
     */
    data class GuaranteeProduct(
        override val id: String,
        val entityId: String = id,
        override val productName: String,
        override val displayName: String?,
        val isDefault: Boolean?,
        val sum: Money,
        val endDate: LocalDate,
    ) : Product, IdentifiablePlaceholder

    data class CreditProduct (
        override val id: String,
        val entityId: String = id,
        override val productName: String,
        override val displayName: String?,
        val isDefault: Boolean?,
        val sum: Money,
        val balance: Money?,
        val installment: Money?,
        val installmentDate: LocalDate?,
        val totalOverdue: Money?,
        val status: CreditDetails.Status,
        val type: CreditDetails.Type,
    ) : Product, IdentifiablePlaceholder

    /**
     * productsSummary is untyped, so the element type is fixed only by whoever builds the section.
     */
    data class Summary(
        val order: Int,
        val permittedOperations: PermittedOperations,
        val productsSummary: List<*>,
    )

    /**
     * T is bounded by Product, so products always expose resolvedName, and the funds total sits
     * beside totalItems.
     */
    data class ProductsSummary<T : Product>(
        val funds: Money,
        val totalItems: Int,
        val products: List<T>,
    )

    /**
     * Same shape as Summary; the two card categories use it instead.
     */
    data class ProductList(
        val order: Int,
        val permittedOperations: PermittedOperations,
        val list: List<*>,
    )
}
