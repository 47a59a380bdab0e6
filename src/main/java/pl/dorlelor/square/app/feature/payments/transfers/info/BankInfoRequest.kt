/*
 * Request body serialized as JSON with a single account_number field, written through
 * AccountNumber's own serializer.
 */
package pl.dorlelor.square.app.feature.payments.transfers.info

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.feature.account.domain.AccountNumber

@Serializable
data class BankInfoRequest(
    @SerialName("account_number")
    @Serializable(with = AccountNumber.Serializer::class)
    val accountNumber: AccountNumber,
)
