/*
 * Models a product that kotlinx.serialization reads from JSON, mapping snake_case wire fields onto
 * the constructor, with defaults for any optional field the payload omits. Through its interfaces
 * it exposes an id, code, account number, account name and permitted operations. A product's
 * identity is its id alone: equals and hashCode ignore every other field. The transient values are
 * computed once from constructor arguments when the object is built and are never read from JSON.
 * The nested CreditBasic holds a related credit and compares by value.
 */
package pl.dorlelor.square.app.common.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import pl.dorlelor.square.app.feature.account.domain.AccountBase
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.user.base.BaseProductType

@Serializable
class BaseProduct(
    @SerialName("id")
    override val id: String,

    @SerialName("product_name")
    val productName: String,

    @SerialName("display_name")
    val displayName: String? = null,

    @SerialName("is_default")
    val isDefault: Boolean = false,

    @SerialName("permitted_operations")
    override val permittedOperations: PermittedOperations = PermittedOperations.empty,

    @SerialName("account_number")
    override val accountNumber: AccountNumber,

    @SerialName("available_funds")
    val availableBalance: Money,

    @SerialName("related_accounts")
    val relatedAccounts: List<AccountBase> = emptyList(),

    @SerialName("related_product")
    val relatedProduct: CreditBasic? = null,

    @SerialName("is_coowner")
    val isCoowner: Boolean = false,

    @SerialName("type")
    val type: BaseProductType? = null,

    /** Whether the product is shown in the product lists (the wire field AccountBase reads too); shown unless sent false. */
    @SerialName("is_product_visible")
    val isProductVisible: Boolean = true,

    ) : AccountHolder, SerializableLabel, PermissionChecker, AccountNumberProvider, CodedValue {

    /**
     * Because equality uses only the id, a placeholder from create equals any fully loaded product
     * with the same id.
     */
    companion object {
        /**
         * Placeholder product with the given id and empty account data.
         */
        fun create(id: String) = BaseProduct(
            id,
            "",
            null,
            permittedOperations = PermittedOperations.empty,
            accountNumber = AccountNumber.create(null, ""),
            availableBalance = Money.ofStrings("0", "")
        )
    }

    /**
     * lookupId is fixed to id at construction, so code always returns the id.
     */
    override val code: String
        get() = lookupId

    /**
     * This is the account number string, not the product or display name.
     */
    override val accountName: String
        get() = accountNumber.number

    @Transient
    private val lookupId: String = id
    @Transient
    val displayLabel: String = displayName ?: productName
    @Transient
    val currency = availableBalance.currency
    /** The "available_funds" field under its JSON name. */
    val availableFunds: Money get() = availableBalance

    /** The product's display settings: hidden when the server marks it not visible ([isProductVisible]). */
    val displaySettings: DisplaySettings
        get() = DisplaySettings(isHidden = !isProductVisible)

    class DisplaySettings(val isHidden: Boolean)

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true

        // The exact class check and the id-only comparison mean two payloads with the same id but
        // different balances or names compare equal.
        if (other == null || other.javaClass != BaseProduct::class.java)
            return false

        other as BaseProduct

        if (id != other.id)
            return false

        return true
    }

    /**
     * Uses only the id, matching equals, so products keep one slot in hash sets and maps as their
     * other fields change.
     */
    override fun hashCode(): Int = id.hashCode()

    /**
     * Leaves out balance and account number.
     */
    override fun toString() = "Product(id='$id', productName='$productName')"

    /**
     * The credit linked to a product: its contract number and installment amount, serialized under
     * "number" and "installment".
     */
    @Serializable
    class CreditBasic(
        @SerialName("number")
        val contractNumber: String,

        @SerialName("installment")
        val installment: Money,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CreditBasic) return false

            if (contractNumber != other.contractNumber) return false
            if (installment != other.installment) return false

            return true
        }

        override fun hashCode(): Int {
            // Combines both field hashes with the multiplier 31, matching the two fields equals
            // compares.
            var result = contractNumber.hashCode()
            result = 31 * result + installment.hashCode()
            return result
        }

        override fun toString(): String {
            return "CreditBasic(contractNumber=$contractNumber, installment=$installment)"
        }
    }
}
