/*
 * Serializable VAT account with a display name, a Money balance and an account number.
 */
package pl.dorlelor.square.app.common.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.feature.account.domain.AccountNumber

/**
 * No field has a default, so display_name, balance and account_number must all be present when
 * decoding.
 */
@Serializable
data class VatAccount(
    @SerialName("display_name")
    val displayName: String,
    val balance: Money,
    @SerialName("account_number")
    val accountNumber: AccountNumber
)
