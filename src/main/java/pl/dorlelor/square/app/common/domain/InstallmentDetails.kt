/*
 * Serializable installment product details read from snake_case keys; it implements ProductDetails
 * by copying idProduct into productId when constructed.
 */
package pl.dorlelor.square.app.common.domain

import kotlinx.datetime.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import pl.dorlelor.square.app.feature.account.domain.AccountNumber

/**
 * amount, nextPayment, idReason and registerTerminationDate default to null, so their keys may be
 * absent; accountNumber, idProduct and the three Money fields have no default and must be present.
 */
@Serializable
data class InstallmentDetails(
    val amount: Money? = null,
    @SerialName("next_payment")
    val nextPayment: LocalDate? = null,
    @SerialName("nrb")
    val accountNumber: AccountNumber,
    @SerialName("id_product")
    val idProduct: String,
    @SerialName("available_funds")
    val availableFunds: Money,
    @SerialName("available_limit")
    val availableLimit: Money,
    @SerialName("used_limit")
    val usedLimit: Money,
    @SerialName("def_id_reason")
    val idReason: String? = null,
    @SerialName("register_termination_date")
    val registerTerminationDate: LocalDate? = null,
) : ProductDetails {
    // Not serialized; mirrors idProduct for the interface.
    @Transient
    override val productId: String = idProduct
}
