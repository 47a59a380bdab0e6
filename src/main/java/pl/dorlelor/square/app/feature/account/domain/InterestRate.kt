/*
 * A serializable rate tier read from the JSON keys rate, min_amount and max_amount; either bound
 * may be null.
 */
package pl.dorlelor.square.app.feature.account.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.Money

@Serializable
data class InterestRate(
    @SerialName("rate") val rate: Double,
    @SerialName("min_amount") val min: Money?,
    @SerialName("max_amount") val max: Money?,
)
