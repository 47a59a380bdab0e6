/*
 * Serializable response with required account details and a list of keep-the-change amounts read
 * from keep_the_change_amounts.
 */
package pl.dorlelor.square.app.feature.account.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import pl.dorlelor.square.app.common.domain.Money

@Serializable
data class GetAccountsDetailsResponse(
    val accounts: List<AccountDetails>,
    @SerialName("keep_the_change_amounts") val keepTheChangeAmounts: List<Money>,
)
