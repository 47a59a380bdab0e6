/*
 * Holds a deposit-check reply decoded by kotlinx.serialization; the bouncer field reads the JSON
 * key goalkeeper, and limitExceeded is either null or one Limit value.
 */
package pl.dorlelor.square.app.feature.deposit.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.feature.bouncer.Bouncer

@Serializable
data class DepositCheckResponse(
    @SerialName("goalkeeper")
    val bouncer: Bouncer.OfferBouncer?,

    @SerialName("limit_exceeded")
    val limitExceeded: Limit?,

    val token: String,
) {
    enum class Limit {
        DAILY,
        GLOBAL,
        SINGLE_TRANSACTION
    }
}
