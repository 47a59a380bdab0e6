/*
 * Carries one account product to and from JSON through kotlinx.serialization, with @SerialName
 * matching each snake_case key to a camelCase property.
 */
package pl.dorlelor.square.app.feature.user.concrete

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.feature.account.domain.Account
import pl.dorlelor.square.app.feature.account.domain.AccountNumber

/**
 * Nullable fields may hold null, but they have no defaults, so their keys are still required under
 * the default Json settings. Account.Type, AccountNumber and Money must be serializable themselves
 * for this class to compile.
 */
@Serializable
data class AccountProduct(
    val type: Account.Type,
    @SerialName("is_coowner")
    val isCoOwner: Boolean?,
    @SerialName("account_number")
    val accountNumber: AccountNumber,
    @SerialName("available_funds")
    val availableFunds: Money,
    val id: String,
    @SerialName("product_name")
    val productName: String,
    @SerialName("display_name")
    val displayName: String?,
    @SerialName("is_default")
    val isDefault: Boolean?,
)
