/*
 * Serializable holder of one Instant read from a datetime key; Contextual lets the serializers
 * module choose its encoding.
 */
package pl.dorlelor.square.app.feature.tickets

import kotlinx.datetime.Instant
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TimeResponse(
    @SerialName("datetime")
    @Contextual
    val dateTime: Instant
)
