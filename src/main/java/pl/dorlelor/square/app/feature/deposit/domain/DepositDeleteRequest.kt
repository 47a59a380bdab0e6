/*
 * Serializable request naming a deposit under the JSON key id_deposit; moneyBackAccount and token
 * default to null, so callers may pass only the id.
 */
package pl.dorlelor.square.app.feature.deposit.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.feature.account.domain.AccountNumber

@Serializable
data class DepositDeleteRequest(
    @SerialName("id_deposit")
    val idDeposit: String,

    @SerialName("money_back_account")
    val moneyBackAccount: AccountNumber? = null,

    val token: String? = null,
)
