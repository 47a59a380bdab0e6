/*
 * Serializable pairing of an IntervalType with an unchecked integer value.
 */
package pl.dorlelor.square.app.feature.payments.standingorders

import kotlinx.serialization.Serializable

@Serializable
data class Interval(
    val type: IntervalType,
    val value: Int
)
