/*
 * Serializable response holding a single Money value, stored under the serial name
 * expected_interest_amount.
 */
package pl.dorlelor.square.app.feature.deposit.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.Money

@Serializable
data class DepositInfoResponse(
    @SerialName("expected_interest_amount")
    val expectedInterestAmount: Money
)
