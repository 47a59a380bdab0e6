/*
 * Decodes a product tied to one account number from snake_case JSON keys. Omitted keys fall back
 * to the defaults set here, except productName, displayName and isDefault, which have none. The
 * class exposes itself through several shared interfaces, with code, accountName and label derived
 * from the decoded fields.
 */
package pl.dorlelor.square.app.common.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import pl.dorlelor.square.app.feature.account.domain.Account
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.card.domain.Card

@Serializable
data class ProductItem(
    @SerialName(value = "account_number") override val accountNumber: AccountNumber,
    @SerialName(value = "available_funds") val availableFunds: Money? = null,
    @SerialName(value = "related_accounts") val relatedAccounts: List<Account> = listOf(),
    @SerialName(value = "is_coowner") val isCoOwner: Boolean = false,
    @SerialName(value = "type_name") val typeName: String? = null,
    val cards: List<Card.CardHistory> = listOf(),
    @SerialName(value = "product_name") val productName: String,
    @SerialName(value = "display_name") val displayName: String?,
    @SerialName(value = "is_default") val isDefault: Boolean?,
    override val id: String = "",
    @SerialName(value = "permitted_operations") override val permittedOperations: PermittedOperations = PermittedOperations.empty,
) : SerializableLabel,
    AccountHolder,
    AccountNumberProvider, CodedValue,
    PermissionChecker {

    /**
     * Excluded from serialization and set from id each time an instance is built, so a copy with a
     * new id also gets a matching code.
     */
    @Transient
    override val code: String = id

    /**
     * Computed on every read from the account number's raw number string.
     */
    override val accountName: String
        get() = accountNumber.number

    // Falls back to the product name when no display name is set
    @Transient
    val label: String = displayName ?: productName
}
