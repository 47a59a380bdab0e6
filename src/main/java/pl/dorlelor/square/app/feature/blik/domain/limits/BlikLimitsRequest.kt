/*
 * Serializable request that pairs a limit type with an optional money amount and an optional
 * quantity, both null by default.
 */
package pl.dorlelor.square.app.feature.blik.domain.limits

import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.Money

@Serializable
data class BlikLimitsRequest(
    val type: LimitType,
    val amount: Money? = null,
    val quantity: Int? = null,
)
