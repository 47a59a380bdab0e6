/*
 * Models a credit card contract decoded with kotlinx.serialization, mapping snake_case keys onto
 * properties. Building it pushes the contract's default flag, permissions, available funds and
 * contract number onto the nested card, so that card holds contract data once decoding finishes.
 * Transient values are computed from constructor fields rather than read from input, and the
 * interface overrides expose id as both code and accountName.
 */
package pl.dorlelor.square.app.feature.card.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import pl.dorlelor.square.app.common.domain.AccountHolder
import pl.dorlelor.square.app.common.domain.AccountNumberProvider
import pl.dorlelor.square.app.common.domain.CodedValue
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.PermissionChecker
import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.app.common.domain.SerializableLabel
import pl.dorlelor.square.app.feature.account.domain.Account
import pl.dorlelor.square.app.feature.account.domain.AccountNumber

/**
 * id, name and accountNumber have no default values, so they must be present in the input.
 */
@Serializable
data class CreditCardContract(
    override val id: String,
    @SerialName("product_name") val name: String,
    @SerialName("display_name") val givenName: String? = null,
    @SerialName("is_default") val isDefault: Boolean? = null,
    @SerialName("permitted_operations") override val permittedOperations: PermittedOperations = PermittedOperations.empty,
    @SerialName("account_number") override val accountNumber: AccountNumber,
    @SerialName("available_funds") val availableBalance: Money?,
    @SerialName("related_accounts") val relatedAccounts: List<Account>? = null,
    @SerialName("is_coowner") val isCoOwner: Boolean? = null,
    @SerialName("contract_number") val contractNumber: String? = null,
    @SerialName("liabilities_amount") val liabilitiesAmount: Money? = null,
    val blockades: Money? = null,
    @SerialName("credit_limit") val creditLimit: Money? = null,
    val installments: Money? = null,
    @SerialName("automatic_repayment") val automaticRepayment: CreditCardAutomaticRepaymentOption? = null,
    val repayment: CreditCardRepayment? = null,
    @SerialName("manual_repayment_options") val manualRepaymentOptions: List<CreditCardRepaymentOption>? = null,
    @SerialName("automatic_repayment_options") val automaticRepaymentOptions: List<CreditCardRepaymentOption>? = null,
    val card: Card.CreditCard? = null,
    val owners: List<String>? = null
) : AccountHolder,
    SerializableLabel,
    PermissionChecker,
    AccountNumberProvider,
    CodedValue {

    /**
     * Each call is skipped when card is null; otherwise the card object itself is changed.
     */
    init {
        // Propagate contract-level data to the attached card
        card?.setContractDefault(isDefault)
        // When permitted_operations is absent, the card receives PermittedOperations.empty.
        card?.setContractPermissions(permittedOperations)
        // A null balance is copied too, replacing whatever the card held.
        card?.contractAvailableBalance = availableBalance
        card?.contractText = contractNumber
    }

    /**
     * Not serialized; for givenName "Travel" and name "Gold" this is "Travel", and for a null
     * givenName it is "Gold".
     */
    @Transient
    val displayName: String = givenName ?: name

    /**
     * Not serialized; it holds the same value as id and backs code.
     */
    @Transient
    val contractId: String = id

    override val code: String
        get() = contractId

    /**
     * Returns the raw id, not displayName.
     */
    override val accountName: String
        get() = id

    /** The contract's card number, read by the repayment summary; null while no card is issued. */
    val cardNumber: String?
        get() = card?.cardNumber

    /** The contract's fields under the names the credit card screen mapper reads them by. */
    val automaticRepaymentOption: CreditCardAutomaticRepaymentOption? get() = automaticRepayment
    /**
     * Only the manual options; automaticRepaymentOptions is not included here.
     */
    val repaymentOptions: List<CreditCardRepaymentOption>? get() = manualRepaymentOptions
    val authorizedPersons: List<String>? get() = owners

    /** The contract's total debt (liabilities), the amount row of the repayment summary. */
    val totalAmount: Money?
        get() = liabilitiesAmount
}
