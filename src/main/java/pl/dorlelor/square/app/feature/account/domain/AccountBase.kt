/*
 * Maps the snake_case keys of an account payload onto Account, with defaults for keys that may be
 * missing, then works out title and currency from the decoded values.
 */
package pl.dorlelor.square.app.feature.account.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.feature.card.domain.Card

@Serializable
data class AccountBase(
    @SerialName("id")
    override val productIdentifier: String? = null,
    @SerialName("product_name")
    val name: String,
    @SerialName("display_name")
    val givenName: String?,
    @SerialName("is_default")
    private val isDefault: Boolean = false,
    @SerialName("type")
    override val type: Account.Type,
    @SerialName("type_name")
    val typeName: String? = null,
    @SerialName("is_blocked")
    val isBlocked: Boolean,
    @SerialName("is_blik_assigned")
    private val isBlikAssigned: Boolean = false,
    @SerialName("is_blik_active")
    private val isBlikActive: Boolean = false,
    @SerialName("is_pex_active")
    private val isPexActive: Boolean = false,
    @SerialName("is_product_visible")
    private val isProductVisible: Boolean = false,
    @SerialName("is_sorbnet_allowed")
    private val isSorbnetAllowed: Boolean = false,
    @SerialName("balance")
    override val balance: Money,
    @SerialName("available_funds")
    override val availableBalance: Money,
    @SerialName("account_number")
    override val accountNumber: AccountNumber,
    @SerialName("cards")
    override val cards: List<Card.RelatedDebitCard>?,
    @SerialName("is_coowner")
    override val coOwner: Boolean? = false
) : Account {
    /**
     * Set once at construction: with display_name null and product_name "Konto", title is "Konto".
     */
    private val displayName = givenName ?: name
    /**
     * Currency is taken from balance alone; the currency of availableBalance is never checked
     * against it.
     */
    override val currency = balance.currency
    override val title: String
        get() = displayName
}
